/*
 * Builds a two-player level on SurvivalLevel. Player1 gets two buildings a third of the way down
 * the screen, Player2 gets two at two thirds, and one BomberPlane unit option is offered.
 * SpawnTanks loops while the game state is Playing. Each spawn picks one of three wave types and
 * calls SpawnSmallTankLine once per player, from a pair of inherited edge points. The spawn
 * divisor starts at 80 and shrinks as waves add up.
 */
package com.garvovia.BomberCommander.Levels.HeadToHead;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.AbstractGameView;
import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.Levels.Survival.SurvivalLevel;
import com.garvovia.BomberCommander.MovingObjects.BomberPlane;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Church;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Tower;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class HeadToHead02 extends SurvivalLevel
{
	public HeadToHead02()
	{
		super(R.drawable.background_fields);
	}
	
	@Override
	protected Level getPreviousLevel() {
		return null;
	}
	
	private static final long serialVersionUID = 8564139305954581243L;
	private static final String LEVEL_ID = "H2HL02";
	
	@Override
	public String getId() {
		return LEVEL_ID;
	}
		
	@Override
	public String getLockedText(Context context) {
		return "";
	}
	
	@Override
	public int[] getStarPoints() {
		// Only indexes 1 and 2 are set; index 0 stays at 0.
		int[] starPoints = new int[3];
		
		starPoints[1] = 20000;
		starPoints[2] = 30000;
		
		return starPoints;
	}

	@Override
	public Level getNextLevel() {
		return null;
	}

	@Override
	public List<MovingObject> GetInitialObjects(Context context, int screenWidth, int screenHeight) {
		List<MovingObject> objects = new ArrayList<MovingObject>();
		
		// Buildings sit the truncated house-bitmap width over 2.5 either side of the centre, for
		// example 40 for a 100-pixel bitmap.
		int buildingSpace = (int) (BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0).getWidth() / 2.5);
		
		objects.add(new House1(context, new PointF((screenWidth / 2) + buildingSpace, screenHeight / 3), MovingObject.Owner.Player1));
		objects.add(new House2(context, new PointF((screenWidth / 2) - buildingSpace, screenHeight / 3), MovingObject.Owner.Player1));
		
		objects.add(new Tower(context, new PointF((screenWidth / 2) + buildingSpace, (screenHeight / 3) * 2), MovingObject.Owner.Player2));
		objects.add(new Church(context, new PointF((screenWidth / 2) - buildingSpace, (screenHeight / 3) * 2), MovingObject.Owner.Player2));
		
		return objects;
	}
	
	@Override
	public List<UnitOption> GetUnitOptions(Context context) {
		List<UnitOption> unitOptions = new ArrayList<UnitOption>();
		
		// This is the only option, built from BomberPlane with three bitmaps decoded in a fixed
		// order.
		unitOptions.add(new UnitOption(BomberPlane.class, 4, 1, 
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomber_0),
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomberp1_0),
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomberp2_0)));
		
		return unitOptions;
	}

	@Override
	public void SpawnTanks(GameView gv) throws InterruptedException {
		Sleep(2000, gv);
		
		int tanksSpawned = 0;
		
		int chanceOfSpawning = 80;
		
		while (gv.getGameState() == AbstractGameView.gameState.Playing)
		{
			boolean spawn;
			
			//Ensure there is at least one on the screen at once
			if (gv.getRemainingTanks() == 0)
			{
				// With no tanks left, a random pause with an argument from 0 to 1999 comes before
				// the forced spawn.
				Sleep((int) (2000 * Math.random()), gv);
				spawn = true;
			}
			else
				spawn = (int) (Math.random() * chanceOfSpawning) == 1;
			
			if (spawn)
			{
				// Draws 0, 1 or 2 with equal odds. Type 1 sends Player1 from the middle-right and
				// Player2 from the middle-left, type 2 uses the bottom and top middles, and type 0
				// swaps the sides of type 1.
				int waveType = (int) (Math.random() * 3);
				
				if (waveType == 1)
				{
					SpawnSmallTankLine(gv, mMiddleRightPoint, MovingObject.Owner.Player1);
					SpawnSmallTankLine(gv, mMiddleLeftPoint, MovingObject.Owner.Player2);
				}
				else if (waveType == 2)
				{
					SpawnSmallTankLine(gv, mBottomMiddlePoint, MovingObject.Owner.Player1);
					SpawnSmallTankLine(gv, mTopMiddlePoint, MovingObject.Owner.Player2);
				}
				else
				{
					SpawnSmallTankLine(gv, mMiddleLeftPoint, MovingObject.Owner.Player1);
					SpawnSmallTankLine(gv, mMiddleRightPoint, MovingObject.Owner.Player2);
				}
			
				// Counts waves, each made of two lines, not single tanks.
				tanksSpawned++;
			
				// Every eighth wave lowers the divisor by one while it is above 30, so the 1 in 80
				// chance per pass reaches 1 in 30 after 400 waves.
				if (chanceOfSpawning > 30 && (tanksSpawned % 8 == 0))
					chanceOfSpawning--;
			}
			
			Sleep(100, gv);
		}
	}
}
