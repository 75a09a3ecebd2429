/*
 * Defines a submarine, a Tank subclass with 100 health, speed 2, range 150 and a five-second
 * reload, which must surface before it can fire. It moves through three states: Submerged until it
 * stops, Rising while a seven-frame surfacing animation plays, and AboveWater once the last rising
 * frame is reached. readyToFire starts the rise and reports ready only above water, while
 * IncrementPosition advances frames and swaps in the above-water image. Sprites and three wreck
 * frames are decoded once and shared.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.MovingObjects.Buildings.Building;
import com.garvovia.BomberCommander.R;

public class Submarine extends Tank {

	private static final int HEALTH = 100;
	
	public static float SPEED = 2;
    public static int RANGE = 150;
	public static final long RELOAD_TIME = 5000000000l; //5 seconds in nano seconds
	private static Bitmap[] mDestroyedImages;

	/**
	 * The rising set starts on the submerged image and ends on the above-water image, so switching
	 * between sets has no visible jump.
	 */
	private static Bitmap[] mImagesComputerUnder = null, mImagesComputerRising = null, mImagesComputerAbove = null;
	
	public enum SubState { Submerged, Rising, AboveWater }
	/**
	 * Every new submarine starts submerged. The state only moves forward: Submerged, then Rising,
	 * then AboveWater.
	 */
	private SubState mState = SubState.Submerged;
	
	public Submarine(Context context, PointF origin, PointF velocity, MovingObject.Owner owner) {
		super(context, getImages(context, owner), origin, SPEED, velocity, HEALTH, RELOAD_TIME, owner);
	}
	
	public Submarine(Context context, PointF origin, Building target, MovingObject.Owner owner) {
		super(context, getImages(context, owner), origin, SPEED, target, HEALTH, RELOAD_TIME, owner);
	}
	
    private static Bitmap[] getImages(Context context, MovingObject.Owner owner) {
    	if (mImagesComputerUnder == null)
    	{
    		mImagesComputerUnder = new Bitmap[1];
    		mImagesComputerUnder[0] = BitmapFactory.decodeResource(context.getResources(),R.drawable.sub_0);

    		mImagesComputerRising = new Bitmap[7];
    		mImagesComputerRising[0] = BitmapFactory.decodeResource(context.getResources(),R.drawable.sub_0);
    		mImagesComputerRising[1] = BitmapFactory.decodeResource(context.getResources(),R.drawable.sub_1);
    		mImagesComputerRising[2] = BitmapFactory.decodeResource(context.getResources(),R.drawable.sub_2);
    		mImagesComputerRising[3] = BitmapFactory.decodeResource(context.getResources(),R.drawable.sub_3);
    		mImagesComputerRising[4] = BitmapFactory.decodeResource(context.getResources(),R.drawable.sub_4);
    		mImagesComputerRising[5] = BitmapFactory.decodeResource(context.getResources(),R.drawable.sub_5);
    		mImagesComputerRising[6] = BitmapFactory.decodeResource(context.getResources(),R.drawable.sub_6);

    		mImagesComputerAbove = new Bitmap[1];
    		mImagesComputerAbove[0] = BitmapFactory.decodeResource(context.getResources(),R.drawable.sub_6);

    		mDestroyedImages = new Bitmap[3];
    		mDestroyedImages[0] = BitmapFactory.decodeResource(context.getResources(),R.drawable.sub_7);
    		mDestroyedImages[1] = BitmapFactory.decodeResource(context.getResources(),R.drawable.sub_8);
    		mDestroyedImages[2] = BitmapFactory.decodeResource(context.getResources(),R.drawable.sub_9);
    	}
    
    	// Every owner starts from the single submerged frame.
    	return mImagesComputerUnder;
	}
    
    @Override
    public boolean readyToFire() {
    	boolean ret = false;
    	// Reload is timed with System.nanoTime, matching RELOAD_TIME in nanoseconds. For example,
    	// 6e9 ns since mLastFireTime is at least 5e9, so the submarine is ready.
    	if (mState == SubState.AboveWater) {
	    	long timeStamp = System.nanoTime();
	    	long delta = timeStamp - mLastFireTime;
	    	ret = (delta >= mReloadTime);
    	}
    	else if (mState == SubState.Submerged && mVelocity.x == 0 && mVelocity.y == 0) {
    		// once stopped, start surfacing before it can fire
    		setBaseImages(mImagesComputerRising);
    		// Surfacing frames advance once every 5 calls, because the step counter must reach 4
    		// first.
    		mImageIndexStepMax = 4;
    		mState = SubState.Rising;
    	}
    	// False on the call that starts surfacing and on every call while Rising, so the submarine
    	// can't fire mid-rise.
    	return ret;
    }
    
    public SubState getState() {
    	return mState;
    }
    
    @Override
    public void IncrementPosition() {
    	super.IncrementPosition();
        
    	// Checked before this call's frame step, using the index reached on an earlier call.
    	// AboveWater therefore begins once rising frame 6 is showing.
    	if (mState == SubState.Rising && mImageIndex == mImagesComputerRising.length-1) {
    		setBaseImages(mImagesComputerAbove);
    		mState = SubState.AboveWater;
    	}
    	
        // Runs in every state, health included. The index advances once every mImageIndexStepMax +
        // 1 calls and wraps to 0 at the end of the rotated set.
        if (mImageIndexStep < mImageIndexStepMax) {
        	mImageIndexStep++;
        }
        else {
        	mImageIndexStep = 0;
        	mImageIndex++;
        	if (mImageIndex >= mBaseImagesRotated.length) {
	        	mImageIndex = 0;
	        }
        	mImage = mBaseImagesRotated[mImageIndex];
        }
    }
    
    @Override
    public boolean finishedAnimating() {
    	// True once the wreck has stopped, its destroyed time is set, and the last of the three
    	// wreck frames, index 2, is showing.
    	return (mHealth == 0 && mVelocity.x == 0 && mVelocity.y == 0 && mDestroyedTime != 0 && mImageIndex == mDestroyedImages.length-1);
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
	public Bitmap[] getDestroyedImages()
	{
		// Side effect: wreck frames then advance once per 8 calls instead of the surfacing rate of
		// 5.
		mImageIndexStepMax = 7;
		return mDestroyedImages;
	}
	
	@Override
	public TankShell createShell()
	{
		// The submarine fires the same shell as the small tank and small ship, from its current
		// position at its current target.
		return new SmallTankShell(mContext, getPosition(), getTarget(), mOwner);
	}
	
	@Override
	public int getMaxHealth()
	{
		return HEALTH;
	}
}
