/*
 * Sets up the third level of series 01. Two houses and a tower form a triangle around the screen
 * centre, sized from a house image. SpawnTanks switches from single tanks to groups: it runs ten
 * group spawns, twenty random tanks and two single tanks, then waits for the game to end. The
 * level links back to Level02 and on to Level04.
 */
package com.garvovia.BomberCommander.Levels.Series01;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Tower;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class Level03 extends Level
{
    private static final long serialVersionUID = -5931647539936546176L;
    private static final String LEVEL_ID = "S01L03";

    public Level03()
    {
        super(R.drawable.background_hills2);
    }

    @Override
    public String getId()
    {
        return LEVEL_ID;
    }

    @Override
    protected Level getPreviousLevel()
    {
        return new Level02();
    }

    @Override
    public String getLockedText(final Context context)
    {
        // 2 is the previous level's number, following the same pattern as Level02 passing 1.
        return getLockedTextInternal(context, 2);
    }

    @Override
    public Level getNextLevel()
    {
        return new Level04();
    }

    @Override
    public List<MovingObject> GetInitialObjects(Context context, int screenWidth, int screenHeight)
    {
        final List<MovingObject> movingObjects = new ArrayList<MovingObject>();

        // The bitmap is decoded only to read its width. That width sets how far each building sits
        // from the centre.
        Bitmap tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0);
        // Width / 2.5 truncated to int; a 100-pixel-wide image gives a spacing of 40.
        final int spacing = (int)(tempBitmap.getWidth()/2.5);

        // With spacing 40 and centre (cx, cy), House1 goes to (cx+40, cy-40), House2 to (cx-40,
        // cy-40) and the tower to (cx, cy+40). This forms a triangle pointing down.
        movingObjects.add(new House1(context, new PointF(screenWidth / 2 + spacing, screenHeight / 2 - spacing), MovingObject.Owner.Player1));
        movingObjects.add(new House2(context, new PointF(screenWidth / 2 - spacing, screenHeight / 2 - spacing), MovingObject.Owner.Player1));
        movingObjects.add(new Tower(context, new PointF(screenWidth / 2, screenHeight / 2 + spacing), MovingObject.Owner.Player1));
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
        // The four opening groups come from the bottom, top, left and right middle points, each
        // 4000 apart.
        Sleep(2000, gameView);
        SpawnSmallTankGroup(gameView, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(4000, gameView);
        SpawnSmallTankGroup(gameView, mTopMiddlePoint, MovingObject.Owner.Computer);

        Sleep(4000, gameView);

        SpawnSmallTankGroup(gameView, mMiddleLeftPoint, MovingObject.Owner.Computer);
        Sleep(4000, gameView);
        SpawnSmallTankGroup(gameView, mMiddleRightPoint, MovingObject.Owner.Computer);
        Sleep(4000, gameView);

        // Ten random single tanks, one every 1000, form the fastest stretch of the script.
        for (int i = 0; i < 10; i++)
        {
            SpawnRandomSmallTank(gameView, MovingObject.Owner.Computer);
            Sleep(1000, gameView);
        }

        Sleep(4000, gameView);

        SpawnSmallTankGroup(gameView, mTopMiddlePoint, MovingObject.Owner.Computer);
        Sleep(2000, gameView);
        SpawnSmallTankGroup(gameView, mBottomMiddlePoint, MovingObject.Owner.Computer);

        Sleep(4000, gameView);

        // Two random tanks per pass with a 2000 gap, so this loop adds ten tanks over 10000.
        for (int i = 0; i < 5; i++)
        {
            SpawnRandomSmallTank(gameView, MovingObject.Owner.Computer);
            SpawnRandomSmallTank(gameView, MovingObject.Owner.Computer);
            Sleep(2000, gameView);
        }

        Sleep(4000, gameView);
        SpawnSmallTankGroup(gameView, mTopMiddlePoint, MovingObject.Owner.Computer);
        Sleep(2000, gameView);
        SpawnSmallTankGroup(gameView, mBottomMiddlePoint, MovingObject.Owner.Computer);

        Sleep(4000, gameView);

        // The finale has no Sleep between its four calls: two single tanks and two groups all
        // spawn at once.
        SpawnSmallTank(gameView, mTopMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallTank(gameView, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallTankGroup(gameView, mMiddleLeftPoint, MovingObject.Owner.Computer);
        SpawnSmallTankGroup(gameView, mMiddleRightPoint, MovingObject.Owner.Computer);

        // Waits after the last spawn, so the script's 58000 of total delay has passed before the
        // game-over wait begins.
        WaitForGameOver(gameView);
    }
}
