/*
 * Builds a two-player level on SurvivalLevel. Player1 gets two buildings a third of the way down
 * the screen, Player2 gets two at two thirds, and one MediumPlane unit option is offered.
 * SpawnTanks loops while the game state is Playing. On each spawn, SpawnRandomTankMasses calls
 * SpawnSmallTankMass for both players at entry points mirrored through the centre of the game
 * area. A spawn is forced when no tanks remain, and otherwise becomes more likely as spawns add
 * up.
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
import com.garvovia.BomberCommander.MovingObjects.MediumPlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class HeadToHead04 extends SurvivalLevel
{
	public HeadToHead04()
	{
		super(R.drawable.background_mud);
	}
	
	@Override
	protected Level getPreviousLevel() {
		return null;
	}
	
	private static final long serialVersionUID = 8564139305954581243L;
	private static final String LEVEL_ID = "H2HL04";
	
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
		// Index 0 is left at Java's default of 0.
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
		
		// SpawnRandomTankMasses repeats this spacing formula and sizes its keep-out band from it;
		// a 100-pixel bitmap gives 40.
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
		
		// The only option, built from MediumPlane with three bitmaps decoded in a fixed order.
		unitOptions.add(new UnitOption(MediumPlane.class, 3, 6, 
				BitmapFactory.decodeResource(context.getResources(), R.drawable.planes_medium),
				BitmapFactory.decodeResource(context.getResources(), R.drawable.planes_mediump1),
				BitmapFactory.decodeResource(context.getResources(), R.drawable.planes_mediump2)));
		
		return unitOptions;
	}
	
	protected void SpawnRandomTankMasses(GameView gv) throws InterruptedException
	{
		RectF gameArea = gv.getGameArea();
		float width = gameArea.right - gameArea.left;
		float height = gameArea.bottom - gameArea.top;
		
		int buildingSpace = (int) (BitmapFactory.decodeResource(gv.GetContext().getResources(), R.drawable.building_house1_0).getWidth() / 2.5);
		
		// A point on the y == 0 edge is redrawn while x is strictly within width / 2 plus or minus
		// 3.5 spacings. With width 800 and spacing 40, x from 260 to 540 is rejected.
		PointF p1New = CreateRandomPlaneEntryPoint(gameArea);
		
		//Check that plane doesn't start in middle
		while (p1New.y == 0 && p1New.x < (width / 2) + (buildingSpace * 3.5) && p1New.x > (width / 2) - (buildingSpace * 3.5))
			p1New = CreateRandomPlaneEntryPoint(gameArea);
		
		// Mirrors through (width / 2, height / 2) using the area's size, not its offsets. With
		// width 800 and height 480, (700, 0) becomes (100, 480).
		PointF p2New = new PointF((width) - p1New.x, height - p1New.y);
		
		SpawnSmallTankMass(gv, p1New, MovingObject.Owner.Player1);
		SpawnSmallTankMass(gv, p2New, MovingObject.Owner.Player2);
	}

	@Override
	public void SpawnTanks(GameView gv) throws InterruptedException {
		Sleep(2000, gv);
		
		int tanksSpawned = 0;
		
		int chanceOfSpawning = 50;
		
		while (gv.getGameState() == AbstractGameView.gameState.Playing)
		{
			boolean spawn = gv.getRemainingTanks() == 0 ? true : (int) (Math.random() * chanceOfSpawning) == 1; //Ensure there is at least one on the screen at once
			
			if (spawn)
			{
				SpawnRandomTankMasses(gv);
			
				// Counts spawn events, each of which adds one mass per player.
				tanksSpawned++;
			
				// Every eighth spawn drops the divisor by one while it is above 15, so the 1 in 50
				// chance per pass reaches 1 in 15 after 280 spawns.
				if (chanceOfSpawning > 15 && (tanksSpawned % 8 == 0))
					chanceOfSpawning--;
			}
			
			Sleep(100, gv);
		}
	}
}
