/*
 * Defines the ninth level of the second series on a mud background, with a Player1 church ringed
 * by four lighthouses, three plane types and a longer scripted assault. SpawnTanks alternates
 * Sleep calls with spawns and runs two loops of random waves separated by a pair of health trucks.
 * It closes with fixed groups and a light tank mass before waiting in WaitForGameOver.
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

public class S02Level09 extends Level {

	private static final long serialVersionUID = -5931647539936546176L;
	private static final String LEVEL_ID = "S02L09";
	
	public S02Level09() {
		super(R.drawable.background_mud);
	}
	
	@Override
	public String getId() {
		return LEVEL_ID;
	}
	
	@Override
	protected Level getPreviousLevel() {
		return new S02Level08();
	}
	
	@Override
	public String getLockedText(Context context) {
		// The 8 equals the number in S02Level08's name, the level getPreviousLevel returns;
		// getNextLevel links on to S02Level10.
		return getLockedTextInternal(context, 8);
	}

	@Override
	public Level getNextLevel() {
		return new S02Level10();
	}
	
	@Override
	public boolean usesHealthTruck() {
		return true;
	}
	
	@Override
	public List<MovingObject> GetInitialObjects(Context context, int screenWidth, int screenHeight) {
		List<MovingObject> initialObjects = new ArrayList<MovingObject>();
		// The house bitmap is decoded only to size the layout, since no house is placed here. With
		// a 100 px width the margin is 40, which puts the church at the exact centre and each
		// lighthouse 40 px off it on both axes.
		int smallBuildingMargin = (int)(BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0).getWidth() / 2.5);
		initialObjects.add(new Church(context, new PointF(screenWidth/2, screenHeight/2), Owner.Player1));
		initialObjects.add(new Lighthouse(context, new PointF(screenWidth/2 - smallBuildingMargin, screenHeight/2 - smallBuildingMargin), Owner.Player1));
		initialObjects.add(new Lighthouse(context, new PointF(screenWidth/2 - smallBuildingMargin, screenHeight/2 + smallBuildingMargin), Owner.Player1));
		initialObjects.add(new Lighthouse(context, new PointF(screenWidth/2 + smallBuildingMargin, screenHeight/2 - smallBuildingMargin), Owner.Player1));
		initialObjects.add(new Lighthouse(context, new PointF(screenWidth/2 + smallBuildingMargin, screenHeight/2 + smallBuildingMargin), Owner.Player1));
		return initialObjects;
	}
	
	@Override
	public List<UnitOption> GetUnitOptions(Context context) {
		List<UnitOption> unitOptions = new ArrayList<UnitOption>();
		// Three plane types are offered, each with its own bitmap, in the order they are added to
		// the list.
		unitOptions.add(new UnitOption(SmallPlane.class, 4, 1, 
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
		unitOptions.add(new UnitOption(MinePlane.class, 1, 1,
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small)));
		unitOptions.add(new UnitOption(MediumPlane.class, 1, 6,
				BitmapFactory.decodeResource(context.getResources(), R.drawable.planes_medium)));
		return unitOptions;
	}
	
	@Override
	public void SpawnTanks(GameView gameView) throws InterruptedException {
		// The Sleep arguments across the whole script add up to 134000 ms; a spawn runs only after
		// every earlier Sleep has returned.
		Sleep(2000, gameView);
		SpawnLargeTankGroup(gameView, mTopMiddlePoint, Owner.Computer);
		Sleep(4000, gameView);
		SpawnLargeTankGroup(gameView, mBottomMiddlePoint, Owner.Computer);
		Sleep(5000, gameView);
		SpawnLightTankGroup(gameView, mBottomLeftPoint, Owner.Computer);
		SpawnLargeTankGroup(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnLightTankGroup(gameView, mBottomRightPoint, Owner.Computer);
		Sleep(4000, gameView);
		// Both loops share groupCount, so changing it alters both. At 5, the first loop makes 10
		// spawn calls over 40000 ms of Sleep, and the second makes 15 over 60000 ms.
		int groupCount = 5;
		for (int i = 0; i < groupCount; i++) {
			SpawnRandomLargeTankGroup(gameView, Owner.Computer);
			Sleep(4000, gameView);
			SpawnRandomSmallTankMass(gameView, Owner.Computer);
			Sleep(4000, gameView);
		}
		Sleep(2000, gameView);
		// Two Player1 health trucks spawn back to back with no Sleep between them, in the gap
		// between the two loops.
		SpawnRandomHealthTruck(gameView, Owner.Player1);
		SpawnRandomHealthTruck(gameView, Owner.Player1);
		Sleep(4000, gameView);
		for (int i = 0; i < groupCount; i++) {
			SpawnRandomLargeTankGroup(gameView, Owner.Computer);
			Sleep(4000, gameView);
			SpawnRandomSmallTankMass(gameView, Owner.Computer);
			Sleep(4000, gameView);
			SpawnRandomLightTankGroup(gameView, Owner.Computer);
			Sleep(4000, gameView);
		}
		Sleep(5000, gameView);
		// Six groups written without a Sleep between them come out at once, from the three bottom
		// points and the three top points.
		SpawnLightTankGroup(gameView, mBottomLeftPoint, Owner.Computer);
		SpawnLargeTankGroup(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnLightTankGroup(gameView, mBottomRightPoint, Owner.Computer);
		SpawnLightTankGroup(gameView, mTopLeftPoint, Owner.Computer);
		SpawnLargeTankGroup(gameView, mTopMiddlePoint, Owner.Computer);
		SpawnLightTankGroup(gameView, mTopRightPoint, Owner.Computer);
		Sleep(8000, gameView);
		// This light tank mass is the final spawn; after it the method only waits.
		SpawnLightTankMass(gameView, mBottomMiddlePoint, Owner.Computer);
		WaitForGameOver(gameView);
	}
}
