/*
 * Sets up the third sea level of series three. The three player buildings start damaged, and the
 * player gets both small and bomber planes. GetInitialObjects builds the two houses and the tower
 * and lowers each one's health by 90 before returning them. SpawnTanks spawns player-owned health
 * ships twice, between waves of computer ship lines and groups. The level follows S03Level02 and
 * comes before S03Level04, and its locked text refers to level 2.
 */
package com.garvovia.BomberCommander.Levels.Series03;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.BomberPlane;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1Island;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2Island;
import com.garvovia.BomberCommander.MovingObjects.Buildings.TowerIsland;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class S03Level03 extends Level {

    private static final long serialVersionUID = -5931647539936546176L;
    private static final String LEVEL_ID = "S03L03";

    public S03Level03() {
        super(R.drawable.background_water);
    }

    @Override
    public String getId() {
        return LEVEL_ID;
    }


    @Override
    protected Level getPreviousLevel() {
        return new S03Level02();
    }

    @Override
    public String getLockedText(Context context) {
        // The argument 2 matches the previous level, S03Level02.
        return super.getLockedTextInternal(context, 2);
    }

    @Override
    public Level getNextLevel() {
        return new S03Level04();
    }

    @Override
    public boolean isSeaLevel() {
        return true;
    }

    @Override
    public List<MovingObject> GetInitialObjects(Context context, int sizeX, int sizeY) {
        List<MovingObject> result = new ArrayList<>();

        Bitmap building = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0);
        // Half the bitmap width. Unlike S03Level01, the tower is offset by the whole half-width
        // below the centre, so a width of 100 on 800x600 puts it at (400,350) rather than
        // (400,325).
        int buildingSpace = building.getWidth() / 2;

        // The buildings are held in locals rather than added directly, so that each one can be
        // damaged before it goes into the list.
        House1Island h1= new House1Island(context, new PointF((sizeX / 2) + buildingSpace, (sizeY / 2) - buildingSpace), MovingObject.Owner.Player1);
        House2Island h2= new House2Island(context, new PointF((sizeX / 2) - buildingSpace, (sizeY / 2) - buildingSpace), MovingObject.Owner.Player1);
        TowerIsland t  = new TowerIsland(context, new PointF((sizeX / 2), (sizeY / 2) + buildingSpace), MovingObject.Owner.Player1);

        // Each building loses 90 health before the list is returned, so the level begins with
        // every island building already reduced.
        h1.decrementHealth(90);
        h2.decrementHealth(90);
        t.decrementHealth(90);

        result.add(h1);
        result.add(h2);
        result.add(t);

        return result;
    }

    @Override
    public List<UnitOption> GetUnitOptions(Context context) {
        List<UnitOption> units = new ArrayList<>();
        units.add(new UnitOption(SmallPlane.class, 4, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
        units.add(new UnitOption(BomberPlane.class, 2, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomber_0)));
        return units;
    }

    @SuppressWarnings("Duplicates")
    @Override
    public void SpawnTanks(GameView view) throws InterruptedException{
        Sleep(2000, view);
        // Three health ships owned by Player1, not by the computer, appear together at the start,
        // 5000 before the first enemy wave.
        SpawnHealthShip(view, mBottomMiddlePoint, MovingObject.Owner.Player1);
        SpawnHealthShip(view, mMiddleLeftPoint, MovingObject.Owner.Player1);
        SpawnHealthShip(view, mMiddleRightPoint, MovingObject.Owner.Player1);
        Sleep(5000, view);
        // The enemy waves open with lines rather than groups: first from the bottom middle, then
        // 4000 later from the top middle.
        SpawnSmallShipLine(view, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(4000, view);
        SpawnSmallShipLine(view, mTopMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, view);
        SpawnSmallShipGroup(view, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallShipGroup(view, mTopMiddlePoint, MovingObject.Owner.Computer);

        // Eight rounds, each of a random line and a random group, with pauses of 5000 and 3000
        // before them.
        for (int i = 0; i < 8; ++i) {
            Sleep(5000, view);
            SpawnRandomSmallShipLine(view, MovingObject.Owner.Computer);
            Sleep(3000, view);
            SpawnRandomSmallShipGroup(view, MovingObject.Owner.Computer);
        }
        Sleep(5000, view);
        SpawnSmallShipLine(view, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallShipLine(view, mTopMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, view);
        // The top-left and bottom-right corners are used as spawn points here for the first time
        // in this script.
        SpawnSmallShipLine(view, mTopLeftPoint, MovingObject.Owner.Computer);
        SpawnSmallShipLine(view, mBottomRightPoint, MovingObject.Owner.Computer);

        Sleep(2000, view);
        // A second set of three player health ships appears midway, at the bottom middle and the
        // two top corners.
        SpawnHealthShip(view, mBottomMiddlePoint, MovingObject.Owner.Player1);
        SpawnHealthShip(view, mTopRightPoint, MovingObject.Owner.Player1);
        SpawnHealthShip(view, mTopLeftPoint, MovingObject.Owner.Player1);
        // This 5000 pause adds to the loop's own 5000, so 10000 pass before the first line of the
        // second loop.
        Sleep(5000, view);
        for (int i = 0; i < 8; ++i) {
            Sleep(5000, view);
            SpawnRandomSmallShipLine(view, MovingObject.Owner.Computer);
            Sleep(3000, view);
            SpawnRandomSmallShipGroup(view, MovingObject.Owner.Computer);
        }
        Sleep(5000, view);
        SpawnSmallShipLine(view, mTopMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallShipLine(view, mBottomMiddlePoint, MovingObject.Owner.Computer);
        // The final wave mixes two lines with two single ships from the side middle points, and
        // all of them spawn with no pause.
        SpawnSmallShip(view, mMiddleLeftPoint, MovingObject.Owner.Computer);
        SpawnSmallShip(view, mMiddleRightPoint, MovingObject.Owner.Computer);

        WaitForGameOver(view);
    }
}
