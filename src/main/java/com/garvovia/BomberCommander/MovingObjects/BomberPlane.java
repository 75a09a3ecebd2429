/*
 * Defines a bomber plane that flies toward a two-point marker and drops bombs along the way. Three
 * image sets are decoded once and shared. The set is chosen by game type and owner. Each call to
 * getExplosion creates the bomb explosion and moves the last-bomb point, and
 * DualPointPlane.readyToBomb measures distance from that point.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.AbstractGameView;
import com.garvovia.BomberCommander.R;

public class BomberPlane extends DualPointPlane {
    public static int SPEED = 8;
    /**
     * Computed once when the class loads: 8 / 2 + 1 = 5. Changing SPEED later leaves RANGE at 5.
     */
    public static int RANGE = (SPEED / 2) + 1;
    /**
     * The distance the plane must travel past the last bomb point before readyToBomb is true
     * again.
     */
    public static int BOMB_FREQUENCY = 50;

    private static Bitmap[] mImages = null;
    private static Bitmap[] mImagesPlayer1 = null;
    private static Bitmap[] mImagesPlayer2 = null;

    public BomberPlane(Context context, PointF position, DualMarker target, Owner owner, AbstractGameView.gameType gameType) {
        super(context, getImages(context, owner, gameType), position, target, SPEED, owner);
    }

    public BomberPlane(Context context, PointF position, PointF destination, Owner owner) {
        // This constructor always uses the two-player image choice. It passes no marker, so
        // mLastBombPosition stays null and bombing does not start from here.
        super(context, getImages(context, owner, AbstractGameView.gameType.twoPlayer), position, destination, owner);
    }

    private static Bitmap[] getImages(Context context, Owner owner, AbstractGameView.gameType gameType) {
        // All nine bitmaps load together on the first call, whatever the owner or game type.
        if (mImages == null) {
            mImages = new Bitmap[3];
            mImages[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomber_0);
            mImages[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomber_1);
            mImages[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomber_2);

            mImagesPlayer1 = new Bitmap[3];
            mImagesPlayer1[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomberp1_0);
            mImagesPlayer1[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomberp1_1);
            mImagesPlayer1[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomberp1_2);

            mImagesPlayer2 = new Bitmap[3];
            mImagesPlayer2[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomberp2_0);
            mImagesPlayer2[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomberp2_1);
            mImagesPlayer2[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_bomberp2_2);
        }

        // In single player the neutral set is used for every owner. Otherwise Player1 gets its own
        // set and any other owner gets the Player2 set.
        if (gameType == AbstractGameView.gameType.singlePlayer) {
            return mImages;
        } else if (owner == Owner.Player1) {
            return mImagesPlayer1;
        } else {
            return mImagesPlayer2;
        }
    }

    @Override
    public int getZIndex() {
        return MovingObject.AIRCRAFT_Z_INDEX;
    }

    @Override
    public float getSpeed() {
        return SPEED;
    }

    @Override
    public int getRange() {
        return RANGE;
    }

    @Override
    public int getBombFrequency() {
        return BOMB_FREQUENCY;
    }

    @Override
    public Explosion getExplosion(Context context) {
        // Recording the current position restarts the distance count. The next bomb needs more
        // than BOMB_FREQUENCY of travel from here.
        mLastBombPosition = mPosition;
        return new SmallPlaneExplosion(context, this.mPosition, mOwner);
    }
}
