/*
 * A repair truck that drives toward a target building and, when its health reaches zero, brakes to
 * a halt and shows a single wreck frame. Its images are decoded once into shared static arrays.
 * setHealth switches to the wreck frame and stamps the time, IncrementPosition slows the wreck,
 * and finishedAnimating turns true two seconds after that stamp once the truck has stopped.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.MovingObjects.Buildings.Building;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.Serialization.SerializableMovingObject;

public class HealthTruck extends HealthVehicle{
	
	public static final long DESTROYED_TIME = 2000000000;
	
	private static final int HEALTH = 100;
	private static Bitmap[] mImages = null;
	private static Bitmap[] mDestroyedImages = null;
	
	public static float SPEED = 3.0f;
	public static int RANGE = 25;
	
	protected long mDestroyedTime = 0;
	
	public HealthTruck(Context context, PointF position, com.garvovia.BomberCommander.MovingObjects.Buildings.Building target, Owner owner){
		super(context, getImages(context), position, calculateVelocity(position, target.getPosition(), SPEED), owner);
		mTarget = target;
		mHealth = HEALTH;
		mSpeed = SPEED;
	}
	
	public HealthTruck(Context context, Bitmap[] images, PointF position, float speed, PointF velocity, int health, Owner owner){
		super(context, images, position, velocity, owner);
		getImages(context); // loads the destroyed frames that setHealth switches to
		mTarget = null;
		mSpeed = speed;
		mHealth = health;
	}
	
	private static Bitmap[] getImages(Context context){
		if(mImages == null){
			mImages = new Bitmap[1];
			mImages[0] = BitmapFactory.decodeResource(context.getResources(),
					com.garvovia.BomberCommander.R.drawable.health_truck);
			
			mDestroyedImages = new Bitmap[1];
			mDestroyedImages[0] = BitmapFactory.decodeResource(context.getResources(),
					com.garvovia.BomberCommander.R.drawable.health_truck_2);
		}
		return mImages;
	}
	
	/**
	 * Compares System.nanoTime with the stamp from setHealth. DESTROYED_TIME is 2,000,000,000 ns,
	 * which is two seconds, and unlike the ship's check this stays true from then on.
	 */
	public boolean finishedAnimating(){
		if(mHealth == 0){
			if((mVelocity.x == 0) &&
					(mVelocity.y == 0) && (mDestroyedTime != 0)){
				long time = System.nanoTime();
				if((time - mDestroyedTime) >= DESTROYED_TIME){
					return true;
				}
			}
		}
		return false;
	}
	
	public int getZIndex(){
		return MovingObject.TANK_Z_INDEX;
	}

	@Override
	public float getSpeed() {
		return mSpeed;
	}
	
	public int getRange(){
		return RANGE;
	}

	public int getMaxHealth() {
		return HEALTH;
	}
	
	@Override
	public void IncrementPosition(){
		super.IncrementPosition();
		
		// Each tick the wreck's velocity is divided by 1.2. A component of 3.0 takes 19 ticks to
		// drop under 0.1 (3/1.2^19 = 0.094), after which it is set to exactly zero.
		if(mHealth == 0){
			if((mVelocity.x != 0) || (mVelocity.y != 0)){
				setVelocity(new PointF(
						(float) (mVelocity.x /1.2),
						(float) (mVelocity.y / 1.2)));
				if((mVelocity.x < 0.1) && (mVelocity.x > -0.1) &&
						(mVelocity.y < 0.1) && (mVelocity.y > -0.1)){
					setVelocity(new PointF(0,0));
				}
			}
		}
	}

	public void decrementHealth(int decrement) {
		setHealth(mHealth - decrement);
	}
	
	/**
	 * Clamps to 0..HEALTH. Only a change from nonzero to zero swaps in the wreck frame and records
	 * the time, so further hits at zero keep the first timestamp.
	 */
	public void setHealth(int health){
		int prevHealth = mHealth;
		if(health > HEALTH){
			mHealth = HEALTH;
		} else if (health < 0){
			mHealth = 0;
		} else {
			mHealth = health;
		}
		if((prevHealth != 0) && (mHealth == 0)){
			setBaseImages(mDestroyedImages);
			mDestroyedTime = System.nanoTime();
		}
		mUpdateType = SerializableMovingObject.updateType.updated;
	}
	
	public SerializableMovingObject getSerializable(){
		SerializableMovingObject retVal = super.getSerializable();
		retVal.setHealth(mHealth);
		
		return retVal;
	}
}
