/*
 * Defines a slow computer tank with a 150 range that fires small tank shells at its target after
 * each reload. Its bitmaps are static and decoded once on first construction, then shared by every
 * instance. Either constructor sends the tank toward a building or toward a point, handing speed,
 * health and reload time to Tank.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.MovingObjects.Buildings.Building;
import com.garvovia.BomberCommander.R;

public class ArtilleryTank extends Tank {

    private final static int HEALTH = 100;
    /**
     * These statics are filled on first use and never cleared. Every owner gets the same computer
     * images.
     */
    private static Bitmap[] mImagesComputer = null;
    private static Bitmap[] mDestroyedImages;
    public static float SPEED = 2f;
    public static int RANGE = 150;
    public static final long RELOAD_TIME = 5000000000L;

    public ArtilleryTank(Context context, PointF position, Building target, Owner owner) {
        // getImages runs before the superclass constructor, so it also fills mDestroyedImages.
        // getDestroyedImages therefore returns null until the first tank has been built.
        super(context, getImages(context, owner), position, SPEED, target, HEALTH, RELOAD_TIME, owner);
    }

    public ArtilleryTank(Context context, PointF position, PointF destination, Owner owner) {
        super(context, getImages(context, owner), position, SPEED, destination, HEALTH, RELOAD_TIME, owner);
    }

    private static Bitmap[] getImages(Context context, Owner owner) {
        // The owner argument is not consulted. The same two moving frames and one destroyed frame
        // are loaded whoever owns the tank.
        if (mImagesComputer == null) {
            mImagesComputer = new Bitmap[2];
            mImagesComputer[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.tank4_0);
            mImagesComputer[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.tank4_1);

            mDestroyedImages = new Bitmap[1];
            mDestroyedImages[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.tank4_2);
        }
        return mImagesComputer;
    }

    @Override
    public int getZIndex() {
        return MovingObject.TANK_Z_INDEX;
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
    public Bitmap[] getDestroyedImages() {
        return mDestroyedImages;
    }

    @Override
    public TankShell createShell() {
        // Each shot is a new SmallTankShell starting at the tank's current position and aimed at
        // its current target.
        return new SmallTankShell(mContext, getPosition(), getTarget(), mOwner);
    }

    @Override
    public int getMaxHealth() {
        return HEALTH;
    }
}
