/*
 * Sets up one level: the Level constructor gets the mud background, the neighbour methods link
 * Level08 and Level10, GetInitialObjects places four Player1 buildings around the screen centre,
 * GetUnitOptions offers small, bomber and mine planes, and SpawnTanks runs a fixed script of
 * computer-owned tank spawns separated by Sleep calls. No instance fields are declared here; the
 * two list builders work only from their arguments, while SpawnTanks reads spawn points inherited
 * from Level.
 */
package com.garvovia.BomberCommander.Levels.Series01;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.BomberPlane;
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

public class Level09 extends Level
{
	/**
	 * Returned by getId; Level10 and Level11 follow the same S01Lnn pattern.
	 */
	private static final String LEVEL_ID = "S01L09";

	private static final long serialVersionUID = -5931647539936546176L;

	public Level09()
	{
		super(R.drawable.background_mud);
	}

	@Override
	public String getId()
	{
		return LEVEL_ID;
	}

	@Override
	protected Level getPreviousLevel()
	{
		return new Level08();
	}

	@Override
	public String getLockedText(Context context)
	{
		// The 8 matches the level that getPreviousLevel returns, Level08.
		return getLockedTextInternal(context, 8);
	}

	@Override
	public Level getNextLevel()
	{
		return new Level10();
	}

	@Override
	public List<MovingObject> GetInitialObjects(Context context, int width, int height)
	{
		List<MovingObject> initialObjects = new ArrayList<MovingObject>();
		Bitmap bld1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0);
		// The int width divided by 2.5 gives a double that the cast truncates: a 101-pixel-wide
		// house bitmap gives 40.4, so xOffset is 40.
		int xOffset = (int) (bld1.getWidth() / 2.5);
		// Columns sit at width / 2 ± xOffset and rows at height / 3 and height / 3 * 2, all in
		// integer arithmetic before PointF gets them: width 800, height 1000 and xOffset 40 put
		// House1 at (440, 333), House2 at (360, 333), Tower at (440, 666) and Church at (360,
		// 666).
		initialObjects.add(new House1(context, new PointF(width / 2 + xOffset, height / 3), Owner.Player1));
		initialObjects.add(new House2(context, new PointF(width / 2 - xOffset, height / 3), Owner.Player1));
		initialObjects.add(new Tower(context, new PointF(width / 2 + xOffset, height / 3 * 2), Owner.Player1));
		initialObjects.add(new Church(context, new PointF(width / 2 - xOffset, height / 3 * 2), Owner.Player1));
		return initialObjects;
	}

	@Override
	public List<UnitOption> GetUnitOptions(Context context)
	{
		List<UnitOption> res = new ArrayList<UnitOption>();
		Bitmap smallPlaneBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0);
		Bitmap bomberPlaneBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomber_0);
		Bitmap minePlaneBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small);
		// Each option pairs a plane class with two integers and its decoded icon; the list keeps
		// insertion order.
		res.add(new UnitOption(SmallPlane.class, 3, 1, smallPlaneBmp));
		res.add(new UnitOption(BomberPlane.class, 2, 1, bomberPlaneBmp));
		res.add(new UnitOption(MinePlane.class, 2, 1, minePlaneBmp));
		return res;
	}

	@Override
	public void SpawnTanks(GameView gameView) throws InterruptedException
	{
		// The Sleep arguments in this script sum to 143000, this first one included.
		Sleep(2000, gameView);

		SpawnSmallTankGroup(gameView, mBottomMiddlePoint, Owner.Computer);
		Sleep(5000, gameView);
		SpawnSmallTankGroup(gameView, mTopRightPoint, Owner.Computer);
		Sleep(5000, gameView);
		SpawnSmallTankGroup(gameView, mBottomLeftPoint, Owner.Computer);
		// Ten random groups, one per 5000, 50000 in total; the spawn point is chosen inside
		// SpawnRandomSmallTankGroup, not passed from here.
		for (int i = 0; i < 10; i++)
		{
			Sleep(5000, gameView);
			SpawnRandomSmallTankGroup(gameView, Owner.Computer);
		}
		Sleep(5000, gameView);
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		Sleep(5000, gameView);
		SpawnSmallTankLine(gameView, mTopMiddlePoint, Owner.Computer);
		Sleep(5000, gameView);
		SpawnSmallTankLine(gameView, mMiddleRightPoint, Owner.Computer);
		Sleep(5000, gameView);
		SpawnSmallTankLine(gameView, mMiddleLeftPoint, Owner.Computer);
		Sleep(5000, gameView);
		SpawnSmallTankLine(gameView, mTopRightPoint, Owner.Computer);
		Sleep(2000, gameView);
		SpawnSmallTankLine(gameView, mBottomLeftPoint, Owner.Computer);
		Sleep(5000, gameView);
		// Calls with no Sleep between them, like this pair, are issued back to back.
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mTopMiddlePoint, Owner.Computer);
		Sleep(5000, gameView);
		SpawnSmallTankLine(gameView, mMiddleRightPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleLeftPoint, Owner.Computer);
		for (int i = 0; i < 5; i++)
		{
			Sleep(3000, gameView);
			SpawnRandomSmallTankGroup(gameView, Owner.Computer);
		}
		Sleep(5000, gameView);
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mTopMiddlePoint, Owner.Computer);
		Sleep(5000, gameView);
		SpawnSmallTankLine(gameView, mMiddleRightPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleLeftPoint, Owner.Computer);
		Sleep(5000, gameView);
		// All four edge midpoints, then all four corners, each get a line at once, alternating
		// with gaps of 3000.
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mTopMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleRightPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleLeftPoint, Owner.Computer);
		Sleep(3000, gameView);
		SpawnSmallTankLine(gameView, mTopRightPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mTopLeftPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mBottomRightPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mBottomLeftPoint, Owner.Computer);
		Sleep(3000, gameView);
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mTopMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleRightPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleLeftPoint, Owner.Computer);
		Sleep(3000, gameView);
		SpawnSmallTankLine(gameView, mTopRightPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mTopLeftPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mBottomRightPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mBottomLeftPoint, Owner.Computer);
		Sleep(5000, gameView);
		SpawnSmallTankGroup(gameView, mBottomMiddlePoint, Owner.Computer);

		// Nothing here catches InterruptedException, so if any earlier call throws it, the
		// remaining spawns and this wait are skipped.
		WaitForGameOver(gameView);
	}
}
