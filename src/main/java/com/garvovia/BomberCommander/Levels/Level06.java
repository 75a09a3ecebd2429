/*
 * Sets up the sixth level: a grass background, two player-owned houses above the centre and a
 * tower below it, equal numbers of small and bomber planes, and a longer computer tank script. The
 * script mixes fixed lines, single random tanks, random lines and random groups. GetInitialObjects
 * places the buildings from the screen size, GetUnitOptions lists the planes, and SpawnTanks
 * issues each wave in turn before waiting on WaitForGameOver. It sits between Level05 and Level07
 * in the level chain.
 */
package com.garvovia.BomberCommander.Levels;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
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
    public String getLockedText() {
        return "Complete level 5 to unlock";
    }

    @Override
    public Level getNextLevel() {
        return new Level07();
    }

    @Override
    public List<MovingObject> GetInitialObjects(Context context, int width, int height) {
        List<MovingObject> objects = new ArrayList<>();

        // Divides by 2.5 as a double and truncates, so the buildings sit closer together than in
        // Level05. A 200-pixel house image gives 80, which places House1 at (620,880), House2 at
        // (460,880) and the tower at (540,1040) on a 1080x1920 view.
        int buildingSpace = (int)(BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0).getWidth() / 2.5);

        objects.add(new House1(context, new PointF(width / 2 + buildingSpace, height / 2 - buildingSpace), MovingObject.Owner.Player1));
        objects.add(new House2(context, new PointF(width / 2 - buildingSpace, height / 2 - buildingSpace), MovingObject.Owner.Player1));
        objects.add(new Tower(context, new PointF(width / 2, height / 2 + buildingSpace), MovingObject.Owner.Player1));

        return objects;
    }

    @Override
    public List<UnitOption> GetUnitOptions(Context context) {
        List<UnitOption> options = new ArrayList<>();

        // Unlike Level05, both plane types get the same first integer, 3.
        options.add(new UnitOption(SmallPlane.class, 3, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
        options.add(new UnitOption(BomberPlane.class, 3, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomber_0)));

        return options;
    }

    @Override
    public void SpawnTanks(GameView game) throws InterruptedException {
        Sleep(2000, game);
        SpawnSmallTankGroup(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankLine(game, mTopMiddlePoint, MovingObject.Owner.Computer);

        // Three rounds, each of three random single tanks 1000 apart followed by a bottom-middle
        // group and a 5000 pause. That makes 9 single tanks and 3 groups over 24000 of Sleep time.
        for(int i = 0; i < 3; i++) {
            for(int j = 0; j < 3; j++) {
                SpawnRandomSmallTank(game, MovingObject.Owner.Computer);
                Sleep(1000, game);
            }
            SpawnSmallTankGroup(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
            Sleep(5000, game);
        }

        Sleep(5000, game);
        SpawnSmallTankLine(game, mMiddleLeftPoint, MovingObject.Owner.Computer);
        Sleep(5000, game);

        // Five random groups 4000 apart, 20000 in all, between the left and right middle lines.
        for(int i = 0; i < 5; i++) {
            SpawnRandomSmallTankGroup(game, MovingObject.Owner.Computer);
            Sleep(4000, game);
        }

        Sleep(5000, game);
        SpawnSmallTankLine(game, mMiddleRightPoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(2000, game);
        SpawnSmallTankLine(game, mTopMiddlePoint, MovingObject.Owner.Computer);

        // Each of the five rounds pauses first, so the first random line comes 4000 after the
        // top-middle line above. Each round adds one random line and one random tank over 6000,
        // 30000 in all.
        for(int i = 0; i < 5; i++){
            Sleep(4000, game);
            SpawnRandomSmallTankLine(game, MovingObject.Owner.Computer);
            Sleep(2000, game);
            SpawnRandomSmallTank(game, MovingObject.Owner.Computer);
        }

        Sleep(5000, game);
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(2000, game);
        SpawnSmallTankLine(game, mTopMiddlePoint, MovingObject.Owner.Computer);

        // Reached only after every wave above has been issued; an interrupt during any Sleep skips
        // the rest of the script.
        WaitForGameOver(game);
    }
}
