/*
 * Sets up the fifth level: a sand background, a player-owned church ringed by four lighthouses at
 * the screen centre, a choice of two plane types, and a timed script of computer-owned tank
 * spawns. The game calls GetInitialObjects and GetUnitOptions to build the board and the plane
 * menu. SpawnTanks then issues the waves in order with pauses between them and finishes by calling
 * WaitForGameOver. getPreviousLevel and getNextLevel place it between Level04 and Level06 in the
 * level chain.
 */
package com.garvovia.BomberCommander.Levels;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.MovingObjects.BomberPlane;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Church;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Lighthouse;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class Level05 extends Level {
    private static final long serialVersionUID = -5931647539936546176L;
    private static final String LEVEL_ID = "S01L05";

    public Level05() {
        super(R.drawable.background_sand);
    }

    @Override
    public String getId() {
        return LEVEL_ID;
    }

    @Override
    protected Level getPreviousLevel() {
        return new Level04();
    }

    @Override
    public String getLockedText() {
        return "Complete level 4 to unlock";
    }

    @Override
    public Level getNextLevel() {
        return new Level06();
    }

    @Override
    public List<MovingObject> GetInitialObjects(Context context, int width, int height) {
        List<MovingObject> objects = new ArrayList<>();

        // The house bitmap is decoded only to read its width, and half of that width is each
        // lighthouse's diagonal offset from the church. A 200-pixel-wide image gives 100, so on a
        // 1080x1920 view the lighthouses land at (440,860), (440,1060), (640,860) and (640,1060).
        // width / 2 is integer division, so an odd width such as 1081 still centres on 540.
        int buildingSpace = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0).getWidth() / 2;

        objects.add(new Church(context, new PointF(width / 2, height / 2), MovingObject.Owner.Player1));
        objects.add(new Lighthouse(context, new PointF(width / 2 - buildingSpace, height / 2 - buildingSpace), MovingObject.Owner.Player1));
        objects.add(new Lighthouse(context, new PointF(width / 2 - buildingSpace, height / 2 + buildingSpace), MovingObject.Owner.Player1));
        objects.add(new Lighthouse(context, new PointF(width / 2 + buildingSpace, height / 2 - buildingSpace), MovingObject.Owner.Player1));
        objects.add(new Lighthouse(context, new PointF(width / 2 + buildingSpace, height / 2 + buildingSpace), MovingObject.Owner.Player1));

        return objects;
    }

    @Override
    public List<UnitOption> GetUnitOptions(Context context) {
        List<UnitOption> options = new ArrayList<>();

        options.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
        options.add(new UnitOption(BomberPlane.class, 2, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomber_0)));

        return options;
    }

    @Override
    public void SpawnTanks(GameView game) throws InterruptedException {
        Sleep(2000, game);
        SpawnSmallTankGroup(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankLine(game, mTopMiddlePoint, MovingObject.Owner.Computer);

        // Ten random groups, each followed by a 5000 pause, so this stretch holds 50000 of Sleep
        // time, not counting time spent spawning.
        for(int i = 0; i < 10; i++){
            SpawnRandomSmallTankGroup(game, MovingObject.Owner.Computer);
            Sleep(5000, game);
        }

        Sleep(5000, game);
        SpawnSmallTankLine(game, mMiddleLeftPoint, MovingObject.Owner.Computer);
        Sleep(8000, game);
        SpawnSmallTankLine(game, mMiddleRightPoint, MovingObject.Owner.Computer);

        // Same pattern with shorter 4000 pauses, 40000 in all, so random groups arrive faster in
        // the second half of the script.
        for(int i = 0; i < 10; i++){
            SpawnRandomSmallTankGroup(game, MovingObject.Owner.Computer);
            Sleep(4000, game);
        }

        Sleep(5000, game);
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        // Issued with no Sleep between, so the top and bottom lines start together as the closing
        // wave.
        SpawnSmallTankLine(game, mTopMiddlePoint, MovingObject.Owner.Computer);

        // SpawnTanks returns only after this call. An InterruptedException from it or from any
        // Sleep ends the script early and passes to the caller.
        WaitForGameOver(game);
    }
}
