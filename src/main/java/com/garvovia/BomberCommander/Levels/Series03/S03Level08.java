/*
 * Sets up a sea level with three lighthouse islands in a triangle around the screen centre, all
 * owned by Player1, and offers three plane types. Its script mixes fixed large-group and line
 * spawns with three loops of random ship spawns, then sends four Player1 health ships, then
 * further fixed waves. GetInitialObjects builds the triangle from the screen size and half the
 * width of one house bitmap. SpawnTanks alternates Sleep calls with spawn calls and ends in
 * WaitForGameOver. The level sits between S03Level07 and S03Level09.
 */
package com.garvovia.BomberCommander.Levels.Series03;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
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

public class S03Level08  extends Level {
	private static final long serialVersionUID = -5931647539936546176L;
	
	private static final String LEVEL_ID = "S03L08";

	public S03Level08() {
		super(R.drawable.background_water);
	}

	@Override
	public String getId() {
		return LEVEL_ID;
	}

	@Override
	protected Level getPreviousLevel() {
		return new S03Level07();
	}

	@Override
	public String getLockedText(Context context) {
		// The 7 matches the number of the previous level, S03Level07.
		return getLockedTextInternal(context, 7);
	}

	@Override
	public Level getNextLevel() {
		return new S03Level09();
	}

	@Override
	public boolean isSeaLevel() {
		return true;
	}
	
	@Override
	public List<MovingObject> GetInitialObjects(final Context context, final int width, final int height) {
		final List<MovingObject> result = new ArrayList<MovingObject>();
		
		final Bitmap buildingImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0);
		
		// With an 800x480 screen and a 64-pixel-wide bitmap, houseSpace is 32. The two upper
		// lighthouses then sit at (432,208) and (368,208), and the lower one at (400,256).
		final int houseSpace = buildingImage.getWidth()/2;

		result.add(new LighthouseIsland(context, new PointF(width/2+houseSpace, height/2-houseSpace), Owner.Player1));
		result.add(new LighthouseIsland(context, new PointF(width/2-houseSpace, height/2-houseSpace), Owner.Player1));
		// The lower lighthouse is offset by only half of houseSpace, so the triangle is not
		// symmetric about the centre. This halving is integer division: a houseSpace of 33 gives
		// an offset of 16.
		result.add(new LighthouseIsland(context, new PointF(width/2, height/2+houseSpace/2), Owner.Player1));

		return result;
	}

	@Override
	public List<UnitOption> GetUnitOptions(final Context context) {
		final List<UnitOption> result = new ArrayList<UnitOption>();
		
		result.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
		// Compared with S03Level06, the only change in the options is the MinePlane's second
		// argument, which is 1 here instead of 2.
		result.add(new UnitOption(MinePlane.class, 1, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small)));
		result.add(new UnitOption(MediumPlane.class, 1, 6, BitmapFactory.decodeResource(context.getResources(), R.drawable.planes_medium)));
		
		return result;
	}

	@Override
	public void SpawnTanks(final GameView game) throws InterruptedException {
		Sleep(2000, game);
		
		SpawnLargeShipGroup(game, mBottomMiddlePoint, Owner.Computer);
		
		Sleep(5000, game);

		SpawnLargeShipGroup(game, mTopMiddlePoint, Owner.Computer);
		
		// Each of the 5 passes waits a total of 19000 and makes five random spawns: two small
		// groups, one small ship, one large ship and one large group.
		for (int i=0; i<5; i++) {
			Sleep(3000, game);
			
			SpawnRandomSmallShipGroup(game, Owner.Computer);
			
			Sleep(3000, game);
			
			SpawnRandomSmallShip(game, Owner.Computer);
			
			Sleep(5000, game);

			SpawnRandomLargeShip(game, Owner.Computer);
			
			Sleep(3000, game);
			
			SpawnRandomSmallShipGroup(game, Owner.Computer);
			
			Sleep(5000, game);

			SpawnRandomLargeShipGroup(game, Owner.Computer);
		}
		
		Sleep(5000, game);

		SpawnLargeShipGroup(game, mBottomMiddlePoint, Owner.Computer);
		SpawnLargeShipGroup(game, mTopMiddlePoint, Owner.Computer);
		
		Sleep(5000, game);

		SpawnSmallShipLine(game, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallShipLine(game, mMiddleRightPoint, Owner.Computer);
		
		// Each pass pairs a random large group with a random small-ship mass after waits of 5000
		// and 3000. The same pattern runs again in the 3-pass loop further down.
		for (int i=0; i<5; i++) {
			Sleep(5000, game);

			SpawnRandomLargeShipGroup(game, Owner.Computer);
			
			Sleep(3000, game);

			SpawnRandomSmallShipMass(game, Owner.Computer);
		}
		
		Sleep(5000, game);

		// These four ships belong to Player1, not Computer, and arrive from the four edge-midpoint
		// fields.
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

		// Large groups arrive in diagonal pairs, first bottom-left with top-right and then
		// top-left with bottom-right. The same pair of waves is repeated just before the script
		// ends.
		SpawnLargeShipGroup(game, mBottomLeftPoint, Owner.Computer);
		SpawnLargeShipGroup(game, mTopRightPoint, Owner.Computer);
		
		Sleep(5000, game);

		SpawnLargeShipGroup(game, mTopLeftPoint, Owner.Computer);
		SpawnLargeShipGroup(game, mBottomRightPoint, Owner.Computer);
		
		for (int i=0; i<3; i++) {
			Sleep(5000, game);

			SpawnRandomLargeShipGroup(game, Owner.Computer);
			
			Sleep(3000, game);

			SpawnRandomSmallShipMass(game, Owner.Computer);
		}
		
		Sleep(5000, game);

		SpawnSmallShipLine(game, mTopMiddlePoint, Owner.Computer);
		SpawnSmallShipLine(game, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallShipLine(game, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallShipLine(game, mMiddleRightPoint, Owner.Computer);
		
		Sleep(5000, game);

		SpawnLargeShipGroup(game, mBottomLeftPoint, Owner.Computer);
		SpawnLargeShipGroup(game, mTopRightPoint, Owner.Computer);
		
		Sleep(5000, game);

		SpawnLargeShipGroup(game, mTopLeftPoint, Owner.Computer);
		SpawnLargeShipGroup(game, mBottomRightPoint, Owner.Computer);
		
		WaitForGameOver(game);
	}
}
