/*
 * Defines a small ship, a Tank subclass with 100 health, speed 2, range 100 and a five-second
 * reload, which fires small tank shells. Its two-frame sprite set and four-frame wreck set are
 * decoded once and then shared. Once it has zero health and has stopped, IncrementPosition steps
 * through the current rotated frames once every mImageIndexStepMax + 1 calls. finishedAnimating
 * turns true when the last wreck frame is showing.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;

import com.garvovia.BomberCommander.MovingObjects.Buildings.Building;
import com.garvovia.BomberCommander.R;

public class SmallShip extends Tank {

	private static final int HEALTH = 100;
	
	/**
	 * SPEED and RANGE are mutable statics, so changing either affects every ship. SPEED is read
	 * when a ship is constructed.
	 */
	public static float SPEED = 2;
    public static int RANGE = 100;
	public static final long RELOAD_TIME = 5000000000l; //5 seconds in nano seconds
	private static Bitmap[] mDestroyedImages;

	private static Bitmap[] mImagesComputer = null;
	
	public SmallShip(Context context, PointF origin, Building target, MovingObject.Owner owner) {
		super(context, getImages(context, owner), origin, SPEED, target, HEALTH, RELOAD_TIME, owner);
	}
	
	public SmallShip(Context context, PointF origin, PointF velocity, MovingObject.Owner owner) {
		super(context, getImages(context, owner), origin, SPEED, velocity, HEALTH, RELOAD_TIME, owner);
	}
	
    private static Bitmap[] getImages(Context context, MovingObject.Owner owner) {
    	if (mImagesComputer == null)
    	{
    		mImagesComputer = new Bitmap[2];
	        mImagesComputer[0] = BitmapFactory.decodeResource(context.getResources(),R.drawable.ship_small);
	        mImagesComputer[1] = BitmapFactory.decodeResource(context.getResources(),R.drawable.ship_small_1);
	        // The wreck frames are loaded in the same guarded block, so they exist as soon as any
	        // ship has been built.
	        mDestroyedImages = new Bitmap[4];
	        mDestroyedImages[0] = BitmapFactory.decodeResource(context.getResources(),R.drawable.ship_small_2);
	        mDestroyedImages[1] = BitmapFactory.decodeResource(context.getResources(),R.drawable.ship_small_3);
	        mDestroyedImages[2] = BitmapFactory.decodeResource(context.getResources(),R.drawable.ship_small_4);
	        mDestroyedImages[3] = BitmapFactory.decodeResource(context.getResources(),R.drawable.ship_small_5);
    	}
    	
    	// Every owner receives the same sprite set.
    	return  mImagesComputer;
	}
    
    @Override
    public void IncrementPosition() {
    	super.IncrementPosition();
    	// This extra frame stepping runs only for a ship that is wrecked and at rest. A
    	// zero-health ship that is still moving does not take it.
    	if (mHealth == 0 && mVelocity.x == 0 && mVelocity.y == 0) {
	        // The counter delays each frame. With mImageIndexStepMax at 7, the index advances once
	        // every 8 calls.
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
    }
    
    @Override
    public boolean finishedAnimating() {
    	// True only when the wreck is still, a destroyed time is recorded, and the index sits on
    	// the last wreck frame, index 3 of four.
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
		// Side effect: later frame advances slow to one per 8 calls, so fetching the wreck images
		// also changes the animation rate.
		mImageIndexStepMax = 7;
		return mDestroyedImages;
	}
	
	@Override
	public TankShell createShell()
	{
		return new SmallTankShell(mContext, getPosition(), getTarget(), mOwner);
	}
	
	@Override
	public int getMaxHealth()
	{
		return HEALTH;
	}
	
	@Override
	public RectF getHitBounds()
	{
		PointF pos = getImagePosition();
		
		// The hit box grows by a third of the image on the shorter axis only. For a 60x30 image,
		// hspace 20 is greater than vspace 10, so hspace becomes 0 and the box is 60 wide by 50
		// tall. Square images are padded horizontally.
		int hspace = mImage.getWidth()/3;
		int vspace = mImage.getHeight()/3;
		
		if (hspace > vspace) {
			hspace = 0;
		} else {
			vspace = 0;
		}
		
		return new RectF(pos.x - hspace, pos.y - vspace, pos.x + mImage.getWidth() + hspace, pos.y + mImage.getHeight() + vspace);
	}
}
