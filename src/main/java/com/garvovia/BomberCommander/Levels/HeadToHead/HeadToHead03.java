/*
 * Builds a two-player level on SurvivalLevel. Player1 gets two buildings a third of the way down
 * the screen, Player2 gets two at two thirds, and one MinePlane unit option is offered. SpawnTanks
 * loops while the game state is Playing and fires waves by chance alone. Each wave calls
 * SpawnSmallTankLine once per player, from a pair of inherited edge points chosen by the wave
 * type. The spawn divisor drops in steps of 3 as waves accumulate.
 */
package com.garvovia.BomberCommander.Levels.HeadToHead;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.AbstractGameView;
import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.Levels.Survival.SurvivalLevel;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Church;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Tower;
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class HeadToHead03 extends SurvivalLevel
{
	public HeadToHead03()
	{
		super(R.drawable.background_hills2);
	}
	
	@Override
	protected Level getPreviousLevel() {
		return null;
	}
	
	private static final long serialVersionUID = 8564139305954581243L;
	private static final String LEVEL_ID = "H2HL03";
	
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
		int[] starPoints = new int[3];
		
		// Index 0 keeps its default of 0; only indexes 1 and 2 hold set values.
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
		
		// Spacing is the house bitmap width divided by 2.5 and truncated, so a 100-pixel bitmap
		// gives 40 and the buildings sit 40 either side of the centre.
		int buildingSpace = (int) (BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0).getWidth() / 2.5);
		
		objects.add(new House1(context, new PointF((screenWidth / 2) + buildingSpace, screenHeight / 3), MovingObject.Owner.Player1));
		objects.add(new House2(context, new PointF((screenWidth / 2) - buildingSpace, screenHeight / 3), MovingObject.Owner.Player1));
		
		objects.add(new Tower(context, new PointF((screenWidth / 2) + buildingSpace, (screenHeight / 3) * 2), MovingObject.Owner.Player2));
		// Integer division comes first, so a height of 1000 gives this row (1000 / 3) * 2 = 666.
		objects.add(new Church(context, new PointF((screenWidth / 2) - buildingSpace, (screenHeight / 3) * 2), MovingObject.Owner.Player2));
		
		return objects;
	}
	
	@Override
	public List<UnitOption> GetUnitOptions(Context context) {
		List<UnitOption> unitOptions = new ArrayList<UnitOption>();
		
		// A single option, built from MinePlane with three bitmaps decoded in a fixed order.
		unitOptions.add(new UnitOption(MinePlane.class, 2, 1, 
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small),
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_minep1),
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_minep2)));
		
		return unitOptions;
	}

	@Override
	public void SpawnTanks(GameView gv) throws InterruptedException {
		// The initial pause is 5000, longer than the 2000 used by the other head-to-head levels
		// here.
		Sleep(5000, gv);
		
		int tanksSpawned = 0;
		
		int chanceOfSpawning = 80;
		
		while (gv.getGameState() == AbstractGameView.gameState.Playing)
		{
			// No remaining-tanks check forces a spawn in this level. Each pass spawns only when
			// (int)(random * chance) equals 1, which is a 1 in 80 chance at the start.
			boolean spawn = (int) (Math.random() * chanceOfSpawning) == 1;
			
			if (spawn)
			{
				// Draws a value from 0 to 7. Values 1 and 3 both give bottom and top lines, so
				// that pair comes up 2 times in 8. Value 0 falls through to the final else.
				int waveType = (int) (Math.random() * 8);
				
				if (waveType == 1)
				{
					SpawnSmallTankLine(gv, mBottomMiddlePoint, MovingObject.Owner.Player1);
					SpawnSmallTankLine(gv, mTopMiddlePoint, MovingObject.Owner.Player2);
				}
				else if (waveType == 2)
				{
					SpawnSmallTankLine(gv, mMiddleRightPoint, MovingObject.Owner.Player1);
					SpawnSmallTankLine(gv, mMiddleLeftPoint, MovingObject.Owner.Player2);
				}
				else if (waveType == 3)
				{
					SpawnSmallTankLine(gv, mBottomMiddlePoint, MovingObject.Owner.Player1);
					SpawnSmallTankLine(gv, mTopMiddlePoint, MovingObject.Owner.Player2);
				}
				else if (waveType == 4)
				{
					SpawnSmallTankLine(gv, mMiddleLeftPoint, MovingObject.Owner.Player1);
					SpawnSmallTankLine(gv, mMiddleRightPoint, MovingObject.Owner.Player2);
				}
				else if (waveType == 5)
				{
					// Types 5 and 0 use the same two corner points with the owners swapped, and so
					// do types 6 and 7. Types 2 and 4 do the same with the middle-left and
					// middle-right points.
					SpawnSmallTankLine(gv, mTopLeftPoint, MovingObject.Owner.Player1);
					SpawnSmallTankLine(gv, mBottomRightPoint, MovingObject.Owner.Player2);
				}
				else if (waveType == 6)
				{
					SpawnSmallTankLine(gv, mTopRightPoint, MovingObject.Owner.Player1);
					SpawnSmallTankLine(gv, mBottomLeftPoint, MovingObject.Owner.Player2);
				}
				else if (waveType == 7)
				{
					SpawnSmallTankLine(gv, mBottomLeftPoint, MovingObject.Owner.Player1);
					SpawnSmallTankLine(gv, mTopRightPoint, MovingObject.Owner.Player2);
				}
				else
				{
					SpawnSmallTankLine(gv, mBottomRightPoint, MovingObject.Owner.Player1);
					SpawnSmallTankLine(gv, mTopLeftPoint, MovingObject.Owner.Player2);
				}
			
				// Counts waves, not single tanks; each wave adds two lines.
				tanksSpawned++;
			
				// On every eighth wave the divisor falls by 3 while it is above 10. It goes 80, 77
				// and so on down to 11, then once more to 8, where it stops after 24 cuts, that is
				// 192 waves.
				if (chanceOfSpawning > 10 && (tanksSpawned % 8 == 0))
					chanceOfSpawning -= 3;
			}
			
			Sleep(100, gv);
		}
	}
}
