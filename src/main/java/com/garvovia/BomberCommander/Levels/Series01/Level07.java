/*
 * Sets up the level with ID S01L07, linked back to Level06 and forward to Level08, on a fields
 * background. GetInitialObjects places three Player1 buildings in a row a quarter of the way down
 * the screen, and GetUnitOptions offers only the mine plane. SpawnTanks runs a fixed script that
 * brings most Computer tanks in from the three bottom points and ends with bursts of spawns that
 * have no Sleep between them, before WaitForGameOver.
 */
package com.garvovia.BomberCommander.Levels.Series01;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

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

public class Level07 extends Level {

    private static final long serialVersionUID = -5931647539936546176L;
    private static final String LEVEL_ID = "S01L07";

    public Level07() {
        super(R.drawable.background_fields);
    }

    @Override
    public String getId() {
        return LEVEL_ID;
    }

    @Override
    protected Level getPreviousLevel() {
        return new Level06();
    }

    @Override
    public String getLockedText(final Context context) {
        // The 6 is the number of the level that getPreviousLevel returns, Level06.
        return getLockedTextInternal(context, 6);
    }

    @Override
    public Level getNextLevel() {
        return new Level08();
    }

    @Override
    public List<MovingObject> GetInitialObjects(final Context context,
                                                final int maxScreenWidth, final int maxScreenHeight) {
        final List<MovingObject> objects = new ArrayList<MovingObject>();

        // The buildings sit at one, two and three quarters of the width, all at a quarter of the
        // height. On a 1080x1920 screen that is x = 270, 540 and 810 with y = 480.
        objects.add(new House1(context,
                new PointF(maxScreenWidth / 4, maxScreenHeight / 4), MovingObject.Owner.Player1));
        // (maxScreenWidth / 4) * 2 divides first, so for a width of 1082 it gives 540 rather than
        // 541. That keeps the three buildings evenly spaced by the same truncated quarter.
        objects.add(new House2(context,
                new PointF((maxScreenWidth / 4) * 2, maxScreenHeight / 4), MovingObject.Owner.Player1));
        objects.add(new Tower(context, new PointF((maxScreenWidth / 4) * 3, maxScreenHeight / 4), MovingObject.Owner.Player1));

        return objects;
    }

    @Override
    public List<UnitOption> GetUnitOptions(Context context) {
        final List<UnitOption> options = new ArrayList<UnitOption>();

        // The mine plane is the only option in this level, so it is the only unit the list offers.
        options.add(new UnitOption(MinePlane.class, 2, 1, BitmapFactory.decodeResource(context.getResources(),
                R.drawable.plane_mine_small)));

        return options;
    }

    @Override
    public void SpawnTanks(final GameView game) throws InterruptedException {
        // The opening phase spawns nine groups, rotating between the bottom middle, bottom right
        // and bottom left points. The gaps are 5000 ms, with some shortened to 2000 ms so that two
        // groups arrive close together.
        Sleep(2000, game);

        SpawnSmallTankGroup(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankGroup(game, mBottomRightPoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankGroup(game, mBottomLeftPoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankGroup(game, mBottomRightPoint, MovingObject.Owner.Computer);
        Sleep(2000, game);
        SpawnSmallTankGroup(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankGroup(game, mBottomLeftPoint, MovingObject.Owner.Computer);
        Sleep(2000, game);
        SpawnSmallTankGroup(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankGroup(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(2000, game);

        SpawnSmallTankGroup(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        // Lines follow the groups. The first three use the bottom middle, left and right points,
        // then seven lines come from the bottom middle 2000 ms apart, for 12 s of Sleep across
        // that run.
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankLine(game, mBottomLeftPoint, MovingObject.Owner.Computer);
        Sleep(2000, game);
        SpawnSmallTankLine(game, mBottomRightPoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(2000, game);
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(2000, game);
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(2000, game);
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(2000, game);
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(2000, game);
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(2000, game);
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);

        // After the longest pause in the script, 7000 ms, three groups come from the three bottom
        // points 1000 ms apart.
        Sleep(7000, game);
        SpawnSmallTankGroup(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(1000, game);
        SpawnSmallTankGroup(game, mBottomRightPoint, MovingObject.Owner.Computer);
        Sleep(1000, game);
        SpawnSmallTankGroup(game, mBottomLeftPoint, MovingObject.Owner.Computer);
        // This single tank follows the bottom-left group with no Sleep. It is the only spawn in
        // this level at the top middle point.
        SpawnSmallTank(game, mTopMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        // Five formations start together here because no Sleep separates them: lines at the bottom
        // corners, groups at the bottom middle and both middle sides.
        SpawnSmallTankLine(game, mBottomLeftPoint, MovingObject.Owner.Computer);
        SpawnSmallTankGroup(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mBottomRightPoint, MovingObject.Owner.Computer);
        SpawnSmallTankGroup(game, mMiddleLeftPoint, MovingObject.Owner.Computer);
        SpawnSmallTankGroup(game, mMiddleRightPoint, MovingObject.Owner.Computer);
        Sleep(3000, game);
        // The same five-formation burst repeats after 3000 ms. It is the last spawn before the
        // level waits for the game to end.
        SpawnSmallTankLine(game, mBottomLeftPoint, MovingObject.Owner.Computer);
        SpawnSmallTankGroup(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mBottomRightPoint, MovingObject.Owner.Computer);
        SpawnSmallTankGroup(game, mMiddleLeftPoint, MovingObject.Owner.Computer);
        SpawnSmallTankGroup(game, mMiddleRightPoint, MovingObject.Owner.Computer);

        // This call is reached only once every earlier Sleep and spawn call has returned.
        WaitForGameOver(game);
    }

}
