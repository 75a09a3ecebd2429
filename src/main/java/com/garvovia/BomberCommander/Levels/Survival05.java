/*
 * Defines the fifth survival level on a sand background. The player defends a church ringed by
 * four lighthouses and may deploy small and mine planes. While the game state is Playing,
 * SpawnTanks loops and keeps sending computer tank formations. A spawn is forced after a short
 * random pause when getRemainingTanks reports zero. Otherwise a spawn happens by chance on each
 * 100 ms tick, and that chance grows as more formations are sent. Unlocking depends on Survival04,
 * and the next level is Survival06.
 */
package com.garvovia.BomberCommander.Levels;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.AbstractGameView;
import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Church;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Lighthouse;
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class Survival05 extends SurvivalLevel {
    private static final long serialVersionUID = 8564139305954581243L;

    private static final String LEVEL_ID = "SUR05";

    public Survival05() {
        super(R.drawable.background_sand);
    }

    @Override public String getId() {
        return LEVEL_ID;
    }

    @Override protected Level getPreviousLevel() {
        return new Survival04();
    }

    /**
     * The unlock threshold is Survival04's first, one-star entry from getStarPoints, so the text
     * follows that level's values.
     */
    @Override public String getLockedText() {
        return "Get " + ((SurvivalLevel)getPreviousLevel()).getStarPoints()[0] + " points on level 4 to unlock";
    }


    /**
     * Keep these ascending, because calculateStars in SurvivalLevel compares the score against
     * them in order.
     */
    @Override public int[] getStarPoints() {
        return new int[]{ 30000, 70000, 100000 };
    }

    @Override public Level getNextLevel() {
        return new Survival06();
    }

    @Override public List<MovingObject> GetInitialObjects(Context context, int width, int height) {
        List<MovingObject> movingObjects = new ArrayList<>();

        // Half a house bitmap's width sets the gap between buildings; a 100-pixel-wide image gives
        // 50.
        int buildingSpace = (BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0)).getWidth() / 2;

        movingObjects.add(new Church(context, new PointF(width / 2, height / 2), MovingObject.Owner.Player1));
        // Each lighthouse sits one diagonal step from the centre. On a 1000x600 view with a gap of
        // 50 they land at (450,250), (450,350), (550,250) and (550,350).
        movingObjects.add(new Lighthouse(context, new PointF((width / 2) - buildingSpace, (height / 2) - buildingSpace), MovingObject.Owner.Player1));
        movingObjects.add(new Lighthouse(context, new PointF((width / 2) - buildingSpace, (height / 2) + buildingSpace), MovingObject.Owner.Player1));
        movingObjects.add(new Lighthouse(context, new PointF((width / 2) + buildingSpace, (height / 2) - buildingSpace), MovingObject.Owner.Player1));
        movingObjects.add(new Lighthouse(context, new PointF((width / 2) + buildingSpace, (height / 2) + buildingSpace), MovingObject.Owner.Player1));

        return movingObjects;
    }

    @Override public List<UnitOption> GetUnitOptions(Context context) {
        List<UnitOption> unitOptions = new ArrayList<>();
        unitOptions.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
        unitOptions.add(new UnitOption(MinePlane.class, 2, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small)));

        return unitOptions;
    }

    @Override public void SpawnTanks(GameView gameView) throws InterruptedException {
        int tanksSpawned = 0;
        // A spawn is one chance in chanceOfSpawning per tick. (int)(Math.random()*40) equals 1
        // only for draws in [1,2), so the starting chance is 1 in 40.
        int chanceOfSpawning = 40;
        boolean spawnTank;

        while (gameView.getGameState() == AbstractGameView.gameState.Playing) {
            spawnTank = false;

            if (gameView.getRemainingTanks() == 0) {
                // With no tanks left, a random pause of 0 to 1999 ms comes before the forced
                // spawn.
                Sleep((int) (Math.random() * 2000), gameView);
                spawnTank = true;
            } else if ((int) (Math.random() * chanceOfSpawning) == 1)
                spawnTank = true;

            if (spawnTank) {
                // Yields 0 to 3, and 0 falls through to the line formation, so each of the four
                // formations has an equal share.
                int spawnType = (int) (Math.random() * 4);

                if (spawnType == 1)
                    SpawnRandomSmallTank(gameView, MovingObject.Owner.Computer);
                else if (spawnType == 2)
                    SpawnRandomSmallTankGroup(gameView, MovingObject.Owner.Computer);
                else if (spawnType == 3)
                    SpawnRandomSmallTankMass(gameView, MovingObject.Owner.Computer);
                else
                    SpawnRandomSmallTankLine(gameView, MovingObject.Owner.Computer);

                // Every fifth formation lowers chanceOfSpawning by one until it reaches 10. That
                // takes 150 formations, moving the per-tick chance from 1 in 40 to 1 in 10.
                tanksSpawned++;

                // Increase frequency
                if (chanceOfSpawning > 10 && tanksSpawned % 5 == 0)
                    chanceOfSpawning--;
            }

            Sleep(100, gameView);
        }
    }
}
