/*
 * Sets up the level with ID S01L06, linked back to Level05 and forward to Level07, on a grass
 * background. GetInitialObjects places three Player1 buildings in a triangle around the screen
 * centre, and GetUnitOptions offers small and bomber planes. SpawnTanks runs a fixed script of
 * Computer tank spawns separated by Sleep calls, then ends in WaitForGameOver.
 */
package com.garvovia.BomberCommander.Levels.Series01;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.BomberPlane;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Tower;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class Level06 extends Level {

    private static final long serialVersionUID = -5931647539936546176L;
    private static final String LEVEL_ID = "S01L06";

    public Level06() {
        super(R.drawable.background_grass2);
    }

    @Override
    public String getId() {
        return LEVEL_ID;
    }

    @Override
    protected Level getPreviousLevel() {
        return new Level05();
    }

    @Override
    public String getLockedText(final Context context) {
        // The 5 is the number of the level that getPreviousLevel returns, Level05.
        return getLockedTextInternal(context, 5);
    }

    @Override
    public Level getNextLevel() {
        return new Level07();
    }

    @Override
    public List<MovingObject> GetInitialObjects(final Context context,
                                                final int maxScreenWidth, final int maxScreenHeight) {
        final List<MovingObject> objects = new ArrayList<MovingObject>();

        // The spacing is the decoded house bitmap width divided by 2.5, truncated by the int cast:
        // a 100 px wide bitmap gives 40. The bitmap is decoded only to read its width.
        int buildingSpace = (int) (BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0)
                .getWidth() / 2.5);

        // With a 1080x1920 screen and a spacing of 40, the centre is (540, 960), so House1 sits up
        // and to the right at (580, 920). Integer division makes odd sizes round down, so 1081 / 2
        // is 540.
        objects.add(new House1(context,
                new PointF((maxScreenWidth / 2) + buildingSpace, (maxScreenHeight / 2) - buildingSpace), MovingObject.Owner.Player1));
        // House2 mirrors House1 to the left of centre, at (500, 920) in the same example.
        objects.add(new House2(context,
                new PointF((maxScreenWidth / 2) - buildingSpace, (maxScreenHeight / 2) - buildingSpace), MovingObject.Owner.Player1));
        // The Tower sits on the vertical centre line below the houses, at (540, 1000) in the same
        // example, which completes a triangle.
        objects.add(new Tower(context,
                new PointF(maxScreenWidth / 2, (maxScreenHeight / 2) + buildingSpace), MovingObject.Owner.Player1));

        return objects;
    }

    @Override
    public List<UnitOption> GetUnitOptions(Context context) {
        final List<UnitOption> options = new ArrayList<UnitOption>();

        // Both options pass the same 3 and 1, and each decodes its own icon from the given
        // Context.
        options.add(new UnitOption(SmallPlane.class, 3, 1, BitmapFactory.decodeResource(context.getResources(),
                R.drawable.plane_small_0)));

        options.add(new UnitOption(BomberPlane.class, 3, 1, BitmapFactory.decodeResource(context.getResources(),
                R.drawable.plane_bomber_0)));

        return options;
    }

    @Override
    public void SpawnTanks(final GameView game) throws InterruptedException {
        // The script runs top to bottom. Each Sleep sets the gap before the next spawn, and spawn
        // calls with no Sleep between them happen back to back.
        Sleep(2000, game);
        SpawnSmallTankGroup(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankLine(game, mTopMiddlePoint, MovingObject.Owner.Computer);
        // Three rounds of three random single tanks, 1000 ms apart, each followed by a group from
        // the bottom middle and a 5000 ms pause. That gives 9 random tanks and 3 groups over about
        // 24 s of Sleep.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                SpawnRandomSmallTank(game, MovingObject.Owner.Computer);
                Sleep(1000, game);
            }

            SpawnSmallTankGroup(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
            Sleep(5000, game);
        }

        Sleep(5000, game);
        SpawnSmallTankLine(game, mMiddleLeftPoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        // Five random groups with 4000 ms after each, which is 20 s of Sleep in all.
        for (int i = 0; i < 5; i++) {
            SpawnRandomSmallTankGroup(game, MovingObject.Owner.Computer);
            Sleep(4000, game);
        }

        Sleep(5000, game);
        SpawnSmallTankLine(game, mMiddleRightPoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(2000, game);
        SpawnSmallTankLine(game, mTopMiddlePoint, MovingObject.Owner.Computer);
        // Each of the five rounds waits 4000 ms, spawns a random line, waits 2000 ms, then spawns
        // one random tank. That is 30 s of Sleep, 5 lines and 5 single tanks.
        for (int i = 0; i < 5; i++) {
            Sleep(4000, game);
            SpawnRandomSmallTankLine(game, MovingObject.Owner.Computer);
            Sleep(2000, game);
            SpawnRandomSmallTank(game, MovingObject.Owner.Computer);
        }

        Sleep(5000, game);
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(2000, game);
        SpawnSmallTankLine(game, mTopMiddlePoint, MovingObject.Owner.Computer);

        // This call is reached only after every spawn call above has returned. An
        // InterruptedException from any earlier step leaves the method before it.
        WaitForGameOver(game);
    }

}
