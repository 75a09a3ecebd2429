/*
 * Defines a fields-map level with four Player1 buildings and a mine-plane option. Friendly health
 * trucks appear once, as a single pair midway through the computer's small-tank attack.
 * GetInitialObjects lays the buildings out in a two-by-two grid, and GetUnitOptions offers small
 * and mine planes. SpawnTanks drives the timed spawns on the GameView until WaitForGameOver
 * returns. The level sits between S02Level01 and S02Level03 in the level chain.
 */
package com.garvovia.BomberCommander.Levels.Series02;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Church;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Tower;
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

import static com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner.Computer;
import static com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner.Player1;

//
//  (S02L02) [House1] [House2] [Tower] [Church] 4 buildings, 2 healthtrucks, mines
//

public class S02Level02 extends Level
{
	private static final long serialVersionUID = -5931647539936546176L;

	private static final String LEVEL_ID = "S02L02";

	public S02Level02()
	{
		super(R.drawable.background_fields);
	}

	public String getId()
	{
		return (LEVEL_ID);
	}

	protected Level getPreviousLevel()
	{
		return (new S02Level01());
	}

	public String getLockedText(final Context context)
	{
		// The locked text is built by the shared helper with 1, whereas S02Level01 uses the series
		// variant of the helper.
		return (getLockedTextInternal(context, 1));
	}

	public Level getNextLevel()
	{
		return (new S02Level03());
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

		// The column offset is the house1 bitmap width divided by 2.5 and truncated, so a
		// 100-pixel-wide image gives 40.
		final int buildingSpace = (int) (BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0).getWidth() / 2.5);

		// There are two columns at width / 2 ± spacing and two rows at height / 3 and height / 3 *
		// 2. With height 600 the rows are at 200 and 400: the houses take the first row, and the
		// Tower and Church the second.
		initialObjects.add(new House1(context, new PointF(width / 2 + buildingSpace, height / 3), MovingObject.Owner.Player1));
		initialObjects.add(new House2(context, new PointF(width / 2 - buildingSpace, height / 3), MovingObject.Owner.Player1));
		initialObjects.add(new Tower(context, new PointF(width / 2 + buildingSpace, height / 3 * 2), MovingObject.Owner.Player1));
		initialObjects.add(new Church(context, new PointF(width / 2 - buildingSpace, height / 3 * 2), MovingObject.Owner.Player1));

		return (initialObjects);
	}

	@Override
	public List<UnitOption> GetUnitOptions(final Context context)
	{
		final List<UnitOption> unitOptions = new ArrayList<UnitOption>();

		unitOptions.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
		unitOptions.add(new UnitOption(MinePlane.class, 1, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small)));

		return (unitOptions);
	}

	public void SpawnTanks(final GameView gameView) throws InterruptedException
	{
		// The longest pause before any spawn comes first. Single lines then follow from the top
		// and, 4000 later, from the bottom.
		Sleep(5000, gameView);

		SpawnSmallTankLine(gameView, mTopMiddlePoint, Computer);

		Sleep(4000, gameView);

		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Computer);

		Sleep(4000, gameView);

		// Ten random groups arrive 2000 apart, then the trucks, then ten more groups 3000 apart.
		for (int tanks = 0; tanks < 10; tanks++)
		{
			SpawnRandomSmallTankGroup(gameView, Computer);

			Sleep(2000, gameView);
		}

		Sleep(4000, gameView);

		// Only two trucks appear, from the bottom and top midpoints, both owned by Player1.
		SpawnHealthTruck(gameView, mBottomMiddlePoint, Player1);
		SpawnHealthTruck(gameView, mTopMiddlePoint, Player1);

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

		// The last wave sends a group from each edge midpoint at once, with no waits between them.
		// The method then waits for the game to end.
		SpawnSmallTankGroup(gameView, mTopMiddlePoint, Computer);
		SpawnSmallTankGroup(gameView, mBottomMiddlePoint, Computer);
		SpawnSmallTankGroup(gameView, mMiddleLeftPoint, Computer);
		SpawnSmallTankGroup(gameView, mMiddleRightPoint, Computer);

		WaitForGameOver(gameView);
	}
}
