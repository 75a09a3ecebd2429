/*
 * Defines the sixth level of the second series on a grass background: the same four-building
 * square as S02Level04, small and bomber planes to deploy, and a script built mostly from
 * artillery tanks. GetInitialObjects and GetUnitOptions build the board and the plane choices.
 * SpawnTanks adds artillery a few at a time from the middle and corner spawn points, then pairs
 * lines with groups, runs two random loops split by one light tank group, and blocks in
 * WaitForGameOver. The level links back to S02Level05 and on to S02Level07.
 */
package com.garvovia.BomberCommander.Levels.Series02;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.BomberPlane;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Church;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Tower;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class S02Level06 extends Level
{
	private static final long serialVersionUID = -5931647539936546176L;
	private static final String LEVEL_ID = "S02L06";

	@Override
	public String getId()
	{
		return LEVEL_ID;
	}

	public S02Level06()
	{
		super(R.drawable.background_grass2);
	}

	@Override
	protected Level getPreviousLevel()
	{
		return new S02Level05();
	}

	@Override
	public String getLockedText(Context c)
	{
		// Passes 5, one below the 06 in this level's id.
		return getLockedTextInternal(c, 5);
	}

	@Override
	public Level getNextLevel()
	{
		return new S02Level07();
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

		int startSeparation = (int) (BitmapFactory.decodeResource(context.getResources(),
				R.drawable.building_house1_0).getWidth() / 2.5);

		// Same corner layout as S02Level04; with separation 40 on an 800 by 480 screen, House1 is
		// at (440, 200) and Church at (360, 280).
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

		options.add(new UnitOption(SmallPlane.class,
				4, 1,
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));

		// BomberPlane takes the place of the MinePlane used in S02Level04 and S02Level05, with 2
		// and 1 as its numbers.
		options.add(new UnitOption(BomberPlane.class,
				2, 1,
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomber_0)));

		return options;
	}

	@Override
	public void SpawnTanks(GameView game) throws InterruptedException
	{
		// Summed sleeps put single artillery tanks at 1 s and 4 s, a pair at 7 s, corner pairs at
		// 11 s and 15 s, health trucks at 29 s, a light group at 57 s and the final artillery
		// lines at 88 s and 90 s.
		Sleep(1000, game);

		SpawnArtilleryTank(game, mTopMiddlePoint, Owner.Computer);

		Sleep(3000, game);

		SpawnArtilleryTank(game, mBottomMiddlePoint, Owner.Computer);

		Sleep(3000, game);

		// The artillery count grows from one per wave to two, before any other tank type appears.
		SpawnArtilleryTank(game, mMiddleLeftPoint, Owner.Computer);
		SpawnArtilleryTank(game, mMiddleRightPoint, Owner.Computer);

		Sleep(4000, game);

		// The small group comes from the top middle, while artillery covers both top corners in
		// the same instant.
		SpawnSmallTankGroup(game, mTopMiddlePoint, Owner.Computer);
		SpawnArtilleryTank(game, mTopLeftPoint, Owner.Computer);
		SpawnArtilleryTank(game, mTopRightPoint, Owner.Computer);

		Sleep(4000, game);

		SpawnSmallTankGroup(game, mBottomMiddlePoint, Owner.Computer);
		SpawnArtilleryTank(game, mBottomLeftPoint, Owner.Computer);
		SpawnArtilleryTank(game, mBottomRightPoint, Owner.Computer);

		Sleep(4000, game);

		// A small line opens each of these pairs, and an artillery group follows from the same
		// point one second later.
		SpawnSmallTankLine(game, mTopMiddlePoint, Owner.Computer);

		Sleep(1000, game);

		SpawnArtilleryTankGroup(game, mTopMiddlePoint, Owner.Computer);

		Sleep(4000, game);

		SpawnSmallTankLine(game, mMiddleRightPoint, Owner.Computer);

		Sleep(1000, game);

		SpawnArtilleryTankGroup(game, mMiddleRightPoint, Owner.Computer);

		Sleep(4000, game);

		// The trucks come at 29 s, after the artillery build-up and before the random loops.
		SpawnHealthTruck(game, mMiddleLeftPoint, Owner.Player1);
		SpawnHealthTruck(game, mMiddleRightPoint, Owner.Player1);

		Sleep(4000, game);

		// Three rounds of 8 s each add six waves over 24 s, alternating small and artillery groups
		// at random positions.
		for (int i = 0; i < 3; i++)
		{
			SpawnRandomSmallTankGroup(game, Owner.Computer);

			Sleep(4000, game);

			SpawnRandomArtilleryTankGroup(game, Owner.Computer);

			Sleep(4000, game);
		}

		// This is the only light tank wave in the level, and it sits between the two identical
		// loops.
		SpawnRandomLightTankGroup(game, Owner.Computer);

		Sleep(3000, game);

		for (int i = 0; i < 3; i++)
		{
			SpawnRandomSmallTankGroup(game, Owner.Computer);

			Sleep(4000, game);

			SpawnRandomArtilleryTankGroup(game, Owner.Computer);

			Sleep(4000, game);
		}

		Sleep(4000, game);

		// The artillery lines from top and bottom come two seconds apart, and nothing follows them
		// but WaitForGameOver.
		SpawnArtilleryTankLine(game, mTopMiddlePoint, Owner.Computer);

		Sleep(2000, game);

		SpawnArtilleryTankLine(game, mBottomMiddlePoint, Owner.Computer);

		WaitForGameOver(game);
	}
}
