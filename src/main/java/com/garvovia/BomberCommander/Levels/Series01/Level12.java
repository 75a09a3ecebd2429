/*
 * Defines a snow-map level where the player defends five Player1 buildings against computer-owned
 * small tanks. The constructor passes the background drawable to Level, GetInitialObjects builds
 * the buildings and GetUnitOptions builds the plane choices. SpawnTanks runs the whole enemy
 * schedule on the GameView as one blocking sequence of Sleep waits and spawn calls. The inherited
 * corner and edge-midpoint fields are where the scripted waves enter. getPreviousLevel,
 * getLockedText and getNextLevel link the level to Level11 and to what follows it.
 */
package com.garvovia.BomberCommander.Levels.Series01;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Church;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Lighthouse;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Tower;
import com.garvovia.BomberCommander.MovingObjects.MediumPlane;
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

import static com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner.Computer;

//
//  (S01L12) [Lighthouse] [House1] [House2] [Tower] [Church] 5 buildings
//

public class Level12 extends Level
{
	private static final long serialVersionUID = -5931647539936546176L;

	private static final String LEVEL_ID = "S01L12";

	public Level12()
	{
		super(R.drawable.background_snow);
	}

	public String getId()
	{
		return (LEVEL_ID);
	}

	protected Level getPreviousLevel()
	{
		return (new Level11());
	}

	public String getLockedText(final Context context)
	{
		return (getLockedTextInternal(context, 11));
	}

	public Level getNextLevel()
	{
		// Returns null rather than a Level, so a caller that follows getNextLevel from here gets
		// no successor object and must handle that.
		return (null);
	}

	@Override
	public int getTextColour()
	{
		return (Color.BLACK);
	}


	@Override
	public List<MovingObject> GetInitialObjects(final Context context, final int width, final int height)
	{
		final List<MovingObject> initialObjects = new ArrayList<MovingObject>();

		// The buildings form a diamond around the centre, all owned by Player1. Coordinates are
		// divided as ints before PointF takes them as floats.
		initialObjects.add(new Lighthouse(context, new PointF(width / 2, height / 2), MovingObject.Owner.Player1));
		initialObjects.add(new House1(context, new PointF(width / 2, height / 3), MovingObject.Owner.Player1));
		initialObjects.add(new House2(context, new PointF(width / 3, height / 2), MovingObject.Owner.Player1));
		// Integer division happens before the multiply. With width 1000 the Tower's x is 1000 / 3
		// = 333, then 333 * 2 = 666, not 666.67.
		initialObjects.add(new Tower(context, new PointF(width / 3 * 2, height / 2), MovingObject.Owner.Player1));
		initialObjects.add(new Church(context, new PointF(width / 2, height / 3 * 2), MovingObject.Owner.Player1));

		return (initialObjects);
	}

	@Override
	public List<UnitOption> GetUnitOptions(final Context context)
	{
		final List<UnitOption> unitOptions = new ArrayList<UnitOption>();

		// Three plane types are offered. The bitmaps are decoded from resources inside this
		// method, so every call builds new UnitOption objects and images.
		unitOptions.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
		unitOptions.add(new UnitOption(MinePlane.class, 1, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small)));
		unitOptions.add(new UnitOption(MediumPlane.class, 1, 6, BitmapFactory.decodeResource(context.getResources(), R.drawable.planes_medium)));

		return (unitOptions);
	}

	public void SpawnTanks(final GameView gameView) throws InterruptedException
	{
		// The opening phase has five rounds. Each round spawns three single random tanks one wait
		// apart, then a random mass. The Sleep arguments of one round sum to 4000 + 3 × 1000 +
		// 3000 + 1000 = 11000, so the phase totals 55000.
		for (int tanks = 0; tanks < 5; tanks++)
		{
			Sleep(4000, gameView);

			for (int tank = 0; tank < 3; tank++)
			{
				Sleep(1000, gameView);
				SpawnRandomSmallTank(gameView, Computer);
			}

			Sleep(3000, gameView);

			SpawnRandomSmallTankMass(gameView, Computer);

			Sleep(1000, gameView);
		}

		Sleep(4000, gameView);

		// Lines come from opposite corners in pairs: first top-right with bottom-left, then, after
		// a wait, top-left with bottom-right.
		SpawnSmallTankLine(gameView, mTopRightPoint, Computer);
		SpawnSmallTankLine(gameView, mBottomLeftPoint, Computer);

		Sleep(4000, gameView);

		SpawnSmallTankLine(gameView, mTopLeftPoint, Computer);
		SpawnSmallTankLine(gameView, mBottomRightPoint, Computer);

		// This phase has the same round shape as the opening one, but each of the three spawns is
		// a random group instead of a single tank. Only three rounds run, giving 3 × 11000 = 33000
		// of waits.
		for (int tanks = 0; tanks < 3; tanks++)
		{
			Sleep(4000, gameView);

			for (int tank = 0; tank < 3; tank++)
			{
				Sleep(1000, gameView);
				SpawnRandomSmallTankGroup(gameView, Computer);
			}

			Sleep(3000, gameView);

			SpawnRandomSmallTankMass(gameView, Computer);

			Sleep(1000, gameView);
		}

		Sleep(4000, gameView);

		// All four edge midpoints release a line at once, with no wait between the calls.
		SpawnSmallTankLine(gameView, mTopMiddlePoint, Computer);
		SpawnSmallTankLine(gameView, mMiddleLeftPoint, Computer);
		SpawnSmallTankLine(gameView, mMiddleRightPoint, Computer);
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Computer);

		// This phase repeats the previous three-round group phase unchanged before the final
		// waves.
		for (int tanks = 0; tanks < 3; tanks++)
		{
			Sleep(4000, gameView);

			for (int tank = 0; tank < 3; tank++)
			{
				Sleep(1000, gameView);
				SpawnRandomSmallTankGroup(gameView, Computer);
			}

			Sleep(3000, gameView);

			SpawnRandomSmallTankMass(gameView, Computer);

			Sleep(1000, gameView);
		}

		Sleep(4000, gameView);

		// The two final waves are identical. Each is a line from every edge midpoint plus a group
		// from every corner, and the two are separated by a wait of 8000.
		SpawnSmallTankLine(gameView, mTopMiddlePoint, Computer);
		SpawnSmallTankLine(gameView, mMiddleLeftPoint, Computer);
		SpawnSmallTankLine(gameView, mMiddleRightPoint, Computer);
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Computer);

		SpawnSmallTankGroup(gameView, mTopRightPoint, Computer);
		SpawnSmallTankGroup(gameView, mBottomLeftPoint, Computer);

		SpawnSmallTankGroup(gameView, mTopLeftPoint, Computer);
		SpawnSmallTankGroup(gameView, mBottomRightPoint, Computer);

		Sleep(8000, gameView);

		SpawnSmallTankLine(gameView, mTopMiddlePoint, Computer);
		SpawnSmallTankLine(gameView, mMiddleLeftPoint, Computer);
		SpawnSmallTankLine(gameView, mMiddleRightPoint, Computer);
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Computer);

		SpawnSmallTankGroup(gameView, mTopRightPoint, Computer);
		SpawnSmallTankGroup(gameView, mBottomLeftPoint, Computer);

		SpawnSmallTankGroup(gameView, mTopLeftPoint, Computer);
		SpawnSmallTankGroup(gameView, mBottomRightPoint, Computer);

		Sleep(8000, gameView);

		// One last random tank is spawned, then the method blocks in WaitForGameOver. Any
		// InterruptedException from the waits reaches the caller, because the method declares it
		// instead of catching it.
		SpawnRandomSmallTank(gameView, Computer);

		WaitForGameOver(gameView);
	}
}
