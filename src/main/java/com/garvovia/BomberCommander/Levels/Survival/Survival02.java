/*
 * Sets up the second survival level on a fields background, with the same building triangle as
 * Survival01 and a single bomber-plane option. SpawnTanks loops while the game state is Playing
 * and spawns whole lines of small tanks, each from one of the four edge midpoints. A spawn is
 * forced when no tanks remain, after a random pause; otherwise it comes from a draw that starts at
 * 1 in 50 and improves to no better than 1 in 30. Survival01 precedes this level and Survival03
 * follows it.
 */
package com.garvovia.BomberCommander.Levels.Survival;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.AbstractGameView;
import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.BomberPlane;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Tower;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class Survival02 extends SurvivalLevel {
	private static final long serialVersionUID = 8564139305954581243L;
	private static final String LEVEL_ID = "SUR02";
	
    @Override
	public String getId() {
		return LEVEL_ID;
	}
	
	@Override
	protected Level getPreviousLevel() { return new Survival01(); }

	@Override
	public String getLockedText(Context context) {
		// Passes 1, matching Survival01 as the previous level.
		return getLockedTextInternal(context, 1);
	}

	@Override
	public int[] getStarPoints() {
		int[] points = {10000, 20000, 30000};	
		return points;	
	}

	@Override
	public Level getNextLevel() {
		return new Survival03();
	}
	
	public Survival02() {
		super(R.drawable.background_fields);		
	}

	@Override
    public List<MovingObject> GetInitialObjects(Context context, int screenWidth, int screenHeight)
    {
    	List<MovingObject> objects = new ArrayList<MovingObject>();

    	int buildingSpace = (int)(BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0).getWidth() / 2.5);
    	
    	objects.add(new House1(context, new PointF(screenWidth / 2 + buildingSpace, screenHeight / 2 - buildingSpace), MovingObject.Owner.Player1));
    	objects.add(new House2(context, new PointF(screenWidth / 2 - buildingSpace, screenHeight / 2 - buildingSpace), MovingObject.Owner.Player1));
    	objects.add(new Tower(context, new PointF(screenWidth / 2, screenHeight / 2 + buildingSpace), MovingObject.Owner.Player1));
    	
    	return objects;
    }

    @Override
    public List<UnitOption> GetUnitOptions(Context context) {
    	
    	List<UnitOption> unitOptions = new ArrayList<UnitOption>();
    	
    	// The bomber plane is the only unit on offer, with 4 and 1 as its two integer settings.
    	unitOptions.add(new UnitOption(BomberPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomber_0)));  
    		
    	return unitOptions;
    }
	
 
    @Override
	public void SpawnTanks(GameView gamePanel)  throws InterruptedException  {    	
    	int tanksSpawned = 0;
    	// The range starts at 50, so a spawn by chance has odds of 1 in 50 per pass, rarer than
    	// Survival01's 1 in 30.
    	int chanceOfSpawning = 50;
    		
    	while(gamePanel.getGameState() == (AbstractGameView.gameState.Playing)) {
    		boolean spawn = false;
    		if(gamePanel.getRemainingTanks() == 0) {
    			spawn = true;
    			// Before the forced spawn the loop pauses a random 0 to 1999 Sleep units, so an
    			// empty field is not refilled the same instant.
    			Sleep((int)(Math.random() * 2000), gamePanel); 
    		}
    		else if((int)(Math.random() * chanceOfSpawning) == 1){
    			spawn = true;
    		}
    		
    		if(spawn) {
    			// side is 0 to 3 with equal odds; 1, 2 and 3 pick top, right and bottom, and 0
    			// falls to the else branch for left, so each edge gets 1 in 4.
    			int side = (int)(Math.random() * 4);
    			if(side == 1) {
    				SpawnSmallTankLine(gamePanel, mTopMiddlePoint, MovingObject.Owner.Computer);
    			}
    			else if(side == 2) {
    				SpawnSmallTankLine(gamePanel, mMiddleRightPoint, MovingObject.Owner.Computer);
    			}
    			else if(side == 3) {
    				SpawnSmallTankLine(gamePanel, mBottomMiddlePoint, MovingObject.Owner.Computer);
    			}
    			else  {
    				SpawnSmallTankLine(gamePanel, mMiddleLeftPoint, MovingObject.Owner.Computer);
    			}
    			
    			tanksSpawned++;
    			// Here the floor is 30: from 50 the range drops by one every eighth spawn, which
    			// takes 20 steps, or 160 spawns, to reach it.
    			if(chanceOfSpawning > 30) {
    				if(tanksSpawned % 8 == 0) {
    					chanceOfSpawning--;
    				}
    			}
    		}
    		Sleep(100, gamePanel); 
    	}
    }
}
