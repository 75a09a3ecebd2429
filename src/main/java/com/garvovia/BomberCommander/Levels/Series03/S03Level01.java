/*
 * Sets up the first sea level of series three. It places three player-owned island buildings
 * around the centre of the play area, offers the small plane as the only unit, and runs a timed
 * script of computer-owned ship spawns. getPreviousLevel and getNextLevel build fresh S02Level10
 * and S03Level02 instances, which links this level into the chain. GetInitialObjects and
 * GetUnitOptions return a new list on each call. SpawnTanks runs its pauses and spawns in order
 * and ends in WaitForGameOver.
 */
package com.garvovia.BomberCommander.Levels.Series03;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.Levels.Series02.S02Level10;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1Island;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2Island;
import com.garvovia.BomberCommander.MovingObjects.Buildings.TowerIsland;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class S03Level01 extends Level {

    private static final long serialVersionUID = -5931647539936546176L;
    private static final String LEVEL_ID = "S03L01";

    public S03Level01() {
        super(R.drawable.background_water);
    }

    @Override
    public String getId() {
        return LEVEL_ID;
    }


    @Override
    protected Level getPreviousLevel() {
        return new S02Level10();
    }

    @Override
    public String getLockedText(Context context) {
        // Uses the series-and-level variant because the previous level is in series two; the
        // arguments 2 and 10 match the level that getPreviousLevel returns.
        return super.getLockedTextSeriesInternal(context, 2, 10);
    }

    @Override
    public Level getNextLevel() {
        return new S03Level02();
    }

    @Override
    public boolean isSeaLevel() {
        return true;
    }

    @Override
    public List<MovingObject> GetInitialObjects(Context context, int sizeX, int sizeY) {
        List<MovingObject> result = new ArrayList<>();

        // The house bitmap is decoded only to read its width, so the space between buildings
        // scales with the size of the drawable.
        Bitmap building = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0);
        // The offset is half the width. For example, a width of 100 on an 800x600 area gives 50,
        // which puts the houses at (450,250) and (350,250) and the tower at (400,325), because the
        // tower uses half the offset again. sizeX / 2 is integer division, so an odd width of 801
        // centres on 400.
        int buildingSpace = building.getWidth() / 2;

        result.add(new House1Island(context, new PointF((sizeX / 2) + buildingSpace, (sizeY / 2) - buildingSpace), MovingObject.Owner.Player1));
        result.add(new House2Island(context, new PointF((sizeX / 2) - buildingSpace, (sizeY / 2) - buildingSpace), MovingObject.Owner.Player1));
        result.add(new TowerIsland(context, new PointF((sizeX / 2), (sizeY / 2) + (buildingSpace / 2)), MovingObject.Owner.Player1));

        return result;
    }

    @Override
    public List<UnitOption> GetUnitOptions(Context context) {
        List<UnitOption> units = new ArrayList<>();
        units.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
        return units;
    }

    @Override
    public void SpawnTanks(GameView view) throws InterruptedException {
        // Four single ships arrive one at a time from the bottom, top, left and right middle
        // points, 4000 apart after an opening pause of 2000.
        Sleep(2000, view);
        SpawnSmallShip(view, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(4000, view);
        SpawnSmallShip(view, mTopMiddlePoint, MovingObject.Owner.Computer);
        Sleep(4000, view);
        SpawnSmallShip(view, mMiddleLeftPoint, MovingObject.Owner.Computer);
        Sleep(4000, view);
        SpawnSmallShip(view, mMiddleRightPoint, MovingObject.Owner.Computer);

        // Eight random single ships, each followed by a 3000 pause; here the pause comes after the
        // spawn, unlike in the group loop below.
        for (int i = 0; i < 8; ++i) {
            SpawnRandomSmallShip(view, MovingObject.Owner.Computer);
            Sleep(3000, view);
        }
        Sleep(4000, view);
        SpawnSmallShipGroup(view, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, view);
        SpawnSmallShipGroup(view, mTopMiddlePoint, MovingObject.Owner.Computer);

        // Eight random groups, each preceded by a 5000 pause. The pauses before the final pair of
        // groups add up to 14000 + 24000 + 4000 + 5000 + 40000 + 5000 = 92000.
        for (int i = 0; i < 8; ++i) {
            Sleep(5000, view);
            SpawnRandomSmallShipGroup(view, MovingObject.Owner.Computer);
        }
        Sleep(5000, view);
        SpawnSmallShipGroup(view, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallShipGroup(view, mTopMiddlePoint, MovingObject.Owner.Computer);

        WaitForGameOver(view);
    }
}
