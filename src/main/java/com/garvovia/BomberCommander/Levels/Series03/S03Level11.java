/*
 * Sets up a sea level where the player defends a church island ringed by four lighthouse islands,
 * and adds the mine plane to the small and large planes on offer. GetInitialObjects and
 * GetUnitOptions build fresh lists for the starting state. SpawnTanks runs a blocking script that
 * mixes ship groups, ship lines and submarines, with four health ships for the player, then waits
 * for game over. The level sits between S03Level10 and S03Level12.
 */
package com.garvovia.BomberCommander.Levels.Series03;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.Buildings.ChurchIsland;
import com.garvovia.BomberCommander.MovingObjects.Buildings.LighthouseIsland;
import com.garvovia.BomberCommander.MovingObjects.LargePlane;
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class S03Level11 extends Level
	
{
	private static final long serialVersionUID = -5931647539936546176L;
	
	private static final String LEVEL_ID = "S03L11";
	
	public S03Level11()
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
		return new S03Level10();
	}
	
	@Override
	public String getLockedText(final Context context)
	{
		// 10 is the number of S03Level10, which getPreviousLevel returns.
		return getLockedTextInternal(context, 10);
	}
	
	@Override
	public Level getNextLevel()
	{
		return new S03Level12();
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
		// The cast comes after a floating-point divide, so a 64-pixel bitmap gives 64 / 1.5 =
		// 42.67, truncated to 42.
		final int spacing = (int)(bitmap.getWidth() / 1.5);
		
		gameObjects.add(new ChurchIsland(context, new PointF(imageWidth / 2, imageHeight / 2), Owner.Player1));
		// On an 800 by 480 image the church is at (400, 240) and the lighthouses at (358, 198),
		// (358, 282), (442, 198) and (442, 282), each 42 pixels from the centre on both axes.
		gameObjects.add(new LighthouseIsland(context, new PointF(imageWidth / 2 - spacing, imageHeight / 2 - spacing), Owner.Player1));
		gameObjects.add(new LighthouseIsland(context, new PointF(imageWidth / 2 - spacing, imageHeight / 2 + spacing), Owner.Player1));
		gameObjects.add(new LighthouseIsland(context, new PointF(imageWidth / 2 + spacing, imageHeight / 2 - spacing), Owner.Player1));
		gameObjects.add(new LighthouseIsland(context, new PointF(imageWidth / 2 + spacing, imageHeight / 2 + spacing), Owner.Player1));
		
		return gameObjects;
	}
	
	@Override
	public List<UnitOption> GetUnitOptions(final Context context) 
	{
		final List<UnitOption> UnitOptions = new ArrayList<UnitOption>();
		
		UnitOptions.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
		// The mine plane is the option this level adds. Like the large plane it is given 1 and 1,
		// where the small plane gets 4 and 1.
		UnitOptions.add(new UnitOption(MinePlane.class, 1, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small)));
		UnitOptions.add(new UnitOption(LargePlane.class, 1, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_large_0)));
		
		return UnitOptions;		
	}	

	/**
	 * Runs in sequence on the calling thread, so an InterruptedException from anywhere in the body
	 * cuts the script short and skips WaitForGameOver. The Sleep arguments add up to 237 thousand,
	 * against 162 thousand in S03Level09 and 167 thousand in S03Level10.
	 */
	@Override 
	public void SpawnTanks(final GameView gameView) throws InterruptedException
	{
		Sleep(1000 * 2, gameView);
		SpawnLargeShipGroup(gameView, this.mBottomMiddlePoint, Owner.Computer);
		
		Sleep(1000 * 5, gameView);
		SpawnSmallShipGroup(gameView, this.mTopMiddlePoint, Owner.Computer);
		
		Sleep(1000 * 5, gameView);
		SpawnSubmarine(gameView, this.mBottomLeftPoint, Owner.Computer);
		
		Sleep(1000 * 2, gameView);
		SpawnSubmarine(gameView, this.mBottomRightPoint, Owner.Computer);
		
		// Each pass waits 5+2+3+1 = 11 units and sends a large-ship group, a small-ship group and
		// two submarines.
		for (int i = 0; i < 5; i++)
		{
			Sleep(1000 * 5, gameView);
			SpawnRandomLargeShipGroup(gameView, Owner.Computer);
			
			Sleep(1000 * 2, gameView);
			SpawnRandomSubmarine(gameView, Owner.Computer);
			
			Sleep(1000 * 3, gameView);
			SpawnRandomSmallShipGroup(gameView, Owner.Computer);
			
			Sleep(1000 * 1, gameView);
			SpawnRandomSubmarine(gameView, Owner.Computer);
		}
		
		Sleep(1000 * 5, gameView);
		SpawnSmallShipLine(gameView, this.mBottomMiddlePoint, Owner.Computer);
		SpawnSmallShipLine(gameView, this.mTopMiddlePoint, Owner.Computer);
		
		Sleep(1000 * 5, gameView);
		SpawnSubmarine(gameView, this.mBottomLeftPoint, Owner.Computer);
		Sleep(1000 * 1, gameView);
		SpawnSubmarine(gameView, this.mTopRightPoint, Owner.Computer);
		Sleep(1000 * 1, gameView);
		SpawnSubmarine(gameView, this.mBottomRightPoint, Owner.Computer);
		Sleep(1000 * 1, gameView);
		SpawnSubmarine(gameView, this.mTopLeftPoint, Owner.Computer);
		
		Sleep(1000 * 5, gameView);
		SpawnRandomHealthShip(gameView, Owner.Player1);
		
		// Repeats the first loop's pattern and adds a small-ship line and a third submarine, for
		// 15 units per pass.
		for (int i = 0; i < 5; i++)
		{
			Sleep(1000 * 5, gameView);
			SpawnRandomLargeShipGroup(gameView, Owner.Computer);
			
			Sleep(1000 * 2, gameView);
			SpawnRandomSubmarine(gameView, Owner.Computer);
			
			Sleep(1000 * 3, gameView);
			SpawnRandomSmallShipGroup(gameView, Owner.Computer);
			
			Sleep(1000 * 1, gameView);
			SpawnRandomSubmarine(gameView, Owner.Computer);
			
			Sleep(1000 * 3, gameView);
			SpawnRandomSmallShipLine(gameView, Owner.Computer);
			
			Sleep(1000 * 1, gameView);
			SpawnRandomSubmarine(gameView, Owner.Computer);
		}
		
		Sleep(1000 * 5, gameView);
		SpawnRandomHealthShip(gameView, Owner.Player1);
		
		// Lines from all four edge midpoints arrive in one step. Five units later, large-ship
		// groups follow from top and bottom.
		Sleep(1000 * 5, gameView);
		SpawnSmallShipLine(gameView, this.mTopMiddlePoint, Owner.Computer);
		SpawnSmallShipLine(gameView, this.mBottomMiddlePoint, Owner.Computer);
		SpawnSmallShipLine(gameView, this.mMiddleLeftPoint, Owner.Computer);
		SpawnSmallShipLine(gameView, this.mMiddleRightPoint, Owner.Computer);
		
		Sleep(1000 * 5, gameView);
		SpawnLargeShipGroup(gameView, this.mTopMiddlePoint, Owner.Computer);
		SpawnLargeShipGroup(gameView, this.mBottomMiddlePoint, Owner.Computer);
		
		// Each pass waits 5+1+1+1 = 8 units and sends one small-ship mass followed by three
		// submarines one unit apart, 15 submarines over the loop.
		for (int i = 0; i < 5; i++)
		{
			Sleep(1000 * 5, gameView);
			SpawnRandomSmallShipMass(gameView, Owner.Computer);
			
			Sleep(1000 * 1, gameView);
			SpawnRandomSubmarine(gameView, Owner.Computer);
			
			Sleep(1000 * 1, gameView);
			SpawnRandomSubmarine(gameView, Owner.Computer);
			
			Sleep(1000 * 1, gameView);
			SpawnRandomSubmarine(gameView, Owner.Computer);
		}
		
		Sleep(1000 * 5, gameView);
		// Two health ships arrive in the same step, the only such pair in these levels, bringing
		// this level's total to four.
		SpawnRandomHealthShip(gameView, Owner.Player1);
		SpawnRandomHealthShip(gameView, Owner.Player1);
		
		Sleep(1000 * 5, gameView);
		SpawnSmallShipLine(gameView, this.mTopMiddlePoint, Owner.Computer);
		SpawnSmallShipLine(gameView, this.mBottomMiddlePoint, Owner.Computer);
		SpawnSmallShipLine(gameView, this.mMiddleLeftPoint, Owner.Computer);
		SpawnSmallShipLine(gameView, this.mMiddleRightPoint, Owner.Computer);
		
		// The four-way line wave repeats exactly, five units after the first one.
		Sleep(1000 * 5, gameView);
		SpawnSmallShipLine(gameView, this.mTopMiddlePoint, Owner.Computer);
		SpawnSmallShipLine(gameView, this.mBottomMiddlePoint, Owner.Computer);
		SpawnSmallShipLine(gameView, this.mMiddleLeftPoint, Owner.Computer);
		SpawnSmallShipLine(gameView, this.mMiddleRightPoint, Owner.Computer);
		
		Sleep(1000 * 5, gameView);
		// The closing submarines come from all four corners at once, with no Sleep between them.
		SpawnSubmarine(gameView, this.mBottomLeftPoint, Owner.Computer);
		SpawnSubmarine(gameView, this.mTopRightPoint, Owner.Computer);
		SpawnSubmarine(gameView, this.mBottomRightPoint, Owner.Computer);
		SpawnSubmarine(gameView, this.mTopLeftPoint, Owner.Computer);
		
		WaitForGameOver(gameView);
	}
}
