/*
 * Defines the tenth level of the second series on a sand background, with three Player1 buildings
 * along the upper quarter of the screen and small and large planes to choose from. The assault
 * comes almost entirely from the bottom and middle-side points. SpawnTanks steps through lines of
 * small, artillery and large tanks and repeated bursts of light tank masses. It spawns health
 * trucks at the three top points alongside the widest burst, then waits in WaitForGameOver.
 */
package com.garvovia.BomberCommander.Levels.Series02;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Tower;
import com.garvovia.BomberCommander.MovingObjects.LargePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class S02Level10 extends Level {

	private static final long serialVersionUID = -5931647539936546176L;
	private static final String LEVEL_ID = "S02L10"; 
    
	public S02Level10() {
		super(R.drawable.background_sand);
	}
	
	@Override
	public String getId() {
		return LEVEL_ID;
	}
	
	@Override
	protected Level getPreviousLevel() {
		return new S02Level09();
	}
	
	@Override
	public String getLockedText(Context context) {
		// The 9 equals the number in S02Level09's name, returned by getPreviousLevel; getNextLevel
		// links on to S02Level11.
		return getLockedTextInternal(context, 9);
	}

	@Override
	public Level getNextLevel() {
		return new S02Level11();
	}
	
	@Override
	public boolean usesHealthTruck() {
		return true;
	}
	
	@Override
	public List<MovingObject> GetInitialObjects(Context context, int screenWidth, int screenHeight) {
		List<MovingObject> initialObjects = new ArrayList<MovingObject>();
		// The three buildings share y = screenHeight/4 and sit at one, two and three quarters of
		// the width. The division runs before the multiplication, so a 1081 px width gives x
		// values of 270, 540 and 810.
		initialObjects.add(new House1(context, new PointF(screenWidth/4, screenHeight/4), Owner.Player1));
		initialObjects.add(new House2(context, new PointF(screenWidth/4*2, screenHeight/4), Owner.Player1));
		initialObjects.add(new Tower(context, new PointF(screenWidth/4*3, screenHeight/4), Owner.Player1));
		return initialObjects;
	}
	
	@Override
	public List<UnitOption> GetUnitOptions(Context context) {
		List<UnitOption> unitOptions = new ArrayList<UnitOption>();
		unitOptions.add(new UnitOption(SmallPlane.class, 4, 1, 
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
		// Unlike the two earlier levels, this list pairs small planes with large planes, each with
		// its own bitmap.
		unitOptions.add(new UnitOption(LargePlane.class, 2, 1,
				BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_large_0)));
		return unitOptions;
	}
	
	@Override
	public void SpawnTanks(GameView gameView) throws InterruptedException {
		// The Sleep arguments in this script add up to 66000 ms. Spawn calls written without a
		// Sleep between them come out together.
		Sleep(2000, gameView);
		// Three small tank lines all come from the bottom middle, 3000 ms and then 2000 ms apart.
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		Sleep(3000, gameView);
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		Sleep(2000, gameView);
		SpawnSmallTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		Sleep(6000, gameView);
		// Each burst fires three light tank masses at once along the bottom edge; three bursts
		// 2000 ms apart give nine masses.
		SpawnLightTankMass(gameView, mBottomLeftPoint, Owner.Computer);
		SpawnLightTankMass(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnLightTankMass(gameView, mBottomRightPoint, Owner.Computer);
		Sleep(2000, gameView);
		SpawnLightTankMass(gameView, mBottomLeftPoint, Owner.Computer);
		SpawnLightTankMass(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnLightTankMass(gameView, mBottomRightPoint, Owner.Computer);
		Sleep(2000, gameView);
		SpawnLightTankMass(gameView, mBottomLeftPoint, Owner.Computer);
		SpawnLightTankMass(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnLightTankMass(gameView, mBottomRightPoint, Owner.Computer);
		Sleep(6000, gameView);
		// The artillery tank lines repeat the three-step pattern from the bottom middle, 2000 ms
		// apart.
		SpawnArtilleryTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		Sleep(2000, gameView);
		SpawnArtilleryTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		Sleep(2000, gameView);
		SpawnArtilleryTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		Sleep(6000, gameView);
		// The three large tank lines are 6000 ms apart, with another 6000 ms before the next
		// burst.
		SpawnLargeTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		Sleep(6000, gameView);
		SpawnLargeTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		Sleep(6000, gameView);
		SpawnLargeTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		Sleep(6000, gameView);
		SpawnLightTankMass(gameView, mBottomLeftPoint, Owner.Computer);
		SpawnLightTankMass(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnLightTankMass(gameView, mBottomRightPoint, Owner.Computer);
		Sleep(2000, gameView);
		// This burst and the next widen to five points by adding middle left and middle right.
		// Together with the two three-point bursts, that makes 22 light tank masses for the level.
		SpawnLightTankMass(gameView, mMiddleLeftPoint, Owner.Computer);
		SpawnLightTankMass(gameView, mBottomLeftPoint, Owner.Computer);
		SpawnLightTankMass(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnLightTankMass(gameView, mBottomRightPoint, Owner.Computer);
		SpawnLightTankMass(gameView, mMiddleRightPoint, Owner.Computer);
		Sleep(2000, gameView);
		SpawnLightTankMass(gameView, mMiddleLeftPoint, Owner.Computer);
		SpawnLightTankMass(gameView, mBottomLeftPoint, Owner.Computer);
		SpawnLightTankMass(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnLightTankMass(gameView, mBottomRightPoint, Owner.Computer);
		SpawnLightTankMass(gameView, mMiddleRightPoint, Owner.Computer);
		// The health trucks spawn for Player1 on the top edge, opposite the bottom points the
		// enemy uses, in the same burst as the last five masses.
		SpawnHealthTruck(gameView, mTopLeftPoint, Owner.Player1);
		SpawnHealthTruck(gameView, mTopMiddlePoint, Owner.Player1);
		SpawnHealthTruck(gameView, mTopRightPoint, Owner.Player1);
		Sleep(8000, gameView);
		// The closing large tank lines come from the bottom left first, then 3000 ms later from
		// the bottom middle and bottom right together.
		SpawnLargeTankLine(gameView, mBottomLeftPoint, Owner.Computer);
		Sleep(3000, gameView);
		SpawnLargeTankLine(gameView, mBottomMiddlePoint, Owner.Computer);
		SpawnLargeTankLine(gameView, mBottomRightPoint, Owner.Computer);
		WaitForGameOver(gameView);
	}
}
