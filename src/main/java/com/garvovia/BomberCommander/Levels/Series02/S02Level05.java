/*
 * Defines the fifth level of the second series on a sand background: a church at the centre ringed
 * by four lighthouses, a third plane option, and a longer script that spawns tanks and health
 * trucks from all four middle points at once. The Context-based builders create the starting
 * buildings and the plane choices. SpawnTanks walks a fixed timeline of Sleep calls and spawns,
 * then blocks in WaitForGameOver. The previous and next links place it between S02Level04 and
 * S02Level06.
 */
package com.garvovia.BomberCommander.Levels.Series02;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Church;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Lighthouse;
import com.garvovia.BomberCommander.MovingObjects.MediumPlane;
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class S02Level05 extends Level
{
	private static final long serialVersionUID = -5931647539936546176L;
	private static final String LEVEL_ID = "S02L05";

	@Override
	public String getId()
	{
		return LEVEL_ID;
	}

	public S02Level05()
	{
		super(R.drawable.background_sand);
	}

	@Override
	protected Level getPreviousLevel()
	{
		return new S02Level04();
	}

	@Override
	public String getLockedText(Context c)
	{
		// Passes 4, one below the 05 in this level's id.
		return getLockedTextInternal(c, 4);
	}

	@Override
	public Level getNextLevel()
	{
		return new S02Level06();
	}

	@Override
	public boolean usesHealthTruck()
	{
		return true;
	}

	@Override
	public List<MovingObject> GetInitialObjects(Context context, int width, int height)
	{
		List<MovingObject> objects = new ArrayList<MovingObject>();

		// The separation is still taken from the house1 bitmap width, even though no House1 is
		// placed in this level.
		int startSeparation = (int) (BitmapFactory.decodeResource(context.getResources(),
				R.drawable.building_house1_0).getWidth() / 2.5);

		// The church sits exactly on the centre, and each lighthouse takes one corner of the
		// square around it. With width 800, height 480 and separation 40, the church is at (400,
		// 240) and the lighthouses are at (360, 200), (360, 280), (440, 200) and (440, 280).
		objects.add(new Church(context, new PointF(width / 2, height / 2), Owner.Player1));
		objects.add(new Lighthouse(context, new PointF(width / 2 - startSeparation, height / 2 - startSeparation), Owner.Player1));
		objects.add(new Lighthouse(context, new PointF(width / 2 - startSeparation, height / 2 + startSeparation), Owner.Player1));
		objects.add(new Lighthouse(context, new PointF(width / 2 + startSeparation, height / 2 - startSeparation), Owner.Player1));
		objects.add(new Lighthouse(context, new PointF(width / 2 + startSeparation, height / 2 + startSeparation), Owner.Player1));

		return objects;
	}

	@Override
	public List<UnitOption> GetUnitOptions(Context context)
	{
		List<UnitOption> options = new ArrayList<UnitOption>();

		options.add(new UnitOption(SmallPlane.class,
				4, 1,
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));

		options.add(new UnitOption(MinePlane.class,
				1, 1,
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small)));

		// MediumPlane is the third option, with the numbers 1 and 6 where the other two options
		// pass 4, 1 and 1, 1.
		options.add(new UnitOption(MediumPlane.class,
				1, 6,
				BitmapFactory.decodeResource(context.getResources(), R.drawable.planes_medium)));

		return options;
	}

	@Override
	public void SpawnTanks(GameView game) throws InterruptedException
	{
		// The sleeps put light tank masses at 5 s and 9 s, the first loop from 13 s, four small
		// lines at 53 s, four trucks at 59 s, four light lines at 65 s, the second loop from 69 s,
		// two trucks at 103 s, and the closing small and light lines at 105 s and 107 s.
		Sleep(5000, game);

		SpawnLightTankMass(game, mTopMiddlePoint, Owner.Computer);

		Sleep(4000, game);

		SpawnLightTankMass(game, mBottomMiddlePoint, Owner.Computer);

		Sleep(4000, game);

		// Each iteration sleeps 8 s, so the five rounds add ten random waves over 40 s.
		for (int i = 0; i < 5; i++)
		{
			SpawnRandomLightTankMass(game, Owner.Computer);

			Sleep(4000, game);

			SpawnRandomSmallTankLine(game, Owner.Computer);

			Sleep(4000, game);
		}

		// All four middle points get a small tank line in the same instant.
		SpawnSmallTankLine(game, mTopMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(game, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(game, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallTankLine(game, mMiddleRightPoint, Owner.Computer);

		Sleep(6000, game);

		// One truck per middle point, six seconds after the small lines. Together with the pair at
		// 318, the level spawns six fixed health trucks.
		SpawnHealthTruck(game, mBottomMiddlePoint, Owner.Player1);
		SpawnHealthTruck(game, mTopMiddlePoint, Owner.Player1);
		SpawnHealthTruck(game, mMiddleLeftPoint, Owner.Player1);
		SpawnHealthTruck(game, mMiddleRightPoint, Owner.Player1);

		Sleep(6000, game);

		SpawnLightTankLine(game, mTopMiddlePoint, Owner.Computer);
		SpawnLightTankLine(game, mBottomMiddlePoint, Owner.Computer);
		SpawnLightTankLine(game, mMiddleLeftPoint, Owner.Computer);
		SpawnLightTankLine(game, mMiddleRightPoint, Owner.Computer);

		Sleep(4000, game);

		// Shorter 3-second gaps make this loop 30 s long, with random small tank masses in place
		// of light ones.
		for (int i = 0; i < 5; i++)
		{
			SpawnRandomSmallTankMass(game, Owner.Computer);

			Sleep(3000, game);

			SpawnRandomSmallTankLine(game, Owner.Computer);

			Sleep(3000, game);
		}

		Sleep(4000, game);

		// Only the left and right middle points get trucks here, two seconds before the last two
		// four-sided waves.
		SpawnHealthTruck(game, mMiddleLeftPoint, Owner.Player1);
		SpawnHealthTruck(game, mMiddleRightPoint, Owner.Player1);

		Sleep(2000, game);

		SpawnSmallTankLine(game, mTopMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(game, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(game, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallTankLine(game, mMiddleRightPoint, Owner.Computer);

		Sleep(2000, game);

		SpawnLightTankLine(game, mTopMiddlePoint, Owner.Computer);
		SpawnLightTankLine(game, mBottomMiddlePoint, Owner.Computer);
		SpawnLightTankLine(game, mMiddleLeftPoint, Owner.Computer);
		SpawnLightTankLine(game, mMiddleRightPoint, Owner.Computer);

		WaitForGameOver(game);
	}
}
