/*
 * A heavy tank built on Tank, with 200 health, that fires SmallTankShell rounds. It switches to
 * damaged frames at 100 health or below and to a single wreck frame at zero. Its images are
 * decoded once into static arrays, and it overrides setHealth in full instead of calling Tank's
 * version.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.MovingObjects.Buildings.Building;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.Serialization.SerializableMovingObject;

public class LargeTank extends Tank {
	
	private static final int HEALTH = 200;
	
	/**
	 * 2,500,000,000 needs the l suffix to be a long literal rather than an out-of-range int.
	 */
	public static final long RELOAD_TIME = 2500000000l;
	
	private static Bitmap[] mImagesComputer = null;
	private static Bitmap[] mImagesComputerDamaged = null;
	private static Bitmap[] mDestroyedImages;
	
	public static float SPEED = 1.0f;
	public static int RANGE = 75;
	
	public LargeTank(Context context, PointF position, Building target, Owner owner) {
		super(context, getImages(context, owner), position, SPEED, target, HEALTH, RELOAD_TIME, owner);
	}
	
	public LargeTank(Context context, PointF position, PointF velocity, Owner owner){
		super(context, getImages(context, owner), position, SPEED, velocity, HEALTH, RELOAD_TIME, owner);
	}
	
	private static Bitmap[] getImages(Context context, Owner owner){
		if(mImagesComputer == null){
			mImagesComputer = new Bitmap[2];
			mImagesComputer[0] = BitmapFactory.decodeResource(context.getResources(),
				com.garvovia.BomberCommander.R.drawable.tank2_0);
			mImagesComputer[1] = BitmapFactory.decodeResource(context.getResources(),
				com.garvovia.BomberCommander.R.drawable.tank2_1);
			
			mImagesComputerDamaged = new Bitmap[2];
			mImagesComputerDamaged[0] = BitmapFactory.decodeResource(context.getResources(),
					com.garvovia.BomberCommander.R.drawable.tank2_3);
			mImagesComputerDamaged[1] = BitmapFactory.decodeResource(context.getResources(),
					com.garvovia.BomberCommander.R.drawable.tank2_4);
			
			mDestroyedImages = new Bitmap[1];
			mDestroyedImages[0] = BitmapFactory.decodeResource(context.getResources(),
					com.garvovia.BomberCommander.R.drawable.tank2_2);
		}
		return mImagesComputer;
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
	
	public Bitmap[] getDestroyedImages(){
		return mDestroyedImages;
	}
	
	public TankShell createShell(){
		return new SmallTankShell(mContext, getPosition(), getTarget(), mOwner);
	}

	@Override
	public int getMaxHealth() {
		return HEALTH;
	}
	
	/**
	 * Clamps to 0..mFullHealth without calling Tank.setHealth. Traced from 200: setHealth(150)
	 * keeps the normal frames, and setHealth(90) switches to the damaged frames. setHealth(-10)
	 * then clamps to 0 and, because the previous value was nonzero, shows the wreck frame and
	 * records the time.
	 */
	public void setHealth(int health){
		int prevHealth = mHealth;
		if(health > mFullHealth){
			mHealth = mFullHealth;
		} else if (health < 0){
			mHealth = 0;
		} else {
			mHealth = health;
		}
		if((prevHealth != 0) && (mHealth == 0)){
			setBaseImages(getDestroyedImages());
			mDestroyedTime = System.nanoTime();
		} else if((mHealth > 0) && (mHealth <= 100)){
			setBaseImages(mImagesComputerDamaged);
		}
		// Flags the tank for the next serialized update on every call.
		mUpdateType = SerializableMovingObject.updateType.updated;
	}
}
