/*
 * Sets up a head-to-head survival level on a sand background: each player defends two buildings
 * while tank waves arrive in mirrored pairs. GetInitialObjects places Player1's two houses in the
 * upper third and Player2's tower and church in the lower third. GetUnitOptions lists two plane
 * types. SpawnTanks loops while the game view reports the Playing state and picks one of four
 * SpawnRandom helpers per wave. Each helper draws an entry point for Player1, reflects it through
 * the centre of the play area for Player2, and spawns the same formation for both owners. Previous
 * and next levels are null and the locked text is empty, so the level has no neighbours.
 */
package com.garvovia.BomberCommander.Levels.HeadToHead;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class HeadToHead05 extends SurvivalLevel {

	private static final long serialVersionUID = 8564139305954581243L;
	private static final String LEVEL_ID = "H2HL05";

	public HeadToHead05() {
		super(R.drawable.background_sand);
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
	public List<MovingObject> GetInitialObjects(Context gameContext, int gameWidth, int gameHeight) {
		List<MovingObject> objects = new ArrayList<MovingObject>();
		// The house bitmap is decoded only to measure its width. buildingSpace is that width
		// divided by 2.5 and truncated: a 100-pixel house gives 40, so each pair of buildings sits
		// 40 pixels either side of the centre line.
		Bitmap CanonObjectBitmap = BitmapFactory.decodeResource(gameContext.getResources(), R.drawable.building_house1_0);
		int buildingSpace = (int) (CanonObjectBitmap.getWidth() / 2.5);
		// The Player1 row is at gameHeight / 3 in integer arithmetic, so a height of 1000 puts it
		// at 333.
		objects.add(new House1(gameContext, new PointF(gameWidth / 2 + buildingSpace, gameHeight / 3), Owner.Player1));
		objects.add(new House2(gameContext, new PointF(gameWidth / 2 - buildingSpace, gameHeight / 3), Owner.Player1));
		// The division runs before the multiply, so a height of 1000 puts the Player2 row at 333 *
		// 2 = 666, not 667.
		objects.add(new Tower(gameContext, new PointF(gameWidth / 2 + buildingSpace, gameHeight / 3 * 2), Owner.Player2));
		objects.add(new Church(gameContext, new PointF(gameWidth / 2 - buildingSpace, gameHeight / 3 * 2), Owner.Player2));
		
		return objects;
	}
	
	@Override
	public List<UnitOption> GetUnitOptions(Context gameContext) {
		List<UnitOption> units = new ArrayList<UnitOption>();
		// Each option passes the plane class, two integers whose meaning UnitOption defines, and
		// three bitmaps: the plain image and the p1 and p2 variants.
		units.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(gameContext.getResources(), R.drawable.plane_small_0), BitmapFactory.decodeResource(gameContext.getResources(), R.drawable.plane_smallp1_0), BitmapFactory.decodeResource(gameContext.getResources(), R.drawable.plane_smallp2_0)));
		units.add(new UnitOption(MinePlane.class, 2, 1, BitmapFactory.decodeResource(gameContext.getResources(), R.drawable.plane_mine_small), BitmapFactory.decodeResource(gameContext.getResources(), R.drawable.plane_minep1), BitmapFactory.decodeResource(gameContext.getResources(), R.drawable.plane_minep2)));
		return units;
	}
	
	/**
	 * Spawns one small tank for each player, from mirrored random entry points.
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
			// The point is redrawn only while it lies on the top edge (y equal to 0) inside a band
			// 3.5 building spaces either side of the horizontal centre. With width 800 and
			// buildingSpace 40, top-edge points with x strictly between 260 and 540 are rejected.
			// Because of the mirroring, Player2 likewise never enters on the bottom edge inside
			// that band.
			if (player1EntryPoint.x >= width / 2 + buildingSpace * 3.5 || player1EntryPoint.x <= width / 2 - buildingSpace * 3.5 || player1EntryPoint.y != 0) {
				regen = false;
				break;
			}
			player1EntryPoint = Level.CreateRandomPlaneEntryPoint(gameArea);
		}
		// Reflecting both coordinates through the centre gives Player2 the opposite point: (100,
		// 0) in an 800 by 1200 area becomes (700, 1200).
		PointF player2EntryPoint = new PointF(width - player1EntryPoint.x, height - player1EntryPoint.y);
		SpawnSmallTank(gameView, player1EntryPoint, Owner.Player1);
		SpawnSmallTank(gameView, player2EntryPoint, Owner.Player2);
	}

	/**
	 * Uses the same entry rule and mirroring as SpawnRandomSmallTanks but spawns a tank group per
	 * player, and declares InterruptedException so an interruption is passed up to SpawnTanks.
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
	 * Unlike the other helpers, this one rejects every top-edge point, not just those near the
	 * centre. Player1's line therefore never starts at y 0, and Player2's mirrored line never
	 * starts on the bottom edge.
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
	 * Uses the same band-based entry rule and mirroring, spawning a tank mass for each player.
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
		// interval is both the opening delay and the upper bound of the random pause before a
		// guaranteed wave. intervalBetweenTanks is the pause at the end of every pass.
		int interval = 2000;
		int intervalBetweenTanks = 100;
		// spawnChance acts as a divisor, not a percentage: the roll below succeeds with
		// probability 1 / spawnChance, starting at 1 in 60 per pass.
		int spawnChance = 60;
		int currentGroups = 0;
		boolean spawnTanks = false;
		
		Sleep(interval, gameView);
		while (gameView.getGameState() == AbstractGameView.gameState.Playing) {

			spawnTanks = false;
			// When no tanks remain, a wave is forced after a random pause between 0 and interval.
			if (gameView.getRemainingTanks() == 0) {
				spawnTanks = true;// Guarantee for one group for every wave
				Sleep((int)(interval * (Math.random())), gameView);
			}
			else if ((int)(spawnChance*(Math.random())) == 1) {
				spawnTanks = true;
			}
			if (spawnTanks) {
				// waveType is 0 to 3 with equal odds. Value 0 falls to the else branch, so lines,
				// small tanks, groups and masses each get a quarter of the waves.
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
				// currentGroups counts guaranteed and random waves alike. Every fifth wave lowers
				// spawnChance by one until it reaches the floor of 10. Starting from 60, that
				// takes 50 steps, or 250 waves; after that, random waves succeed 1 pass in 10.
				currentGroups += 1;
				if (spawnChance > 10 && currentGroups % 5 == 0) {
					spawnChance -= 1;
				}
			}
			// This pause sets the pace of the loop, so the random roll happens once per
			// intervalBetweenTanks.
			Sleep(intervalBetweenTanks, gameView);
		}
	}
}
