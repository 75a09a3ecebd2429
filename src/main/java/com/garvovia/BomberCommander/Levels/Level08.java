/*
 * Configures the eighth level: a hills background, four player-owned buildings on the corners of a
 * square around the screen centre, and small planes plus mine planes. Its tank script is the
 * longest of these levels and spawns from all eight edge and corner points. SpawnTanks moves from
 * single groups to random groups, then to lines arriving in pairs and fours, ending with four
 * back-to-back four-line waves before WaitForGameOver. The game reads GetInitialObjects and
 * GetUnitOptions to set the board and plane menu, and the chain runs Level07, this level, Level09.
 */
package com.garvovia.BomberCommander.Levels;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Church;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Tower;
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.UnitOption;

import java.util.ArrayList;
import java.util.List;

public class Level08 extends Level {
    private static final long serialVersionUID = -5931647539936546176L;
    private static final String LEVEL_ID = "S01L08";

    public Level08() {
        super(R.drawable.background_hills2);
    }

    @Override
    public String getId() {
        return LEVEL_ID;
    }

    @Override
    protected Level getPreviousLevel() {
        return new Level07();
    }

    @Override
    public String getLockedText() {
        return "Complete level 7 to unlock";
    }

    @Override
    public Level getNextLevel() {
        return new Level09();
    }

    @Override
    public List<MovingObject> GetInitialObjects(Context context, int width, int height) {
        List<MovingObject> objects = new ArrayList<>();

        // Same 2.5 divisor as Level06. With a 200-pixel house image the offset is 80, so on a
        // 1080x1920 view the four buildings occupy (620,880), (460,880), (620,1040) and
        // (460,1040), with none at the exact centre.
        int buildingSpace = (int)(BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0).getWidth() / 2.5);

        objects.add(new House1(context, new PointF(width / 2 + buildingSpace, height / 2 - buildingSpace), MovingObject.Owner.Player1));
        objects.add(new House2(context, new PointF(width / 2 - buildingSpace, height / 2 - buildingSpace), MovingObject.Owner.Player1));
        objects.add(new Tower(context, new PointF(width / 2 + buildingSpace, height / 2 + buildingSpace), MovingObject.Owner.Player1));
        objects.add(new Church(context, new PointF(width / 2 - buildingSpace, height / 2 + buildingSpace), MovingObject.Owner.Player1));

        return objects;
    }

    @Override
    public List<UnitOption> GetUnitOptions(Context context) {
        List<UnitOption> options = new ArrayList<>();

        options.add(new UnitOption(SmallPlane.class, 3, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_small_0)));
        // Pairs SmallPlane with MinePlane, the plane Level07 offers alone.
        options.add(new UnitOption(MinePlane.class, 2, 1, BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small)));

        return options;
    }

    @Override
    public void SpawnTanks(GameView game) throws InterruptedException {
        // Three opening groups 5000 apart, from the bottom-middle, top-right and bottom-left
        // points.
        Sleep(2000, game);
        SpawnSmallTankGroup(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankGroup(game, mTopRightPoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankGroup(game, mBottomLeftPoint, MovingObject.Owner.Computer);

        // Ten random groups, each preceded by a 5000 pause, so 50000 of Sleep time passes before
        // the fixed lines start.
        for(int i = 0; i < 10; i++) {
            Sleep(5000, game);
            SpawnRandomSmallTankGroup(game, MovingObject.Owner.Computer);
        }

        // Six single lines cycling through the middle, side and corner points, mostly 5000 apart;
        // the last two come only 2000 apart.
        Sleep(5000, game);
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankLine(game, mTopMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankLine(game, mMiddleRightPoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankLine(game, mMiddleLeftPoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankLine(game, mTopRightPoint, MovingObject.Owner.Computer);
        Sleep(2000, game);
        SpawnSmallTankLine(game, mBottomLeftPoint, MovingObject.Owner.Computer);

        Sleep(5000, game);
        // Lines now arrive in pairs, top and bottom together, then both sides together after 5000.
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mTopMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankLine(game, mMiddleRightPoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mMiddleLeftPoint, MovingObject.Owner.Computer);

        // Five random groups 3000 apart, each after its pause, as a short break between line
        // waves.
        for(int i = 0; i < 5; i++){
            Sleep(3000, game);
            SpawnRandomSmallTankGroup(game, MovingObject.Owner.Computer);
        }

        // Pairs again, then from the third batch all four middle points fire at once.
        Sleep(5000, game);
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mTopMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankLine(game, mMiddleRightPoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mMiddleLeftPoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mTopMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mMiddleRightPoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mMiddleLeftPoint, MovingObject.Owner.Computer);
        Sleep(3000, game);

        // Sixteen lines in four batches with 3000 between them: middles, then corners, then
        // middles and corners again.
        SpawnSmallTankLine(game, mTopRightPoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mTopLeftPoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mBottomRightPoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mBottomLeftPoint, MovingObject.Owner.Computer);

        Sleep(3000, game);
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mTopMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mMiddleRightPoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mMiddleLeftPoint, MovingObject.Owner.Computer);

        Sleep(3000, game);
        SpawnSmallTankLine(game, mTopRightPoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mTopLeftPoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mBottomRightPoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mBottomLeftPoint, MovingObject.Owner.Computer);

        // A single bottom-middle group after a 5000 pause closes the script.
        Sleep(5000, game);
        SpawnSmallTankGroup(game, mBottomMiddlePoint, MovingObject.Owner.Computer);

        // Reached only after the last group is issued; SpawnTanks returns once this call does.
        WaitForGameOver(game);
    }
}
