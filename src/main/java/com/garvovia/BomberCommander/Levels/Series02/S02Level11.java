/*
 * Sets up one snow-map level: where the player's buildings start, which planes the player may
 * pick, and a timed, scripted series of enemy tank waves. GetInitialObjects places a church with
 * four lighthouses around it, spaced by a width read from a house bitmap. GetUnitOptions offers
 * two plane types. SpawnTanks runs as one blocking script, alternating spawn calls with Sleep
 * calls on the same GameView. The script repeatedly sends tanks owned by Computer and health
 * trucks owned by Player1. getPreviousLevel and getNextLevel link this level to S02Level10 and
 * S02Level12.
 */
package com.garvovia.BomberCommander.Levels.Series02;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Church;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Lighthouse;
import com.garvovia.BomberCommander.MovingObjects.LargePlane;
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.R;

import java.util.ArrayList;
import java.util.List;

public class S02Level11 extends Level
{
	private static final long serialVersionUID = -5931647539936546176L; 
	/**
	 * Identifier returned by getId.
	 */
	private static final String LEVEL_ID = "S02L11";

	public S02Level11()
	{
		// Hands the snow background drawable to the Level constructor, which keeps the background
		// choice.
		super(R.drawable.background_snow);
	}

	public String getId()
	{
		return LEVEL_ID;
	}

	@Override
	protected Level getPreviousLevel()
	{
		return new S02Level10();
	}

	public String getLockedText(Context context)
	{
		// Passes 10, the same number as the S02Level10 returned by getPreviousLevel.
		return getLockedTextInternal(context, 10);
	}

	@Override
	public Level getNextLevel()
	{
		return new S02Level12();
	}

	@Override
	public boolean usesHealthTruck()
	{
		// True here, matching the SpawnRandomHealthTruck calls for Player1 in SpawnTanks.
		return true;
	}

	@Override
	public int getTextColour()
	{
		return Color.BLACK;
	}

	@Override
	public List<MovingObject> GetInitialObjects(Context context,
			int screenWidth, int screenHeight)
	{
		List<MovingObject> objects = new ArrayList<MovingObject>();
		
		// The house bitmap is decoded only to read its width, which sets the lighthouse spacing.
		Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0);
		// The int width is divided as a double and then truncated: a width of 100 gives 40, and
		// 101 gives 40.4, which truncates to 40.
		final int buildingOffset = (int)(b.getWidth() / 2.5);
		
		// Integer division puts the church at the screen centre, rounded down: a 1081x721 screen
		// gives (540, 360).
		objects.add(new Church(context, 
				new PointF(screenWidth / 2, screenHeight / 2),
				MovingObject.Owner.Player1));
				
		// The four lighthouses sit at the corners of a square centred on the church, each offset
		// by buildingOffset on both axes; with an offset of 40 and a centre of (540, 360), this
		// one lands at (500, 320).
		objects.add(new Lighthouse(context, 
				new PointF(screenWidth / 2 - buildingOffset, 
						screenHeight / 2 - buildingOffset),
				MovingObject.Owner.Player1));
		
		objects.add(new Lighthouse(context, 
				new PointF(screenWidth / 2 - buildingOffset,
						screenHeight / 2 + buildingOffset),
				MovingObject.Owner.Player1));
		
		objects.add(new Lighthouse(context, 
				new PointF(screenWidth / 2 + buildingOffset,
						screenHeight / 2 - buildingOffset),
				MovingObject.Owner.Player1));
		
		objects.add(new Lighthouse(context, 
				new PointF(screenWidth / 2 + buildingOffset,
						screenHeight / 2 + buildingOffset),
				MovingObject.Owner.Player1));

		return objects;
	}
	
	@Override
	public List<com.garvovia.BomberCommander.UnitOption> GetUnitOptions(Context context)
	{
		List<com.garvovia.BomberCommander.UnitOption> options =
				new ArrayList<com.garvovia.BomberCommander.UnitOption>();

		// The two options differ only in class, bitmap and second argument (1 for MinePlane, 2 for
		// LargePlane).
		options.add(new com.garvovia.BomberCommander.UnitOption(MinePlane.class, 1, 1,
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small)));
		options.add(new com.garvovia.BomberCommander.UnitOption(LargePlane.class, 2, 1,
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_large_0)));

		return options;
	}

	@Override
	public void SpawnTanks(GameView game) throws InterruptedException
	{
		// The Sleep arguments across the whole script add up to 173000. InterruptedException is
		// not caught here, so if any call throws it, every later spawn is skipped.
		Sleep(2000, game);
		SpawnSmallTankLine(game, mBottomMiddlePoint, Owner.Computer);
		Sleep(4000, game);
		SpawnSmallTankLine(game, mTopMiddlePoint, Owner.Computer);
		Sleep(4000, game);
		
		
		// Five rounds of one random light-tank mass and one random small-tank line, for ten spawn
		// calls in all.
		for(int y=0; y < 5; y++)
		{
			SpawnRandomLightTankMass(game, Owner.Computer);
			Sleep(4000, game);
			SpawnRandomSmallTankLine(game, Owner.Computer);
			Sleep(4000, game);
		}
		
		// The same small-tank line is sent from all four edge midpoints with no Sleep between
		// them.
		SpawnSmallTankLine(game, mTopMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(game, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(game, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallTankLine(game, mMiddleRightPoint, Owner.Computer);
		Sleep(4000, game);
		
		// Each of these five rounds adds a Player1 health truck after two Computer spawns.
		for(int y=0; y < 5; y++)
		{
			SpawnRandomSmallTankMass(game, Owner.Computer);
			Sleep(3000, game);
			SpawnRandomLargeTankLine(game, Owner.Computer);
			Sleep(3000, game);
			SpawnRandomHealthTruck(game, Owner.Player1);
			Sleep(3000, game);
		}
		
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
		Sleep(2000, game);
		SpawnLargeTankLine(game, mTopMiddlePoint, Owner.Computer);
		SpawnLargeTankLine(game, mBottomMiddlePoint, Owner.Computer);
		SpawnLargeTankLine(game, mMiddleLeftPoint, Owner.Computer);
		SpawnLargeTankLine(game, mMiddleRightPoint, Owner.Computer);
		Sleep(4000, game);
		
		// This loop sends two random small-tank lines per round, and the third set of rounds again
		// ends with a Player1 health truck.
		for(int y=0; y < 5; y++)
		{
			SpawnRandomArtilleryTankLine(game, Owner.Computer);
			Sleep(3000, game);
			SpawnRandomSmallTankLine(game, Owner.Computer);
			Sleep(3000, game);
			SpawnRandomSmallTankLine(game, Owner.Computer);
			Sleep(3000, game);
			SpawnRandomHealthTruck(game, Owner.Player1);
			Sleep(3000, game);
		}
		
		Sleep(2000, game);
		SpawnSmallTankLine(game, mTopMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(game, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(game, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallTankLine(game, mMiddleRightPoint, Owner.Computer);
		Sleep(2000, game);
		// This wave uses the four corner points instead of the edge midpoints.
		SpawnSmallTankLine(game, mTopLeftPoint, Owner.Computer);
		SpawnSmallTankLine(game, mTopRightPoint, Owner.Computer);
		SpawnSmallTankLine(game, mBottomLeftPoint, Owner.Computer);
		SpawnSmallTankLine(game, mBottomRightPoint, Owner.Computer);
		Sleep(2000, game);
		SpawnSmallTankLine(game, mTopMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(game, mBottomMiddlePoint, Owner.Computer);
		SpawnSmallTankLine(game, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallTankLine(game, mMiddleRightPoint, Owner.Computer);
		
		// After the final spawn, the method calls WaitForGameOver instead of returning straight
		// away.
		WaitForGameOver(game);
	}
}
