/*
 * Sets up the fifth level of series 01. It uses the same church-and-lighthouses layout as Level04
 * but offers both the small plane and the bomber. SpawnTanks runs two loops of ten randomly placed
 * tank groups, framed by fixed lines from the middle points. The level links back to Level04 and
 * on to Level06.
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
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class Level05 extends Level
{
    private static final long serialVersionUID = -5931647539936546176L;
    private static final String LEVEL_ID = "S01L05";

    public Level05()
    {
        super(R.drawable.background_sand);
    }

    @Override
    public String getId()
    {
        return LEVEL_ID;
    }

    @Override
    protected Level getPreviousLevel()
    {
        return new Level04();
    }

    @Override
    public String getLockedText(final Context context)
    {
        // 4 is the previous level's number, in step with earlier levels.
        return getLockedTextInternal(context, 4);
    }

    @Override
    public Level getNextLevel()
    {
        return new Level06();
    }

    @Override
    public List<MovingObject> GetInitialObjects(Context context, int screenWidth, int screenHeight)
    {
        final List<MovingObject> movingObjects = new ArrayList<MovingObject>();

        Bitmap tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0);
        // Same spacing rule as Level04, half the house image's width, so the church and four
        // lighthouses get identical positions for the same screen size.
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
        // The options are added in this order, so the small plane is first in the list and the
        // bomber second.
        final List<UnitOption> options = new ArrayList<UnitOption>();
        options.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
        options.add(new UnitOption(BomberPlane.class, 2, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomber_0)));
        return options;
    }

    @Override
    public void SpawnTanks(final GameView gameView) throws InterruptedException
    {
        Sleep(2000, gameView);

        SpawnSmallTankGroup(gameView, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, gameView);
        // No Sleep follows this line, so the first random group of the loop below spawns right
        // after it.
        SpawnSmallTankLine(gameView, mTopMiddlePoint, MovingObject.Owner.Computer);

        // Ten random groups with 5000 after each, 50000 in all. The second loop repeats this with
        // 4000 gaps, 40000 in all.
        for (int i = 0; i < 10; i++)
        {
            SpawnRandomSmallTankGroup(gameView, MovingObject.Owner.Computer);
            Sleep(5000, gameView);
        }

        Sleep(5000, gameView);
        SpawnSmallTankLine(gameView, mMiddleLeftPoint, MovingObject.Owner.Computer);
        // The 8000 before the right-side line is the longest single gap in the script.
        Sleep(8000, gameView);
        SpawnSmallTankLine(gameView, mMiddleRightPoint, MovingObject.Owner.Computer);

        for (int i = 0; i < 10; i++)
        {
            SpawnRandomSmallTankGroup(gameView, MovingObject.Owner.Computer);
            Sleep(4000, gameView);
        }

        Sleep(5000, gameView);
        // The closing lines from the bottom and top spawn together. The script's delays add up to
        // 115000 before WaitForGameOver.
        SpawnSmallTankLine(gameView, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(gameView, mTopMiddlePoint, MovingObject.Owner.Computer);

        WaitForGameOver(gameView);
    }
}
