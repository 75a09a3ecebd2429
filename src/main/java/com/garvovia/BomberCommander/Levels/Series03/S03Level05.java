/*
 * Sets up the fifth sea level of series three. There are three player lighthouses, and the player
 * can choose small or medium planes. The spawn script is built around ship masses.
 * GetInitialObjects spaces the islands by a fraction of the house bitmap's width. SpawnTanks runs
 * a loop heavy with masses, then bursts, one player health ship, a second loop of groups and
 * masses, and two final bursts before WaitForGameOver. The level follows S03Level04 and comes
 * before S03Level06, and its locked text refers to level 4.
 */
package com.garvovia.BomberCommander.Levels.Series03;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.Buildings.LighthouseIsland;
import com.garvovia.BomberCommander.MovingObjects.MediumPlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class S03Level05 extends Level {

    private static final long serialVersionUID = -5931647539936546176L;
    private static final String LEVEL_ID = "S03L05";

    public S03Level05() {
        super(R.drawable.background_water);
    }

    @Override
    public String getId() {
        return LEVEL_ID;
    }


    @Override
    protected Level getPreviousLevel() {
        return new S03Level04();
    }

    @Override
    public String getLockedText(Context context) {
        // The argument 4 matches the previous level, S03Level04.
        return super.getLockedTextInternal(context, 4);
    }

    @Override
    public Level getNextLevel() {
        return new S03Level06();
    }

    @Override
    public boolean isSeaLevel() {
        return true;
    }

    @Override
    public List<MovingObject> GetInitialObjects(Context context, int sizeX, int sizeY) {
        List<MovingObject> result = new ArrayList<>();

        Bitmap building = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0);
        // Divides the width by 2.5 in double and truncates to int. A width of 100 gives 40, and
        // 101 gives 40.4, truncated to 40. With 800x600 the lighthouses sit at (440,260),
        // (360,260) and (400,300).
        int buildingSpace = (int)((double)building.getWidth() / 2.5d);

        result.add(new LighthouseIsland(context, new PointF((sizeX / 2) + buildingSpace, (sizeY / 2) - buildingSpace), MovingObject.Owner.Player1));
        result.add(new LighthouseIsland(context, new PointF((sizeX / 2) - buildingSpace, (sizeY / 2) - buildingSpace), MovingObject.Owner.Player1));
        result.add(new LighthouseIsland(context, new PointF((sizeX / 2), (sizeY / 2)), MovingObject.Owner.Player1));

        return result;
    }

    @Override
    public List<UnitOption> GetUnitOptions(Context context) {
        List<UnitOption> units = new ArrayList<>();
        units.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
        // The medium plane is offered with the arguments 1 and 6, a different pair from the small
        // plane's 4 and 1.
        units.add(new UnitOption(MediumPlane.class, 1, 6, BitmapFactory.decodeResource(context.getResources(), R.drawable.planes_medium)));
        return units;
    }

    @Override
    public void SpawnTanks(GameView view) throws InterruptedException {
        Sleep(2000, view);
        // The opening masses come from the bottom middle and then the top middle, 3000 apart,
        // after a first pause of 2000.
        SpawnSmallShipMass(view, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(3000, view);
        SpawnSmallShipMass(view, mTopMiddlePoint, MovingObject.Owner.Computer);

        // Each round spawns two random single ships and one random mass, each after a 3000 pause.
        // The eight rounds take 72000 of pause and give 16 singles and 8 masses.
        for (int i = 0; i < 8; ++i) {
            Sleep(3000, view);
            SpawnRandomSmallShip(view, MovingObject.Owner.Computer);
            Sleep(3000, view);
            SpawnRandomSmallShip(view, MovingObject.Owner.Computer);
            Sleep(3000, view);
            SpawnRandomSmallShipMass(view, MovingObject.Owner.Computer);
        }
        Sleep(5000, view);
        // Three random single ships and a random mass spawn together with no pause between them;
        // the same burst comes again after another 5000.
        SpawnRandomSmallShip(view, MovingObject.Owner.Computer);
        SpawnRandomSmallShip(view, MovingObject.Owner.Computer);
        SpawnRandomSmallShip(view, MovingObject.Owner.Computer);
        SpawnRandomSmallShipMass(view, MovingObject.Owner.Computer);

        Sleep(5000, view);
        SpawnRandomSmallShip(view, MovingObject.Owner.Computer);
        SpawnRandomSmallShip(view, MovingObject.Owner.Computer);
        SpawnRandomSmallShip(view, MovingObject.Owner.Computer);
        SpawnRandomSmallShipMass(view, MovingObject.Owner.Computer);

        Sleep(5000, view);
        // A single Player1 health ship at the top middle is the only one in this level, and it
        // comes between the two loops.
        SpawnHealthShip(view, mTopMiddlePoint, MovingObject.Owner.Player1);

        // The second loop uses groups instead of single ships: a random group after 5000, then a
        // random mass after 3000, eight times.
        for (int i = 0; i < 8; ++i) {
            Sleep(5000, view);
            SpawnRandomSmallShipGroup(view, MovingObject.Owner.Computer);
            Sleep(3000, view);
            SpawnRandomSmallShipMass(view, MovingObject.Owner.Computer);
        }

        Sleep(5000, view);
        // Each of the two closing bursts pairs a random group with a random mass, and the bursts
        // are 5000 apart.
        SpawnRandomSmallShipGroup(view, MovingObject.Owner.Computer);
        SpawnRandomSmallShipMass(view, MovingObject.Owner.Computer);

        Sleep(5000, view);
        SpawnRandomSmallShipGroup(view, MovingObject.Owner.Computer);
        SpawnRandomSmallShipMass(view, MovingObject.Owner.Computer);

        WaitForGameOver(view);
    }
}
