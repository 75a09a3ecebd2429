/*
 * Drives one playable level: it loads the level's background, decides when the level unlocks from
 * the stored completion of the previous level, scores stars, and gives subclasses spawn helpers
 * for their enemy waves. RunLevel first sets the edge points and spacing distances from the tank
 * bitmap's width, then runs the subclass's SpawnTanks script; the spawn helpers read those
 * distances, so they only give sized formations after that first step. Each helper picks a point
 * on the border of the game area, works out formation positions along that edge, and adds each
 * unit only when GameView chooses a target for it. Sleep and WaitForGameOver let the wave script
 * pause with the game and declare the win once no enemy units remain.
 */
package com.garvovia.BomberCommander.Levels;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.garvovia.BomberCommander.AbstractGameView.gameState;
import com.garvovia.BomberCommander.DatabaseInterface;
import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.MovingObjects.ArtilleryTank;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Building;
import com.garvovia.BomberCommander.MovingObjects.HealthShip;
import com.garvovia.BomberCommander.MovingObjects.HealthTruck;
import com.garvovia.BomberCommander.MovingObjects.LargeShip;
import com.garvovia.BomberCommander.MovingObjects.LargeTank;
import com.garvovia.BomberCommander.MovingObjects.LightTank;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.MovingObjects.SmallShip;
import com.garvovia.BomberCommander.MovingObjects.SmallTank;
import com.garvovia.BomberCommander.MovingObjects.Submarine;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.io.Serializable;
import java.util.List;

/**
 * Subclasses supply the level chain (previous and next), the stored id, the locked text, the wave
 * script, the unit options and the starting objects; everything else here is shared. Instances are
 * Serializable, so the spacing and edge point fields below are serialized with them.
 */
public abstract class Level implements Serializable {
	
	private static final long serialVersionUID = -8809524226993110675L;
	
	/**
	 * Drawable resource id, decoded again on every getBackground call, so each call returns a new
	 * Bitmap.
	 */
	private int mBackgroundId;
	
	/**
	 * Spacing between units of a three-unit group, and half of it between the front pair of a
	 * mass. The start value only holds until InitialisePoints sets it to three tank widths.
	 */
	private int SMALL_TANK_GROUP_DISTANCE = 100;
	/**
	 * Step between units of a five-unit line, and how far outside the edge the later mass waves
	 * start. InitialisePoints sets it to two tank widths.
	 */
	private int TANK_LINE_DISTANCE = 75;
	
	/**
	 * Corners and edge midpoints of the game area, measured from (0,0) and not from the area's
	 * left and top. They stay null until RunLevel calls InitialisePoints, so subclasses may only
	 * use them inside SpawnTanks.
	 */
	protected PointF mTopLeftPoint;
	protected PointF mTopMiddlePoint;
	protected PointF mTopRightPoint;
	protected PointF mMiddleLeftPoint;
	protected PointF mMiddleRightPoint;
	protected PointF mBottomLeftPoint;
	protected PointF mBottomMiddlePoint;
	protected PointF mBottomRightPoint;
	
	public Level(int backgroundId)  { 
		mBackgroundId = backgroundId;
	}
	
	public Bitmap getBackground(Context context){
		return BitmapFactory.decodeResource(context.getResources(), mBackgroundId);
	}

	public int getTextColour(){
		return Color.WHITE;
	}
	
	/**
	 * Base defaults that subclasses override: white text, no health trucks and a land map.
	 */
	public boolean usesHealthTruck(){
		return false;
	}
	
	public boolean isSeaLevel(){
		return false; 
	}
	
	/**
	 * Walks clockwise round the border from the top-left corner by a random distance, so every
	 * border pixel is about equally likely. The result lies on one edge of a width by height box
	 * anchored at (0,0).
	 */
	public static PointF CreateRandomPlaneEntryPoint(RectF gameArea){
		PointF newPoint;
		float width = gameArea.right - gameArea.left;
		float height = gameArea.bottom - gameArea.top;
		
		// Random distance in [0, 2*(width+height)); the int cast drops the fraction.
		int offset = (int)((width + height) * 2 * Math.random());
		
		// Example with width 800 and height 480: offset 1000 passes the top edge (800) but not
		// 1280, so it lands on the right edge at (800, 200); offset 1500 lands on the bottom edge
		// at (220, 480).
		if (offset < width) {
			//Enemy tank spawns on top Y
			newPoint = new PointF(offset, 0);
		} else if (offset < width + height) {
			//Enemy tank spawns on right X
			offset = offset - (int)width;
			// The x is exactly width, which lets getNextPoint and makePointNewWave recognise the
			// right edge by exact equality.
			newPoint = new PointF(width, offset);
		} else if (offset < width + height + width) {
			//Enemy tank spawns on bottom Y
			offset = offset - (int)(width + height);
			newPoint = new PointF(offset, height);
		} else {
			//Enemy tank spawns on left X
			offset = offset - (int)(width + height + width);
			newPoint = new PointF(0, offset);
		}
		
		return newPoint;
	}
	
	/**
	 * Picks a random border point away from the target's side of the map: the target's horizontal
	 * half decides between the left and right ends, and its vertical half decides between the top
	 * and bottom.
	 */
	public static PointF CreateRandomPlaneEntryPointOpposite(RectF gameArea, PointF targetPoint){
		//Randomly decide where the plane should be spawned from
		float width = gameArea.right - gameArea.left;
		float height = gameArea.bottom - gameArea.top;
		
		// Only one edge length of each kind is sampled, so offset falls in [0, width+height):
		// below width it moves along a horizontal edge, otherwise along a vertical one.
		int offset = (int)((width + height) * Math.random());
		int xoffset = 0, yoffset = 0;
		
		// Exactly one of xoffset and yoffset is non-zero (or both are zero at offset 0), so the
		// point sits on a horizontal edge when xoffset was chosen and on a vertical edge when
		// yoffset was.
		if (offset < width) {
			xoffset = offset;
		} else if (offset < width + height) {
			yoffset = offset - (int)width;
		}
		
		float x, y;
		// Example with width 800, height 480 and target (600, 100): x uses xoffset and y uses
		// height - yoffset. Offset 300 gives (300, 480) on the bottom edge; offset 900 gives
		// yoffset 100 and the point (0, 380) on the left edge.
		if(targetPoint.x > width / 2)
			x = xoffset;
		else
			x = width - xoffset; //Spawn on right side of map
			
		if(targetPoint.y > height / 2)
			y = yoffset;
		else
			y = height - yoffset; //Spawn on bottom side of map
		
		return new PointF(x, y);
	}
	
	protected abstract Level getPreviousLevel();
	public abstract Level getNextLevel();
	
	public abstract String getId();
	public abstract String getLockedText(Context context);
	/**
	 * Fills the campaign locked message resource with the level number passed in by the subclass.
	 */
	protected String getLockedTextInternal(Context context, int level){
    	return String.format(context.getResources().getString(R.string.level_locked_campaign), level);
    }
	/**
	 * Same as above, but the message resource takes a series number before the level number.
	 */
	protected String getLockedTextSeriesInternal(Context context, int series, int level){
    	return String.format(context.getResources().getString(R.string.level_locked_campaign_series), series, level);
    }
	
	/**
	 * A level with no predecessor is open from the start; any other level opens once the database
	 * records its previous level's id as completed.
	 */
	public boolean getUnlocked(Context context){
		Level previousCampaign = getPreviousLevel();
		
		if (previousCampaign == null){
			return true; //The first level is always unlocked
		}else{
		    // A new DatabaseInterface is made on each call, and the lookup runs on the calling
		    // thread.
		    DatabaseInterface db = new DatabaseInterface(context);
		    return db.getCompleted(previousCampaign.getId());
		}
	}
	
	/**
	 * Reads the stars stored under this level's id; calculateStars does not write them.
	 */
	public int getStars(Context context){
		DatabaseInterface db = new DatabaseInterface(context);
		return db.getStars(getId());
	}
	
	/**
	 * Returns 0 when buildingsRemaining is false; otherwise 1 to 3 stars from the percentage of
	 * tanks destroyed per bomb or mine dropped.
	 */
	public int calculateStars(boolean buildingsRemaining, int score, int tanksDestroyed, int bombsMinesDropped){
		int stars = 0;
		
		// Example: 9 tanks for 10 drops is 90 and gives 3 stars, 7 for 10 is 70 and gives 2, 6 for
		// 10 gives 1. Because this is float division, 0 drops with tanks destroyed gives infinity
		// and 3 stars, and 0 for 0 gives NaN, which fails both tests and gives 1.
		if(buildingsRemaining){
			//Must complete the level to get any stars
			float percentile = 100 * ((float)tanksDestroyed / bombsMinesDropped);
			
			if(percentile >= 90)
				stars = 3;
			else if(percentile >= 70)
				stars = 2;
			else
				stars = 1;
		}
		
		return stars;
	}
	
	//Sets up the spawn points and runs the level's waves
	public void RunLevel(GameView game)
	{
		// An interrupt from Sleep inside the wave script ends the script at once; it is swallowed
		// here, so RunLevel returns normally.
		try{
			// Must come first: the edge points and spacing distances used by every spawn helper
			// are set here.
			InitialisePoints(game);
			SpawnTanks(game);
		}catch (InterruptedException e){
		
		}
	}
	
	/**
	 * Rebuilds the eight border points from the current game area size and rescales formation
	 * spacing to the tank sprite, so formations stay in proportion on any screen density.
	 */
	private void InitialisePoints(GameView game){
		RectF gameArea = game.getGameArea();
		float width = gameArea.right - gameArea.left;
		float height = gameArea.bottom - gameArea.top;
		float middleWidth = width / 2;
		float middleHeight = height / 2;
		
		mTopLeftPoint = new PointF(0,0);
		mTopMiddlePoint = new PointF(middleWidth,0);
		mTopRightPoint = new PointF(width,0);
		mMiddleLeftPoint = new PointF(0,middleHeight);
		mMiddleRightPoint = new PointF(width,middleHeight);
		mBottomLeftPoint = new PointF(0, height);
		mBottomMiddlePoint = new PointF(middleWidth, height);
		mBottomRightPoint = new PointF(width, height);
		
		// The bitmap is decoded only to read its width. Example: a 40 pixel wide tank gives a
		// group spacing of 120 and a line step of 80.
		Bitmap tankIcon = BitmapFactory.decodeResource(game.GetContext().getResources(), R.drawable.tank1_0);
		int tankWidth = tankIcon.getWidth();
		
		SMALL_TANK_GROUP_DISTANCE = (tankWidth * 3);
		TANK_LINE_DISTANCE = (tankWidth * 2);
	}
	
	/**
	 * Spawn the enemy waves for the level
	 */
	public abstract void SpawnTanks(GameView game) throws InterruptedException;
	public abstract List<UnitOption> GetUnitOptions(Context context);
	public abstract List<MovingObject> GetInitialObjects(Context context, int gameWidth, int gameHeight);
	
	/**
	 * Waits at least the given milliseconds, then keeps waiting in one second steps while the game
	 * is paused, so wave timing does not run on during a pause. The pause is checked only after
	 * the first sleep.
	 */
	protected void Sleep(int time, GameView view) throws InterruptedException{
		Thread.sleep(time);
		
		while(view.getGameState() == gameState.Paused){
			Thread.sleep(1000);
		}
	}
	
	//For level waves
	protected void SpawnRandomSmallTank(GameView game, Owner owner){
		//Randomly decide where the plane should be spawned from
		RectF gameArea = game.getGameArea();
		// Each SpawnRandom helper below works the same way: it picks a uniformly random border
		// point and hands it to the matching Spawn helper for that unit or formation.
		PointF entryPoint = CreateRandomPlaneEntryPoint(gameArea);
		SpawnSmallTank(game, entryPoint, owner);
	}
	
	//For level waves
	protected void SpawnRandomHealthTruck(GameView game, Owner owner){
		//Randomly decide where the plane should be spawned from
		RectF gameArea = game.getGameArea();
		PointF entryPoint = CreateRandomPlaneEntryPoint(gameArea);
		SpawnHealthTruck(game, entryPoint, owner);
	}
	
	//For level waves
	protected void SpawnRandomLargeTank(GameView game, Owner owner){
		//Randomly decide where the plane should be spawned from
		RectF gameArea = game.getGameArea();
		PointF entryPoint = CreateRandomPlaneEntryPoint(gameArea);
		SpawnLargeTank(game, entryPoint, owner);
	}
	
	//For level waves
	protected void SpawnRandomSmallShip(GameView game, Owner owner){
		//Randomly decide where the plane should be spawned from
		RectF gameArea = game.getGameArea();
		PointF entryPoint = CreateRandomPlaneEntryPoint(gameArea);
		SpawnSmallShip(game, entryPoint, owner);
	}
	
	//For level waves
	protected void SpawnRandomLargeShip(GameView game, Owner owner){
		//Randomly decide where the plane should be spawned from
		RectF gameArea = game.getGameArea();
		PointF entryPoint = CreateRandomPlaneEntryPoint(gameArea);
		SpawnLargeShip(game, entryPoint, owner);
	}
	
	//For level waves
	protected void SpawnRandomSubmarine(GameView game, Owner owner){
		//Randomly decide where the plane should be spawned from
		RectF gameArea = game.getGameArea();
		PointF entryPoint = CreateRandomPlaneEntryPoint(gameArea);
		SpawnSubmarine(game, entryPoint, owner);
	}
	
	//For level waves
	protected void SpawnRandomHealthShip(GameView game, Owner owner){
		//Randomly decide where the plane should be spawned from
		RectF gameArea = game.getGameArea();
		PointF entryPoint = CreateRandomPlaneEntryPoint(gameArea);
		SpawnHealthShip(game, entryPoint, owner);
	}
	
	//For level waves
	protected void SpawnRandomSmallTankGroup(GameView game, Owner owner){
		//Randomly decide where the plane should be spawned from
		RectF gameArea = game.getGameArea();
		PointF entryPoint = CreateRandomPlaneEntryPoint(gameArea);
		SpawnSmallTankGroup(game, entryPoint, owner);
	}
	
	//For level waves
	protected void SpawnRandomLightTankGroup(GameView game, Owner owner){
		//Randomly decide where the plane should be spawned from
		RectF gameArea = game.getGameArea();
		PointF entryPoint = CreateRandomPlaneEntryPoint(gameArea);
		SpawnLightTankGroup(game, entryPoint, owner);
	}
	
	//For level waves
	protected void SpawnRandomArtilleryTankGroup(GameView game, Owner owner){
		//Randomly decide where the plane should be spawned from
		RectF gameArea = game.getGameArea();
		PointF entryPoint = CreateRandomPlaneEntryPoint(gameArea);
		SpawnArtilleryTankGroup(game, entryPoint, owner);
	}
	
	//For level waves
	protected void SpawnRandomLargeTankGroup(GameView game, Owner owner){
		//Randomly decide where the plane should be spawned from
		RectF gameArea = game.getGameArea();
		PointF entryPoint = CreateRandomPlaneEntryPoint(gameArea);
		SpawnLargeTankGroup(game, entryPoint, owner);
	}
	
	//For level waves
	protected void SpawnRandomSmallShipGroup(GameView game, Owner owner){
		//Randomly decide where the plane should be spawned from
		RectF gameArea = game.getGameArea();
		PointF entryPoint = CreateRandomPlaneEntryPoint(gameArea);
		SpawnSmallShipGroup(game, entryPoint, owner);
	}
	
	//For level waves
	protected void SpawnRandomLargeShipGroup(GameView game, Owner owner){
		//Randomly decide where the plane should be spawned from
		RectF gameArea = game.getGameArea();
		PointF entryPoint = CreateRandomPlaneEntryPoint(gameArea);
		SpawnLargeShipGroup(game, entryPoint, owner);
	}
	
	//For level waves
	protected void SpawnRandomSmallTankMass(GameView game, Owner owner) throws InterruptedException{
		//Randomly decide where the plane should be spawned from
		RectF gameArea = game.getGameArea();
		PointF entryPoint = CreateRandomPlaneEntryPoint(gameArea);
		SpawnSmallTankMass(game, entryPoint, owner);
	}
	
	//For level waves
	protected void SpawnRandomLightTankMass(GameView game, Owner owner) throws InterruptedException{
		//Randomly decide where the plane should be spawned from
		RectF gameArea = game.getGameArea();
		PointF entryPoint = CreateRandomPlaneEntryPoint(gameArea);
		SpawnLightTankMass(game, entryPoint, owner);
	}
	
	//For level waves
	protected void SpawnRandomSmallShipMass(GameView game, Owner owner) throws InterruptedException{
		//Randomly decide where the plane should be spawned from
		RectF gameArea = game.getGameArea();
		PointF entryPoint = CreateRandomPlaneEntryPoint(gameArea);
		SpawnSmallShipMass(game, entryPoint, owner);
	}
	
	/**
	 * The line variants take the same route as the ones above and only differ in the formation
	 * they ask for.
	 */
	protected void SpawnRandomSmallTankLine(GameView game, Owner owner) throws InterruptedException{
		RectF gameArea = game.getGameArea();
		PointF entryPoint = CreateRandomPlaneEntryPoint(gameArea);
		SpawnSmallTankLine(game, entryPoint, owner);	
	}
	
	protected void SpawnRandomLightTankLine(GameView game, Owner owner) throws InterruptedException{
		RectF gameArea = game.getGameArea();
		PointF entryPoint = CreateRandomPlaneEntryPoint(gameArea);
		SpawnLightTankLine(game, entryPoint, owner);	
	}
	
	protected void SpawnRandomArtilleryTankLine(GameView game, Owner owner) throws InterruptedException{
		RectF gameArea = game.getGameArea();
		PointF entryPoint = CreateRandomPlaneEntryPoint(gameArea);
		SpawnArtilleryTankLine(game, entryPoint, owner);	
	}
	
	protected void SpawnRandomLargeTankLine(GameView game, Owner owner) throws InterruptedException{
		RectF gameArea = game.getGameArea();
		PointF entryPoint = CreateRandomPlaneEntryPoint(gameArea);
		SpawnLargeTankLine(game, entryPoint, owner);	
	}
	
	protected void SpawnRandomSmallShipLine(GameView game, Owner owner) throws InterruptedException{
		RectF gameArea = game.getGameArea();
		PointF entryPoint = CreateRandomPlaneEntryPoint(gameArea);
		SpawnSmallShipLine(game, entryPoint, owner);	
	}
	
	/**
	 * Each single-unit helper asks GameView for a target building from the entry point; when none
	 * is returned, no unit is made and the call does nothing.
	 */
	protected void SpawnSmallTank(GameView game, PointF entryPoint, Owner owner){
		Building target = game.ChooseTarget(entryPoint, owner);
		
		if(target != null){
			// The unit gets its own PointF copy, so later changes to the unit's position cannot
			// alter the entry point that group and line helpers reuse for other units.
			SmallTank unit = new SmallTank(game.GetContext(), new PointF(entryPoint.x, entryPoint.y), target, owner);
			game.AddMovingObject(unit);
		}
	}
	
	protected void SpawnLightTank(GameView game, PointF entryPoint, Owner owner){
		Building target = game.ChooseTarget(entryPoint, owner);
		
		if(target != null){
			LightTank unit = new LightTank(game.GetContext(), new PointF(entryPoint.x, entryPoint.y), target, owner);
			game.AddMovingObject(unit);
		}
	}
	
	protected void SpawnArtilleryTank(GameView game, PointF entryPoint, Owner owner){
		Building target = game.ChooseTarget(entryPoint, owner);
		
		if(target != null){
			ArtilleryTank unit = new ArtilleryTank(game.GetContext(), new PointF(entryPoint.x, entryPoint.y), target, owner);
			game.AddMovingObject(unit);
		}
	}
	
	protected void SpawnLargeTank(GameView game, PointF entryPoint, Owner owner){
		Building target = game.ChooseTarget(entryPoint, owner);
		
		if(target != null){
			LargeTank unit = new LargeTank(game.GetContext(), new PointF(entryPoint.x, entryPoint.y), target, owner);
			game.AddMovingObject(unit);
		}
	}
	
	protected void SpawnSmallShip(GameView game, PointF entryPoint, Owner owner){
		Building target = game.ChooseTarget(entryPoint, owner);
		
		if(target != null){
			SmallShip unit = new SmallShip(game.GetContext(), new PointF(entryPoint.x, entryPoint.y), target, owner);
			game.AddMovingObject(unit);
		}
	}
	
	
	protected void SpawnLargeShip(GameView game, PointF entryPoint, Owner owner){
		Building target = game.ChooseTarget(entryPoint, owner);
		
		if(target != null){
			LargeShip unit = new LargeShip(game.GetContext(), new PointF(entryPoint.x, entryPoint.y), target, owner);
			game.AddMovingObject(unit);
		}
	}
	
	protected void SpawnSubmarine(GameView game, PointF entryPoint, Owner owner){
		Building target = game.ChooseTarget(entryPoint, owner);
		
		if(target != null){
			Submarine unit = new Submarine(game.GetContext(), new PointF(entryPoint.x, entryPoint.y), target, owner);
			game.AddMovingObject(unit);
		}
	}
	
	protected void SpawnHealthTruck(GameView game, PointF entryPoint, Owner owner){
		// Health units pass an extra true to ChooseTarget, unlike the combat units above, so their
		// targets are chosen by a different rule in GameView.
		Building target = game.ChooseTarget(entryPoint, owner, true);
		
		if(target != null){
			HealthTruck unit = new HealthTruck(game.GetContext(), new PointF(entryPoint.x, entryPoint.y), target, owner);
			game.AddMovingObject(unit);
		}
	}
	
	protected void SpawnHealthShip(GameView game, PointF entryPoint, Owner owner){
		Building target = game.ChooseTarget(entryPoint, owner, true);
		
		if(target != null){
			HealthShip unit = new HealthShip(game.GetContext(), new PointF(entryPoint.x, entryPoint.y), target, owner);
			game.AddMovingObject(unit);
		}
	}
	
	/**
	 * Three units at -d, 0 and +d along the edge of the entry point, where d is the group spacing;
	 * getNextPoint turns the offset round a corner when it runs off the edge. Every group type
	 * uses the same spacing.
	 */
	protected void SpawnSmallTankGroup(GameView game, PointF entryPoint, Owner owner){
		RectF gameArea = game.getGameArea();
		// Example on the left edge with d 120 and entry (0, 200): the units start at (0, 80), (0,
		// 200) and (0, 320).
		PointF tank1SpawnPoint = getNextPoint(gameArea, entryPoint, -SMALL_TANK_GROUP_DISTANCE);
		PointF tank2SpawnPoint = new PointF(entryPoint.x, entryPoint.y);
		PointF tank3SpawnPoint = getNextPoint(gameArea, entryPoint, SMALL_TANK_GROUP_DISTANCE);
		
		SpawnSmallTank(game, tank1SpawnPoint, owner);
		SpawnSmallTank(game, tank2SpawnPoint, owner);
		SpawnSmallTank(game, tank3SpawnPoint, owner);
	}
	
	protected void SpawnLightTankGroup(GameView game, PointF entryPoint, Owner owner){
		RectF gameArea = game.getGameArea();
		PointF tank1SpawnPoint = getNextPoint(gameArea, entryPoint, -SMALL_TANK_GROUP_DISTANCE);
		PointF tank2SpawnPoint = new PointF(entryPoint.x, entryPoint.y);
		PointF tank3SpawnPoint = getNextPoint(gameArea, entryPoint, SMALL_TANK_GROUP_DISTANCE);
		
		SpawnLightTank(game, tank1SpawnPoint, owner);
		SpawnLightTank(game, tank2SpawnPoint, owner);
		SpawnLightTank(game, tank3SpawnPoint, owner);
	}
	
	protected void SpawnArtilleryTankGroup(GameView game, PointF entryPoint, Owner owner){
		RectF gameArea = game.getGameArea();
		PointF tank1SpawnPoint = getNextPoint(gameArea, entryPoint, -SMALL_TANK_GROUP_DISTANCE);
		PointF tank2SpawnPoint = new PointF(entryPoint.x, entryPoint.y);
		PointF tank3SpawnPoint = getNextPoint(gameArea, entryPoint, SMALL_TANK_GROUP_DISTANCE);
		
		SpawnArtilleryTank(game, tank1SpawnPoint, owner);
		SpawnArtilleryTank(game, tank2SpawnPoint, owner);
		SpawnArtilleryTank(game, tank3SpawnPoint, owner);
	}
	
	protected void SpawnLargeTankGroup(GameView game, PointF entryPoint, Owner owner){
		RectF gameArea = game.getGameArea();		
		PointF tank1SpawnPoint = getNextPoint(gameArea, entryPoint, -SMALL_TANK_GROUP_DISTANCE);
		PointF tank2SpawnPoint = new PointF(entryPoint.x, entryPoint.y);
		PointF tank3SpawnPoint = getNextPoint(gameArea, entryPoint, SMALL_TANK_GROUP_DISTANCE);
		
		SpawnLargeTank(game, tank1SpawnPoint, owner);
		SpawnLargeTank(game, tank2SpawnPoint, owner);
		SpawnLargeTank(game, tank3SpawnPoint, owner);
	}
	
	protected void SpawnSmallShipGroup(GameView game, PointF entryPoint, Owner owner){
		RectF gameArea = game.getGameArea();
		PointF tank1SpawnPoint = getNextPoint(gameArea, entryPoint, -SMALL_TANK_GROUP_DISTANCE);
		PointF tank2SpawnPoint = new PointF(entryPoint.x, entryPoint.y);
		PointF tank3SpawnPoint = getNextPoint(gameArea, entryPoint, SMALL_TANK_GROUP_DISTANCE);
		
		SpawnSmallShip(game, tank1SpawnPoint, owner);
		SpawnSmallShip(game, tank2SpawnPoint, owner);
		SpawnSmallShip(game, tank3SpawnPoint, owner);
	}
	
	protected void SpawnLargeShipGroup(GameView game, PointF entryPoint, Owner owner){
		RectF gameArea = game.getGameArea();
		PointF tank1SpawnPoint = getNextPoint(gameArea, entryPoint, -SMALL_TANK_GROUP_DISTANCE);
		PointF tank2SpawnPoint = new PointF(entryPoint.x, entryPoint.y);
		PointF tank3SpawnPoint = getNextPoint(gameArea, entryPoint, SMALL_TANK_GROUP_DISTANCE);
		
		SpawnLargeShip(game, tank1SpawnPoint, owner);
		SpawnLargeShip(game, tank2SpawnPoint, owner);
		SpawnLargeShip(game, tank3SpawnPoint, owner);
	}
	
	/**
	 * Seven units in three rows: a pair on the edge, a trio just outside it and a second pair
	 * further out. All are added at once; the later rows arrive later only because they start
	 * further outside the area.
	 */
	protected void SpawnSmallTankMass(GameView game, PointF entryPoint, Owner owner) throws InterruptedException{
		RectF gameArea = game.getGameArea();
		
		//Spawn a group of 2 at entry point
		PointF tank1SpawnPoint = getNextPoint(gameArea, entryPoint, -(SMALL_TANK_GROUP_DISTANCE / 2));
		// The front pair sits at plus and minus half the group spacing, so the pair straddles the
		// entry point.
		PointF tank2SpawnPoint = getNextPoint(gameArea, entryPoint, (SMALL_TANK_GROUP_DISTANCE / 2));
		
		SpawnSmallTank(game, tank1SpawnPoint, owner);
		SpawnSmallTank(game, tank2SpawnPoint, owner);
		
		// Half the line step outward for the trio. Example with d 120, L 80 and entry (0, 200) on
		// the left edge: the pair is (0, 140) and (0, 260), and the trio is (-40, 80), (-40, 200)
		// and (-40, 320).
		int wave2Offset = (TANK_LINE_DISTANCE / 2);
		
		//Spawn a group of 3 a little later
		PointF tank3SpawnPoint = getNextPoint(gameArea, entryPoint, -SMALL_TANK_GROUP_DISTANCE);
		tank3SpawnPoint = makePointNewWave(tank3SpawnPoint, gameArea, wave2Offset);
		
		// The middle unit is pushed straight out from the entry point itself, because there is no
		// edge offset for it.
		PointF tank4SpawnPoint = makePointNewWave(entryPoint, gameArea, wave2Offset);
		
		PointF tank5SpawnPoint = getNextPoint(gameArea, entryPoint, SMALL_TANK_GROUP_DISTANCE);
		tank5SpawnPoint = makePointNewWave(tank5SpawnPoint, gameArea, wave2Offset);
		
		SpawnSmallTank(game, tank3SpawnPoint, owner);
		SpawnSmallTank(game, tank4SpawnPoint, owner);
		SpawnSmallTank(game, tank5SpawnPoint, owner);
		
		// The last pair reuses the front pair's positions pushed out by the full line step; in the
		// example above that gives (-80, 140) and (-80, 260).
		int wave3Offset = TANK_LINE_DISTANCE;
		
		//Spawn a group of 2 behind the first group
		tank1SpawnPoint = makePointNewWave(tank1SpawnPoint, gameArea, wave3Offset);
		tank2SpawnPoint = makePointNewWave(tank2SpawnPoint, gameArea, wave3Offset);
		
		SpawnSmallTank(game, tank1SpawnPoint, owner);
		SpawnSmallTank(game, tank2SpawnPoint, owner);
	}
	
	/**
	 * Same three-row layout as SpawnSmallTankMass, with light tanks.
	 */
	protected void SpawnLightTankMass(GameView game, PointF entryPoint, Owner owner) throws InterruptedException{
		RectF gameArea = game.getGameArea();
		
		//Spawn a group of 2 at entry point
		PointF tank1SpawnPoint = getNextPoint(gameArea, entryPoint, -(SMALL_TANK_GROUP_DISTANCE / 2));
		PointF tank2SpawnPoint = getNextPoint(gameArea, entryPoint, (SMALL_TANK_GROUP_DISTANCE / 2));
		
		SpawnLightTank(game, tank1SpawnPoint, owner);
		SpawnLightTank(game, tank2SpawnPoint, owner);
		
		int wave2Offset = (TANK_LINE_DISTANCE / 2);
		
		//Spawn a group of 3 a little later
		PointF tank3SpawnPoint = getNextPoint(gameArea, entryPoint, -SMALL_TANK_GROUP_DISTANCE);
		tank3SpawnPoint = makePointNewWave(tank3SpawnPoint, gameArea, wave2Offset);
		
		PointF tank4SpawnPoint = makePointNewWave(entryPoint, gameArea, wave2Offset);
		
		PointF tank5SpawnPoint = getNextPoint(gameArea, entryPoint, SMALL_TANK_GROUP_DISTANCE);
		tank5SpawnPoint = makePointNewWave(tank5SpawnPoint, gameArea, wave2Offset);
		
		SpawnLightTank(game, tank3SpawnPoint, owner);
		SpawnLightTank(game, tank4SpawnPoint, owner);
		SpawnLightTank(game, tank5SpawnPoint, owner);
		
		int wave3Offset = TANK_LINE_DISTANCE;
		
		//Spawn a group of 2 behind the first group
		tank1SpawnPoint = makePointNewWave(tank1SpawnPoint, gameArea, wave3Offset);
		tank2SpawnPoint = makePointNewWave(tank2SpawnPoint, gameArea, wave3Offset);
		
		SpawnLightTank(game, tank1SpawnPoint, owner);
		SpawnLightTank(game, tank2SpawnPoint, owner);
	}
	
	/**
	 * Same three-row layout as SpawnSmallTankMass, with small ships.
	 */
	protected void SpawnSmallShipMass(GameView game, PointF entryPoint, Owner owner) throws InterruptedException{
		RectF gameArea = game.getGameArea();
		
		//Spawn a group of 2 at entry point
		PointF tank1SpawnPoint = getNextPoint(gameArea, entryPoint, -(SMALL_TANK_GROUP_DISTANCE/2));
		PointF tank2SpawnPoint = getNextPoint(gameArea, entryPoint, (SMALL_TANK_GROUP_DISTANCE/2));
		
		SpawnSmallShip(game, tank1SpawnPoint, owner);
		SpawnSmallShip(game, tank2SpawnPoint, owner);
		
		int wave2Offset = TANK_LINE_DISTANCE / 2;
		
		//Spawn a group of 3 a little later
		PointF tank3SpawnPoint = getNextPoint(gameArea, entryPoint, -SMALL_TANK_GROUP_DISTANCE);
		tank3SpawnPoint = makePointNewWave(tank3SpawnPoint, gameArea, wave2Offset);
		
		PointF tank4SpawnPoint = makePointNewWave(entryPoint, gameArea, wave2Offset);
		
		PointF tank5SpawnPoint = getNextPoint(gameArea, entryPoint, SMALL_TANK_GROUP_DISTANCE);
		tank5SpawnPoint = makePointNewWave(tank5SpawnPoint, gameArea, wave2Offset);
		
		SpawnSmallShip(game, tank3SpawnPoint, owner);
		SpawnSmallShip(game, tank4SpawnPoint, owner);
		SpawnSmallShip(game, tank5SpawnPoint, owner);
		
		int wave3Offset = TANK_LINE_DISTANCE;
		
		//Spawn a group of 2 behind the first group
		tank1SpawnPoint = makePointNewWave(tank1SpawnPoint, gameArea, wave3Offset);
		tank2SpawnPoint = makePointNewWave(tank2SpawnPoint, gameArea, wave3Offset);
		
		SpawnSmallShip(game, tank1SpawnPoint, owner);
		SpawnSmallShip(game, tank2SpawnPoint, owner);
	}
	
	/**
	 * Moves a border point out of the area by offset, at right angles to the edge it lies on.
	 * Edges are found by exact equality in the order left, right, top; a corner such as (0, 0)
	 * counts as left, and a point on none of the first three falls to the bottom branch.
	 */
	private PointF makePointNewWave(PointF entryPoint, RectF gameArea, int offset){
		PointF newPoint;
		float width = gameArea.right - gameArea.left;
		float height = gameArea.bottom - gameArea.top;
		
		// Negative x or y, or values past width or height, place the unit off screen so it has to
		// travel in.
		if(entryPoint.x == 0){
			//Wave spawns on left point x
			newPoint = new PointF(-offset, entryPoint.y);
		}else if(entryPoint.x == width){
			//Wave spawns on right point x
			newPoint = new PointF(offset + width, entryPoint.y);
		}else if(entryPoint.y == 0){
			//Enemy tank spawns on top y
			newPoint = new PointF(entryPoint.x, -offset);
		}else{
			//Enemy tank spawns on bottom y
			newPoint = new PointF(entryPoint.x, offset + height);
		}
		
		return newPoint;

	}
	
	/**
	 * Moves a border point along its own edge by increment, which may be negative. When the move
	 * passes a corner, the point is clamped to that corner and the rest of the distance is carried
	 * along the next edge towards the inside.
	 */
	private PointF getNextPoint(RectF gameArea, PointF startPoint, int increment){
		PointF newPoint;
		float width = gameArea.right - gameArea.left;
		float height = gameArea.bottom - gameArea.top;
		
		// Points on the left or right edge move in y; any other point is taken to be on the top or
		// bottom edge and moves in x.
		if(startPoint.x == 0 || startPoint.x == width){
			float newx = startPoint.x;
			float newy = startPoint.y + increment;
			
			// Example with height 480: start (0, 30) and increment -120 give newy -90, so the
			// point clamps to y 0 and moves 90 along the top edge to (90, 0). From (800, 30) it
			// would move left to (710, 0).
			if (newy < 0){
				//Point hit the top edge of the screen
				float additionalDifference = 0 - newy; //Y will always be negative
				
				newy = 0;
				
				if(startPoint.x == 0){
					//Going right
					newx = startPoint.x + additionalDifference;
				}
				else{
					//Going left
					newx = startPoint.x - additionalDifference;
				}
				
			}else if(newy > height){
				//Point hit the bottom edge of the screen
				float additionalDifference = newy - height; //Y will always be positive
				
				newy = height;
				
				if(startPoint.x == 0){
					//Going right
					newx = startPoint.x + additionalDifference;
				}
				else{
					//Going left
					newx = startPoint.x - additionalDifference;
				}
			}
			
			newPoint = new PointF(newx, newy);
		}else{
			// Example with width 800: start (780, 0) and increment 120 give newx 900, which clamps
			// to 800 and carries the 100 left over down the right edge to (800, 100).
			float newx = startPoint.x + increment;
			float newy = startPoint.y;
			
			if (newx < 0){
				//Point hit the left edge of the screen
				float additionalDifference = 0 - newx; //X will always be negative
				
				newx = 0;
				
				// A point on the bottom edge carries the remainder upward from height. Only one
				// corner is handled, so an increment longer than a whole edge can still land
				// outside the area.
				if(startPoint.y == 0){
					//Going down
					newy = startPoint.y + additionalDifference;
				}
				else{
					//Going up
					newy = startPoint.y - additionalDifference;
				}
				
			}else if(newx > width){
				//Point hit the right edge of the screen
				float additionalDifference = newx - width; //X will always be positive
				
				newx = width;
				
				if(startPoint.y == 0){
					//Going down
					newy = startPoint.y + additionalDifference;
				}
				else{
					//Going up
					newy = startPoint.y - additionalDifference;
				}
			}
			
			newPoint = new PointF(newx, newy);
		}
		
		return newPoint;
	}
	
	/**
	 * Five units spaced one line step apart along the edge, centred on the entry point.
	 */
	protected void SpawnSmallTankLine(GameView game, PointF entryPoint, Owner owner)
	{
		RectF gameArea = game.getGameArea();
		// Example on the top edge with L 80 and entry (400, 0): the x values are 240, 320, 400,
		// 480 and 560, all with y 0.
		PointF tank1SpawnPoint = getNextPoint(gameArea, entryPoint, -(TANK_LINE_DISTANCE * 2));
		PointF tank2SpawnPoint = getNextPoint(gameArea, entryPoint, -TANK_LINE_DISTANCE);
		PointF tank3SpawnPoint = new PointF(entryPoint.x, entryPoint.y);
		PointF tank4SpawnPoint = getNextPoint(gameArea, entryPoint, TANK_LINE_DISTANCE);
		PointF tank5SpawnPoint = getNextPoint(gameArea, entryPoint, TANK_LINE_DISTANCE* 2);
		
		SpawnSmallTank(game, tank1SpawnPoint, owner);
		SpawnSmallTank(game, tank2SpawnPoint, owner);
		SpawnSmallTank(game, tank3SpawnPoint, owner);
		SpawnSmallTank(game, tank4SpawnPoint, owner);
		SpawnSmallTank(game, tank5SpawnPoint, owner);
	}
	
	protected void SpawnLightTankLine(GameView game, PointF entryPoint, Owner owner)
	{
		RectF gameArea = game.getGameArea();
		PointF tank1SpawnPoint = getNextPoint(gameArea, entryPoint, -(TANK_LINE_DISTANCE * 2));
		PointF tank2SpawnPoint = getNextPoint(gameArea, entryPoint, -TANK_LINE_DISTANCE);
		PointF tank3SpawnPoint = new PointF(entryPoint.x, entryPoint.y);
		PointF tank4SpawnPoint = getNextPoint(gameArea, entryPoint, TANK_LINE_DISTANCE);
		PointF tank5SpawnPoint = getNextPoint(gameArea, entryPoint, TANK_LINE_DISTANCE* 2);
		
		SpawnLightTank(game, tank1SpawnPoint, owner);
		SpawnLightTank(game, tank2SpawnPoint, owner);
		SpawnLightTank(game, tank3SpawnPoint, owner);
		SpawnLightTank(game, tank4SpawnPoint, owner);
		SpawnLightTank(game, tank5SpawnPoint, owner);
	}
	
	protected void SpawnArtilleryTankLine(GameView game, PointF entryPoint, Owner owner)
	{
		RectF gameArea = game.getGameArea();
		PointF tank1SpawnPoint = getNextPoint(gameArea, entryPoint, -(TANK_LINE_DISTANCE * 2));
		PointF tank2SpawnPoint = getNextPoint(gameArea, entryPoint, -TANK_LINE_DISTANCE);
		PointF tank3SpawnPoint = new PointF(entryPoint.x, entryPoint.y);
		PointF tank4SpawnPoint = getNextPoint(gameArea, entryPoint, TANK_LINE_DISTANCE);
		PointF tank5SpawnPoint = getNextPoint(gameArea, entryPoint, TANK_LINE_DISTANCE* 2);
		
		SpawnArtilleryTank(game, tank1SpawnPoint, owner);
		SpawnArtilleryTank(game, tank2SpawnPoint, owner);
		SpawnArtilleryTank(game, tank3SpawnPoint, owner);
		SpawnArtilleryTank(game, tank4SpawnPoint, owner);
		SpawnArtilleryTank(game, tank5SpawnPoint, owner);
	}
	
	protected void SpawnLargeTankLine(GameView game, PointF entryPoint, Owner owner)
	{
		RectF gameArea = game.getGameArea();
		PointF tank1SpawnPoint = getNextPoint(gameArea, entryPoint, -(TANK_LINE_DISTANCE * 2));
		PointF tank2SpawnPoint = getNextPoint(gameArea, entryPoint, -TANK_LINE_DISTANCE);
		PointF tank3SpawnPoint = new PointF(entryPoint.x, entryPoint.y);
		PointF tank4SpawnPoint = getNextPoint(gameArea, entryPoint, TANK_LINE_DISTANCE);
		PointF tank5SpawnPoint = getNextPoint(gameArea, entryPoint, TANK_LINE_DISTANCE* 2);
		
		SpawnLargeTank(game, tank1SpawnPoint, owner);
		SpawnLargeTank(game, tank2SpawnPoint, owner);
		SpawnLargeTank(game, tank3SpawnPoint, owner);
		SpawnLargeTank(game, tank4SpawnPoint, owner);
		SpawnLargeTank(game, tank5SpawnPoint, owner);
	}
	
	protected void SpawnSmallShipLine(GameView game, PointF entryPoint, Owner owner)
	{
		RectF gameArea = game.getGameArea();
		PointF tank1SpawnPoint = getNextPoint(gameArea, entryPoint, -(TANK_LINE_DISTANCE * 2));
		PointF tank2SpawnPoint = getNextPoint(gameArea, entryPoint, -TANK_LINE_DISTANCE);
		PointF tank3SpawnPoint = new PointF(entryPoint.x, entryPoint.y);
		PointF tank4SpawnPoint = getNextPoint(gameArea, entryPoint, TANK_LINE_DISTANCE);
		PointF tank5SpawnPoint = getNextPoint(gameArea, entryPoint, TANK_LINE_DISTANCE* 2);
		
		SpawnSmallShip(game, tank1SpawnPoint, owner);
		SpawnSmallShip(game, tank2SpawnPoint, owner);
		SpawnSmallShip(game, tank3SpawnPoint, owner);
		SpawnSmallShip(game, tank4SpawnPoint, owner);
		SpawnSmallShip(game, tank5SpawnPoint, owner);
	}
	
	/**
	 * Meant to end a wave script: it blocks until no enemy units remain, checking once a second
	 * through Sleep so a paused game keeps it waiting.
	 */
	protected void WaitForGameOver(GameView game) throws InterruptedException
	{	
		//Wait for remaining enemy units to be destroyed
		while(game.getRemainingTanks() > 0){
			// Each check goes through Sleep, so the wait follows the pause state like every other
			// wait in the script.
			Sleep(1000, game);
		}
		
		// The win is declared only if the game is still Playing, so a game that left that state
		// during the wait is not declared won.
		if(game.getGameState() == gameState.Playing){
			game.GameOverWin();
		}
	}
}
