/*
 * Sets up a sea level with three Player1 buildings along the top quarter of the screen and
 * SmallPlane as the only unit option. Its script spawns computer-owned large and small ships only
 * from the three bottom points, with no loops and no random spawns. Player1 health ships arrive
 * twice, both times from mTopMiddlePoint. GetInitialObjects depends only on the width and height
 * passed in. SpawnTanks alternates Sleep calls and spawn calls before ending in WaitForGameOver.
 * The level links back to S03Level06 and forward to S03Level08.
 */
package com.garvovia.BomberCommander.Levels.Series03;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1Island;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2Island;
import com.garvovia.BomberCommander.MovingObjects.Buildings.TowerIsland;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class S03Level07  extends Level {
	private static final long serialVersionUID = -5931647539936546176L;
	
	private static final String LEVEL_ID = "S03L07";

	public S03Level07() {
		super(R.drawable.background_water);
	}

	@Override
	public String getId() {
		return LEVEL_ID;
	}

	@Override
	protected Level getPreviousLevel() {
		return new S03Level06();
	}

	@Override
	public String getLockedText(Context context) {
		// The 6 matches the number of the previous level, S03Level06.
		return getLockedTextInternal(context, 6);
	}

	@Override
	public Level getNextLevel() {
		return new S03Level08();
	}

	@Override
	public boolean isSeaLevel() {
		return true;
	}
	
	@Override
	public List<MovingObject> GetInitialObjects(final Context context, final int width, final int height) {
		final List<MovingObject> result = new ArrayList<MovingObject>();
		
		// All three buildings share the y value height/4 and are spaced at quarter widths.
		result.add(new House1Island(context, new PointF(width/4, height/4), Owner.Player1));
		// Here width/4 is divided before it is multiplied, so the result is rounded down first.
		// For width 802 this gives 200*2 = 400, not 401. Likewise width/4*3 gives 600, not 601.
		result.add(new House2Island(context, new PointF(width/4*2, height/4), Owner.Player1));
		result.add(new TowerIsland(context, new PointF(width/4*3, height/4), Owner.Player1));
		
		return result;
	}

	@Override
	public List<UnitOption> GetUnitOptions(final Context context) {
		final List<UnitOption> result = new ArrayList<UnitOption>();
		
		// SmallPlane is the only plane type offered in this level.
		result.add(new UnitOption(SmallPlane.class, 6, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
		
		return result;
	}

	@Override
	public void SpawnTanks(final GameView game) throws InterruptedException {
		Sleep(2000, game);
		
		SpawnLargeShip(game, mBottomMiddlePoint, Owner.Computer);
		
		Sleep(5000, game);

		SpawnLargeShip(game, mBottomLeftPoint, Owner.Computer);
		
		Sleep(5000, game);

		SpawnLargeShip(game, mBottomRightPoint, Owner.Computer);
		
		Sleep(5000, game);

		SpawnSmallShipGroup(game, mBottomMiddlePoint, Owner.Computer);
		
		Sleep(5000, game);

		SpawnSmallShipGroup(game, mBottomLeftPoint, Owner.Computer);
		SpawnSmallShipGroup(game, mBottomRightPoint, Owner.Computer);
		
		Sleep(5000, game);

		// The flanks get single large ships while the middle gets a small group. The next wave
		// flips this, with small ships on the flanks and a large group in the middle.
		SpawnLargeShip(game, mBottomRightPoint, Owner.Computer);
		SpawnSmallShipGroup(game, mBottomMiddlePoint, Owner.Computer);
		SpawnLargeShip(game, mBottomLeftPoint, Owner.Computer);
		
		Sleep(5000, game);

		SpawnSmallShip(game, mBottomRightPoint, Owner.Computer);
		SpawnLargeShipGroup(game, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallShip(game, mBottomLeftPoint, Owner.Computer);
		
		Sleep(5000, game);

		SpawnSmallShipLine(game, mBottomMiddlePoint, Owner.Computer);

		Sleep(5000, game);

		SpawnLargeShipGroup(game, mBottomRightPoint, Owner.Computer);
		SpawnLargeShipGroup(game, mBottomLeftPoint, Owner.Computer);
		
		Sleep(5000, game);

		SpawnSmallShipLine(game, mBottomMiddlePoint, Owner.Computer);

		Sleep(5000, game);
		
		SpawnSmallShipGroup(game, mBottomRightPoint, Owner.Computer);
		SpawnLargeShipGroup(game, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallShipGroup(game, mBottomLeftPoint, Owner.Computer);
		
		Sleep(5000, game);

		// Of the 28 spawn calls in this method, this one and the one after the 10000 wait are the
		// only ones for Player1.
		SpawnHealthShip(game, mTopMiddlePoint, Owner.Player1);
		
		Sleep(5000, game);
		
		SpawnSmallShip(game, mBottomRightPoint, Owner.Computer);
		SpawnLargeShipGroup(game, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallShip(game, mBottomLeftPoint, Owner.Computer);

		Sleep(5000, game);
		
		SpawnLargeShip(game, mBottomRightPoint, Owner.Computer);
		SpawnLargeShip(game, mBottomLeftPoint, Owner.Computer);

		// This shorter 2000 wait makes the middle large group follow closely behind the two
		// flanking large ships. The same pattern repeats with the 2000 wait after the two flanking
		// large groups.
		Sleep(2000, game);

		SpawnLargeShipGroup(game, mBottomMiddlePoint, Owner.Computer);

		Sleep(5000, game);

		SpawnSmallShipGroup(game, mBottomRightPoint, Owner.Computer);
		SpawnLargeShipGroup(game, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallShipGroup(game, mBottomLeftPoint, Owner.Computer);

		Sleep(5000, game);
		
		SpawnLargeShipGroup(game, mBottomRightPoint, Owner.Computer);
		SpawnLargeShipGroup(game, mBottomLeftPoint, Owner.Computer);

		Sleep(2000, game);

		SpawnLargeShipGroup(game, mBottomMiddlePoint, Owner.Computer);

		// At 10000, this is the longest gap in the script, and it comes just before the second
		// health ship.
		Sleep(10000, game);

		SpawnHealthShip(game, mTopMiddlePoint, Owner.Player1);
		
		Sleep(5000, game);
		
		SpawnSmallShipLine(game, mBottomMiddlePoint, Owner.Computer);

		Sleep(5000, game);

		SpawnSmallShipGroup(game, mBottomRightPoint, Owner.Computer);
		SpawnSmallShipGroup(game, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallShipGroup(game, mBottomLeftPoint, Owner.Computer);
		
		Sleep(5000, game);
		
		// The script's heaviest waves are here: two waves in a row, each putting a large group at
		// every bottom point.
		SpawnLargeShipGroup(game, mBottomRightPoint, Owner.Computer);
		SpawnLargeShipGroup(game, mBottomMiddlePoint, Owner.Computer);
		SpawnLargeShipGroup(game, mBottomLeftPoint, Owner.Computer);

		Sleep(5000, game);
		
		SpawnLargeShipGroup(game, mBottomRightPoint, Owner.Computer);
		SpawnLargeShipGroup(game, mBottomMiddlePoint, Owner.Computer);
		SpawnLargeShipGroup(game, mBottomLeftPoint, Owner.Computer);
		
		Sleep(5000, game);
		
		SpawnSmallShipLine(game, mBottomMiddlePoint, Owner.Computer);

		Sleep(5000, game);

		SpawnSmallShipLine(game, mBottomMiddlePoint, Owner.Computer);

		Sleep(5000, game);
		
		SpawnSmallShipLine(game, mBottomMiddlePoint, Owner.Computer);

		// This call comes after the last of three small-ship lines from mBottomMiddlePoint, spaced
		// 5000 apart.
		WaitForGameOver(game);
	}
}
