/*
 * Builds the seventh level: a fields background, a row of three player-owned buildings along the
 * top quarter of the screen, and mine planes as the only unit choice. Its script has no loops, and
 * nearly every tank wave starts from a bottom edge point. SpawnTanks climbs from single groups,
 * through repeated bottom-middle lines, to simultaneous multi-point waves, then waits on
 * WaitForGameOver. GetInitialObjects and GetUnitOptions supply the board and the plane menu, and
 * the class links Level06 and Level08.
 */
package com.garvovia.BomberCommander.Levels;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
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
    public String getLockedText() {
        return "Complete level 6 to unlock";
    }

    @Override
    public Level getNextLevel() {
        return new Level08();
    }

    @Override
    public List<MovingObject> GetInitialObjects(Context context, int width, int height) {
        List<MovingObject> objects = new ArrayList<>();

        // Integer division runs before the multiply. On a 1081x1920 view, width / 4 is 270, so the
        // buildings land at x 270, 540 and 810, all at y 480, rather than at exact quarter points.
        objects.add(new House1(context, new PointF(width / 4, height / 4), MovingObject.Owner.Player1));
        objects.add(new House2(context, new PointF(width / 4 * 2, height / 4), MovingObject.Owner.Player1));
        objects.add(new Tower(context, new PointF(width / 4 * 3, height / 4), MovingObject.Owner.Player1));

        return objects;
    }

    @Override
    public List<UnitOption> GetUnitOptions(Context context) {
        List<UnitOption> options = new ArrayList<>();

        // The only option, so every plane the player sends in this level is a MinePlane.
        options.add(new UnitOption(MinePlane.class, 2, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small)));

        return options;
    }

    @Override
    public void SpawnTanks(GameView game) throws InterruptedException {
        // Opening phase: eight groups rotating among the bottom-middle, bottom-right and
        // bottom-left points, with 2000 or 5000 pauses between them.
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

        // Lines replace groups from here on, and the three bottom points get one line each within
        // 7000 of Sleep time.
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

        Sleep(7000, game);
        SpawnSmallTankGroup(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(1000, game);
        SpawnSmallTankGroup(game, mBottomRightPoint, MovingObject.Owner.Computer);
        Sleep(1000, game);
        SpawnSmallTankGroup(game, mBottomLeftPoint, MovingObject.Owner.Computer);
        // Follows the bottom-left group with no Sleep, so a single tank appears at the top middle
        // at the same moment. It is the only top-point spawn in this level.
        SpawnSmallTank(game, mTopMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, game);

        // Five spawns with no pause between them form one wave: lines at the two bottom corners, a
        // group at bottom middle and groups at both middle sides.
        SpawnSmallTankLine(game, mBottomLeftPoint, MovingObject.Owner.Computer);
        SpawnSmallTankGroup(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mBottomRightPoint, MovingObject.Owner.Computer);
        SpawnSmallTankGroup(game, mMiddleLeftPoint, MovingObject.Owner.Computer);
        SpawnSmallTankGroup(game, mMiddleRightPoint, MovingObject.Owner.Computer);

        // The same five-spawn wave is repeated after 3000, the last spawn before the script waits
        // for the game to end.
        Sleep(3000, game);
        SpawnSmallTankLine(game, mBottomLeftPoint, MovingObject.Owner.Computer);
        SpawnSmallTankGroup(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mBottomRightPoint, MovingObject.Owner.Computer);
        SpawnSmallTankGroup(game, mMiddleLeftPoint, MovingObject.Owner.Computer);
        SpawnSmallTankGroup(game, mMiddleRightPoint, MovingObject.Owner.Computer);

        // Called only once every wave has been issued; an interrupt in any earlier Sleep
        // propagates out of SpawnTanks and skips it.
        WaitForGameOver(game);
    }
}
