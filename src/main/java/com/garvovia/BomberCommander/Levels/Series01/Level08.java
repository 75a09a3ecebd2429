/*
 * Sets up the level with ID S01L08, linked back to Level07 and forward to Level09, on a hills
 * background. GetInitialObjects places four Player1 buildings on the corners of a square centred
 * on the screen, and GetUnitOptions offers small and mine planes. SpawnTanks runs a fixed Computer
 * spawn script that moves from single groups, through random groups, to bursts of up to four
 * simultaneous lines from the edge and corner points. It finishes with WaitForGameOver.
 */
package com.garvovia.BomberCommander.Levels.Series01;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;
import com.garvovia.BomberCommander.Levels.Level;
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
    public String getLockedText(final Context context) {
        // The 7 is the number of the level that getPreviousLevel returns, Level07.
        return getLockedTextInternal(context, 7);
    }

    @Override
    public Level getNextLevel() {
        return new Level09();
    }

    @Override
    public List<MovingObject> GetInitialObjects(final Context context,
                                                final int maxScreenWidth, final int maxScreenHeight) {
        final List<MovingObject> objects = new ArrayList<MovingObject>();

        // The spacing is the decoded house bitmap width divided by 2.5 and truncated, so a width
        // of 100 gives 40. It is used as the half-side of the square the buildings form.
        int buildingSpace = (int) (BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house1_0)
                .getWidth() / 2.5);

        // Each building is offset from the centre by plus or minus the spacing on both axes. On a
        // 1080x1920 screen with a spacing of 40, House1 is at (580, 920) and House2 at (500, 920).
        objects.add(new House1(context,
                new PointF((maxScreenWidth / 2) + buildingSpace, (maxScreenHeight / 2) - buildingSpace), MovingObject.Owner.Player1));
        objects.add(new House2(context,
                new PointF((maxScreenWidth / 2) - buildingSpace, (maxScreenHeight / 2) - buildingSpace), MovingObject.Owner.Player1));
        // Tower and Church form the lower row, at (580, 1000) and (500, 1000) in the same example.
        // Tower sits under House1 and Church under House2.
        objects.add(new Tower(context,
                new PointF((maxScreenWidth / 2) + buildingSpace, (maxScreenHeight / 2) + buildingSpace), MovingObject.Owner.Player1));
        objects.add(new Church(context, new PointF((maxScreenWidth / 2) - buildingSpace,
                (maxScreenHeight / 2) + buildingSpace), MovingObject.Owner.Player1));

        return objects;
    }

    @Override
    public List<UnitOption> GetUnitOptions(Context context) {
        final List<UnitOption> options = new ArrayList<UnitOption>();

        // The small plane passes 3 and 1, while the mine plane passes 2 and 1, the same values
        // Level07 gives its mine plane.
        options.add(new UnitOption(SmallPlane.class, 3, 1, BitmapFactory.decodeResource(context.getResources(),
                R.drawable.plane_small_0)));

        options.add(new UnitOption(MinePlane.class, 2, 1, BitmapFactory.decodeResource(context.getResources(),
                R.drawable.plane_mine_small)));

        return options;
    }

    @Override
    public void SpawnTanks(final GameView game) throws InterruptedException {
        // Three opening groups come 5000 ms apart, from the bottom middle, top right and bottom
        // left points.
        Sleep(2000, game);
        SpawnSmallTankGroup(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankGroup(game, mTopRightPoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankGroup(game, mBottomLeftPoint, MovingObject.Owner.Computer);
        // Ten random groups follow, each after a 5000 ms Sleep, which is 50 s of Sleep and the
        // longest stretch of the script.
        for (int i = 0; i < 10; i++) {
            Sleep(5000, game);
            SpawnRandomSmallTankGroup(game, MovingObject.Owner.Computer);
        }
        // One line comes from each of the four mid-edge points, bottom, top, right then left, 5000
        // ms apart.
        Sleep(5000, game);
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankLine(game, mTopMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankLine(game, mMiddleRightPoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankLine(game, mMiddleLeftPoint, MovingObject.Owner.Computer);

        // From here, pairs of lines without a Sleep between them start together. Top right and
        // bottom left are the exception, being 2000 ms apart.
        Sleep(5000, game);
        SpawnSmallTankLine(game, mTopRightPoint, MovingObject.Owner.Computer);
        Sleep(2000, game);
        SpawnSmallTankLine(game, mBottomLeftPoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mTopMiddlePoint, MovingObject.Owner.Computer);
        Sleep(5000, game);
        SpawnSmallTankLine(game, mMiddleRightPoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mMiddleLeftPoint, MovingObject.Owner.Computer);

        // Five random groups 3000 ms apart, which is a shorter gap than the earlier loop of ten.
        for (int i = 0; i < 5; i++) {
            Sleep(3000, game);
            SpawnRandomSmallTankGroup(game, MovingObject.Owner.Computer);
        }

        Sleep(5000, game);
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mTopMiddlePoint, MovingObject.Owner.Computer);

        Sleep(5000, game);
        SpawnSmallTankLine(game, mMiddleRightPoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mMiddleLeftPoint, MovingObject.Owner.Computer);

        // Four lines start at once from every mid-edge point. The next blocks alternate between
        // the four corners and the four mid-edge points, with 3000 ms between bursts.
        Sleep(5000, game);
        SpawnSmallTankLine(game, mBottomMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mTopMiddlePoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mMiddleRightPoint, MovingObject.Owner.Computer);
        SpawnSmallTankLine(game, mMiddleLeftPoint, MovingObject.Owner.Computer);

        // Corner lines use all four corner points in one burst. It is the only place in the level
        // where mTopLeftPoint is used.
        Sleep(3000, game);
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

        // After the last burst, a single group from the bottom middle closes the script.
        Sleep(5000, game);
        SpawnSmallTankGroup(game, mBottomMiddlePoint, MovingObject.Owner.Computer);

        // This call is reached only if no earlier call throws, for example an InterruptedException
        // during a Sleep.
        WaitForGameOver(game);
    }

}
