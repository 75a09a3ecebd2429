/*
 * Sets up the first survival level on a grass background: three Player1 buildings in a triangle
 * around the centre and a single small-plane option. SpawnTanks loops for as long as the game
 * state is Playing. A random small tank spawns at once whenever none remain, and otherwise by a
 * random draw whose odds improve as more tanks are spawned. There is no previous level and the
 * locked text is empty, and Survival02 follows.
 */
package com.garvovia.BomberCommander.Levels.Survival;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.AbstractGameView;
import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Tower;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class Survival01 extends SurvivalLevel {
	private static final long serialVersionUID = 8564139305954581243L;
	private static final String LEVEL_ID = "SUR01";
	
    @Override
	public String getId() {
		return LEVEL_ID;
	}
	
	/**
	 * With no previous level and an empty locked text, this is the start of the survival chain.
	 */
	@Override
	protected Level getPreviousLevel() { return null; }

	@Override
	public String getLockedText(Context context) {
		return "";
	}

	@Override
	public int[] getStarPoints() {
		// Three ascending values, the same as in Survival02 and Survival03.
		int[] points = {10000, 20000, 30000};	
		return points;	
	}

	@Override
	public Level getNextLevel() {
		return new Survival02();
	}
	
	public Survival01() {
		super(R.drawable.background_grass2);		
	}

	@Override
    public List<MovingObject> GetInitialObjects(Context context, int screenWidth, int screenHeight)
    {
    	List<MovingObject> objects = new ArrayList<MovingObject>();

    	// Dividing by 2.5 and truncating gives a smaller offset than half the width; a 100-pixel
    	// bitmap gives 40.
    	int buildingSpace = (int)(BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0).getWidth() / 2.5);
    	
    	// The two houses sit above the centre at plus and minus buildingSpace, and the tower sits
    	// centred below, forming a triangle.
    	objects.add(new House1(context, new PointF(screenWidth / 2 + buildingSpace, screenHeight / 2 - buildingSpace), MovingObject.Owner.Player1));
    	objects.add(new House2(context, new PointF(screenWidth / 2 - buildingSpace, screenHeight / 2 - buildingSpace), MovingObject.Owner.Player1));
    	objects.add(new Tower(context, new PointF(screenWidth / 2, screenHeight / 2 + buildingSpace), MovingObject.Owner.Player1));
    	
    	return objects;
    }

    @Override
    public List<UnitOption> GetUnitOptions(Context context) {
    	
    	List<UnitOption> unitOptions = new ArrayList<UnitOption>();
    	
    	unitOptions.add(new UnitOption(SmallPlane.class, 6, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));  
    		
    	return unitOptions;
    }
	
 
    @Override
	public void SpawnTanks(GameView gamePanel)  throws InterruptedException  {    	
    	int tanksSpawned = 0;
    	// chanceOfSpawning is the range of the draw: (int)(Math.random() * 30) is 0 to 29 with
    	// equal odds, so it equals 1 with a chance of 1 in 30 on each pass.
    	int chanceOfSpawning = 30;
    		
    	while(gamePanel.getGameState() == (AbstractGameView.gameState.Playing)) {
    		boolean spawn = false;
    		// An empty field forces a spawn on this pass, so the player is never left with no
    		// tanks for more than one pass.
    		if(gamePanel.getRemainingTanks() == 0) {
    			spawn = true;
    		}
    		else if((int)(Math.random() * chanceOfSpawning) == 1){
    			spawn = true;
    		}
    		
    		if(spawn) {
    			SpawnRandomSmallTank(gamePanel, MovingObject.Owner.Computer);	
    			tanksSpawned++;
    			// Every eighth spawn lowers the range by one while it is above 10, so it bottoms
    			// out at 10, a 1 in 10 chance; going from 30 to 10 takes 20 steps, or 160 spawns.
    			if(chanceOfSpawning > 10) {
    				if(tanksSpawned % 8 == 0) {
    					chanceOfSpawning--;
    				}
    			}
    		}
    		// The short pause paces the loop, and the state check above ends it once play leaves
    		// Playing.
    		Sleep(100, gamePanel); 
    	}
    } 
}
