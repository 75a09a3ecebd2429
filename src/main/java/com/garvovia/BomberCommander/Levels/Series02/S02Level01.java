/*
 * Defines a grass-map level where three Player1 buildings start damaged and friendly health trucks
 * arrive during the computer's small-tank attack. usesHealthTruck reports true for this level.
 * GetInitialObjects places and damages the buildings, and GetUnitOptions offers only small planes.
 * SpawnTanks runs the timed schedule on the GameView, mixing Player1 truck spawns with Computer
 * tank spawns. The previous level is Series01's Level10 and the next is S02Level02.
 */
package com.garvovia.BomberCommander.Levels.Series02;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.Levels.Series01.Level10;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Tower;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

import static com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner.Computer;
import static com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner.Player1;

//
//  (S02L01) [House1] [House2] [Tower] 3 damaged buildings, healthtrucks
//

public class S02Level01 extends Level
{
	private static final long serialVersionUID = -5931647539936546176L;

	private static final String LEVEL_ID = "S02L01";

	public S02Level01()
	{
		super(R.drawable.background_grass2);
	}

	public String getId()
	{
		return (LEVEL_ID);
	}

	protected Level getPreviousLevel()
	{
		return (new Level10());
	}

	public String getLockedText(final Context context)
	{
		// Unlike the other Series02 levels in this document, the locked text comes from the series
		// variant of the helper, given 1 and 10.
		return (getLockedTextSeriesInternal(context, 1, 10));
	}

	public Level getNextLevel()
	{
		return (new S02Level02());
	}

	@Override
	public boolean usesHealthTruck()
	{
		return (true);
	}

	@Override
	public List<MovingObject> GetInitialObjects(final Context context, final int width, final int height)
	{
		final List<MovingObject> initialObjects = new ArrayList<MovingObject>();

		// The spacing is the house1 bitmap width divided by 2.5 and truncated to int, so a
		// 100-pixel-wide image gives 40. The bitmap is decoded here only to read its width.
		final int buildingSpace = (int) (BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0).getWidth() / 2.5);

		// The buildings form a triangle around the centre. With width 1000, height 600 and spacing
		// 40, House1 sits at (540, 260), House2 at (460, 260) and the Tower at (500, 340).
		final House1 house1 = new House1(context, new PointF(width / 2 + buildingSpace, height / 2 - buildingSpace), MovingObject.Owner.Player1);
		final House2 house2 = new House2(context, new PointF(width / 2 - buildingSpace, height / 2 - buildingSpace), MovingObject.Owner.Player1);
		final Tower tower = new Tower(context, new PointF(width / 2, height / 2 + buildingSpace), MovingObject.Owner.Player1);

		// Each building loses 90 health before it goes into the list, so the level begins with all
		// three buildings already damaged.
		house1.decrementHealth(90);
		house2.decrementHealth(90);
		tower.decrementHealth(90);

		initialObjects.add(house1);
		initialObjects.add(house2);
		initialObjects.add(tower);

		return (initialObjects);
	}

	@Override
	public List<UnitOption> GetUnitOptions(final Context context)
	{
		final List<UnitOption> unitOptions = new ArrayList<UnitOption>();

		unitOptions.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));

		return (unitOptions);
	}

	public void SpawnTanks(final GameView gameView) throws InterruptedException
	{
		Sleep(2000, gameView);

		// Three health trucks owned by Player1 enter from the bottom, left and right midpoints
		// before any tank appears.
		SpawnHealthTruck(gameView, mBottomMiddlePoint, Player1);
		SpawnHealthTruck(gameView, mMiddleLeftPoint, Player1);
		SpawnHealthTruck(gameView, mMiddleRightPoint, Player1);

		Sleep(3000, gameView);

		SpawnSmallTankGroup(gameView, mTopMiddlePoint, Computer);

		Sleep(4000, gameView);

		SpawnSmallTankGroup(gameView, mMiddleLeftPoint, Computer);

		Sleep(4000, gameView);

		SpawnSmallTankGroup(gameView, mMiddleRightPoint, Computer);

		Sleep(4000, gameView);

		// Ten random groups are spawned, one after each Sleep of 2000, so this loop waits 20000 in
		// total. The later loop repeats the pattern with 3000 between groups and lasts 30000.
		for (int tanks = 0; tanks < 10; tanks++)
		{
			SpawnRandomSmallTankGroup(gameView, Computer);

			Sleep(2000, gameView);
		}

		Sleep(4000, gameView);

		// A second set of three trucks, from the same three midpoints, arrives after the first
		// random-group phase.
		SpawnHealthTruck(gameView, mBottomMiddlePoint, Player1);
		SpawnHealthTruck(gameView, mMiddleLeftPoint, Player1);
		SpawnHealthTruck(gameView, mMiddleRightPoint, Player1);

		Sleep(6000, gameView);

		SpawnSmallTankGroup(gameView, mTopMiddlePoint, Computer);
		SpawnSmallTankGroup(gameView, mBottomMiddlePoint, Computer);

		Sleep(4000, gameView);

		for (int tanks = 0; tanks < 10; tanks++)
		{
			SpawnRandomSmallTankGroup(gameView, Computer);

			Sleep(3000, gameView);
		}

		Sleep(4000, gameView);

		// The closing wave mixes single tanks at top and bottom with groups at left and right. The
		// method then blocks in WaitForGameOver.
		SpawnSmallTank(gameView, mTopMiddlePoint, Computer);
		SpawnSmallTank(gameView, mBottomMiddlePoint, Computer);
		SpawnSmallTankGroup(gameView, mMiddleLeftPoint, Computer);
		SpawnSmallTankGroup(gameView, mMiddleRightPoint, Computer);

		WaitForGameOver(gameView);
	}
}
