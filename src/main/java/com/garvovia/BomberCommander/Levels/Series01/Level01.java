/*
 * Sets up the first level of series 01: a grass background, one player-owned tower at the screen
 * centre, a small-plane unit option and a timed script of ten computer tanks. GetInitialObjects
 * and GetUnitOptions fill in the field, and SpawnTanks then alternates Sleep and spawn calls on
 * the GameView and ends in WaitForGameOver.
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

public class Level01 extends Level
{
    private static final long serialVersionUID = 8564139305954581243L;
    private static final String LEVEL_ID = "S01L01";

    public Level01()
    {
        super(R.drawable.background_grass2);
    }

    @Override
    public String getId()
    {
        return LEVEL_ID;
    }

    @Override
    protected Level getPreviousLevel()
    {
        // Null marks the start of the level chain; Level02 returns a new Level01 here, so walking
        // back ends at this class.
        return null;
    }

    @Override
    public String getLockedText(final Context context)
    {
        // Empty because no earlier level has to be completed to unlock this one.
        return "";
    }

    @Override
    public Level getNextLevel()
    {
        return new Level02();
    }

    @Override
    public List<MovingObject> GetInitialObjects(Context context, int screenWidth, int screenHeight)
    {
        final List<MovingObject> movingObjects = new ArrayList<MovingObject>();
        // Integer division happens before the PointF is built, so a 1081x1920 screen puts the
        // tower at (540, 960).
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
        // Each Sleep value is the gap before the next spawn. Here they add up to 43000 over ten
        // small tanks.
        Sleep(2000, gameView);
        SpawnSmallTank(gameView, mBottomMiddlePoint, MovingObject.Owner.Computer);

        Sleep(6000, gameView);
        SpawnSmallTank(gameView, mBottomMiddlePoint, MovingObject.Owner.Computer);

        Sleep(6000, gameView);
        SpawnSmallTank(gameView, mTopMiddlePoint, MovingObject.Owner.Computer);

        Sleep(6000, gameView);
        SpawnSmallTank(gameView, mTopMiddlePoint, MovingObject.Owner.Computer);

        Sleep(6000, gameView);
        SpawnSmallTank(gameView, mTopLeftPoint, MovingObject.Owner.Computer);
        Sleep(3000, gameView);
        SpawnSmallTank(gameView, mTopRightPoint, MovingObject.Owner.Computer);

        Sleep(4000, gameView);
        SpawnSmallTank(gameView, mMiddleRightPoint, MovingObject.Owner.Computer);
        Sleep(4000, gameView);
        SpawnSmallTank(gameView, mMiddleLeftPoint, MovingObject.Owner.Computer);

        Sleep(6000, gameView);
        SpawnSmallTank(gameView, mBottomMiddlePoint, MovingObject.Owner.Computer);
        // No Sleep between these two, so the last pair appears together.
        SpawnSmallTank(gameView, mTopMiddlePoint, MovingObject.Owner.Computer);

        // Keeps SpawnTanks from returning until the base class reports the game over.
        WaitForGameOver(gameView);
    }
}
