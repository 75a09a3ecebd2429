/*
 * Sets up the fourth level of series 01. A church at the screen centre is ringed by four
 * lighthouses at the corners of a square, and the only unit option is the bomber plane instead of
 * the small plane. SpawnTanks spawns two groups and eleven lines of small tanks, mostly 5000
 * apart, then waits for the game to end. The level links to Level03 and Level05.
 */
package com.garvovia.BomberCommander.Levels.Series01;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.BomberPlane;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Church;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Lighthouse;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class Level04 extends Level
{
    private static final long serialVersionUID = -5931647539936546176L;
    private static final String LEVEL_ID = "S01L04";

    public Level04()
    {
        super(R.drawable.background_mud);
    }

    @Override
    public String getId()
    {
        return LEVEL_ID;
    }

    @Override
    protected Level getPreviousLevel()
    {
        return new Level03();
    }

    @Override
    public String getLockedText(final Context context)
    {
        // 3 is the previous level's number, one higher than in Level03.
        return getLockedTextInternal(context, 3);
    }

    @Override
    public Level getNextLevel()
    {
        return new Level05();
    }

    @Override
    public List<MovingObject> GetInitialObjects(Context context, int screenWidth, int screenHeight)
    {
        final List<MovingObject> movingObjects = new ArrayList<MovingObject>();

        // The house image is decoded only for its width, even though no house is placed in this
        // level.
        Bitmap tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0);
        // Half the width, truncated; a 100-pixel image gives spacing 50. The lighthouses then sit
        // 50 away on both axes, at the corners of a 100-by-100 square centred on the church.
        final int spacing = tempBitmap.getWidth() / 2;

        movingObjects.add(new Church(context, new PointF(screenWidth / 2, screenHeight / 2), MovingObject.Owner.Player1));
        movingObjects.add(new Lighthouse(context, new PointF(screenWidth / 2 - spacing, screenHeight / 2 - spacing), MovingObject.Owner.Player1));
        movingObjects.add(new Lighthouse(context, new PointF(screenWidth / 2 - spacing, screenHeight / 2 + spacing), MovingObject.Owner.Player1));
        movingObjects.add(new Lighthouse(context, new PointF(screenWidth / 2 + spacing, screenHeight / 2 - spacing), MovingObject.Owner.Player1));
        movingObjects.add(new Lighthouse(context, new PointF(screenWidth / 2 + spacing, screenHeight / 2 + spacing), MovingObject.Owner.Player1));
        return movingObjects;
    }

    @Override
    public List<UnitOption> GetUnitOptions(Context context)
    {
        final List<UnitOption> options = new ArrayList<UnitOption>();
        // Replaces the small plane used in earlier levels; the list holds this one option.
        options.add(new UnitOption(BomberPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomber_0)));
        return options;
    }

    @Override
    public void SpawnTanks(final GameView gameView) throws InterruptedException
    {
        // The script starts with one group from the bottom, then goes on to lines of tanks. The
        // steady gap is 5000, shortened to 2000 once so bottom and top lines come close together.
        Sleep(2000, gameView);

        SpawnSmallTankGroup(gameView, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, gameView);

        SpawnSmallTankLine(gameView, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, gameView);
        SpawnSmallTankLine(gameView, mTopMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, gameView);
        SpawnSmallTankLine(gameView, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, gameView);
        SpawnSmallTankGroup(gameView, mTopMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, gameView);
        SpawnSmallTankLine(gameView, mTopMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, gameView);
        SpawnSmallTankLine(gameView, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, gameView);
        SpawnSmallTankLine(gameView, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(2000, gameView);
        SpawnSmallTankLine(gameView, mTopMiddlePoint, MovingObject.Owner.Computer);

        Sleep(5000, gameView);
        // The side points are used only in this last stretch. Everything before it comes from the
        // top and bottom middle points.
        SpawnSmallTankLine(gameView, mMiddleLeftPoint, MovingObject.Owner.Computer);
        Sleep(5000, gameView);
        SpawnSmallTankLine(gameView, mMiddleRightPoint, MovingObject.Owner.Computer);
        Sleep(5000, gameView);
        // The final two lines have no Sleep between them, so both come in together. The delays
        // total 54000 before WaitForGameOver.
        SpawnSmallTankLine(gameView, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(gameView, mTopMiddlePoint, MovingObject.Owner.Computer);

        WaitForGameOver(gameView);
    }
}
