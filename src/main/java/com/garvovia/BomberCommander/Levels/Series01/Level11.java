/*
 * Sets up the level after Level10: snow background, black text through getTextColour, the same
 * square of four Player1 buildings as Level10, and small, mine and medium plane options.
 * SpawnTanks repeats one random pass as three five-pass loops, and between and after them sends
 * lines from the four edge midpoints and masses from the four corners, with every wait a Sleep of
 * 4000, 2000 or 1000.
 */
package com.garvovia.BomberCommander.Levels.Series01;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Church;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2;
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

public class Level11 extends Level
{
	private static final String LEVEL_ID = "S01L11";

	private static final long serialVersionUID = -5931647539936546176L;

	public Level11()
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
		return new Level10();
	}

	@Override
	public String getLockedText(Context context)
	{
		// The 10 matches Level10, the level getPreviousLevel returns.
		return getLockedTextInternal(context, 10);
	}

	@Override
	public Level getNextLevel()
	{
		return new Level12();
	}

	/**
	 * The only one of Level09, Level10 and Level11 that overrides getTextColour; it always returns
	 * Color.BLACK.
	 */
	@Override
	public int getTextColour()
	{
		return Color.BLACK;
	}

	@Override
	public List<MovingObject> GetInitialObjects(Context context, int width, int height)
	{
		List<MovingObject> initialObjects = new ArrayList<MovingObject>();
		Bitmap bld1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0);
		// Int division then a truncating cast: a 101-pixel-wide house bitmap gives 40.4, so
		// xOffset is 40 and the square below has side 80.
		int xOffset = (int) (bld1.getWidth() / 2.5);
		// Same layout as Level10, with columns and rows at the centre ± xOffset: width 800, height
		// 1000 and xOffset 40 give House1 (440, 460), House2 (360, 460), Tower (440, 540) and
		// Church (360, 540).
		initialObjects.add(new House1(context, new PointF(width / 2 + xOffset, height / 2 - xOffset), Owner.Player1));
		initialObjects.add(new House2(context, new PointF(width / 2 - xOffset, height / 2 - xOffset), Owner.Player1));
		initialObjects.add(new Tower(context, new PointF(width / 2 + xOffset, height / 2 + xOffset), Owner.Player1));
		initialObjects.add(new Church(context, new PointF(width / 2 - xOffset, height / 2 + xOffset), Owner.Player1));
		return initialObjects;
	}

	@Override
	public List<UnitOption> GetUnitOptions(Context context)
	{
		List<UnitOption> res = new ArrayList<UnitOption>();
		Bitmap smallPlaneBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0);
		Bitmap minePlaneBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small);
		Bitmap mediumBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.planes_medium);
		// Options keep insertion order: small, mine, then medium plane, each with two integers and
		// a decoded icon.
		res.add(new UnitOption(SmallPlane.class, 3, 1, smallPlaneBmp));
		res.add(new UnitOption(MinePlane.class, 2, 1, minePlaneBmp));
		res.add(new UnitOption(MediumPlane.class, 1, 6, mediumBmp));
		return res;
	}

	@Override
	public void SpawnTanks(GameView gameView) throws InterruptedException
	{
		// No lead Sleep before the loop, unlike Level09 and Level10, so the loop's own 4000 wait
		// comes first. Each pass is 4000 + 3 × 1000 + 2000 = 9000, 45000 for five passes, and
		// spawns three random single tanks and one random mass.
		for (int i = 0; i < 5; i++)
		{
			Sleep(4000, gameView);
			for (int j = 0; j < 3; j++)
			{
				Sleep(1000, gameView);
				SpawnRandomSmallTank(gameView, Owner.Computer);
			}
			Sleep(2000, gameView);
			SpawnRandomSmallTankMass(gameView, Owner.Computer);
		}
		// Two single lines, each followed by a random group 2000 later; these four Sleeps add
		// 12000.
		Sleep(4000, gameView);
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		Sleep(2000, gameView);
		SpawnRandomSmallTankGroup(gameView, Owner.Computer);
		Sleep(4000, gameView);
		SpawnSmallTankLine(gameView, mTopMiddlePoint, Owner.Computer);
		Sleep(2000, gameView);
		SpawnRandomSmallTankGroup(gameView, Owner.Computer);
		// Second copy of the opening loop, another 45000.
		for (int i = 0; i < 5; i++)
		{
			Sleep(4000, gameView);
			for (int j = 0; j < 3; j++)
			{
				Sleep(1000, gameView);
				SpawnRandomSmallTank(gameView, Owner.Computer);
			}
			Sleep(2000, gameView);
			SpawnRandomSmallTankMass(gameView, Owner.Computer);
		}
		// Three rounds, 4000 apart, each sending a line from every edge midpoint back to back.
		Sleep(4000, gameView);
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mTopMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleRightPoint, Owner.Computer);
		Sleep(4000, gameView);
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mTopMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleRightPoint, Owner.Computer);
		Sleep(4000, gameView);
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mTopMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleRightPoint, Owner.Computer);
		// Third copy of the opening loop.
		for (int i = 0; i < 5; i++)
		{
			Sleep(4000, gameView);
			for (int j = 0; j < 3; j++)
			{
				Sleep(1000, gameView);
				SpawnRandomSmallTank(gameView, Owner.Computer);
			}
			Sleep(2000, gameView);
			SpawnRandomSmallTankMass(gameView, Owner.Computer);
		}
		// From here rounds alternate 4000 apart, lines from the four edge midpoints and then
		// masses from the four corners, three rounds of each; the Sleep arguments in the whole
		// script sum to 183000.
		Sleep(4000, gameView);
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mTopMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleRightPoint, Owner.Computer);
		Sleep(4000, gameView);
		SpawnSmallTankMass(gameView, mTopLeftPoint, Owner.Computer);
		SpawnSmallTankMass(gameView, mTopRightPoint, Owner.Computer);
		SpawnSmallTankMass(gameView, mBottomLeftPoint, Owner.Computer);
		SpawnSmallTankMass(gameView, mBottomRightPoint, Owner.Computer);
		Sleep(4000, gameView);
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mTopMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleRightPoint, Owner.Computer);
		Sleep(4000, gameView);
		SpawnSmallTankMass(gameView, mTopLeftPoint, Owner.Computer);
		SpawnSmallTankMass(gameView, mTopRightPoint, Owner.Computer);
		SpawnSmallTankMass(gameView, mBottomLeftPoint, Owner.Computer);
		SpawnSmallTankMass(gameView, mBottomRightPoint, Owner.Computer);
		Sleep(4000, gameView);
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mTopMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallTankLine(gameView, mMiddleRightPoint, Owner.Computer);
		Sleep(4000, gameView);
		SpawnSmallTankMass(gameView, mTopLeftPoint, Owner.Computer);
		SpawnSmallTankMass(gameView, mTopRightPoint, Owner.Computer);
		SpawnSmallTankMass(gameView, mBottomLeftPoint, Owner.Computer);
		SpawnSmallTankMass(gameView, mBottomRightPoint, Owner.Computer);

		// An InterruptedException from any earlier call skips the remaining spawns and this wait,
		// since nothing here catches it.
		WaitForGameOver(gameView);
	}
}
