/*
 * Sets up the second level of series 01. It keeps Level01's single centred tower and small-plane
 * option but uses a denser script of 29 computer tanks. Fixed spawn points mix with nine randomly
 * placed tanks, and SpawnTanks ends in WaitForGameOver. Neighbouring levels are reached through
 * getPreviousLevel and getNextLevel, which build new Level01 and Level03 objects on each call.
 */
package com.garvovia.BomberCommander.Levels.Series01;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Tower;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class Level02 extends Level
{
    private static final long serialVersionUID = -5931647539936546176L;
    private static final String LEVEL_ID = "S01L02";

    public Level02()
    {
        super(R.drawable.background_fields);
    }

    @Override
    public String getId()
    {
        return LEVEL_ID;
    }

    @Override
    protected Level getPreviousLevel()
    {
        return new Level01();
    }

    @Override
    public Level getNextLevel()
    {
        return new Level03();
    }

    @Override
    public String getLockedText(final Context context)
    {
        // The 1 matches the previous level's number; Level03 passes 2 and so on, so the argument
        // moves up by one per level.
        return getLockedTextInternal(context, 1);
    }

    @Override
    public List<MovingObject> GetInitialObjects(Context context, int screenWidth, int screenHeight)
    {
        final List<MovingObject> movingObjects = new ArrayList<MovingObject>();
        // Same placement as Level01: the tower sits at (screenWidth / 2, screenHeight / 2) after
        // integer division.
        movingObjects.add(new Tower(context, new PointF(screenWidth / 2, screenHeight / 2), MovingObject.Owner.Player1));
        return movingObjects;
    }

    @Override
    public List<UnitOption> GetUnitOptions(Context context)
    {
        final List<UnitOption> options = new ArrayList<UnitOption>();
        options.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
        return options;
    }

    @Override
    public void SpawnTanks(final GameView gameView) throws InterruptedException
    {
        // The opening wave spawns ten tanks at fixed points. Its Sleep values total 29000, and the
        // gaps shrink to 1000 where a flank pair such as bottom-left and bottom-right arrives
        // almost at once.
        Sleep(2000, gameView);
        SpawnSmallTank(gameView, mTopMiddlePoint, MovingObject.Owner.Computer);
        Sleep(3000, gameView);
        SpawnSmallTank(gameView, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(3000, gameView);
        SpawnSmallTank(gameView, mMiddleRightPoint, MovingObject.Owner.Computer);
        Sleep(3000, gameView);
        SpawnSmallTank(gameView, mMiddleLeftPoint, MovingObject.Owner.Computer);
        Sleep(3000, gameView);
        SpawnSmallTank(gameView, mBottomLeftPoint, MovingObject.Owner.Computer);
        Sleep(1000, gameView);
        SpawnSmallTank(gameView, mBottomRightPoint, MovingObject.Owner.Computer);
        Sleep(3000, gameView);
        SpawnSmallTank(gameView, mMiddleRightPoint, MovingObject.Owner.Computer);
        Sleep(3000, gameView);
        SpawnSmallTank(gameView, mMiddleLeftPoint, MovingObject.Owner.Computer);
        Sleep(4000, gameView);
        // The two bottom corners spawn with no delay between them.
        SpawnSmallTank(gameView, mBottomRightPoint, MovingObject.Owner.Computer);
        SpawnSmallTank(gameView, mBottomLeftPoint, MovingObject.Owner.Computer);
        Sleep(4000, gameView);

        // The Sleep sits after each spawn, so the last iteration's 3000 plus the 3000 below leaves
        // a 6000 gap before the top-left tank.
        for(int i = 0; i < 9; i++)
        {
            SpawnRandomSmallTank(gameView, MovingObject.Owner.Computer);
            Sleep(3000, gameView);
        }

        // A final burst of ten fixed spawns in 1000 and 3000 steps. The last four come in two
        // pairs, so both middle points on each axis spawn together.
        Sleep(3000, gameView);
        SpawnSmallTank(gameView, mTopLeftPoint, MovingObject.Owner.Computer);
        Sleep(1000, gameView);
        SpawnSmallTank(gameView, mTopRightPoint, MovingObject.Owner.Computer);
        Sleep(1000, gameView);
        SpawnSmallTank(gameView, mBottomRightPoint, MovingObject.Owner.Computer);
        Sleep(3000, gameView);
        SpawnSmallTank(gameView, mMiddleLeftPoint, MovingObject.Owner.Computer);
        Sleep(1000, gameView);
        SpawnSmallTank(gameView, mBottomLeftPoint, MovingObject.Owner.Computer);
        Sleep(1000, gameView);
        SpawnSmallTank(gameView, mTopLeftPoint, MovingObject.Owner.Computer);
        Sleep(3000, gameView);

        SpawnSmallTank(gameView, mTopMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallTank(gameView, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(1000, gameView);
        SpawnSmallTank(gameView, mMiddleRightPoint, MovingObject.Owner.Computer);
        SpawnSmallTank(gameView, mMiddleLeftPoint, MovingObject.Owner.Computer);

        // Runs after the last spawn, so the whole script's delays (70000 in total) finish before
        // this waits for the game to end.
        WaitForGameOver(gameView);
    }
}
