/*
 * Defines the seventh level of the second series on a fields background: the four-building square
 * of S02Level04, the three plane options of S02Level05, and a script led by artillery lines with
 * health trucks spawned inside the second loop. The builders create the buildings and the plane
 * choices from the Context. SpawnTanks runs the timed waves in order and ends in WaitForGameOver.
 * The level links back to S02Level06 and on to S02Level08.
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
import com.garvovia.BomberCommander.MovingObjects.MediumPlane;
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class S02Level07 extends Level
{
	private static final long serialVersionUID = -5931647539936546176L;
	private static final String LEVEL_ID = "S02L07";

	@Override
	public String getId()
	{
		return LEVEL_ID;
	}

	public S02Level07()
	{
		super(R.drawable.background_fields);
	}

	@Override
	protected Level getPreviousLevel()
	{
		return new S02Level06();
	}

	@Override
	public String getLockedText(Context c)
	{
		// Passes 6, one below the 07 in this level's id.
		return getLockedTextInternal(c, 6);
	}

	@Override
	public Level getNextLevel()
	{
		return new S02Level08();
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

		// The separation comes from the same house1 width formula; a 100-pixel bitmap gives 40,
		// which puts the buildings at plus and minus 40 around the centre.
		int startSeparation = (int) (BitmapFactory.decodeResource(context.getResources(),
				R.drawable.building_house1_0).getWidth() / 2.5);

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

		options.add(new UnitOption(MinePlane.class,
				1, 1,
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small)));

		options.add(new UnitOption(MediumPlane.class,
				1, 6,
				BitmapFactory.decodeResource(context.getResources(), R.drawable.planes_medium)));

		return options;
	}

	@Override
	public void SpawnTanks(GameView game) throws InterruptedException
	{
		// Summed sleeps put artillery lines at 2 s and 6 s, the first loop from 10 s, two
		// artillery lines at 50 s, trucks at 56 s, the second loop from 60 s, side artillery lines
		// at 109 s and light masses at 111 s.
		Sleep(2000, game);

		SpawnArtilleryTankLine(game, mTopMiddlePoint, Owner.Computer);

		Sleep(4000, game);

		SpawnArtilleryTankLine(game, mBottomMiddlePoint, Owner.Computer);

		Sleep(4000, game);

		// Five rounds of 8 s each add ten random waves over 40 s.
		for (int i = 0; i < 5; i++)
		{
			SpawnRandomArtilleryTankGroup(game, Owner.Computer);

			Sleep(4000, game);

			SpawnRandomSmallTankLine(game, Owner.Computer);

			Sleep(4000, game);
		}

		SpawnArtilleryTankLine(game, mTopMiddlePoint, Owner.Computer);
		SpawnArtilleryTankLine(game, mBottomMiddlePoint, Owner.Computer);

		Sleep(6000, game);

		// The trucks come from the left and right middle points, six seconds after the two
		// artillery lines.
		SpawnHealthTruck(game, mMiddleLeftPoint, Owner.Player1);
		SpawnHealthTruck(game, mMiddleRightPoint, Owner.Player1);

		Sleep(4000, game);

		// Each round sleeps 9 s and ends with a random player health truck, so the loop lasts 45
		// s. With the fixed pair, every run spawns seven trucks.
		for (int i = 0; i < 5; i++)
		{
			SpawnRandomArtilleryTankGroup(game, Owner.Computer);

			Sleep(3000, game);

			SpawnRandomSmallTankLine(game, Owner.Computer);

			Sleep(3000, game);

			SpawnRandomHealthTruck(game, Owner.Player1);

			Sleep(3000, game);
		}

		Sleep(4000, game);

		// Artillery comes from the sides, then light tank masses from the top and bottom two
		// seconds later, as the final waves.
		SpawnArtilleryTankLine(game, mMiddleLeftPoint, Owner.Computer);
		SpawnArtilleryTankLine(game, mMiddleRightPoint, Owner.Computer);

		Sleep(2000, game);

		SpawnLightTankMass(game, mTopMiddlePoint, Owner.Computer);
		SpawnLightTankMass(game, mBottomMiddlePoint, Owner.Computer);

		WaitForGameOver(game);
	}
}
