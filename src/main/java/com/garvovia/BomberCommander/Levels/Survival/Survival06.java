/*
 * Defines the sixth and last survival level, played on snow with black text. It sets out five
 * player buildings in a cross around the centre and offers small, mine and medium planes.
 * SpawnTanks loops while the game is Playing and sends in computer tank waves at a chance that
 * grows slowly. The previous level is Survival05, and there is no next level.
 */
package com.garvovia.BomberCommander.Levels.Survival;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;

import com.garvovia.BomberCommander.AbstractGameView;
import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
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
    private final static String LEVEL_ID = "SUR06";

    public Survival06() {
        super(R.drawable.background_snow);
    }

    @Override
    public String getId() {
        return LEVEL_ID;
    }

    @Override
    public int getTextColour() {
        return Color.BLACK;
    }

    @Override
    protected Level getPreviousLevel() {
        return new Survival05();
    }

    @Override
    public String getLockedText(Context context) {
        // The 5 is the previous level's number, shown in the locked message next to Survival05's
        // one-star score.
        return getLockedTextInternal(context, 5);
    }

    @Override
    public int[] getStarPoints() {
        return new int[]{30000, 70000, 100000};
    }

    @Override
    public Level getNextLevel() {
        // Returns null, which marks this as the end of the survival chain.
        return null;
    }

    @Override
    public List<MovingObject> GetInitialObjects(Context context, int maxx, int maxy) {
        List<MovingObject> buildings = new ArrayList<MovingObject>();

        // The cross layout uses integer thirds of the view. For example, on 900x600 the lighthouse
        // sits at (450,300), House1 above at (450,200), House2 left at (300,300), Tower right at
        // (600,300) and Church below at (450,400). (maxx / 3) * 2 divides first, so maxx 1000 puts
        // the tower at x 666.
        buildings.add(new Lighthouse(context, new PointF(maxx / 2, maxy / 2), MovingObject.Owner.Player1));
        buildings.add(new House1(context, new PointF(maxx / 2, maxy / 3), MovingObject.Owner.Player1));
        buildings.add(new House2(context, new PointF(maxx / 3, maxy / 2), MovingObject.Owner.Player1));
        buildings.add(new Tower(context, new PointF((maxx / 3) * 2, maxy / 2), MovingObject.Owner.Player1));
        buildings.add(new Church(context, new PointF(maxx / 2, (maxy / 3) * 2), MovingObject.Owner.Player1));

        return buildings;
    }

    @Override
    public List<UnitOption> GetUnitOptions(Context context) {
        List<UnitOption> options = new ArrayList<UnitOption>();
        options.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
        options.add(new UnitOption(MinePlane.class, 1, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small)));
        options.add(new UnitOption(MediumPlane.class, 1, 6, BitmapFactory.decodeResource(context.getResources(), R.drawable.planes_medium)));
        return options;
    }

    @Override
    public void SpawnTanks(GameView gameView) throws InterruptedException {
        //defaults
        int tanksSpawned = 0;
        // Starts at a 1 in 30 chance per pass, which is higher than Survival05's 1 in 40.
        int chanceOfSpawning = 30;

        while (gameView.getGameState() == AbstractGameView.gameState.Playing) {
            boolean spawnTanks = false;

            // Unlike Survival05, an empty field triggers a wave at once, with no random pause
            // first.
            if (gameView.getRemainingTanks() == 0) {
                spawnTanks = true;
            } else if ((int) (Math.random() * chanceOfSpawning) == 1) {
                spawnTanks = true;
            }

            if (spawnTanks) {
                // Values 0 to 3 pick the wave shape; 0 and any other unmatched value go to the
                // line spawn.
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

                // Lowers the chance by one on every eighth wave, down to 10. Reaching 1 in 10
                // therefore takes 160 waves (20 decrements times 8).
                if (chanceOfSpawning > 10 && tanksSpawned % 8 == 0) {
                    chanceOfSpawning--;
                }
            }

            Sleep(100, gameView);
        }
    }
}
