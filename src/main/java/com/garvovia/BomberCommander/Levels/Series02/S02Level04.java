/*
 * Defines the fourth level of the second series: a mud background, four player buildings packed
 * around the screen centre, small and mine planes to deploy, and a timed script of computer tank
 * waves with two player health trucks. GetInitialObjects and GetUnitOptions build the starting
 * board and the plane choices from the given Context. SpawnTanks runs the whole schedule as one
 * blocking sequence of spawn calls separated by Sleep and ends in WaitForGameOver.
 * getPreviousLevel and getNextLevel place it between S02Level03 and S02Level05.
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
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class S02Level04 extends Level
{
	private static final long serialVersionUID = -5931647539936546176L;
	private static final String LEVEL_ID = "S02L04";

	@Override
	public String getId()
	{
		return LEVEL_ID;
	}

	public S02Level04()
	{
		super(R.drawable.background_mud);
	}

	@Override
	protected Level getPreviousLevel()
	{
		return new S02Level03();
	}

	@Override
	public String getLockedText(Context c)
	{
		// Passes 3, one below the 04 in this level's id; S02Level05 follows the same offset by
		// passing 4.
		return getLockedTextInternal(c, 3);
	}

	@Override
	public Level getNextLevel()
	{
		return new S02Level05();
	}

	@Override
	public boolean usesHealthTruck()
	{
		// Matches SpawnTanks, which spawns two player-owned health trucks.
		return true;
	}

	@Override
	public List<MovingObject> GetInitialObjects(Context context, int width, int height)
	{
		List<MovingObject> objects = new ArrayList<MovingObject>();

		// The offset from the centre is two fifths of the house1 bitmap width, truncated to int; a
		// 100-pixel-wide bitmap gives 40. The bitmap is decoded only to read its width.
		int startSeparation = (int) (BitmapFactory.decodeResource(context.getResources(),
				R.drawable.building_house1_0).getWidth() / 2.5);

		// The four buildings sit on the corners of a square around the centre, with y growing
		// downward as on an Android canvas. With width 800, height 480 and separation 40, House1
		// is at (440, 200), House2 at (360, 200), Tower at (440, 280) and Church at (360, 280).
		// width / 2 is integer division, so an odd width of 801 still gives 400.
		objects.add(new House1(context, new PointF(width / 2 + startSeparation, height / 2 - startSeparation), Owner.Player1));
		objects.add(new House2(context, new PointF(width / 2 - startSeparation, height / 2 - startSeparation), Owner.Player1));
		objects.add(new Tower(context, new PointF(width / 2 + startSeparation, height / 2 + startSeparation), Owner.Player1));
		objects.add(new Church(context, new PointF(width / 2 - startSeparation, height / 2 + startSeparation), Owner.Player1));

		return objects;
	}

	@Override
	public List<UnitOption> GetUnitOptions(Context context)
	{
		List<UnitOption> options = new ArrayList<UnitOption>();

		// Each option decodes its own icon bitmap from the resources every time this method runs.
		options.add(new UnitOption(SmallPlane.class,
				4, 1,
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));

		options.add(new UnitOption(MinePlane.class,
				1, 1,
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small)));

		return options;
	}

	@Override
	public void SpawnTanks(GameView game) throws InterruptedException
	{
		// The Sleep durations add up as follows: first waves at 5 s and 9 s, looped waves from 13
		// s, health trucks at 38 s and 49 s, and the closing four-wave push at 77 s. Time spent
		// inside the spawn calls is not included.
		Sleep(5000, game);

		SpawnLightTankLine(game, mTopMiddlePoint, Owner.Computer);

		Sleep(4000, game);

		SpawnSmallTankLine(game, mBottomMiddlePoint, Owner.Computer);

		Sleep(4000, game);

		// Ten waves alternate random light and small tank groups, two seconds apart, for 20 s of
		// sleep in total.
		for (int i = 0; i < 5; i++)
		{
			SpawnRandomLightTankGroup(game, Owner.Computer);

			Sleep(2000, game);

			SpawnRandomSmallTankGroup(game, Owner.Computer);

			Sleep(2000, game);
		}

		Sleep(5000, game);

		// Health trucks are the only Player1-owned units in the script; every tank wave is
		// Owner.Computer.
		SpawnHealthTruck(game, mBottomMiddlePoint, Owner.Player1);

		Sleep(4000, game);

		// There is no sleep between these calls, so lines from the top and the bottom start
		// together.
		SpawnSmallTankLine(game, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(game, mTopMiddlePoint, Owner.Computer);

		Sleep(2000, game);

		SpawnLightTankGroup(game, mBottomMiddlePoint, Owner.Computer);
		SpawnLightTankGroup(game, mTopMiddlePoint, Owner.Computer);

		Sleep(5000, game);

		SpawnHealthTruck(game, mTopMiddlePoint, Owner.Player1);

		Sleep(4000, game);

		// This loop swaps the random small tank groups for random small tank lines, again ten
		// waves over 20 s.
		for (int i = 0; i < 5; i++)
		{
			SpawnRandomLightTankGroup(game, Owner.Computer);

			Sleep(2000, game);

			SpawnRandomSmallTankLine(game, Owner.Computer);

			Sleep(2000, game);
		}

		Sleep(4000, game);

		// The last wave uses all four middle points at once, with no sleep before WaitForGameOver.
		SpawnSmallTankLine(game, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallTankLine(game, mMiddleRightPoint, Owner.Computer);
		SpawnLightTankGroup(game, mBottomMiddlePoint, Owner.Computer);
		SpawnLightTankGroup(game, mTopMiddlePoint, Owner.Computer);

		WaitForGameOver(game);
	}
}
