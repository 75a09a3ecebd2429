/*
 * Sets up a snow-map level whose attacks follow a fixed, scripted timeline rather than random
 * chance. GetInitialObjects places five Player1 buildings in a cross around the screen centre,
 * GetUnitOptions offers three plane types, and SpawnTanks runs the whole Computer timeline on the
 * calling thread before handing over to WaitForGameOver. getPreviousLevel and getNextLevel link
 * the level to Level11 before it and to nothing after it.
 */
package com.garvovia.BomberCommander.Levels;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Church;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Lighthouse;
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

public class Level12 extends Level
{	
	private static final long serialVersionUID = -5931647539936546176L;

	private static final String LEVEL_ID = "S01L12";

	public Level12()
	{
		super(R.drawable.background_snow);
	}
	
	@Override
	public String getId()
	{
		return LEVEL_ID;
	}

	@Override
	protected Level getPreviousLevel()
	{
		// Each call builds a new Level11 object instead of returning a shared instance.
		return new Level11();
	}

	@Override
	public String getLockedText()
	{
		return "Complete level 11 to unlock";
	}

	@Override
	public Level getNextLevel()
	{
		// No level follows this one, so anything that walks the chain forward gets null here and
		// must handle it.
		return null;
	}

	@Override
	public int getTextColour()
	{		
		return Color.BLACK;
	}

	@Override
	public List<MovingObject> GetInitialObjects(Context context, int xMax, int yMax)
	{
		List<MovingObject> movingObjects = new ArrayList<MovingObject>();

		// Positions come from integer division of the screen size. For example, with xMax 900 and
		// yMax 600 the Lighthouse sits at (450,300), House1 at (450,200), House2 at (300,300), the
		// Tower at (600,300) and the Church at (450,400).
		movingObjects.add(new Lighthouse(context, new PointF(xMax / 2, yMax / 2), Owner.Player1));
		movingObjects.add(new House1(context, new PointF(xMax / 2, yMax / 3), Owner.Player1));
		movingObjects.add(new House2(context, new PointF(xMax / 3, yMax / 2), Owner.Player1));
		// The division runs before the multiplication, so the result is truncated first. With xMax
		// 1000 the x is 333 * 2 = 666, not 667.
		movingObjects.add(new Tower(context, new PointF(xMax / 3 * 2, yMax / 2), Owner.Player1));
		movingObjects.add(new Church(context, new PointF(xMax / 2, yMax / 3 * 2), Owner.Player1));
		
		return movingObjects;
	}

	@Override
	public List<UnitOption> GetUnitOptions(Context context)
	{
		// Each option holds a plane class, two integer settings and an icon bitmap. The icon is
		// decoded from resources again on every call.
		List<UnitOption> unitOptions = new ArrayList<UnitOption>();

		// Plane 1
		unitOptions.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));

		// Plane 2
		unitOptions.add(new UnitOption(MinePlane.class, 1, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small)));
		
		// Plane 3
		unitOptions.add(new UnitOption(MediumPlane.class, 1, 6, BitmapFactory.decodeResource(context.getResources(), R.drawable.planes_medium)));

		return unitOptions;
	}

	@Override
	public void SpawnTanks(GameView gameView) throws InterruptedException
	{
		// Each pass sleeps 4000 + 3 × 1000 + 3000 + 1000 = 11000 ms and spawns three single random
		// tanks and one mass. Five passes give 55 s, 15 single tanks and 5 masses.
		for (int x = 0; x < 5; x++)
		{
			Sleep(4000, gameView);
			for (int y = 0; y < 3; y++)
			{
				Sleep(1000, gameView);
				SpawnRandomSmallTank(gameView, Owner.Computer);
			}
			Sleep(3000, gameView);
			SpawnRandomSmallTankMass(gameView, Owner.Computer);
			Sleep(1000, gameView);
		}
		
		Sleep(4000, gameView);
		// Lines enter from two diagonally opposite corners at once. The other diagonal follows 4 s
		// later.
		SpawnSmallTankLine(gameView, mTopRightPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mBottomLeftPoint, Owner.Computer);
		Sleep(4000, gameView);
		SpawnSmallTankLine(gameView, mTopLeftPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mBottomRightPoint, Owner.Computer);
		
		// Waves of groups
		for (int x = 0; x < 3; x++)
		{
			Sleep(4000, gameView);
			for (int y = 0; y < 3; y++)
			{
				Sleep(1000, gameView);
				SpawnRandomSmallTankGroup(gameView, Owner.Computer);
			}
			Sleep(3000, gameView);
			SpawnRandomSmallTankMass(gameView, Owner.Computer);
			Sleep(1000, gameView);
		}
		
		Sleep(4000, gameView);
		// This round uses the four edge midpoints instead of the corners.
		SpawnSmallTankLine(gameView, mTopMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleRightPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		
		// Waves of groups
		for (int x = 0; x < 3; x++)
		{
			Sleep(4000, gameView);
			for (int y = 0; y < 3; y++)
			{
				Sleep(1000, gameView);
				SpawnRandomSmallTankGroup(gameView, Owner.Computer);
			}
			Sleep(3000, gameView);
			SpawnRandomSmallTankMass(gameView, Owner.Computer);
			Sleep(1000, gameView);
		}
		
		// Line + army
		Sleep(4000, gameView);
		// Lines from all four edge midpoints and groups from all four corners are spawned together
		// with no pause between them.
		SpawnSmallTankLine(gameView, mTopMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleRightPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallTankGroup(gameView, mTopRightPoint, Owner.Computer);
		SpawnSmallTankGroup(gameView, mBottomLeftPoint, Owner.Computer);
		SpawnSmallTankGroup(gameView, mTopLeftPoint, Owner.Computer);
		SpawnSmallTankGroup(gameView, mBottomRightPoint, Owner.Computer);
		
		// Line + army
		Sleep(8000, gameView);
		SpawnSmallTankLine(gameView, mTopMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleRightPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallTankGroup(gameView, mTopRightPoint, Owner.Computer);
		SpawnSmallTankGroup(gameView, mBottomLeftPoint, Owner.Computer);
		SpawnSmallTankGroup(gameView, mTopLeftPoint, Owner.Computer);
		SpawnSmallTankGroup(gameView, mBottomRightPoint, Owner.Computer);

		// After a last 8 s pause, one more random tank is spawned. WaitForGameOver then takes
		// over, so SpawnTanks ends only when that call returns. The script's own sleeps add up to
		// about 153 s, not counting the time the spawn calls take.
		Sleep(8000, gameView);
		SpawnRandomSmallTank(gameView, Owner.Computer);
		WaitForGameOver(gameView);
	}
}
