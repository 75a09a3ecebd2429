/*
 * Sets up a sea level where three player islands (two houses and a tower) face a computer attack
 * built mostly around submarines, with small and large planes as the player's units.
 * GetInitialObjects and GetUnitOptions build fresh lists for the starting state. SpawnTanks runs a
 * blocking Sleep-and-spawn script to its end before waiting for game over. The level sits between
 * S03Level09 and S03Level11 in the chain.
 */
package com.garvovia.BomberCommander.Levels.Series03;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1Island;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2Island;
import com.garvovia.BomberCommander.MovingObjects.Buildings.TowerIsland;
import com.garvovia.BomberCommander.MovingObjects.LargePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class S03Level10 extends Level
	
{
	private static final long serialVersionUID = -5931647539936546176L;
	
	private static final String LEVEL_ID = "S03L10";
	
	public S03Level10()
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
		return new S03Level09();
	}
	
	@Override
	public String getLockedText(final Context context)
	{
		// 9 matches the number of S03Level09, the level getPreviousLevel returns.
		return getLockedTextInternal(context, 9);
	}
	
	@Override
	public Level getNextLevel()
	{
		return new S03Level11();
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
		
		final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0);
		// Half the house width is the unit here. A 64-pixel bitmap gives spacing 32, so on an 800
		// by 480 image the houses sit at (432, 208) and (368, 208). The tower sits at (400, 256),
		// because spacing / 2 is integer division giving 16.
		final int spacing = bitmap.getWidth() / 2;
		
		gameObjects.add(new House1Island(context, new PointF(imageWidth / 2 + spacing, imageHeight / 2 - spacing), Owner.Player1));
		gameObjects.add(new House2Island(context, new PointF(imageWidth / 2 - spacing, imageHeight / 2 - spacing), Owner.Player1));
		gameObjects.add(new TowerIsland(context, new PointF(imageWidth / 2, imageHeight / 2 + spacing / 2), Owner.Player1));
		
		return gameObjects;
	}
	
	@Override 
	public List<UnitOption> GetUnitOptions(final Context context) 
	{
		final List<UnitOption> UnitOptions = new ArrayList<UnitOption>();
		
		UnitOptions.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
		UnitOptions.add(new UnitOption(LargePlane.class, 1, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_large_0)));
		
		return UnitOptions;		
	}	

	/**
	 * Everything runs in sequence on the calling thread, so an InterruptedException from anywhere
	 * in the body leaves the script unfinished and skips WaitForGameOver. The script sends 36
	 * submarines in all: 4 opening ones, 5 from the first loop, 4 staggered ones, 15 from the
	 * second loop and 8 in the closing two waves.
	 */
	@Override 
	public void SpawnTanks(final GameView gameView) throws InterruptedException
	{
		Sleep(1000 * 2, gameView);
		SpawnSubmarine(gameView, this.mBottomMiddlePoint, Owner.Computer);
		
		Sleep(1000 * 5, gameView);
		SpawnSubmarine(gameView, this.mTopMiddlePoint, Owner.Computer);
		
		Sleep(1000 * 5, gameView);
		SpawnSubmarine(gameView, this.mBottomLeftPoint, Owner.Computer);
		
		Sleep(1000 * 2, gameView);
		SpawnSubmarine(gameView, this.mBottomRightPoint, Owner.Computer);
		
		// Each pass waits 5+3+3 = 11 units and sends one large ship, one small-ship group and one
		// submarine.
		for (int i = 0; i < 5; i++)
		{
			Sleep(1000 * 5, gameView);
			SpawnRandomLargeShip(gameView, Owner.Computer);
			
			Sleep(1000 * 3, gameView);
			SpawnRandomSmallShipGroup(gameView, Owner.Computer);
			
			Sleep(1000 * 3, gameView);
			SpawnRandomSubmarine(gameView, Owner.Computer);
		}
		
		// One unit between each of the four corner submarines staggers them in the order
		// bottom-left, top-right, bottom-right, top-left.
		Sleep(1000 * 5, gameView);
		SpawnSubmarine(gameView, this.mBottomLeftPoint, Owner.Computer);
		Sleep(1000 * 1, gameView);
		SpawnSubmarine(gameView, this.mTopRightPoint, Owner.Computer);
		Sleep(1000 * 1, gameView);
		SpawnSubmarine(gameView, this.mBottomRightPoint, Owner.Computer);
		Sleep(1000 * 1, gameView);
		SpawnSubmarine(gameView, this.mTopLeftPoint, Owner.Computer);
		
		Sleep(1000 * 5, gameView);
		// The player's two health ships come only here, between the loops, and once more after the
		// second loop.
		SpawnRandomHealthShip(gameView, Owner.Player1);
		
		// Each pass waits 5+3+3+1+1+1 = 14 units, the longest pass in this script. It sends three
		// submarines, two large ships and a small-ship mass.
		for (int i = 0; i < 5; i++)
		{
			Sleep(1000 * 5, gameView);
			SpawnRandomLargeShip(gameView, Owner.Computer);
			
			Sleep(1000 * 3, gameView);
			SpawnRandomSmallShipMass(gameView, Owner.Computer);
			
			Sleep(1000 * 3, gameView);
			SpawnRandomSubmarine(gameView, Owner.Computer);
			
			Sleep(1000 * 1, gameView);
			SpawnRandomSubmarine(gameView, Owner.Computer);
			
			Sleep(1000 * 1, gameView);
			SpawnRandomLargeShip(gameView, Owner.Computer);
			
			Sleep(1000 * 1, gameView);
			SpawnRandomSubmarine(gameView, Owner.Computer);
		}
		
		Sleep(1000 * 5, gameView);
		SpawnRandomHealthShip(gameView, Owner.Player1);
		
		Sleep(1000 * 5, gameView);
		// With no Sleep between them, the four corner submarines arrive together. Five units later
		// the four edge-midpoint submarines do the same.
		SpawnSubmarine(gameView, this.mBottomLeftPoint, Owner.Computer);
		SpawnSubmarine(gameView, this.mTopRightPoint, Owner.Computer);
		SpawnSubmarine(gameView, this.mBottomRightPoint, Owner.Computer);
		SpawnSubmarine(gameView, this.mTopLeftPoint, Owner.Computer);
		
		Sleep(1000 * 5, gameView);
		SpawnSubmarine(gameView, this.mTopMiddlePoint, Owner.Computer);
		SpawnSubmarine(gameView, this.mMiddleLeftPoint, Owner.Computer);
		SpawnSubmarine(gameView, this.mMiddleRightPoint, Owner.Computer);
		SpawnSubmarine(gameView, this.mBottomMiddlePoint, Owner.Computer);
		
		WaitForGameOver(gameView);
	}
}
