/*
 * Sets up a sea level where the player defends five lighthouse islands, placed at the four corners
 * of a square plus its centre, using small and large planes against computer-owned ships.
 * GetInitialObjects and GetUnitOptions each build fresh lists for the starting state. SpawnTanks
 * runs a blocking script of Sleep and spawn calls from start to finish, then waits for game over.
 * getPreviousLevel and getNextLevel place this level between S03Level08 and S03Level10.
 */
package com.garvovia.BomberCommander.Levels.Series03;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.Buildings.LighthouseIsland;
import com.garvovia.BomberCommander.MovingObjects.LargePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class S03Level09 extends Level
	
{
	private static final long serialVersionUID = -5931647539936546176L;
	
	private static final String LEVEL_ID = "S03L09";
	
	public S03Level09()
	{
		super(R.drawable.background_water);
	}
	
	@Override
	public String getId()
	{
		return LEVEL_ID;
	}
	
	@Override
	protected Level getPreviousLevel()
	{
		return new S03Level08();
	}
	
	@Override
	public String getLockedText(final Context context)
	{
		// Passes 8, the number of the level that getPreviousLevel returns, to the shared
		// locked-text helper.
		return getLockedTextInternal(context, 8);
	}
	
	@Override
	public Level getNextLevel()
	{
		return new S03Level10();
	}
	
	@Override 
	public boolean isSeaLevel()
	{
		return true;
	}
	
	@Override
	public List<MovingObject> GetInitialObjects(final Context context, final int imageWidth, final int imageHeight) 
	{
		final List<MovingObject> gameObjects = new ArrayList<MovingObject>();
		
		// The house drawable is decoded only to read its width, which sets the gap between islands
		// even though every island here is a lighthouse.
		final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0);
		final int spacing = bitmap.getWidth();
		
		// With imageWidth 800, imageHeight 480 and a 64-pixel bitmap, the centre is (400, 240) and
		// the corners fall at (336, 176), (464, 176), (336, 304) and (464, 304). Integer halving
		// drops an odd pixel, so a width of 801 also centres on 400.
		gameObjects.add(new LighthouseIsland(context, new PointF(imageWidth / 2 - spacing, imageHeight / 2 - spacing), Owner.Player1));
		gameObjects.add(new LighthouseIsland(context, new PointF(imageWidth / 2 + spacing, imageHeight / 2 - spacing), Owner.Player1));
		gameObjects.add(new LighthouseIsland(context, new PointF(imageWidth / 2, imageHeight / 2), Owner.Player1));
		gameObjects.add(new LighthouseIsland(context, new PointF(imageWidth / 2 - spacing, imageHeight / 2 + spacing), Owner.Player1));
		gameObjects.add(new LighthouseIsland(context, new PointF(imageWidth / 2 + spacing, imageHeight / 2 + spacing), Owner.Player1));
		
		return gameObjects;
	}
	
	@Override
	public List<UnitOption> GetUnitOptions(final Context context) 
	{
		final List<UnitOption> UnitOptions = new ArrayList<UnitOption>();
		
		// Each option decodes its own plane bitmap; the small plane's second argument is 4,
		// against 1 for the large plane.
		UnitOptions.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
		UnitOptions.add(new UnitOption(LargePlane.class, 1, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_large_0)));
		
		return UnitOptions;		
	}	

	/**
	 * Runs the whole wave script in sequence on the calling thread. Nothing here catches
	 * InterruptedException, so one thrown anywhere in the body ends the script at that point and
	 * skips WaitForGameOver. The Sleep arguments add up to 162 thousand: 7 before the first loop,
	 * 60 in it, 6 between the loops, 75 in the second loop and 14 after it.
	 */
	@Override 
	public void SpawnTanks(final GameView gameView) throws InterruptedException
	{
		Sleep(1000 * 2, gameView);
		SpawnSmallShipMass(gameView, this.mBottomMiddlePoint, Owner.Computer);
		
		Sleep(1000 * 5, gameView);
		SpawnLargeShip(gameView, this.mTopMiddlePoint, Owner.Computer);
		
		// Each pass waits 3+1+1+1+3+1+1+1 = 12 units and sends six single small ships, one large
		// ship and one small-ship mass. Five passes add 30 small ships, 5 large ships and 5
		// masses.
		for (int i = 0; i < 5; i++)
		{
			Sleep(1000 * 3, gameView);
			SpawnRandomSmallShip(gameView, Owner.Computer);
			
			Sleep(1000 * 1, gameView);
			SpawnRandomSmallShip(gameView, Owner.Computer);
			
			Sleep(1000 * 1, gameView);
			SpawnRandomSmallShip(gameView, Owner.Computer);
			
			Sleep(1000 * 1, gameView);
			SpawnRandomLargeShip(gameView, Owner.Computer);
			
			Sleep(1000 * 3, gameView);
			SpawnRandomSmallShip(gameView, Owner.Computer);
			
			Sleep(1000 * 1, gameView);
			SpawnRandomSmallShip(gameView, Owner.Computer);
			
			Sleep(1000 * 1, gameView);
			SpawnRandomSmallShip(gameView, Owner.Computer);
			
			Sleep(1000 * 1, gameView);
			SpawnRandomSmallShipMass(gameView, Owner.Computer);
		}
		
		Sleep(1000 * 3, gameView);
		SpawnSmallShipGroup(gameView, this.mTopMiddlePoint, Owner.Computer);

		Sleep(1000 * 3, gameView);
		SpawnSmallShipGroup(gameView, this.mBottomMiddlePoint, Owner.Computer);

		// Each pass waits 3+1+1+1+3+3+1+1+1 = 15 units and includes one health ship owned by
		// Player1, the only non-Computer spawn, so the player gets five over this loop.
		for (int i = 0; i < 5; i++)
		{
			Sleep(1000 * 3, gameView);
			SpawnRandomSmallShip(gameView, Owner.Computer);
			
			Sleep(1000 * 1, gameView);
			SpawnRandomSmallShipGroup(gameView, Owner.Computer);
			
			Sleep(1000 * 1, gameView);
			SpawnRandomSmallShip(gameView, Owner.Computer);
			
			Sleep(1000 * 1, gameView);
			SpawnRandomLargeShipGroup(gameView, Owner.Computer);
			
			Sleep(1000 * 3, gameView);
			SpawnRandomSmallShip(gameView, Owner.Computer);

			Sleep(1000 * 3, gameView);
			SpawnRandomHealthShip(gameView, Owner.Player1);
			
			Sleep(1000 * 1, gameView);
			SpawnRandomSmallShipGroup(gameView, Owner.Computer);
			
			Sleep(1000 * 1, gameView);
			SpawnRandomSmallShip(gameView, Owner.Computer);
			
			Sleep(1000 * 1, gameView);
			SpawnRandomSmallShipMass(gameView, Owner.Computer);
		}
		
		Sleep(1000 * 3, gameView);
		SpawnSmallShipLine(gameView, this.mTopMiddlePoint, Owner.Computer);
		
		Sleep(1000 * 3, gameView);
		SpawnSmallShipLine(gameView, this.mBottomMiddlePoint, Owner.Computer);
		
		Sleep(1000 * 3, gameView);
		// No Sleep separates these two calls, so both large ships are sent in the same step, one
		// from each side.
		SpawnLargeShip(gameView, this.mMiddleRightPoint, Owner.Computer);
		SpawnLargeShip(gameView, this.mMiddleLeftPoint, Owner.Computer);
		
		Sleep(1000 * 5, gameView);
		SpawnLargeShipGroup(gameView, this.mMiddleRightPoint, Owner.Computer);
		SpawnLargeShipGroup(gameView, this.mBottomMiddlePoint, Owner.Computer);
		
		WaitForGameOver(gameView);
	}
}
