/*
 * Defines a sea level on a water background that sits after S03Level11 in the chain, and whose
 * getNextLevel returns null so no level follows it. GetInitialObjects places four Player1 island
 * buildings in a square around the screen centre, and GetUnitOptions offers three plane types.
 * SpawnTanks then runs one long fixed script of Computer ship and submarine waves, with pauses
 * between them and Player1 health ships at three points. The spawn helpers, Sleep, WaitForGameOver
 * and the m...Point spawn positions are inherited rather than declared here.
 */
package com.garvovia.BomberCommander.Levels.Series03;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.Buildings.ChurchIsland;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1Island;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2Island;
import com.garvovia.BomberCommander.MovingObjects.Buildings.TowerIsland;
import com.garvovia.BomberCommander.MovingObjects.LargePlane;
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class S03Level12 extends Level {
	private static final long serialVersionUID = -5931647539936546176L;
	private static final String LEVEL_ID = "S03L12";
	
    @Override
	public String getId() {
		return LEVEL_ID;
	}
	
	/**
	 * Points back to S03Level11, and getLockedText passes 11 to the shared helper, so both sides
	 * of the link name the same preceding level.
	 */
	@Override
	protected Level getPreviousLevel() { return new S03Level11(); }

	@Override
	public String getLockedText(Context context) {
		return getLockedTextInternal(context, 11);
	}

	/**
	 * Returning null ends the forward chain of levels at this one.
	 */
	@Override
	public Level getNextLevel() {
		return null;
	}
	
	/**
	 * Only the background drawable differs per level here; everything else is set up through the
	 * overridden methods.
	 */
	public S03Level12() {
		super(R.drawable.background_water);
	}

	@Override
	public boolean isSeaLevel() {
		return true;
	}

	@Override
    public List<MovingObject> GetInitialObjects(Context context, int screenWidth, int screenHeight)
    {
    	List<MovingObject> objects = new ArrayList<MovingObject>();

    	// The house bitmap is decoded only to read its width, and half of it becomes the offset
    	// from the centre; a 100-pixel-wide bitmap gives 50.
    	int buildingSpace = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0).getWidth() / 2;
    	
    	// Each building is offset by buildingSpace on both axes, which puts the four at the
    	// corners of a square; on a 1280x720 screen with buildingSpace 50 they land at (690,310),
    	// (590,310), (690,410) and (590,410). screenWidth / 2 is integer division, done before the
    	// offset is added.
    	objects.add(new House1Island(context, new PointF(screenWidth / 2 + buildingSpace, screenHeight / 2 - buildingSpace), MovingObject.Owner.Player1));
    	objects.add(new House2Island(context, new PointF(screenWidth / 2 - buildingSpace, screenHeight / 2 - buildingSpace), MovingObject.Owner.Player1));
    	objects.add(new TowerIsland(context, new PointF(screenWidth / 2 + buildingSpace, screenHeight / 2 + buildingSpace), MovingObject.Owner.Player1));
    	objects.add(new ChurchIsland(context, new PointF(screenWidth / 2 - buildingSpace, screenHeight / 2 + buildingSpace), MovingObject.Owner.Player1));
    	
    	return objects;
    }

    @Override
    public List<UnitOption> GetUnitOptions(Context context) {
    	
    	List<UnitOption> unitOptions = new ArrayList<UnitOption>();
    	
    	// Each option pairs a plane class with two integer settings and an icon decoded from
    	// resources; the small plane gets 4 for its first setting where the mine and large planes
    	// get 1.
    	unitOptions.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));  
    	unitOptions.add(new UnitOption(MinePlane.class, 1, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small)));
    	unitOptions.add(new UnitOption(LargePlane.class, 1, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_large_0)));
    		
    	return unitOptions;
    }

	/**
	 * The script runs top to bottom with no branching, so wave order and spacing are fixed apart
	 * from the Random helpers. Any InterruptedException from Sleep propagates out and stops the
	 * remaining waves.
	 */
	@Override
	public void SpawnTanks(GameView gamePanel)  throws InterruptedException  {
		Sleep(2000, gamePanel);
		SpawnLargeShipGroup(gamePanel, mBottomMiddlePoint, MovingObject.Owner.Computer);
		Sleep(5000, gamePanel);
		SpawnSmallShipMass(gamePanel, mTopMiddlePoint, MovingObject.Owner.Computer);
		// Each of these three rounds pauses 5000 + 2000 + 3000 + 1000 = 11000 Sleep units, or
		// 33000 for the loop.
		for (int i = 0; i < 3; i++) {
			Sleep(5000, gamePanel);
			SpawnRandomLargeShipGroup(gamePanel, MovingObject.Owner.Computer);
			Sleep(2000, gamePanel);
			SpawnRandomSubmarine(gamePanel, MovingObject.Owner.Computer);
			Sleep(3000, gamePanel);
			SpawnRandomSmallShipMass(gamePanel, MovingObject.Owner.Computer);
			Sleep(1000, gamePanel);
			SpawnRandomSubmarine(gamePanel, MovingObject.Owner.Computer);
		}
		Sleep(5000, gamePanel);
		//CLAMP
		SpawnSmallShipLine(gamePanel, mBottomMiddlePoint, MovingObject.Owner.Computer);
		SpawnSmallShipLine(gamePanel, mTopMiddlePoint, MovingObject.Owner.Computer);
		Sleep(5000, gamePanel);
		//DOWN UP
		SpawnSubmarine(gamePanel, mBottomLeftPoint, MovingObject.Owner.Computer);
		Sleep(1000, gamePanel);
		SpawnSubmarine(gamePanel, mTopRightPoint, MovingObject.Owner.Computer);
		Sleep(1000, gamePanel);
		SpawnSubmarine(gamePanel, mBottomRightPoint, MovingObject.Owner.Computer);
		Sleep(1000, gamePanel);
		SpawnSubmarine(gamePanel, mTopLeftPoint, MovingObject.Owner.Computer);
		Sleep(5000, gamePanel);
		//HELP
		SpawnHealthShip(gamePanel, mTopMiddlePoint, MovingObject.Owner.Player1);
		SpawnHealthShip(gamePanel, mBottomMiddlePoint, MovingObject.Owner.Player1);
		// This loop adds a random small ship line and a third submarine to the earlier round, so
		// each of its five rounds pauses 15000 units, 75000 in all.
		for (int i = 0; i < 5; i++) {
			Sleep(5000, gamePanel);
			SpawnRandomLargeShipGroup(gamePanel, MovingObject.Owner.Computer);
			Sleep(2000, gamePanel);
			SpawnRandomSubmarine(gamePanel, MovingObject.Owner.Computer);
			Sleep(3000, gamePanel);
			SpawnRandomSmallShipMass(gamePanel, MovingObject.Owner.Computer);
			Sleep(1000, gamePanel);
			SpawnRandomSubmarine(gamePanel, MovingObject.Owner.Computer);
			Sleep(3000, gamePanel);
			SpawnRandomSmallShipLine(gamePanel, MovingObject.Owner.Computer);
			Sleep(1000, gamePanel);
			SpawnRandomSubmarine(gamePanel, MovingObject.Owner.Computer);
		}
		Sleep(5000, gamePanel);
		//HELP
		SpawnHealthShip(gamePanel, mTopMiddlePoint, MovingObject.Owner.Player1);
		SpawnHealthShip(gamePanel, mBottomMiddlePoint, MovingObject.Owner.Player1);
		Sleep(5000, gamePanel);
		//IN FROM SIDES
		SpawnSmallShipLine(gamePanel, mTopMiddlePoint, MovingObject.Owner.Computer);
		SpawnSmallShipLine(gamePanel, mBottomMiddlePoint, MovingObject.Owner.Computer);
		SpawnSmallShipLine(gamePanel, mMiddleLeftPoint, MovingObject.Owner.Computer);
		SpawnSmallShipLine(gamePanel, mMiddleRightPoint, MovingObject.Owner.Computer);
		Sleep(5000, gamePanel);
		//FROM TOP AND BOTTOM
		SpawnLargeShipGroup(gamePanel, mTopMiddlePoint, MovingObject.Owner.Computer);
		SpawnLargeShipGroup(gamePanel, mBottomMiddlePoint, MovingObject.Owner.Computer);
		// Each of these five rounds is one small ship mass followed by three submarines 1000
		// apart, 8000 units per round.
		for (int i = 0; i < 5; i++) {
			Sleep(5000, gamePanel);
			SpawnRandomSmallShipMass(gamePanel, MovingObject.Owner.Computer);
			Sleep(1000, gamePanel);
			SpawnRandomSubmarine(gamePanel, MovingObject.Owner.Computer);
			Sleep(1000, gamePanel);
			SpawnRandomSubmarine(gamePanel, MovingObject.Owner.Computer);
			Sleep(1000, gamePanel);
			SpawnRandomSubmarine(gamePanel, MovingObject.Owner.Computer);
		}
		Sleep(5000, gamePanel);
		//HELP
		SpawnHealthShip(gamePanel, mTopMiddlePoint, MovingObject.Owner.Player1);
		SpawnHealthShip(gamePanel, mBottomMiddlePoint, MovingObject.Owner.Player1);
		Sleep(5000, gamePanel);
		//LINE AFTER LINE FROM SIDES
		SpawnSmallShipLine(gamePanel, mTopMiddlePoint, MovingObject.Owner.Computer);
		SpawnSmallShipLine(gamePanel, mBottomMiddlePoint, MovingObject.Owner.Computer);
		SpawnSmallShipLine(gamePanel, mMiddleLeftPoint, MovingObject.Owner.Computer);
		SpawnSmallShipLine(gamePanel, mMiddleRightPoint, MovingObject.Owner.Computer);
		Sleep(5000, gamePanel);
		//LARGE SHIPS
		SpawnLargeShip(gamePanel, mTopLeftPoint, MovingObject.Owner.Computer);
		SpawnLargeShip(gamePanel, mTopRightPoint, MovingObject.Owner.Computer);
		SpawnLargeShip(gamePanel, mBottomLeftPoint, MovingObject.Owner.Computer);
		SpawnLargeShip(gamePanel, mBottomRightPoint, MovingObject.Owner.Computer);
		Sleep(5000, gamePanel);
		//ANNIHILATE
		SpawnSmallShipLine(gamePanel, mTopMiddlePoint, MovingObject.Owner.Computer);
		SpawnSmallShipLine(gamePanel, mBottomMiddlePoint, MovingObject.Owner.Computer);
		SpawnSmallShipLine(gamePanel, mMiddleLeftPoint, MovingObject.Owner.Computer);
		SpawnSmallShipLine(gamePanel, mMiddleRightPoint, MovingObject.Owner.Computer);
		// Nothing spawns after the last wave; control passes to WaitForGameOver instead of
		// returning.
		WaitForGameOver(gamePanel);
	}
}
