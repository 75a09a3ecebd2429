/*
 * Sets up a head-to-head survival level on a snow background with black text: each player guards
 * two buildings against tank waves that arrive in mirrored pairs. GetInitialObjects puts Player1's
 * two houses in the upper third and Player2's tower and church in the lower third. GetUnitOptions
 * offers small, mine and medium planes. SpawnTanks loops while the game view is in the Playing
 * state, choosing one of four SpawnRandom helpers per wave. Each helper draws a Player1 entry
 * point, reflects it through the play area's centre for Player2, and spawns the same formation for
 * both. Null previous and next levels and an empty locked text leave the level without neighbours.
 */
package com.garvovia.BomberCommander.Levels.HeadToHead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class HeadToHead06 extends SurvivalLevel {

	private static final long serialVersionUID = 8564139305954581243L;
	private static final String LEVEL_ID = "H2HL06";

	public HeadToHead06() {
		super(R.drawable.background_snow);
	}
	
	@Override
	public String getId() {
		return LEVEL_ID;
	}

	@Override
	protected Level getPreviousLevel() {
		return null;
	}

	@Override
	public String getLockedText(Context gameContext) {
		return "";
	}

	@Override
	public int[] getStarPoints() { return new int[] { 0, 20000, 30000 }; }

	@Override
	public Level getNextLevel() {
		return null;
	}
	
	@Override
	public int getTextColour() {
		return Color.BLACK;
	}
	
	@Override
	public List<MovingObject> GetInitialObjects(Context gameContext, int gameWidth, int gameHeight) {
		List<MovingObject> objects = new ArrayList<MovingObject>();
		Bitmap CanonObjectBitmap = BitmapFactory.decodeResource(gameContext.getResources(), R.drawable.building_house1_0);
		// buildingSpace is the integer part of the house width / 2.5; a 90-pixel house gives 36.
		// The spawn helpers recompute the same value for their no-entry band, so a different house
		// bitmap moves both the buildings and the band.
		int buildingSpace = (int) (CanonObjectBitmap.getWidth() / 2.5);
		objects.add(new House1(gameContext, new PointF(gameWidth / 2 + buildingSpace, gameHeight / 3), Owner.Player1));
		objects.add(new House2(gameContext, new PointF(gameWidth / 2 - buildingSpace, gameHeight / 3), Owner.Player1));
		// The division runs before the multiply: a height of 1000 places the Player2 row at 333 *
		// 2 = 666.
		objects.add(new Tower(gameContext, new PointF(gameWidth / 2 + buildingSpace, gameHeight / 3 * 2), Owner.Player2));
		objects.add(new Church(gameContext, new PointF(gameWidth / 2 - buildingSpace, gameHeight / 3 * 2), Owner.Player2));
		
		return objects;
	}
	
	@Override
	public List<UnitOption> GetUnitOptions(Context gameContext) {
		List<UnitOption> units = new ArrayList<UnitOption>();
		units.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(gameContext.getResources(), R.drawable.plane_small_0), BitmapFactory.decodeResource(gameContext.getResources(), R.drawable.plane_smallp1_0), BitmapFactory.decodeResource(gameContext.getResources(), R.drawable.plane_smallp2_0)));
		// The mine plane's first integer here is 1, against 2 in HeadToHead05. A medium plane
		// option is added after it with the integers 1 and 6.
		units.add(new UnitOption(MinePlane.class, 1, 1, BitmapFactory.decodeResource(gameContext.getResources(), R.drawable.plane_mine_small), BitmapFactory.decodeResource(gameContext.getResources(), R.drawable.plane_minep1), BitmapFactory.decodeResource(gameContext.getResources(), R.drawable.plane_minep2)));
		units.add(new UnitOption(MediumPlane.class, 1, 6, BitmapFactory.decodeResource(gameContext.getResources(), R.drawable.planes_medium), BitmapFactory.decodeResource(gameContext.getResources(), R.drawable.planes_mediump1), BitmapFactory.decodeResource(gameContext.getResources(), R.drawable.planes_mediump2)));
		return units;
	}
	
	/**
	 * Spawns a single small tank per player, from mirrored random entry points.
	 */
	protected void SpawnRandomSmallTanks(GameView gameView) {
		RectF gameArea = gameView.getGameArea();
		float width = gameArea.right - gameArea.left;
		float height = gameArea.bottom - gameArea.top;
		Bitmap buildingBitmap = BitmapFactory.decodeResource(gameView.GetContext().getResources(), R.drawable.building_house1_0);
		int buildingSpace = (int) (buildingBitmap.getWidth() / 2.5);
		PointF player1EntryPoint = Level.CreateRandomPlaneEntryPoint(gameArea);
		boolean regen = true;
		while (regen) {
			// Drawing repeats only while the point sits on the top edge within 3.5 building spaces
			// of the centre. With width 720 and buildingSpace 36, top-edge points with x strictly
			// between 234 and 486 are redrawn. Any point off the top edge, or outside that band,
			// is kept at once.
			if (player1EntryPoint.x >= width / 2 + buildingSpace * 3.5 || player1EntryPoint.x <= width / 2 - buildingSpace * 3.5 || player1EntryPoint.y != 0) {
				regen = false;
				break;
			}
			player1EntryPoint = Level.CreateRandomPlaneEntryPoint(gameArea);
		}
		// Both coordinates are reflected through the centre: (200, 0) in a 720 by 1280 area gives
		// Player2 the point (520, 1280).
		PointF player2EntryPoint = new PointF(width - player1EntryPoint.x, height - player1EntryPoint.y);
		SpawnSmallTank(gameView, player1EntryPoint, Owner.Player1);
		SpawnSmallTank(gameView, player2EntryPoint, Owner.Player2);
	}

	/**
	 * Applies the same band rule and reflection but spawns a tank group for each owner.
	 * InterruptedException from the spawn is passed up to SpawnTanks.
	 */
	protected void SpawnRandomTankGroups(GameView gameView) throws InterruptedException {
		RectF gameArea = gameView.getGameArea();
		float width = gameArea.right - gameArea.left;
		float height = gameArea.bottom - gameArea.top;
		Bitmap buildingBitmap = BitmapFactory.decodeResource(gameView.GetContext().getResources(), R.drawable.building_house1_0);
		int buildingSpace = (int) (buildingBitmap.getWidth() / 2.5);
		PointF player1EntryPoint = Level.CreateRandomPlaneEntryPoint(gameArea);
		boolean regen = true;
		while (regen) {
			if (player1EntryPoint.x >= width / 2 + buildingSpace * 3.5 || player1EntryPoint.x <= width / 2 - buildingSpace * 3.5 || player1EntryPoint.y != 0) {
				regen = false;
				break;
			}
			player1EntryPoint = Level.CreateRandomPlaneEntryPoint(gameArea);
		}
		PointF player2EntryPoint = new PointF(width - player1EntryPoint.x, height - player1EntryPoint.y);
		SpawnSmallTankGroup(gameView, player1EntryPoint, Owner.Player1);
		SpawnSmallTankGroup(gameView, player2EntryPoint, Owner.Player2);
	}

	/**
	 * This helper rejects every top-edge point regardless of x, so Player1's line never begins at
	 * y 0 and Player2's reflected line never begins on the bottom edge.
	 */
	protected void SpawnRandomTankLines(GameView gameView) throws InterruptedException {
		RectF gameArea = gameView.getGameArea();
		float width = gameArea.right - gameArea.left;
		float height = gameArea.bottom - gameArea.top;
		PointF player1EntryPoint = Level.CreateRandomPlaneEntryPoint(gameArea);
		boolean regen = true;
		while (regen) {
			if (player1EntryPoint.y != 0) {
				regen = false;
				break;
			}
			player1EntryPoint = Level.CreateRandomPlaneEntryPoint(gameArea);
		}
		PointF player2EntryPoint = new PointF(width - player1EntryPoint.x, height - player1EntryPoint.y);
		SpawnSmallTankLine(gameView, player1EntryPoint, Owner.Player1);
		SpawnSmallTankLine(gameView, player2EntryPoint, Owner.Player2);
	}

	/**
	 * Applies the same band rule and reflection, spawning a tank mass per owner.
	 */
	protected void SpawnRandomTankMasses(GameView gameView) throws InterruptedException {
		RectF gameArea = gameView.getGameArea();
		float width = gameArea.right - gameArea.left;
		float height = gameArea.bottom - gameArea.top;
		Bitmap buildingBitmap = BitmapFactory.decodeResource(gameView.GetContext().getResources(), R.drawable.building_house1_0);
		int buildingSpace = (int) (buildingBitmap.getWidth() / 2.5);
		PointF player1EntryPoint = Level.CreateRandomPlaneEntryPoint(gameArea);
		boolean regen = true;
		while (regen) {
			if (player1EntryPoint.x >= width / 2 + buildingSpace * 3.5 || player1EntryPoint.x <= width / 2 - buildingSpace * 3.5 || player1EntryPoint.y != 0) {
				regen = false;
				break;
			}
			player1EntryPoint = Level.CreateRandomPlaneEntryPoint(gameArea);
		}
		PointF player2EntryPoint = new PointF(width - player1EntryPoint.x, height - player1EntryPoint.y);
		SpawnSmallTankMass(gameView, player1EntryPoint, Owner.Player1);
		SpawnSmallTankMass(gameView, player2EntryPoint, Owner.Player2);
	}

	@Override
	public void SpawnTanks(GameView gameView) throws InterruptedException {
		int interval = 2000;
		int intervalBetweenTanks = 100;
		// spawnChance starts at 50, so a random wave begins about once in 50 passes, more often
		// than the 1 in 60 of HeadToHead05.
		int spawnChance = 50;
		int currentGroups = 0;
		boolean spawnTanks = false;
		
		Sleep(interval, gameView);
		while (gameView.getGameState() == AbstractGameView.gameState.Playing) {

			spawnTanks = false;
			// Unlike HeadToHead05, there is no random pause before the guaranteed wave. An emptied
			// field is refilled after only the per-pass sleep.
			if (gameView.getRemainingTanks() == 0) {
				spawnTanks = true;// Guarantee for one group for every wave
			}
			else if ((int)(spawnChance*(Math.random())) == 1) {
				spawnTanks = true;
			}
			if (spawnTanks) {
				// waveType 0 reaches the else branch, so all four formations come up with equal
				// odds.
				int waveType = (int)(4*(Math.random()));
				if (waveType == 1) {
					SpawnRandomSmallTanks(gameView);
				}
				else if (waveType == 2) {
					SpawnRandomTankGroups(gameView);
				}
				else if (waveType == 3) {
					SpawnRandomTankMasses(gameView);
				}
				else {
					SpawnRandomTankLines(gameView);
				}
				currentGroups += 1;
				// spawnChance drops by one every eighth wave and stops at 10. Starting from 50,
				// that is 40 steps, or 320 waves.
				if (spawnChance > 10 && currentGroups % 8 == 0) {
					spawnChance -= 1;
				}
			}
			// The per-pass sleep caps how often the roll above is taken.
			Sleep(intervalBetweenTanks, gameView);
		}
	}
}
