/*
 * Runs the second survival level. It uses the same three-building layout and star thresholds as
 * Survival01, but the player has only bomber planes and every spawn is a line of small tanks from
 * a random edge. Its unlock text is built from Survival01's first star threshold. SpawnTanks polls
 * every 100 ms while Playing and spawns sooner when the field is empty. Each 8th spawn raises the
 * spawn rate, up to a limit.
 */
package com.garvovia.BomberCommander.Levels;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.AbstractGameView;
import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.MovingObjects.BomberPlane;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Tower;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class Survival02 extends SurvivalLevel
{
	private static final long serialVersionUID = 8564139305954581243L;
	private static final String LEVEL_ID = "SUR02";

	public Survival02()
	{
		super(R.drawable.background_fields);
	}
	
	@Override
	public String getId()
	{
		return LEVEL_ID;
	}
	
	@Override
	protected Level getPreviousLevel()
	{
		return new Survival01();
	}

	@Override
	public String getLockedText()
	{
		// getPreviousLevel returns a Survival01, so the cast holds. Element 0 is 10000, which
		// gives "Get 10000 points on level 1 to unlock".
		return "Get " + ((SurvivalLevel)getPreviousLevel()).getStarPoints()[0] + " points on level 1 to unlock";
	}
	
	@Override
	public int[] getStarPoints()
	{
		return new int[] { 10000, 20000, 30000 } ;
	}

	@Override
	public Level getNextLevel()
	{
		return new Survival03();
	}
	
	@Override
	public List<MovingObject> GetInitialObjects(Context context, int xMax, int yMax)
	{
		List<MovingObject> movingObjects = new ArrayList<MovingObject>();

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

		// Plane
		unitOptions.add(new UnitOption(BomberPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomber_0)));

		return unitOptions;
	}
	
	@Override
	public void SpawnTanks(GameView gameView) throws InterruptedException
	{
		int wavesSpawned = 0;
		int randomChance = 50;
		// Every branch below assigns this flag on every pass, so no value carries over from the
		// previous pass.
		boolean shouldSpawn = false;

		while (gameView.getGameState() == AbstractGameView.gameState.Playing)
		{
			if (gameView.getRemainingTanks() == 0)
			{				
				// When the field is empty, a spawn is certain but comes only after an extra random
				// pause of 0 to 1999 ms. This pause is on top of the 100 ms tick.
				Sleep((int)(Math.random() * 2000), gameView);
				shouldSpawn = true;
			}
			else if (((int)(Math.random() * randomChance)) == 1)
			{
				shouldSpawn = true;
			}
			else
			{
				shouldSpawn = false;
			}
			
			if (shouldSpawn)
			{
				// The side is a value from 0 to 3, so each edge has a 1/4 chance. Side 0 goes to
				// the left-edge branch.
				int side = (int)(Math.random() * 4);
				if (side == 1)
				{
					SpawnSmallTankLine(gameView, mTopMiddlePoint, Owner.Computer);
				}
				else if(side == 2)
				{
					SpawnSmallTankLine(gameView, mMiddleRightPoint, Owner.Computer);
				}
				else if(side == 3)
				{
					SpawnSmallTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
				}
				else
				{
					SpawnSmallTankLine(gameView, mMiddleLeftPoint, Owner.Computer);
				}
				
				wavesSpawned++;
				// Starting from 50, the rate stops rising at 30. That takes 20 decrements, one
				// every 8 spawns, so 160 spawns in all.
				if (randomChance > 30 && wavesSpawned % 8 == 0)
				{
					randomChance--;
				}
			}
			
			Sleep(100, gameView);
		}
	}
}
