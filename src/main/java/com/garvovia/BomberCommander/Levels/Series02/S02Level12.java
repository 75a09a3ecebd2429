/*
 * Defines the snow-map level that follows S02Level11 and ends the chain, because getNextLevel
 * returns null. GetInitialObjects places five different player buildings in a cross around the
 * screen centre using thirds and halves of the screen size. GetUnitOptions offers three plane
 * types. SpawnTanks is one blocking script that alternates spawn calls with Sleep calls on the
 * GameView. Tank waves belong to Computer, and health trucks arrive for Player1 at fixed edge
 * midpoints as well as at random. The Sleep arguments total 177000, and the script ends with
 * WaitForGameOver.
 */
package com.garvovia.BomberCommander.Levels.Series02;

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
import com.garvovia.BomberCommander.MovingObjects.LargePlane;
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;

import java.util.ArrayList;
import java.util.List;

public class S02Level12 extends Level
{
	private static final long serialVersionUID = -5931647539936546176L; 
	private static final String LEVEL_ID = "S02L12";

	public S02Level12()
	{
		// Uses the same snow background as S02Level11.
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
		return new S02Level11();
	}

	public String getLockedText(Context context)
	{
		// Passes 11, the number of the S02Level11 returned by getPreviousLevel.
		return getLockedTextInternal(context, 11);
	}

	@Override
	public Level getNextLevel()
	{
		// Returns null, where S02Level11 returns a new S02Level12, so no later level is named from
		// here.
		return null;
	}

	@Override
	public boolean usesHealthTruck()
	{
		return true;
	}

	@Override
	public List<MovingObject> GetInitialObjects(Context context,
			int screenWidth, int screenHeight)
	{
		List<MovingObject> objects = new ArrayList<MovingObject>();
		
		// The lighthouse takes the centre, and the other four buildings sit on the two centre
		// lines at one third and two thirds of the width or height.
		objects.add(new Lighthouse(context, 
				new PointF(screenWidth / 2, 
						screenHeight / 2),
				MovingObject.Owner.Player1));

		// House1 keeps the centre x but uses a third of the height, so its y is smaller than the
		// lighthouse's.
		objects.add(new House1(context, 
				new PointF(screenWidth / 2, 
						screenHeight / 3),
				MovingObject.Owner.Player1));

		objects.add(new House2(context, 
				new PointF(screenWidth / 3, 
						screenHeight / 2),
				MovingObject.Owner.Player1));

		// The division happens before the multiplication, so the result is truncated first: a
		// width of 1000 gives 333 * 2 = 666, not 666.67.
		objects.add(new Tower(context, 
				new PointF(screenWidth / 3 * 2, 
						screenHeight / 2),
				MovingObject.Owner.Player1));

		// The Church mirrors House1 across the centre, at two thirds of the height with the same
		// integer rounding.
		objects.add(new Church(context, 
				new PointF(screenWidth / 2, 
						screenHeight / 3 * 2),
				MovingObject.Owner.Player1));

		return objects;
	}
	
	@Override
	public List<com.garvovia.BomberCommander.UnitOption> GetUnitOptions(Context context)
	{
		List<com.garvovia.BomberCommander.UnitOption> options =
				new ArrayList<com.garvovia.BomberCommander.UnitOption>();

		// Three options, whose second arguments are 4, 2 and 1 for SmallPlane, MinePlane and
		// LargePlane in that order.
		options.add(new com.garvovia.BomberCommander.UnitOption(SmallPlane.class, 4, 1,
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
		options.add(new com.garvovia.BomberCommander.UnitOption(MinePlane.class, 2, 1,
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small)));
		options.add(new com.garvovia.BomberCommander.UnitOption(LargePlane.class, 1, 1,
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_large_0)));

		return options;
	}

	@Override
	public void SpawnTanks(GameView game) throws InterruptedException
	{
		// InterruptedException is not caught, so if any Sleep, spawn or WaitForGameOver call
		// throws it, the rest of the script is skipped.
		Sleep(2000, game);
		SpawnSmallTankLine(game, mBottomMiddlePoint, Owner.Computer);
		Sleep(4000, game);
		SpawnSmallTankLine(game, mTopMiddlePoint, Owner.Computer);
		Sleep(4000, game);
		SpawnSmallTankLine(game, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallTankLine(game, mMiddleRightPoint, Owner.Computer);
		Sleep(3000, game);
		
		// Five rounds, each pairing a random light-tank mass with a random artillery line.
		for(int y=0; y < 5; y++)
		{
			SpawnRandomLightTankMass(game, Owner.Computer);
			Sleep(3000, game);
			SpawnRandomArtilleryTankLine(game, Owner.Computer);
			Sleep(3000, game);
		}
		
		SpawnSmallTankLine(game, mTopMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(game, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(game, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallTankLine(game, mMiddleRightPoint, Owner.Computer);
		Sleep(3000, game);
		
		// Light-tank lines go first from the four edge midpoints and then, after a pause, from the
		// four corners.
		SpawnLightTankLine(game, mTopMiddlePoint, Owner.Computer);
		SpawnLightTankLine(game, mBottomMiddlePoint, Owner.Computer);
		SpawnLightTankLine(game, mMiddleLeftPoint, Owner.Computer);
		SpawnLightTankLine(game, mMiddleRightPoint, Owner.Computer);
		Sleep(3000, game);
		
		SpawnLightTankLine(game, mTopLeftPoint, Owner.Computer);
		SpawnLightTankLine(game, mTopRightPoint, Owner.Computer);
		SpawnLightTankLine(game, mBottomLeftPoint, Owner.Computer);
		SpawnLightTankLine(game, mBottomRightPoint, Owner.Computer);
		// The longest pause so far, 10000, comes before the first health trucks. These four are
		// placed at fixed edge midpoints rather than at random points.
		Sleep(10000, game);
		SpawnHealthTruck(game, mBottomMiddlePoint, Owner.Player1);
		SpawnHealthTruck(game, mTopMiddlePoint, Owner.Player1);
		SpawnHealthTruck(game, mMiddleLeftPoint, Owner.Player1);
		SpawnHealthTruck(game, mMiddleRightPoint, Owner.Player1);
		Sleep(10000, game);
		
		// Each round sends one random large-tank line and two random light-tank lines, with Sleep
		// values adding to 7000 per round and 35000 over the loop.
		for(int y=0; y < 5; y++)
		{
			SpawnRandomLargeTankLine(game, Owner.Computer);
			Sleep(2000, game);
			SpawnRandomLightTankLine(game, Owner.Computer);
			Sleep(2000, game);
			SpawnRandomLightTankLine(game, Owner.Computer);
			Sleep(3000, game);
		}
		
		Sleep(4000, game);
		// Only two trucks come this time, at the left and right midpoints.
		SpawnHealthTruck(game, mMiddleLeftPoint, Owner.Player1);
		SpawnHealthTruck(game, mMiddleRightPoint, Owner.Player1);
		Sleep(6000, game);
		SpawnSmallTankLine(game, mTopMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(game, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(game, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallTankLine(game, mMiddleRightPoint, Owner.Computer);
		Sleep(3000, game);
		
		SpawnLightTankLine(game, mTopMiddlePoint, Owner.Computer);
		SpawnLightTankLine(game, mBottomMiddlePoint, Owner.Computer);
		SpawnLightTankLine(game, mMiddleLeftPoint, Owner.Computer);
		SpawnLightTankLine(game, mMiddleRightPoint, Owner.Computer);
		Sleep(3000, game);
		
		SpawnLightTankLine(game, mTopLeftPoint, Owner.Computer);
		SpawnLightTankLine(game, mTopRightPoint, Owner.Computer);
		SpawnLightTankLine(game, mBottomLeftPoint, Owner.Computer);
		SpawnLightTankLine(game, mBottomRightPoint, Owner.Computer);
		Sleep(10000, game);
		
		// Two random light-tank masses and one random Player1 health truck per round, which brings
		// the total to eleven health-truck calls in this script.
		for(int y=0; y < 5; y++)
		{
			SpawnRandomLightTankMass(game, Owner.Computer);
			Sleep(2000, game);
			SpawnRandomLightTankMass(game, Owner.Computer);
			Sleep(3000, game);
			SpawnRandomHealthTruck(game, Owner.Player1);
			Sleep(3000, game);
		}
		
		Sleep(3000, game);
		
		// Three identical corner waves of light-tank lines, separated by two Sleep calls of 2000.
		SpawnLightTankLine(game, mTopLeftPoint, Owner.Computer);
		SpawnLightTankLine(game, mTopRightPoint, Owner.Computer);
		SpawnLightTankLine(game, mBottomLeftPoint, Owner.Computer);
		SpawnLightTankLine(game, mBottomRightPoint, Owner.Computer);
		Sleep(2000, game);
		SpawnLightTankLine(game, mTopLeftPoint, Owner.Computer);
		SpawnLightTankLine(game, mTopRightPoint, Owner.Computer);
		SpawnLightTankLine(game, mBottomLeftPoint, Owner.Computer);
		SpawnLightTankLine(game, mBottomRightPoint, Owner.Computer);
		Sleep(2000, game);
		SpawnLightTankLine(game, mTopLeftPoint, Owner.Computer);
		SpawnLightTankLine(game, mTopRightPoint, Owner.Computer);
		SpawnLightTankLine(game, mBottomLeftPoint, Owner.Computer);
		SpawnLightTankLine(game, mBottomRightPoint, Owner.Computer);
		
		// The script waits for the game to end rather than returning after the last wave.
		WaitForGameOver(game);
	}
	
	@Override
	public int getTextColour()
	{
		return Color.BLACK;
	}
}
