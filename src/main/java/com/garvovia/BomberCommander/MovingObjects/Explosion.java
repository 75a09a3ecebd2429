/*
 * Defines an animated explosion that shows one frame resource per tick and stops on the last
 * frame. Each frame is decoded from its resource id, scaled when a scale factor is set. Damage and
 * a hit rectangle sized from the current image and radius percentage are offered to callers. The
 * current frame index goes into the serialized form, and setImageIndex can restore it later.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.garvovia.BomberCommander.Serialization.SerializableMovingObject;

public abstract class Explosion extends MovingObject {
    private int mFrameIndex = 0;
    private Context mContext;

    private int[] mFramesResources;
    private int mDamage;

    private float mScaleFactor = 1; //1 = no change in size, 0.5f = half size.
    private float mRadiusPercentage = 0.5f; //the amount of image width to use for the explosion radius.

    public Explosion(Context context, PointF position, int[] frameResources, int damage, Owner owner, float scaleFactor, float radiusPercentage) {
        // The superclass gets the first frame unscaled. It is re-read below with ReadImage, which
        // is why mScaleFactor must be assigned first.
        super(context, frameResources[0], position, owner);
        mContext = context;

        mScaleFactor = scaleFactor;
        mRadiusPercentage = radiusPercentage;

        mFramesResources = frameResources;
        mImage = ReadImage(mFramesResources[0]);
        mDamage = damage;
    }

    public Explosion(Context context, PointF position, int[] frameResources, int damage, Owner owner) {
        // This constructor keeps the defaults of scale 1 and a 0.5 radius percentage.
        super(context, frameResources[0], position, owner);
        mContext = context;

        mFramesResources = frameResources;
        mImage = ReadImage(mFramesResources[0]);
        mDamage = damage;
    }

    /**
     * Cuts a sprite sheet into x columns by y rows in row-major order, scaling each cell. For
     * example, a 256x128 sheet with x 4 and y 2 gives eight 64x64 cells, and cell (row 1, column
     * 2) lands at index 6.
     */
    protected static Bitmap[] buildFrames(Context context, int image, int x, int y, float scale) {
        Bitmap[] retVal = new Bitmap[x * y];
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), image);
        float width = (float) bitmap.getWidth() / x;
        float height = (float) bitmap.getHeight() / y;

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);

        int index = 0;
        for (int i = 0; i < y; i++) {
            for (int j = 0; j < x; j++) {
                retVal[index] = Bitmap.createBitmap(bitmap, (int) (j * width), (int) (i * height), (int) width, (int) height, matrix, false);
                index++;
            }
        }

        return retVal;
    }

    @Override
    public int getZIndex() {
        return MovingObject.EXPLOSION_Z_INDEX;
    }

    @Override
    public float getSpeed() {
        return 0;
    }

    @Override
    public int getRange() {
        return 0;
    }

    @Override
    public Bitmap getImage() {
        return mImage;
    }

    public int getDamage() {
        return mDamage;
    }

    public boolean FinishedAnimating() {
        // Stays true once reached, because IncrementPosition never moves past the last frame.
        return mFrameIndex == mFramesResources.length - 1;
    }

    @Override
    public void IncrementPosition() {
        super.IncrementPosition();
        // Holds on the last frame. The image is still decoded again on every tick, even when the
        // frame does not change.
        if (mFrameIndex < mFramesResources.length - 1) {
            mFrameIndex++;
        }

        mImage = ReadImage(mFramesResources[mFrameIndex]);
    }

    @Override
    public void setImageIndex(int index) {
        super.setImageIndex(index);
        // An index past the last frame leaves the current frame as it was.
        if (index < mFramesResources.length) {
            mFrameIndex = index;
        }

        mImage = ReadImage(mFramesResources[mFrameIndex]);
    }

    //resizes the image according to the scale factor set in the constructor.
    private Bitmap ReadImage(int resourceId) {
        Bitmap retVal;

        if (mScaleFactor != 1) { //rescale
            Bitmap tmp = BitmapFactory.decodeResource(mContext.getResources(), resourceId);
            Matrix matrix = new Matrix();
            matrix.setScale(mScaleFactor, mScaleFactor);
            // Builds a scaled copy with filtering. For example, a scale of 0.5 on a 100x100 frame
            // gives 50x50.
            retVal = Bitmap.createBitmap(tmp, 0, 0, tmp.getWidth(), tmp.getHeight(), matrix, true);
        } else { //don't resize
            retVal = BitmapFactory.decodeResource(mContext.getResources(), resourceId);
        }

        return retVal;
    }

    public RectF getExplosionRadius() {
        // The hit rectangle is centred on the position and spans mRadiusPercentage of the image.
        // For example, a 100x80 image at 0.5 gives offsets of 25 and 20, which makes a 50x40 box.
        int wdiff = (int) (mImage.getWidth() * (mRadiusPercentage / 2));
        int hdiff = (int) (mImage.getHeight() * (mRadiusPercentage / 2));
        return new RectF(
                mPosition.x - wdiff,
                mPosition.y - hdiff,
                mPosition.x + wdiff,
                mPosition.y + hdiff
        );
    }

    @Override
    public SerializableMovingObject getSerializable() {
        SerializableMovingObject retVal = super.getSerializable();

        // Only the frame index is stored beyond the base fields. Damage, scale and frame list come
        // from whichever subclass rebuilds the explosion.
        retVal.setImageIndex(mFrameIndex);

        return retVal;
    }
}
