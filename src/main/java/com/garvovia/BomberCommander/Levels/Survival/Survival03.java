/*
 * Sets up the third survival level on a hills background, with the standard building triangle and
 * a mine-plane option only. After an opening pause, SpawnTanks loops while the game state is
 * Playing and spawns small tank lines at random from eight edge and corner points. Unlike
 * Survival01 and Survival02, it never forces a spawn when the field is empty, and its odds improve
 * in steps of 3. Survival02 precedes this level and Survival04 follows it.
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
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class Survival03 extends SurvivalLevel {
	private static final long serialVersionUID = 8564139305954581243L;
	private static final String LEVEL_ID = "SUR03";
	
    @Override
	public String getId() {
		return LEVEL_ID;
	}
	
	@Override
	protected Level getPreviousLevel() { return new Survival02(); }

	@Override
	public String getLockedText(Context context) {
		return getLockedTextInternal(context, 2);
	}
	
	@Override
	public int[] getStarPoints() {
		int[] points = {10000, 20000, 30000};	
		return points;	
	}

	@Override
	public Level getNextLevel() {
		return new Survival04();
	}
	
	public Survival03() {
		super(R.drawable.background_hills2);		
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
    	
    	// Two mine planes' worth in the first setting, 1 in the second.
    	unitOptions.add(new UnitOption(MinePlane.class, 2, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small))); 
    	
    	return unitOptions;
    }
	
 
    @Override
	public void SpawnTanks(GameView gamePanel)  throws InterruptedException  {    	
    	// A fixed pause before the loop gives the player time before the first spawn is even
    	// possible.
    	Sleep(2000, gamePanel);    	
    	int tanksSpawned = 0;
    	int chanceOfSpawning = 50;
    		
    	while(gamePanel.getGameState() == (AbstractGameView.gameState.Playing)) {
    		boolean spawn = false;
    		// With no remaining-tank check, spawns depend only on this draw, so the field can stay
    		// empty until it hits 1, a chance of 1 in 50 per pass at the start.
    		if((int)(Math.random() * chanceOfSpawning) == 1){
    			spawn = true;
    		}
    		
    		if(spawn) {
    			// side is 0 to 7 with equal odds; 1 to 7 pick named points and 0 falls to the else
    			// branch for bottom-right, so each of the eight points gets 1 in 8.
    			int side = (int)(Math.random() * 8);
    			if(side == 1) {
    				SpawnSmallTankLine(gamePanel, mTopMiddlePoint, MovingObject.Owner.Computer);
    			}
    			else if(side == 2) {
    				SpawnSmallTankLine(gamePanel, mMiddleRightPoint, MovingObject.Owner.Computer);
    			}
    			else if(side == 3) {
    				SpawnSmallTankLine(gamePanel, mBottomMiddlePoint, MovingObject.Owner.Computer);
    			}
    			else if(side == 4) {
    				SpawnSmallTankLine(gamePanel, mMiddleLeftPoint, MovingObject.Owner.Computer);
    			}
    			else if(side == 5) {
    				SpawnSmallTankLine(gamePanel, mTopLeftPoint, MovingObject.Owner.Computer);
    			}
    			else if(side == 6) {
    				SpawnSmallTankLine(gamePanel, mTopRightPoint, MovingObject.Owner.Computer);
    			}
    			else if(side == 7) {
    				SpawnSmallTankLine(gamePanel, mBottomLeftPoint, MovingObject.Owner.Computer);
    			}
    			else {
    				SpawnSmallTankLine(gamePanel, mBottomRightPoint, MovingObject.Owner.Computer);
    			}
    			
    			tanksSpawned++;
    			// The range drops by 3 every eighth spawn while it is above 10: 50, 47, and so on
    			// down to 11, and then 8, because 11 still passes the check. That is 14 steps, or
    			// 112 spawns, ending at a chance of 1 in 8.
    			if(chanceOfSpawning > 10) {
    				if(tanksSpawned % 8 == 0) {
    					chanceOfSpawning-=3;
    				}
    			}
    		}
    		// The pause paces the loop, and the loop ends when the state leaves Playing.
    		Sleep(100, gamePanel); 
    	}
    }
}
