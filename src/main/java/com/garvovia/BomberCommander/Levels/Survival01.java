/*
 * Runs the first survival level, which has no fixed end. The player defends three Player1
 * buildings placed around the screen centre using one small-plane option. SpawnTanks polls every
 * 100 ms while the game is Playing and spawns single random Computer tanks. The spawn rate slowly
 * rises as more tanks are spawned. getPreviousLevel returns null and getLockedText returns an
 * empty string, so this level has nothing before it in the chain.
 */
package com.garvovia.BomberCommander.Levels;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.AbstractGameView;
import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Tower;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class Survival01 extends SurvivalLevel
{
	private static final long serialVersionUID = 8564139305954581243L;
	private static final String LEVEL_ID = "SUR01";

	public Survival01()
	{
		super(R.drawable.background_grass2);
	}
	
	@Override
	public String getId()
	{
		return LEVEL_ID;
	}
	
	@Override
	protected Level getPreviousLevel()
	{
		return null;
	}

	@Override
	public String getLockedText()
	{
		return "";
	}
	
	@Override
	public int[] getStarPoints()
	{
		// Score thresholds, lowest first. Survival02 reads element 0 of this array for its own
		// unlock text.
		return new int[] { 10000, 20000, 30000 } ;
	}

	@Override
	public Level getNextLevel()
	{
		return new Survival02();
	}
	
	@Override
	public List<MovingObject> GetInitialObjects(Context context, int xMax, int yMax)
	{
		List<MovingObject> movingObjects = new ArrayList<MovingObject>();

		// The house bitmap is decoded only to measure its width. The spacing is that width divided
		// by 2.5 and truncated. For a width of 100, the spacing is 40. On an 800×480 screen that
		// puts House1 at (440,200), House2 at (360,200) and the Tower at (400,280).
		int buildingSpace = (int) (BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0).getWidth() / 2.5);
				
		movingObjects.add(new House1(context, new PointF(xMax / 2 + buildingSpace, yMax / 2 - buildingSpace), Owner.Player1));
		movingObjects.add(new House2(context, new PointF(xMax / 2 - buildingSpace, yMax / 2 - buildingSpace), Owner.Player1));
		movingObjects.add(new Tower(context, new PointF(xMax / 2, yMax / 2 + buildingSpace), Owner.Player1));

		return movingObjects;
	}
	
	@Override
	public List<UnitOption> GetUnitOptions(Context context)
	{
		List<UnitOption> unitOptions = new ArrayList<UnitOption>();

		// Plane 1
		unitOptions.add(new UnitOption(SmallPlane.class, 6, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));

		return unitOptions;
	}
	
	@Override
	public void SpawnTanks(GameView gameView) throws InterruptedException
	{
		int wavesSpawned = 0;
		int randomChance = 30;
		// The state is checked only at the top of each pass, so a state change is noticed after
		// the current 100 ms sleep ends.
		while(gameView.getGameState() == AbstractGameView.gameState.Playing)
		{
			boolean shouldSpawn = false;
			if (gameView.getRemainingTanks() == 0)
			{
				shouldSpawn = true;
			}
			else if (((int)(Math.random() * randomChance)) == 1)
			{
				shouldSpawn = true;
			}
			
			if (shouldSpawn)
			{
				SpawnRandomSmallTank(gameView, Owner.Computer);
				wavesSpawned++;
				// wavesSpawned counts both forced spawns (when no tanks remain) and random ones.
				// Every 8th spawn lowers randomChance by one until it reaches 10, which takes 20
				// steps and 160 spawns.
				if (randomChance > 10 && wavesSpawned % 8 == 0)
				{
					randomChance--;
				}
			}
			
			Sleep(100, gameView);
		}
	}
}
