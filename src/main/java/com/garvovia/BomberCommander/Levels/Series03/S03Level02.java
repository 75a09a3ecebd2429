/*
 * Sets up the second sea level of series three. Five player-owned lighthouse islands sit at the
 * corners and centre of a square, and the small plane is the only unit. The spawn script mixes
 * computer ship groups with single ships. The level sits between S03Level01 and S03Level03 in the
 * chain formed by getPreviousLevel and getNextLevel. Its locked text refers to level 1, the
 * previous one.
 */
package com.garvovia.BomberCommander.Levels.Series03;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.Buildings.LighthouseIsland;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class S03Level02 extends Level {

    private static final long serialVersionUID = -5931647539936546176L;
    private static final String LEVEL_ID = "S03L02";

    public S03Level02() {
        super(R.drawable.background_water);
    }

    @Override
    public String getId() {
        return LEVEL_ID;
    }


    @Override
    protected Level getPreviousLevel() {
        return new S03Level01();
    }

    @Override
    public String getLockedText(Context context) {
        // The argument 1 matches the previous level returned above, S03Level01.
        return super.getLockedTextInternal(context, 1);
    }

    @Override
    public Level getNextLevel() {
        return new S03Level03();
    }

    @Override
    public boolean isSeaLevel() {
        return true;
    }

    @Override
    public List<MovingObject> GetInitialObjects(Context context, int sizeX, int sizeY) {
        List<MovingObject> result = new ArrayList<>();

        Bitmap building = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0);
        // Uses the full bitmap width rather than half, as S03Level01 does, so the lighthouses sit
        // farther apart. With a width of 100 on 800x600 the corners are at (300,200), (500,200),
        // (300,400) and (500,400), and the centre one is at (400,300).
        int buildingSpace = building.getWidth();

        result.add(new LighthouseIsland(context, new PointF((sizeX / 2) - buildingSpace, (sizeY / 2)- buildingSpace), MovingObject.Owner.Player1));
        result.add(new LighthouseIsland(context, new PointF((sizeX / 2) + buildingSpace, (sizeY / 2)- buildingSpace), MovingObject.Owner.Player1));
        result.add(new LighthouseIsland(context, new PointF(sizeX / 2, sizeY / 2), MovingObject.Owner.Player1));
        result.add(new LighthouseIsland(context, new PointF((sizeX / 2) - buildingSpace, (sizeY / 2) + buildingSpace), MovingObject.Owner.Player1));
        result.add(new LighthouseIsland(context, new PointF((sizeX / 2) + buildingSpace, (sizeY / 2) + buildingSpace), MovingObject.Owner.Player1));

        return result;
    }

    @Override
    public List<UnitOption> GetUnitOptions(Context context) {
        List<UnitOption> units = new ArrayList<>();
        units.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
        return units;
    }

    @SuppressWarnings("Duplicates")
    @Override
    public void SpawnTanks(GameView view) throws InterruptedException{
        Sleep(2000, view);
        SpawnSmallShipGroup(view, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, view);
        SpawnSmallShipGroup(view, mTopMiddlePoint, MovingObject.Owner.Computer);



        // Each of the eight rounds pauses 5000, spawns a random group, pauses 3000 and adds a
        // random single ship, so the loop covers 64000 of pause and spawns 8 groups and 8 singles.
        for (int i = 0; i < 8; ++i) {
            Sleep(5000, view);
            SpawnRandomSmallShipGroup(view, MovingObject.Owner.Computer);
            Sleep(3000, view);
            SpawnRandomSmallShip(view, MovingObject.Owner.Computer);
        }
        Sleep(5000, view);
        // The two groups spawn with no pause between them, so the bottom and top waves arrive
        // together; the same pair closes the script.
        SpawnSmallShipGroup(view, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallShipGroup(view, mTopMiddlePoint, MovingObject.Owner.Computer);

        // The second loop spawns two random groups per round instead of a group and a single ship,
        // which makes 16 random groups over the eight rounds.
        for (int i = 0; i < 8; ++i) {
            Sleep(5000, view);
            SpawnRandomSmallShipGroup(view, MovingObject.Owner.Computer);
            Sleep(3000, view);
            SpawnRandomSmallShipGroup(view, MovingObject.Owner.Computer);
        }
        Sleep(5000, view);
        SpawnSmallShipGroup(view, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallShipGroup(view, mTopMiddlePoint, MovingObject.Owner.Computer);

        WaitForGameOver(view);
    }
}
