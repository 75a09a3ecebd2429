/*
 * Sets up the fourth survival level on a mud background, with the standard building triangle and a
 * medium-plane option. SpawnTanks loops while the game state is Playing and spawns random small
 * tank masses, at once when none remain and otherwise by a draw that starts at 1 in 30. The odds
 * improve by one step every eighth spawn until the range reaches 15. Its star values are far
 * higher than those of the earlier survival levels, and Survival05 follows it.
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
import com.garvovia.BomberCommander.MovingObjects.MediumPlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class Survival04 extends SurvivalLevel {
	private static final long serialVersionUID = 8564139305954581243L;
	private static final String LEVEL_ID = "SUR04";
	
    @Override
	public String getId() {
		return LEVEL_ID;
	}
	
	@Override
	protected Level getPreviousLevel() { return new Survival03(); }

	@Override
	public String getLockedText(Context context) {
		// Passes 3, matching Survival03 as the previous level.
		return getLockedTextInternal(context, 3);
	}
	
	@Override
	public int[] getStarPoints() {
		// These values are several times the 10000, 20000 and 30000 used in Survival01 to
		// Survival03.
		int[] points = {50000, 250000, 500000};	
		return points;	
	}

	@Override
	public Level getNextLevel() {

		return new Survival05();
	}
	
	public Survival04() {
		super(R.drawable.background_mud);		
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
    	
    	// Unlike the other survival levels, the second setting here is 6 rather than 1, and the
    	// first is 3.
    	unitOptions.add(new UnitOption(MediumPlane.class, 3, 6, BitmapFactory.decodeResource(context.getResources(), R.drawable.planes_medium))); 
    	
    	return unitOptions;
    }
	
 
    @Override
	public void SpawnTanks(GameView gamePanel)  throws InterruptedException  {     	
    	int tanksSpawned = 0;
    	int chanceOfSpawning = 30;
    		
    	while(gamePanel.getGameState() == (AbstractGameView.gameState.Playing)) {
    		boolean spawn = false;
    		// When no tanks remain, a mass spawns on this same pass with no extra pause, unlike
    		// the random delay in Survival02.
    		if(gamePanel.getRemainingTanks() == 0) {
    			spawn = true;
    		}
    		else if((int)(Math.random() * chanceOfSpawning) == 1){
    			spawn = true;
    		}
    		
    		if(spawn) {
    			SpawnRandomSmallTankMass(gamePanel, MovingObject.Owner.Computer);
    			
    			tanksSpawned++;
    			// The floor is 15, so the best chance is 1 in 15; going from 30 takes 15 steps, or
    			// 120 spawns.
    			if(chanceOfSpawning > 15) {
    				if(tanksSpawned % 8 == 0) {
    					chanceOfSpawning--;
    				}
    			}
    		}
    		// Each pass waits before the state is checked again, so a draw happens at most once
    		// per pause.
    		Sleep(100, gamePanel); 
    	}
    }
}
