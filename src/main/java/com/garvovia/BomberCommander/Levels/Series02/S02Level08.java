/*
 * Defines the eighth level of the second series on a hills background, with four Player1 buildings
 * around the screen centre, small planes as the only unit option and a scripted enemy timeline.
 * GetInitialObjects and GetUnitOptions each build a fresh list from the supplied Context.
 * SpawnTanks runs the waves in a fixed order of Sleep and spawn calls and then hands control to
 * WaitForGameOver.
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
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class S02Level08 extends Level {

	private static final long serialVersionUID = -5931647539936546176L;
	private static final String LEVEL_ID = "S02L08"; 
    
	public S02Level08() {
		super(R.drawable.background_hills2);
	}
	
	@Override
	public String getId() {
		return LEVEL_ID;
	}
		
	@Override
	protected Level getPreviousLevel() {
		// The previous and next levels are new instances on every call, linking this level between
		// S02Level07 and S02Level09.
		return new S02Level07();
	}
	
	@Override
	public String getLockedText(Context context) {
		// The 7 equals the number in S02Level07's name, the level that getPreviousLevel returns.
		return getLockedTextInternal(context, 7);
	}

	@Override
	public Level getNextLevel() {
		return new S02Level09();
	}
	
	@Override
	public boolean usesHealthTruck() {
		return true;
	}
	
	@Override
	public List<MovingObject> GetInitialObjects(Context context, int screenWidth, int screenHeight) {
		List<MovingObject> initialObjects = new ArrayList<MovingObject>();
		// The margin is the house bitmap width divided by 2.5 and truncated, so a 100 px wide
		// bitmap gives 40. The four buildings then sit at the corners of a square around the
		// centre: on a 1080 by 1920 screen that is x 500 or 580 and y 920 or 1000.
		int smallBuildingMargin = (int)(BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0).getWidth() / 2.5);
		initialObjects.add(new House1(context, new PointF(screenWidth/2 + smallBuildingMargin, screenHeight/2 - smallBuildingMargin), Owner.Player1));
		initialObjects.add(new House2(context, new PointF(screenWidth/2 - smallBuildingMargin, screenHeight/2 - smallBuildingMargin), Owner.Player1));
		initialObjects.add(new Tower(context, new PointF(screenWidth/2 + smallBuildingMargin, screenHeight/2 + smallBuildingMargin), Owner.Player1));
		initialObjects.add(new Church(context, new PointF(screenWidth/2 - smallBuildingMargin, screenHeight/2 + smallBuildingMargin), Owner.Player1));
		return initialObjects;
	}
	
	@Override
	public List<UnitOption> GetUnitOptions(Context context) {
		List<UnitOption> unitOptions = new ArrayList<UnitOption>();
		unitOptions.add(new UnitOption(SmallPlane.class, 6, 1, 
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
		return unitOptions;
	}
	
	@Override
	public void SpawnTanks(GameView gameView) throws InterruptedException {
		// The Sleep arguments in this script add up to 73000 ms. Each spawn runs only after every
		// earlier Sleep has returned. SpawnTanks declares InterruptedException and catches
		// nothing, so an interruption ends the script.
		Sleep(2000, gameView);
		SpawnLargeTank(gameView, mTopMiddlePoint, Owner.Computer);
		Sleep(4000, gameView);
		SpawnLargeTank(gameView, mBottomMiddlePoint, Owner.Computer);
		Sleep(4000, gameView);
		int tankAmount = 15;
		// Fifteen random large tanks, each followed by a 1000 ms Sleep, for 15000 ms in all.
		for (int i = 0; i < tankAmount; i++) {
			SpawnRandomLargeTank(gameView, Owner.Computer);
			Sleep(1000, gameView);
		}
		Sleep(5000, gameView);
		// Health trucks belong to Player1, while every wave belongs to Computer. The
		// usesHealthTruck override returning true goes with these calls.
		SpawnRandomHealthTruck(gameView, Owner.Player1);
		Sleep(4000, gameView);
		SpawnLargeTankGroup(gameView, mTopMiddlePoint, Owner.Computer);
		Sleep(4000, gameView);
		SpawnLargeTankGroup(gameView, mBottomMiddlePoint, Owner.Computer);
		Sleep(8000, gameView);
		// Calls with no Sleep between them come out together, so three groups appear at once from
		// the top-left, top-middle and top-right points.
		SpawnSmallTankGroup(gameView, mTopLeftPoint, Owner.Computer);
		SpawnLargeTankGroup(gameView, mTopMiddlePoint, Owner.Computer);
		SpawnSmallTankGroup(gameView, mTopRightPoint, Owner.Computer);
		Sleep(8000, gameView);
		SpawnSmallTankGroup(gameView, mTopLeftPoint, Owner.Computer);
		SpawnLargeTankGroup(gameView, mMiddleLeftPoint, Owner.Computer);
		SpawnSmallTankGroup(gameView, mBottomLeftPoint, Owner.Computer);
		Sleep(8000, gameView);
		SpawnRandomHealthTruck(gameView, Owner.Player1);
		Sleep(3000, gameView);
		// The same three-point burst, this time across the bottom edge with light groups on the
		// flanks.
		SpawnLightTankGroup(gameView, mBottomLeftPoint, Owner.Computer);
		SpawnLargeTankGroup(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnLightTankGroup(gameView, mBottomRightPoint, Owner.Computer);
		Sleep(8000, gameView);
		// The last wave is three large groups along the top edge, followed only by waiting for the
		// game to end.
		SpawnLargeTankGroup(gameView, mTopLeftPoint, Owner.Computer);
		SpawnLargeTankGroup(gameView, mTopMiddlePoint, Owner.Computer);
		SpawnLargeTankGroup(gameView, mTopRightPoint, Owner.Computer);
		WaitForGameOver(gameView);
	}
}
