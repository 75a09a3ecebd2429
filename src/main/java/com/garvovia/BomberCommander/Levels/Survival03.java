/*
 * Runs the third survival level. It uses the shared three-building layout, and the player has only
 * mine planes. SpawnTanks waits 2 s, then polls every 100 ms while Playing and sends a line of
 * small tanks from one of eight edge or corner points. The rate rises faster than in Survival01
 * and Survival02. Spawns come only from random chance, with no forced spawn when the field is
 * empty. The unlock text reads Survival02's first star threshold.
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
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class Survival03 extends SurvivalLevel
{
	private static final long serialVersionUID = 8564139305954581243L;
	private static final String LEVEL_ID = "SUR03";

	public Survival03()
	{
		super(R.drawable.background_hills2);
	}
	
	@Override
	public String getId()
	{
		return LEVEL_ID;
	}
	
	@Override
	protected Level getPreviousLevel()
	{
		return new Survival02();
	}

	@Override
	public String getLockedText()
	{
		// The previous level is a Survival02, so the cast holds. Element 0 is 10000.
		return "Get " + ((SurvivalLevel)getPreviousLevel()).getStarPoints()[0] + " points on level 2 to unlock";

	}
	
	@Override
	public int[] getStarPoints()
	{
		return new int[] { 10000, 20000, 30000 } ;
	}

	@Override
	public Level getNextLevel()
	{
		return new Survival04();
	}
	
	@Override
	public List<MovingObject> GetInitialObjects(Context context, int xMax, int yMax)
	{
		List<MovingObject> movingObjects = new ArrayList<MovingObject>();

		// Spacing is the house bitmap width over 2.5, truncated. A width of 120 gives 48, so
		// House1 sits 48 px right of and 48 px above the centre.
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

		// Plane 2
		unitOptions.add(new UnitOption(MinePlane.class, 2, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small)));

		return unitOptions;
	}
	
	@Override
	public void SpawnTanks(GameView gameView) throws InterruptedException
	{
		// Gives a 2 s quiet start before the first chance to spawn.
		Sleep(2000, gameView);

		int wavesSpawned = 0;
		int randomChance = 50;
		boolean shouldSpawn = false;

		while (gameView.getGameState() == AbstractGameView.gameState.Playing)
		{
			// This check never looks at remaining tanks, so an empty field does not trigger a
			// spawn here. The odds start at 1/50 per 100 ms tick.
			if (((int)(Math.random() * randomChance)) == 1)
			{
				shouldSpawn = true;
			}
			else
			{
				shouldSpawn = false;
			}
			
			if (shouldSpawn)
			{
				// The side is a value from 0 to 7, so each of the eight points has a 1/8 chance.
				// Side 0 goes to the final else branch, which uses the bottom-right point.
				int side = (int)(Math.random() * 8);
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
				else if(side == 4)
				{
					SpawnSmallTankLine(gameView, mMiddleLeftPoint, Owner.Computer);
				}
				else if(side == 5)
				{
					SpawnSmallTankLine(gameView, mTopLeftPoint, Owner.Computer);
				}
				else if(side == 6)
				{
					SpawnSmallTankLine(gameView, mTopRightPoint, Owner.Computer);
				}
				else if(side == 7)
				{
					SpawnSmallTankLine(gameView, mBottomLeftPoint, Owner.Computer);
				}
				else
				{
					SpawnSmallTankLine(gameView, mBottomRightPoint, Owner.Computer);
				}
				
				
				wavesSpawned++;
				// Each 8th spawn cuts randomChance by 3 while it is above 10. The steps run 50,
				// 47, ... 14, 11, 8, so it settles at 8, below the check value, after 14 steps and
				// 112 spawns. From then on the odds are 1/8 per tick.
				if (randomChance > 10 && wavesSpawned % 8 == 0)
				{
					randomChance = randomChance - 3;
				}
			}
			
			Sleep(100, gameView);
		}
	}
}
