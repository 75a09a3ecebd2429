/*
 * Models a lighthouse-on-island building with 120 health and one five-frame image set that is used
 * for every owner. The set is decoded once into a static array shared by all instances.
 * Constructors start on frame 0, and setHealth swaps frames as health falls.
 */
package com.garvovia.BomberCommander.MovingObjects.Buildings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.R;

public class LighthouseIsland extends Building{

    private static final int HEALTH = 120;

    /**
     * The single cached set, filled on the first getImages call and reused after that whatever the
     * owner.
     */
    private static Bitmap[] mImagesPlayer1 = null;

    public LighthouseIsland(Context context, PointF position, MovingObject.Owner owner) {
        // getImages is static, so it can supply the full-health frame as a super argument.
        super(context, getImages(context, owner)[0], position, HEALTH, owner);
    }

    public LighthouseIsland(Context context, PointF position, PointF velocity, MovingObject.Owner owner) {
        super(context, getImages(context, owner)[0], position, HEALTH, owner);
    }

    private static Bitmap[] getImages(Context context, MovingObject.Owner owner) {

        // load images once
        if (mImagesPlayer1 == null) {
            mImagesPlayer1 = new Bitmap[5];
            mImagesPlayer1[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_lighthouse_island_0);
            mImagesPlayer1[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_lighthouse_island_1);
            mImagesPlayer1[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_lighthouse_island_2);
            mImagesPlayer1[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_lighthouse_island_3);
            mImagesPlayer1[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_lighthouse_island_4);
        }

        // Returns the same array for every owner, so both players see identical frames.
        return mImagesPlayer1;
    }


    @Override
    public void setHealth(int health) {
        // Called first so the frame follows the mHealth the base class stored.
        super.setHealth(health);

        // Health of 120 or more gives frame 0, 90 to 119 gives frame 1, 60 to 89 gives frame 2, 1
        // to 59 gives frame 3, and zero or negative gives frame 4.
        if (mHealth >= HEALTH) {
            mImage = getImages(mContext, mOwner)[0];
        } else if (mHealth >= HEALTH * 3/4) {
            mImage = getImages(mContext, mOwner)[1];
        } else if (mHealth >= HEALTH * 2/4) {
            mImage = getImages(mContext, mOwner)[2];
        } else if (mHealth > 0) {
            mImage = getImages(mContext, mOwner)[3];
        } else {
            mImage = getImages(mContext, mOwner)[4];
        }
    }
}
