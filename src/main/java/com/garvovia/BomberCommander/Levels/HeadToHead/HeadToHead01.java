/*
 * Builds a two-player level on SurvivalLevel. Player1 gets two buildings a third of the way down
 * the screen, Player2 gets two at two thirds, and a single SmallPlane unit option is offered.
 * SpawnTanks loops while the game state is Playing. Each spawn calls SpawnRandomSmallTanks, which
 * puts one small tank per player at entry points mirrored through the centre of the game area.
 * Spawns become more frequent as the count of spawns rises.
 */
package com.garvovia.BomberCommander.Levels.HeadToHead;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;

import com.garvovia.BomberCommander.AbstractGameView;
import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.Levels.Survival.SurvivalLevel;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Church;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Tower;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class HeadToHead01 extends SurvivalLevel
{
	public HeadToHead01()
	{
		super(R.drawable.background_grass2);
	}
	
	@Override
	protected Level getPreviousLevel() {
		return null;
	}
	
	private static final long serialVersionUID = 8564139305954581243L;
	private static final String LEVEL_ID = "H2HL01";
	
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
		// Index 0 is never set and keeps Java's default of 0.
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
		
		// Spacing is the house bitmap width divided by 2.5 and truncated, so a 100-pixel bitmap
		// gives 40 and each building sits 40 either side of the centre.
		int buildingSpace = (int) (BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0).getWidth() / 2.5);
		
		objects.add(new House1(context, new PointF((screenWidth / 2) + buildingSpace, screenHeight / 3), MovingObject.Owner.Player1));
		objects.add(new House2(context, new PointF((screenWidth / 2) - buildingSpace, screenHeight / 3), MovingObject.Owner.Player1));
		
		// Integer division comes before the doubling, so a height of 1000 puts this row at 333 * 2
		// = 666.
		objects.add(new Tower(context, new PointF((screenWidth / 2) + buildingSpace, (screenHeight / 3) * 2), MovingObject.Owner.Player2));
		objects.add(new Church(context, new PointF((screenWidth / 2) - buildingSpace, (screenHeight / 3) * 2), MovingObject.Owner.Player2));
		
		return objects;
	}
	
	@Override
	public List<UnitOption> GetUnitOptions(Context context) {
		List<UnitOption> unitOptions = new ArrayList<UnitOption>();
		
		unitOptions.add(new UnitOption(SmallPlane.class, 4, 1, 
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0),
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_smallp1_0),
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_smallp2_0)));
		
		return unitOptions;
	}
	
	protected void SpawnRandomSmallTanks(GameView gv)
	{
		RectF gameArea = gv.getGameArea();
		float width = gameArea.right - gameArea.left;
		float height = gameArea.bottom - gameArea.top;
		
		int buildingSpace = (int) (BitmapFactory.decodeResource(gv.GetContext().getResources(), R.drawable.building_house1_0).getWidth() / 2.5);
		
		// Only points on the y == 0 edge are redrawn, and only while x lies strictly within width
		// / 2 plus or minus 3.5 spacings. With width 1000 and spacing 40, x from 360 to 640 is
		// rejected, and points on other edges are kept as drawn.
		PointF p1New = CreateRandomPlaneEntryPoint(gameArea);
		
		//Check that plane doesn't start in middle
		while (p1New.y == 0 && p1New.x < (width / 2) + (buildingSpace * 3.5) && p1New.x > (width / 2) - (buildingSpace * 3.5))
			p1New = CreateRandomPlaneEntryPoint(gameArea);
		
		// Reflects Player1's point through (width / 2, height / 2) using the area's size, not its
		// offsets. With width 1000 and height 600, (100, 0) becomes (900, 600).
		PointF p2New = new PointF((width) - p1New.x, height - p1New.y);
		
		SpawnSmallTank(gv, p1New, MovingObject.Owner.Player1);
		SpawnSmallTank(gv, p2New, MovingObject.Owner.Player2);
	}

	@Override
	public void SpawnTanks(GameView gv) throws InterruptedException {
		Sleep(2000, gv);
		
		// Counts spawn events, each of which adds one tank per player.
		int tanksSpawned = 0;
		
		int chanceOfSpawning = 30;
		
		while (gv.getGameState() == AbstractGameView.gameState.Playing)
		{
			boolean spawn = gv.getRemainingTanks() == 0 ? true : (int) (Math.random() * chanceOfSpawning) == 1; //Ensure there is at least one on the screen at once
			
			if (spawn)
			{
				SpawnRandomSmallTanks(gv);
				
				tanksSpawned++;
			
				// (int)(random * chance) equals 1 once in chance draws. Every eighth spawn cuts
				// the divisor by one until it reaches 10, so the 1 in 30 chance per pass becomes 1
				// in 10 after 160 spawns.
				if (chanceOfSpawning > 10 && (tanksSpawned % 8 == 0))
					chanceOfSpawning--;
			}
			
			Sleep(100, gv);
		}
	}
}
