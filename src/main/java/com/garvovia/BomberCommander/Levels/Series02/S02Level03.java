/*
 * Defines a hills-map level where the computer attacks three Player1 buildings with light-tank
 * groups alongside small-tank lines. The player may send bomber planes as well as small planes.
 * GetInitialObjects places the same centred triangle of buildings as S02Level01, but undamaged,
 * and usesHealthTruck reports true. SpawnTanks runs the timed schedule on the GameView. Several
 * steps pair a small-tank line with a light-tank group from the same point, 2000 apart. The level
 * sits between S02Level02 and S02Level04.
 */
package com.garvovia.BomberCommander.Levels.Series02;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.BomberPlane;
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
//  (S02L03) [House1] [House2] [Tower] 3 buildings, light & small tanks, healthtrucks
//

public class S02Level03 extends Level
{
	private static final long serialVersionUID = -5931647539936546176L;

	private static final String LEVEL_ID = "S02L03";

	public S02Level03()
	{
		super(R.drawable.background_hills2);
	}

	public String getId()
	{
		return (LEVEL_ID);
	}

	protected Level getPreviousLevel()
	{
		return (new S02Level02());
	}

	public String getLockedText(final Context context)
	{
		// Passes 2 to the shared locked-text helper.
		return (getLockedTextInternal(context, 2));
	}

	public Level getNextLevel()
	{
		return (new S02Level04());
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
		// 100-pixel image gives 40.
		final int buildingSpace = (int) (BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0).getWidth() / 2.5);

		// With width 1000, height 600 and spacing 40, the houses sit at (540, 260) and (460, 260)
		// and the Tower at (500, 340). No damage is applied in this level.
		initialObjects.add(new House1(context, new PointF(width / 2 + buildingSpace, height / 2 - buildingSpace), MovingObject.Owner.Player1));
		initialObjects.add(new House2(context, new PointF(width / 2 - buildingSpace, height / 2 - buildingSpace), MovingObject.Owner.Player1));
		initialObjects.add(new Tower(context, new PointF(width / 2, height / 2 + buildingSpace), MovingObject.Owner.Player1));

		return (initialObjects);
	}

	@Override
	public List<UnitOption> GetUnitOptions(final Context context)
	{
		final List<UnitOption> unitOptions = new ArrayList<UnitOption>();

		unitOptions.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
		unitOptions.add(new UnitOption(BomberPlane.class, 2, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomber_0)));

		return (unitOptions);
	}

	public void SpawnTanks(final GameView gameView) throws InterruptedException
	{
		// The first light tank spawns at once, with no opening Sleep, so enemies appear as soon as
		// SpawnTanks starts.
		SpawnLightTank(gameView, mBottomMiddlePoint, Computer);

		Sleep(5000, gameView);

		SpawnLightTankGroup(gameView, mTopMiddlePoint, Computer);

		Sleep(4000, gameView);

		SpawnLightTankGroup(gameView, mBottomMiddlePoint, Computer);

		Sleep(4000, gameView);

		// This is the first line-then-group pair from one point, 2000 apart. The same pattern
		// follows from the top midpoint.
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Computer);

		Sleep(2000, gameView);

		SpawnLightTankGroup(gameView, mBottomMiddlePoint, Computer);

		Sleep(4000, gameView);

		SpawnSmallTankLine(gameView, mTopMiddlePoint, Computer);

		Sleep(2000, gameView);

		SpawnLightTankGroup(gameView, mTopMiddlePoint, Computer);

		Sleep(4000, gameView);

		// The order is reversed here: the light group comes first, and the small line follows from
		// the same right midpoint after only 500.
		SpawnLightTankGroup(gameView, mMiddleRightPoint, Computer);

		Sleep(500, gameView);

		SpawnSmallTankLine(gameView, mMiddleRightPoint, Computer);

		Sleep(5000, gameView);

		// The level's only pair of Player1 health trucks arrives, from the bottom and top
		// midpoints, after the scripted opening.
		SpawnHealthTruck(gameView, mBottomMiddlePoint, Player1);
		SpawnHealthTruck(gameView, mTopMiddlePoint, Player1);

		Sleep(4000, gameView);

		// Five random light groups arrive 3000 apart. The scripted line-then-group pattern then
		// repeats from the bottom and the top.
		for (int tanks = 0; tanks < 5; tanks++)
		{
			SpawnRandomLightTankGroup(gameView, Computer);

			Sleep(3000, gameView);
		}

		Sleep(4000, gameView);

		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Computer);

		Sleep(2000, gameView);

		SpawnLightTankGroup(gameView, mBottomMiddlePoint, Computer);

		Sleep(4000, gameView);

		SpawnSmallTankLine(gameView, mTopMiddlePoint, Computer);

		Sleep(2000, gameView);

		SpawnLightTankGroup(gameView, mTopMiddlePoint, Computer);

		Sleep(4000, gameView);

		// The finale fires lines from the bottom and top together and, 2000 later, light groups
		// from both. The method then blocks in WaitForGameOver.
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Computer);
		SpawnSmallTankLine(gameView, mTopMiddlePoint, Computer);

		Sleep(2000, gameView);

		SpawnLightTankGroup(gameView, mBottomMiddlePoint, Computer);
		SpawnLightTankGroup(gameView, mTopMiddlePoint, Computer);

		WaitForGameOver(gameView);
	}
}
