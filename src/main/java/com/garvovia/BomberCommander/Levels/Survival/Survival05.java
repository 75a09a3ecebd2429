/*
 * Defines the fifth survival level, played on a sand background. The player defends a church
 * ringed by four lighthouses and may use small planes and mine planes. The game calls
 * GetInitialObjects and GetUnitOptions to set up the board. SpawnTanks then runs as a loop until
 * the game leaves the Playing state. On each pass it may send in a computer tank wave, and waves
 * become more frequent as more of them spawn.
 */
package com.garvovia.BomberCommander.Levels.Survival;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.AbstractGameView;
import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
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
    private final static String LEVEL_ID = "SUR05";

    public Survival05() {
        super(R.drawable.background_sand);
    }

    @Override
    public String getId() {
        return LEVEL_ID;
    }

    @Override
    protected Level getPreviousLevel() {
        return new Survival04();
    }

    @Override
    public String getLockedText(Context context) {
        return getLockedTextInternal(context, 4);
    }

    @Override
    public int[] getStarPoints() {
        // Score thresholds for one, two and three stars, read by SurvivalLevel.calculateStars and
        // by the next level's locked text.
        return new int[]{30000, 70000, 100000};
    }

    @Override
    public Level getNextLevel() {
        return new Survival06();
    }

    @Override
    public List<MovingObject> GetInitialObjects(Context context, int maxx, int maxy) {
        List<MovingObject> buildings = new ArrayList<MovingObject>();

        // Half the width of the first house image sets the diagonal offset of the lighthouses. For
        // example, with an 80-pixel-wide image on an 800x480 view, space is 40. The church sits at
        // (400,240) and the lighthouses at (360,200), (360,280), (440,200) and (440,280).
        int space = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0).getWidth() / 2;

        buildings.add(new Church(context, new PointF(maxx / 2, maxy / 2), MovingObject.Owner.Player1));
        buildings.add(new Lighthouse(context, new PointF(maxx / 2 - space, maxy / 2 - space), MovingObject.Owner.Player1));
        buildings.add(new Lighthouse(context, new PointF(maxx / 2 - space, maxy / 2 + space), MovingObject.Owner.Player1));
        buildings.add(new Lighthouse(context, new PointF(maxx / 2 + space, maxy / 2 - space), MovingObject.Owner.Player1));
        buildings.add(new Lighthouse(context, new PointF(maxx / 2 + space, maxy / 2 + space), MovingObject.Owner.Player1));

        return buildings;
    }

    @Override
    public List<UnitOption> GetUnitOptions(Context context) {
        List<UnitOption> retVal = new ArrayList<UnitOption>();
        retVal.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
        retVal.add(new UnitOption(MinePlane.class, 2, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small)));

        return retVal;
    }

    @Override
    public void SpawnTanks(GameView gameView) throws InterruptedException {
        //defaults
        int tanksSpawned = 0;
        int chanceOfSpawning = 40;

        // The loop only ends when the game state stops being Playing, so this method blocks its
        // caller for the whole round.
        while (gameView.getGameState() == AbstractGameView.gameState.Playing) {
            boolean spawnTanks = false;

            // When no tanks are left, it waits a random 0 to 1999 via Sleep and then forces a
            // wave. Otherwise (int)(random * chanceOfSpawning) == 1 gives a 1 in chanceOfSpawning
            // chance on each pass, for example 1 in 40 at the start.
            if (gameView.getRemainingTanks() == 0) {
                Sleep((int) (Math.random() * 2000), gameView);
                spawnTanks = true;
            } else if ((int) (Math.random() * chanceOfSpawning) == 1) {
                spawnTanks = true;
            }

            if (spawnTanks) {
                // mode is 0 to 3. Mode 0 falls through to the line spawn, so each of the four wave
                // shapes is equally likely.
                int mode = (int) (Math.random() * 4);

                if (mode == 1) {
                    SpawnRandomSmallTank(gameView, MovingObject.Owner.Computer);
                } else if (mode == 2) {
                    SpawnRandomSmallTankGroup(gameView, MovingObject.Owner.Computer);
                } else if (mode == 3) {
                    SpawnRandomSmallTankMass(gameView, MovingObject.Owner.Computer);
                } else {
                    SpawnRandomSmallTankLine(gameView, MovingObject.Owner.Computer);
                }

                tanksSpawned++;

                // Every fifth wave lowers chanceOfSpawning by one, but never below 10. The odds
                // therefore rise from 1 in 40 to 1 in 10 after 150 waves (30 decrements times 5).
                if (chanceOfSpawning > 10 && tanksSpawned % 5 == 0) {
                    chanceOfSpawning--;
                }
            }

            Sleep(100, gameView);
        }
    }
}
