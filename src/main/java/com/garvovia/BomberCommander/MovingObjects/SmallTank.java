/*
 * Defines a small tank, a Tank subclass with 100 health, speed 2, range 75 and a five-second
 * reload, which fires small tank shells. Computer, Player1 and Player2 each get their own
 * two-frame sprite set. All sets, plus a one-frame wreck image, are decoded together on the first
 * construction and shared by every tank afterwards.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.MovingObjects.Buildings.Building;
import com.garvovia.BomberCommander.R;

public class SmallTank extends Tank {

	private static final int HEALTH = 100;
	
	/**
	 * These are mutable statics, so a change applies to every tank that reads them afterwards,
	 * including ones already built.
	 */
	public static float SPEED = 2;
    public static int RANGE = 75;
	public static final long RELOAD_TIME = 5000000000l; //5 seconds in nano seconds
	private static Bitmap[] mDestroyedImages;

	/**
	 * All four arrays are filled in one block keyed on mImagesComputer, so they load together or
	 * not at all.
	 */
	private static Bitmap[] mImagesComputer = null, mImagesPlayer1 = null, mImagesPlayer2 = null;
	
	public SmallTank(Context context, PointF origin, Building target, MovingObject.Owner owner) {
		super(context, getImages(context, owner), origin, SPEED, target, HEALTH, RELOAD_TIME, owner);
	}
	
	public SmallTank(Context context, PointF origin, PointF velocity, MovingObject.Owner owner) {
		super(context, getImages(context, owner), origin, SPEED, velocity, HEALTH, RELOAD_TIME, owner);
	}
	
    private static Bitmap[] getImages(Context context, MovingObject.Owner owner) {
    	if (mImagesComputer == null)
    	{
    		mImagesComputer = new Bitmap[2];
	        mImagesComputer[0] = BitmapFactory.decodeResource(context.getResources(),R.drawable.tank1_0);
	        mImagesComputer[1] = BitmapFactory.decodeResource(context.getResources(),R.drawable.tank1_1);

	        mImagesPlayer1 = new Bitmap[2];
	        mImagesPlayer1[0] = BitmapFactory.decodeResource(context.getResources(),R.drawable.tank1p1_0);
	        mImagesPlayer1[1] = BitmapFactory.decodeResource(context.getResources(),R.drawable.tank1p1_1);

	        mImagesPlayer2 = new Bitmap[2];
	        mImagesPlayer2[0] = BitmapFactory.decodeResource(context.getResources(),R.drawable.tank1p2_0);
	        mImagesPlayer2[1] = BitmapFactory.decodeResource(context.getResources(),R.drawable.tank1p2_1);
	        
	        mDestroyedImages = new Bitmap[1];
	        mDestroyedImages[0] = BitmapFactory.decodeResource(context.getResources(),R.drawable.tank1_2);
    	}
    
    	// Computer gets the computer set and Player1 gets its own. Any other owner falls through
    	// to the Player2 set.
    	if (owner == MovingObject.Owner.Computer) {
    		return  mImagesComputer;
    	}
    	else {
    		return (owner == MovingObject.Owner.Player1) ? mImagesPlayer1 : mImagesPlayer2;
    	}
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
		// Unlike the ship and submarine, this leaves mImageIndexStepMax unchanged and offers a
		// single wreck frame.
		return mDestroyedImages;
	}
	
	@Override
	public TankShell createShell()
	{
		// The shell starts at the tank's current position and heads for whatever getTarget returns
		// at firing time.
		return new SmallTankShell(mContext, getPosition(), getTarget(), mOwner);
	}
	
	@Override
	public int getMaxHealth()
	{
		return HEALTH;
	}
}
