/*
 * Models a destructible lighthouse building with 120 health whose picture follows its damage. Both
 * owners' five-frame image sets are decoded from drawable resources on first use and cached in
 * static arrays shared by every instance. Constructors hand frame 0 to the base Building. Each
 * setHealth call then picks a frame from the health the base class kept, with Player2 using its
 * own set and every other owner using the first set.
 */
package com.garvovia.BomberCommander.MovingObjects.Buildings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.R;

public class Lighthouse extends Building{

    /**
     * Full health, and the base for the damage thresholds, which come to 90 and 60 under integer
     * arithmetic.
     */
    private static final int HEALTH = 120;

    /**
     * Static caches shared by all lighthouses; both stay null until the first getImages call fills
     * them together.
     */
    private static Bitmap[] mImagesPlayer1 = null;
    private static Bitmap[] mImagesPlayer2 = null;

    public Lighthouse(Context context, PointF position, MovingObject.Owner owner) {
        // getImages is static so it can run inside the super argument, which gives the base class
        // the undamaged frame before any field of this object exists.
        super(context, getImages(context, owner)[0], position, HEALTH, owner);
    }

    public Lighthouse(Context context, PointF position, PointF velocity, MovingObject.Owner owner) {
        super(context, getImages(context, owner)[0], position, HEALTH, owner);
    }

    private static Bitmap[] getImages(Context context, MovingObject.Owner owner) {

        // load images once
        if (mImagesPlayer1 == null) {
            // Only the first array is tested, so both sets must be filled in this one block; the
            // Context from the first call decodes the bitmaps that all later instances reuse.
            mImagesPlayer1 = new Bitmap[5];
            mImagesPlayer1[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_lighthouse_0);
            mImagesPlayer1[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_lighthouse_1);
            mImagesPlayer1[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_lighthouse_2);
            mImagesPlayer1[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_lighthouse_3);
            mImagesPlayer1[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_lighthouse_4);

            mImagesPlayer2 = new Bitmap[5];
            mImagesPlayer2[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_lighthousep2_0);
            mImagesPlayer2[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_lighthousep2_1);
            mImagesPlayer2[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_lighthousep2_2);
            mImagesPlayer2[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_lighthousep2_3);
            mImagesPlayer2[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_lighthousep2_4);
        }

        // Any owner other than Player2, null included, gets the first set.
        return owner == MovingObject.Owner.Player2 ? mImagesPlayer2 : mImagesPlayer1;
    }

    @Override
    public void setHealth(int health) {
        // Runs first so that mHealth holds the value the base class stored before a frame is
        // chosen.
        super.setHealth(health);

        // Thresholds are 120, 120*3/4 = 90 and 120*2/4 = 60. Example: health 75 fails 120 and 90
        // but meets 60, so frame 2 is shown; health 0 or below falls through to frame 4.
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
