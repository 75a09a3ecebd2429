/*
 * Defines the last survival level in the chain, on a snow background with black text. Five player
 * buildings form a cross around a central lighthouse, and the player may deploy small, mine and
 * medium planes. While the game state is Playing, SpawnTanks sends computer tank formations.
 * Unlike Survival05, an empty field forces a spawn with no extra random pause. Spawning also
 * starts at 1 in 30 per tick, and the chance grows every eight formations. getNextLevel returns
 * null, so no level follows this one.
 */
package com.garvovia.BomberCommander.Levels;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;

import com.garvovia.BomberCommander.AbstractGameView;
import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Church;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Lighthouse;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Tower;
import com.garvovia.BomberCommander.MovingObjects.MediumPlane;
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class Survival06 extends SurvivalLevel {
    private static final long serialVersionUID = 8564139305954581243L;

    private static final String LEVEL_ID = "SUR06";

    public Survival06() {
        super(R.drawable.background_snow);
    }

    @Override public String getId() {
        return LEVEL_ID;
    }

    @Override protected Level getPreviousLevel() {
        return new Survival05();
    }

    @Override public String getLockedText() {
        // Unlocks on reaching Survival05's one-star threshold, read from that level's
        // getStarPoints.
        return "Get " + ((SurvivalLevel)getPreviousLevel()).getStarPoints()[0] + " points on level 5 to unlock";
    }

    @Override public int[] getStarPoints() {
        return new int[]{ 30000, 70000, 100000 };
    }

    @Override public Level getNextLevel() {
        return null;
    }

    @Override public int getTextColour() {
        return Color.BLACK;
    }

    @Override public List<MovingObject> GetInitialObjects(Context context, int width, int height) {
        List<MovingObject> movingObjects = new ArrayList<>();

        // The buildings form a cross. On a 900x600 view they sit at (450,300), (450,200),
        // (300,300), (600,300) and (450,400).
        movingObjects.add(new Lighthouse(context, new PointF(width / 2, height / 2), MovingObject.Owner.Player1));
        movingObjects.add(new House1(context, new PointF(width / 2, height / 3), MovingObject.Owner.Player1));
        movingObjects.add(new House2(context, new PointF(width / 3, height / 2), MovingObject.Owner.Player1));
        // Integer division runs before the multiply, so a width of 1000 gives 333*2 = 666, not
        // 667.
        movingObjects.add(new Tower(context, new PointF((width / 3) * 2, (height / 2)), MovingObject.Owner.Player1));
        movingObjects.add(new Church(context, new PointF(width / 2, (height / 3) * 2), MovingObject.Owner.Player1));

        return movingObjects;
    }

    @Override public List<UnitOption> GetUnitOptions(Context context) {
        List<UnitOption> unitOptions = new ArrayList<>();
        unitOptions.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
        unitOptions.add(new UnitOption(MinePlane.class, 1, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small)));
        unitOptions.add(new UnitOption(MediumPlane.class, 1, 6, BitmapFactory.decodeResource(context.getResources(), R.drawable.planes_medium)));

        return unitOptions;
    }

    @Override public void SpawnTanks(GameView gameView) throws InterruptedException {
        int tanksSpawned = 0;
        // (int)(Math.random()*30) equals 1 for one thirtieth of draws, so each tick starts with a
        // 1 in 30 spawn chance.
        int chanceOfSpawning = 30;
        boolean spawnTank;

        while (gameView.getGameState() == AbstractGameView.gameState.Playing) {
            spawnTank = false;

            // An empty field forces a spawn at once, so the only wait before a new wave is the
            // loop's 100 ms Sleep.
            if (gameView.getRemainingTanks() == 0) {
                spawnTank = true;
            } else if ((int) (Math.random() * chanceOfSpawning) == 1)
                spawnTank = true;

            if (spawnTank) {
                // Yields 0 to 3, and 0 falls through to the line formation.
                int spawnType = (int) (Math.random() * 4);

                if (spawnType == 1)
                    SpawnRandomSmallTank(gameView, MovingObject.Owner.Computer);
                else if (spawnType == 2)
                    SpawnRandomSmallTankGroup(gameView, MovingObject.Owner.Computer);
                else if (spawnType == 3)
                    SpawnRandomSmallTankMass(gameView, MovingObject.Owner.Computer);
                else
                    SpawnRandomSmallTankLine(gameView, MovingObject.Owner.Computer);

                // Every eighth formation lowers chanceOfSpawning by one until it reaches 10. That
                // takes 160 formations, moving the per-tick chance from 1 in 30 to 1 in 10.
                tanksSpawned++;

                // Increase frequency
                if (chanceOfSpawning > 10 && tanksSpawned % 8 == 0)
                    chanceOfSpawning--;
            }

            Sleep(100, gameView);
        }
    }
}
