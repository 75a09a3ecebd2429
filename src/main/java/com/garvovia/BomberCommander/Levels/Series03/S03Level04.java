/*
 * Sets up the fourth sea level of series three. Four full-health player buildings form a square
 * around the centre, and the player can choose small or mine planes. The spawn script moves from
 * groups and single ships to lines from all four middle points. GetInitialObjects sets the
 * building spacing from the width of the house bitmap. SpawnTanks runs two eight-round loops
 * between fixed waves and ends in WaitForGameOver. The level follows S03Level03 and comes before
 * S03Level05, and its locked text refers to level 3.
 */
package com.garvovia.BomberCommander.Levels.Series03;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.Buildings.ChurchIsland;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1Island;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2Island;
import com.garvovia.BomberCommander.MovingObjects.Buildings.TowerIsland;
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class S03Level04 extends Level {

    private static final long serialVersionUID = -5931647539936546176L;
    private static final String LEVEL_ID = "S03L04";

    public S03Level04() {
        super(R.drawable.background_water);
    }

    @Override
    public String getId() {
        return LEVEL_ID;
    }


    @Override
    protected Level getPreviousLevel() {
        return new S03Level03();
    }

    @Override
    public String getLockedText(Context context) {
        // The argument 3 matches the previous level, S03Level03.
        return super.getLockedTextInternal(context, 3);
    }

    @Override
    public Level getNextLevel() {
        return new S03Level05();
    }

    @Override
    public boolean isSeaLevel() {
        return true;
    }

    @Override
    public List<MovingObject> GetInitialObjects(Context context, int sizeX, int sizeY) {
        List<MovingObject> result = new ArrayList<>();

        Bitmap building = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0);
        // Half the width moves each building diagonally away from the centre. With a width of 100
        // on 800x600, House1 is at (450,250), House2 at (350,250), the tower at (450,350) and the
        // church at (350,350).
        int buildingSpace = building.getWidth() / 2;

        result.add(new House1Island(context, new PointF((sizeX / 2) + buildingSpace, (sizeY / 2) - buildingSpace), MovingObject.Owner.Player1));
        result.add(new House2Island(context, new PointF((sizeX / 2) - buildingSpace, (sizeY / 2) - buildingSpace), MovingObject.Owner.Player1));
        result.add(new TowerIsland(context, new PointF((sizeX / 2) + buildingSpace, (sizeY / 2) + buildingSpace), MovingObject.Owner.Player1));
        result.add(new ChurchIsland(context, new PointF((sizeX / 2) - buildingSpace, (sizeY / 2) + buildingSpace), MovingObject.Owner.Player1));

        return result;
    }

    @Override
    public List<UnitOption> GetUnitOptions(Context context) {
        List<UnitOption> units = new ArrayList<>();
        units.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
        // The mine plane is the second unit choice and is drawn from its own drawable; the list
        // keeps the order of the add calls.
        units.add(new UnitOption(MinePlane.class, 2, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small)));
        return units;
    }

    @Override
    public void SpawnTanks(GameView view) throws InterruptedException {
        Sleep(2000, view);
        SpawnSmallShipGroup(view, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(3000, view);
        SpawnSmallShipGroup(view, mTopMiddlePoint, MovingObject.Owner.Computer);

        // Each round is a 3000 pause, two random single ships spawned together, another 3000
        // pause, then a random group. The eight rounds give 16 singles and 8 groups.
        for (int i = 0; i < 8; ++i) {
            Sleep(3000, view);
            SpawnRandomSmallShip(view, MovingObject.Owner.Computer);
            SpawnRandomSmallShip(view, MovingObject.Owner.Computer);
            Sleep(3000, view);
            SpawnRandomSmallShipGroup(view, MovingObject.Owner.Computer);
        }
        Sleep(5000, view);
        // After the loop the waves switch to lines: the top and bottom pair first, then the left
        // and right pair 5000 later.
        SpawnSmallShipLine(view, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallShipLine(view, mTopMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, view);
        SpawnSmallShipLine(view, mMiddleLeftPoint, MovingObject.Owner.Computer);
        SpawnSmallShipLine(view, mMiddleRightPoint, MovingObject.Owner.Computer);

        for (int i = 0; i < 8; ++i) {
            Sleep(5000, view);
            SpawnRandomSmallShipLine(view, MovingObject.Owner.Computer);
            Sleep(3000, view);
            SpawnRandomSmallShipLine(view, MovingObject.Owner.Computer);
        }
        Sleep(5000, view);
        // Each of the two closing waves sends lines from all four middle points at once, and the
        // two waves are 5000 apart.
        SpawnSmallShipLine(view, mTopMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallShipLine(view, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallShipLine(view, mMiddleLeftPoint, MovingObject.Owner.Computer);
        SpawnSmallShipLine(view, mMiddleRightPoint, MovingObject.Owner.Computer);

        Sleep(5000, view);
        SpawnSmallShipLine(view, mTopMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallShipLine(view, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallShipLine(view, mMiddleLeftPoint, MovingObject.Owner.Computer);
        SpawnSmallShipLine(view, mMiddleRightPoint, MovingObject.Owner.Computer);

        // WaitForGameOver follows the last spawn directly, with no extra pause.
        WaitForGameOver(view);
    }
}
