/*
 * Runs the fourth survival level, on a mud background. It uses the shared three-building layout
 * but much higher star thresholds, and offers only medium planes. SpawnTanks polls every 100 ms
 * while Playing. It spawns a random mass of small tanks whenever the field is empty, or else with
 * probability 1/randomChance. Each 8th spawn raises that chance, up to a limit. getNextLevel
 * continues the chain to Survival05.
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
import com.garvovia.BomberCommander.MovingObjects.MediumPlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class Survival04 extends SurvivalLevel
{
	private static final long serialVersionUID = 8564139305954581243L;
	private static final String LEVEL_ID = "SUR04";

	public Survival04()
	{
		super(R.drawable.background_mud);
	}
	
	@Override
	public String getId()
	{
		return LEVEL_ID;
	}
	
	@Override
	protected Level getPreviousLevel()
	{
		return new Survival03();
	}

	@Override
	public String getLockedText()
	{
		// The cast holds because the previous level is a Survival03. This reads its first
		// threshold, 10000, not this level's 50000.
		return "Get " + ((SurvivalLevel)getPreviousLevel()).getStarPoints()[0] + " points on level 3 to unlock";

	}
	
	@Override
	public int[] getStarPoints()
	{
		// These thresholds are five or more times higher than those of the three earlier survival
		// levels.
		return new int[] { 50000, 250000, 500000 } ;
	}

	@Override
	public Level getNextLevel()
	{
		return new Survival05();
	}
	
	@Override
	public List<MovingObject> GetInitialObjects(Context context, int xMax, int yMax)
	{
		List<MovingObject> movingObjects = new ArrayList<MovingObject>();

		// The spacing is the house bitmap width divided by 2.5 and truncated. A width of 90 gives
		// 36.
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
		
		// Plane 3
		unitOptions.add(new UnitOption(MediumPlane.class, 3, 6, BitmapFactory.decodeResource(context.getResources(), R.drawable.planes_medium)));

		return unitOptions;
	}
	
	@Override
	public void SpawnTanks(GameView gameView) throws InterruptedException
	{
		int wavesSpawned = 0;
		int randomChance = 30;
		while(gameView.getGameState() == AbstractGameView.gameState.Playing)
		{
			boolean shouldSpawn = false;
			// An empty field forces a new mass on the next tick. The player therefore never gets a
			// pause of more than about 100 ms with no tanks.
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
				SpawnRandomSmallTankMass(gameView, Owner.Computer);
				wavesSpawned++;
				// randomChance starts at 30 and falls by one every 8th spawn until it reaches 15.
				// That takes 15 steps and 120 spawns, after which the odds stay at 1/15 per tick.
				if (randomChance > 15 && wavesSpawned % 8 == 0)
				{
					randomChance--;
				}
			}
			
			Sleep(100, gameView);
		}
	}
}
