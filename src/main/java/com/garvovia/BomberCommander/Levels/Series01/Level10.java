/*
 * Sets up the level between Level09 and Level11: sand background, four Player1 buildings in a
 * square around the screen centre, a choice of small and medium planes, and a SpawnTanks script of
 * computer tanks. The script mixes fixed-point masses and single tanks with three loops that each
 * spawn three random single tanks and one random mass per pass, each loop with a shorter pass than
 * the one before.
 */
package com.garvovia.BomberCommander.Levels.Series01;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Church;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Tower;
import com.garvovia.BomberCommander.MovingObjects.MediumPlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class Level10 extends Level
{
	private static final String LEVEL_ID = "S01L10";

	private static final long serialVersionUID = -5931647539936546176L;

	public Level10()
	{
		super(R.drawable.background_sand);
	}

	@Override
	public String getId()
	{
		return LEVEL_ID;
	}

	@Override
	protected Level getPreviousLevel()
	{
		return new Level09();
	}

	@Override
	public String getLockedText(Context context)
	{
		// The 9 matches Level09, the level getPreviousLevel returns.
		return getLockedTextInternal(context, 9);
	}

	@Override
	public Level getNextLevel()
	{
		return new Level11();
	}

	@Override
	public List<MovingObject> GetInitialObjects(Context context, int width, int height)
	{
		List<MovingObject> initialObjects = new ArrayList<MovingObject>();
		Bitmap bld1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0);
		int xOffset = (int) (bld1.getWidth() / 2.5);
		// Unlike Level09's rows at thirds of the height, xOffset is applied vertically too, so the
		// buildings form a square of side 2 * xOffset: width 800, height 1000 and xOffset 40 give
		// (440, 460), (360, 460), (440, 540) and (360, 540).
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
		Bitmap mediumBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.planes_medium);
		res.add(new UnitOption(SmallPlane.class, 3, 1, smallPlaneBmp));
		res.add(new UnitOption(MediumPlane.class, 1, 6, mediumBmp));
		return res;
	}

	@Override
	public void SpawnTanks(GameView gameView) throws InterruptedException
	{
		// The Sleep arguments here sum to 152000, this first 2000 included.
		Sleep(2000, gameView);

		SpawnSmallTankMass(gameView, mBottomMiddlePoint, Owner.Computer);
		Sleep(5000, gameView);
		SpawnSmallTankMass(gameView, mTopMiddlePoint, Owner.Computer);
		Sleep(5000, gameView);
		SpawnSmallTankMass(gameView, mBottomRightPoint, Owner.Computer);
		// Each pass waits, spawns three random single tanks 1000 apart, waits 2000 and adds a
		// random mass: 10000 per pass and 50000 for five passes.
		for (int i = 0; i < 5; i++)
		{
			Sleep(5000, gameView);
			for (int j = 0; j < 3; j++)
			{
				Sleep(1000, gameView);
				SpawnRandomSmallTank(gameView, Owner.Computer);
			}
			Sleep(2000, gameView);
			SpawnRandomSmallTankMass(gameView, Owner.Computer);
		}
		// Same pass with a 3000 lead wait: 8000 per pass, 40000 in all.
		for (int i = 0; i < 5; i++)
		{
			Sleep(3000, gameView);
			for (int j = 0; j < 3; j++)
			{
				Sleep(1000, gameView);
				SpawnRandomSmallTank(gameView, Owner.Computer);
			}
			Sleep(2000, gameView);
			SpawnRandomSmallTankMass(gameView, Owner.Computer);
		}
		Sleep(5000, gameView);
		// A mass and two single tanks are issued back to back, with no Sleep between them.
		SpawnSmallTankMass(gameView, mMiddleRightPoint, Owner.Computer);
		SpawnSmallTank(gameView, mTopMiddlePoint, Owner.Computer);
		SpawnSmallTank(gameView, mBottomMiddlePoint, Owner.Computer);
		Sleep(5000, gameView);
		SpawnSmallTankMass(gameView, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallTank(gameView, mTopRightPoint, Owner.Computer);
		SpawnSmallTank(gameView, mBottomRightPoint, Owner.Computer);
		SpawnSmallTank(gameView, mTopMiddlePoint, Owner.Computer);
		// Third loop, tighter again: 2000 + 3 × 1000 + 1000 = 6000 per pass, 30000 in all.
		for (int i = 0; i < 5; i++)
		{
			Sleep(2000, gameView);
			for (int j = 0; j < 3; j++)
			{
				Sleep(1000, gameView);
				SpawnRandomSmallTank(gameView, Owner.Computer);
			}
			Sleep(1000, gameView);
			SpawnRandomSmallTankMass(gameView, Owner.Computer);
		}
		Sleep(5000, gameView);
		SpawnSmallTankMass(gameView, mMiddleRightPoint, Owner.Computer);
		SpawnSmallTank(gameView, mTopLeftPoint, Owner.Computer);
		SpawnSmallTank(gameView, mBottomLeftPoint, Owner.Computer);
		SpawnSmallTank(gameView, mMiddleLeftPoint, Owner.Computer);
		Sleep(5000, gameView);
		SpawnSmallTankMass(gameView, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallTank(gameView, mTopRightPoint, Owner.Computer);
		SpawnSmallTank(gameView, mBottomRightPoint, Owner.Computer);
		SpawnSmallTank(gameView, mMiddleRightPoint, Owner.Computer);

		// Runs only if every call above returns; an InterruptedException from any of them skips
		// the rest of the script and this wait.
		WaitForGameOver(gameView);
	}
}
