/*
 * Sets up a sea level on a water background. It places a church island at the screen centre with
 * four lighthouse islands around it, all owned by Player1, and offers three plane types. It then
 * runs a timed script that sends computer-owned small ships and, later, four Player1 health ships.
 * GetInitialObjects works only from the screen size and one bitmap's width. SpawnTanks alternates
 * Sleep calls with spawn calls and ends in WaitForGameOver. getPreviousLevel and getNextLevel
 * place this level between S03Level05 and S03Level07.
 */
package com.garvovia.BomberCommander.Levels.Series03;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.Buildings.ChurchIsland;
import com.garvovia.BomberCommander.MovingObjects.Buildings.LighthouseIsland;
import com.garvovia.BomberCommander.MovingObjects.MediumPlane;
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class S03Level06  extends Level {
	private static final long serialVersionUID = -5931647539936546176L;
	
	private static final String LEVEL_ID = "S03L06";

	/**
	 * Only the background drawable is passed up; everything else about the level comes from the
	 * overrides below.
	 */
	public S03Level06() {
		super(R.drawable.background_water);
	}

	@Override
	public String getId() {
		return LEVEL_ID;
	}

	@Override
	protected Level getPreviousLevel() {
		// A new instance is built on each call, so callers never share a level object through this
		// link.
		return new S03Level05();
	}

	@Override
	public String getLockedText(Context context) {
		// The 5 passed here matches the number of the previous level, S03Level05.
		return getLockedTextInternal(context, 5);
	}

	@Override
	public Level getNextLevel() {
		return new S03Level07();
	}

	@Override
	public boolean isSeaLevel() {
		return true;
	}
	
	@Override
	public List<MovingObject> GetInitialObjects(final Context context, final int width, final int height) {
		final List<MovingObject> result = new ArrayList<MovingObject>();
		
		// The house bitmap is decoded only to measure its width; it is not added to any object.
		final Bitmap buildingImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0);
		
		// Half the house width sets the diagonal offset of each lighthouse from the centre. With
		// an 800x480 screen and a 64-pixel-wide bitmap, houseSpace is 32. The church then sits at
		// (400,240) and the lighthouses at (368,208), (368,272), (432,208) and (432,272).
		final int houseSpace = buildingImage.getWidth()/2;
		
		// Integer division halves the screen size, so an odd width such as 801 puts the centre at
		// 400.
		result.add(new ChurchIsland(context, new PointF(width/2, height/2), Owner.Player1));
		result.add(new LighthouseIsland(context, new PointF(width/2-houseSpace, height/2-houseSpace), Owner.Player1));
		result.add(new LighthouseIsland(context, new PointF(width/2-houseSpace, height/2+houseSpace), Owner.Player1));
		result.add(new LighthouseIsland(context, new PointF(width/2+houseSpace, height/2-houseSpace), Owner.Player1));
		result.add(new LighthouseIsland(context, new PointF(width/2+houseSpace, height/2+houseSpace), Owner.Player1));
		
		return result;
	}

	@Override
	public List<UnitOption> GetUnitOptions(final Context context) {
		final List<UnitOption> result = new ArrayList<UnitOption>();
		
		// Each option is built from a plane class, two integer arguments and a freshly decoded
		// icon. A new bitmap is made every time this method runs.
		result.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
		result.add(new UnitOption(MinePlane.class, 2, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small)));
		result.add(new UnitOption(MediumPlane.class, 1, 6, BitmapFactory.decodeResource(context.getResources(), R.drawable.planes_medium)));
		
		return result;
	}

	@Override
	public void SpawnTanks(final GameView game) throws InterruptedException {
		Sleep(2000, game);
		
		SpawnSmallShipMass(game, mBottomMiddlePoint, Owner.Computer);
		
		Sleep(3000, game);
		
		SpawnSmallShipGroup(game, mTopMiddlePoint, Owner.Computer);

		// In each of the 8 passes there are 3 waits of 3000 and 4 random spawns: two single ships,
		// one group and one line. That is 32 spawns in total.
		for (int i=0; i<8 ; i++) {
			Sleep(3000, game);

			SpawnRandomSmallShip(game, Owner.Computer);
			SpawnRandomSmallShip(game, Owner.Computer);
			
			Sleep(3000, game);

			SpawnRandomSmallShipGroup(game, Owner.Computer);
			
			Sleep(3000, game);
			
			SpawnRandomSmallShipLine(game, Owner.Computer);
		}
		
		Sleep(5000, game);

		SpawnSmallShipLine(game, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallShipLine(game, mTopMiddlePoint, Owner.Computer);
		
		Sleep(5000, game);

		SpawnSmallShipLine(game, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallShipLine(game, mMiddleRightPoint, Owner.Computer);
		
		// Each pass waits 5000 and then 3000, so the loop adds 64000 to the script's run time.
		for (int i=0; i<8 ; i++) {
			Sleep(5000, game);

			SpawnRandomSmallShipLine(game, Owner.Computer);
			
			Sleep(3000, game);

			SpawnRandomSmallShipMass(game, Owner.Computer);
		}
		
		Sleep(5000, game);

		// These four ships belong to Player1, not Computer, and arrive from the four edge-midpoint
		// fields before the final enemy waves.
		SpawnHealthShip(game, mTopMiddlePoint, Owner.Player1);
		SpawnHealthShip(game, mBottomMiddlePoint, Owner.Player1);
		SpawnHealthShip(game, mMiddleLeftPoint, Owner.Player1);
		SpawnHealthShip(game, mMiddleRightPoint, Owner.Player1);
		
		Sleep(5000, game);

		SpawnSmallShipLine(game, mTopMiddlePoint, Owner.Computer);
		SpawnSmallShipLine(game, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallShipLine(game, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallShipLine(game, mMiddleRightPoint, Owner.Computer);
		
		Sleep(5000, game);

		SpawnSmallShipLine(game, mTopMiddlePoint, Owner.Computer);
		SpawnSmallShipLine(game, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallShipLine(game, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallShipLine(game, mMiddleRightPoint, Owner.Computer);
		
		for (int i=0; i<8 ; i++) {
			Sleep(5000, game);

			SpawnRandomSmallShipLine(game, Owner.Computer);
			
			Sleep(3000, game);

			SpawnRandomSmallShipMass(game, Owner.Computer);
		}
		
		Sleep(5000, game);

		SpawnSmallShipLine(game, mTopMiddlePoint, Owner.Computer);
		SpawnSmallShipLine(game, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallShipLine(game, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallShipLine(game, mMiddleRightPoint, Owner.Computer);
		
		Sleep(5000, game);
		
		SpawnSmallShipMass(game, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallShipMass(game, mTopMiddlePoint, Owner.Computer);
		
		// WaitForGameOver is reached only once every spawn above has been issued.
		WaitForGameOver(game);
	}
}
