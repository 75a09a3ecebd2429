/*
 * A heavy warship built on Tank, with 200 health and range 150, that fires SmallTankShell rounds
 * at its target. Its normal, damaged and four-frame wreck images are decoded once into static
 * arrays. setHealth shows the damaged frames at 100 health or below. Once the ship is dead and
 * stopped, IncrementPosition loops the wreck frames until finishedAnimating sees the last one.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.MovingObjects.Buildings.Building;
import com.garvovia.BomberCommander.R;

public class LargeShip extends Tank {
	
	private static final int HEALTH = 200;
	
	/**
	 * Needs the l suffix because 5,000,000,000 is beyond the int range.
	 */
	public static final long RELOAD_TIME = 5000000000l;
	
	private static Bitmap[] mImagesComputer = null;
	private static Bitmap[] mImagesComputerDamaged = null;
	private static Bitmap[] mDestroyedImages;
	
	public static float SPEED = 1.5f;
	public static int RANGE = 150;
	
	public LargeShip(Context context, PointF position, Building target, Owner owner) {
		super(context, getImages(context, owner), position, SPEED, target, HEALTH, RELOAD_TIME, owner);
	}
	
	public LargeShip(Context context, PointF position, PointF velocity, Owner owner){
		super(context, getImages(context, owner), position, SPEED, velocity, HEALTH, RELOAD_TIME, owner);
	}
	
	/**
	 * owner is not read; the first call decodes all three image sets, and later calls return the
	 * shared normal frames.
	 */
	private static Bitmap[] getImages(Context context, Owner owner){
		if(mImagesComputer == null){
			mImagesComputer = new Bitmap[2];
			mImagesComputer[0] = BitmapFactory.decodeResource(context.getResources(),
				com.garvovia.BomberCommander.R.drawable.ship_large_0);
			mImagesComputer[1] = BitmapFactory.decodeResource(context.getResources(),
				com.garvovia.BomberCommander.R.drawable.ship_large_1);
			
			mImagesComputerDamaged = new Bitmap[2];
			mImagesComputerDamaged[0] = BitmapFactory.decodeResource(context.getResources(),
					com.garvovia.BomberCommander.R.drawable.ship_large_0dmg);
			mImagesComputerDamaged[1] = BitmapFactory.decodeResource(context.getResources(),
					com.garvovia.BomberCommander.R.drawable.ship_large_1dmg);
			
			mDestroyedImages = new Bitmap[4];
			mDestroyedImages[0] = BitmapFactory.decodeResource(context.getResources(),
					com.garvovia.BomberCommander.R.drawable.ship_large_2);
			mDestroyedImages[1] = BitmapFactory.decodeResource(context.getResources(),
					com.garvovia.BomberCommander.R.drawable.ship_large_3);
			mDestroyedImages[2] = BitmapFactory.decodeResource(context.getResources(),
					com.garvovia.BomberCommander.R.drawable.ship_large_4);
			mDestroyedImages[3] = BitmapFactory.decodeResource(context.getResources(),
					com.garvovia.BomberCommander.R.drawable.ship_large_5);
		}
		return mImagesComputer;
	}
	
	@Override
	public void IncrementPosition(){
		super.IncrementPosition();
		// Animates only when stopped: the frame advances each time the step counter has reached
		// mImageIndexStepMax, and wraps after the last frame.
		if(mHealth == 0){
			if((mVelocity.x == 0) &&
					(mVelocity.y == 0)){
				if(mImageIndexStep < mImageIndexStepMax){
					mImageIndexStep++;
				} else {
					mImageIndexStep = 0;
					mImageIndex++;
					if(mImageIndex >= mBaseImagesRotated.length){
						mImageIndex = 0;
					}
					mImage = mBaseImagesRotated[mImageIndex];
				}
				
			}
		}
	}
	
	/**
	 * True only while the fourth wreck frame is showing, because the loop in IncrementPosition
	 * wraps past it.
	 */
	public boolean finishedAnimating(){
		if(mHealth == 0){
			if((mVelocity.x == 0) &&
					(mVelocity.y == 0) &&
					(mDestroyedTime != 0) &&
					(mImageIndex == mDestroyedImages.length - 1)){
				return true;
			}
		}
		return false;
	}
	
	public int getZIndex(){
		return MovingObject.TANK_Z_INDEX;
	}
	
	public float getSpeed(){
		return SPEED;
	}
	
	public int getRange(){
		return RANGE;
	}
	
	public void setHealth(int health){
		super.setHealth(health);
		// Runs after Tank's update, so a hit that takes 200 down to 80 switches to the damaged
		// frames; at 0 this branch is skipped.
		if((mHealth > 0) && (mHealth <= 100)){
			setBaseImages(mImagesComputerDamaged);
		}
	}
	
	/**
	 * Also sets the frame step limit to 10, so any caller that fetches the wreck frames slows them
	 * to about one frame per 11 ticks.
	 */
	public Bitmap[] getDestroyedImages(){
		mImageIndexStepMax = 10;
		return mDestroyedImages;
	}
	
	public TankShell createShell(){
		return new SmallTankShell(mContext, getPosition(), getTarget(), mOwner);
	}

	@Override
	public int getMaxHealth() {
		return HEALTH;
	}
}
