/*
 * A fast light tank built on Tank, with 100 health, that fires LightTankShell rounds. Its two
 * moving frames and single wreck frame are decoded once into static arrays shared by every
 * instance, and getDestroyedImages hands out the wreck frame.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.MovingObjects.Buildings.Building;
import com.garvovia.BomberCommander.R;

public class LightTank extends Tank {
	
	private static final int HEALTH = 100;
	/**
	 * 2,500,000,000 is beyond the int range, hence the l suffix; it is passed to Tank as the
	 * reload time.
	 */
	public static final long RELOAD_TIME = 2500000000l;
	
	private static Bitmap[] mDestroyedImages;
	
	private static Bitmap[] mImagesComputer = null;
	
	public static float SPEED = 3f;
	public static int RANGE = 60;
	
	public LightTank(Context context, PointF position, Building target, Owner owner) {
		super(context, getImages(context, owner), position, SPEED, target, HEALTH, RELOAD_TIME, owner);
	}
	
	public LightTank(Context context, PointF position, PointF velocity, Owner owner){
		super(context, getImages(context, owner), position, SPEED, velocity, HEALTH, RELOAD_TIME, owner);
	}
	
	/**
	 * owner is ignored; the first call fills both arrays, and every later call returns the same
	 * shared frames.
	 */
	private static Bitmap[] getImages(Context context, Owner owner){
		if(mImagesComputer == null){
			mImagesComputer = new Bitmap[2];
			mImagesComputer[0] = BitmapFactory.decodeResource(context.getResources(),
				com.garvovia.BomberCommander.R.drawable.tank3_0);
			mImagesComputer[1] = BitmapFactory.decodeResource(context.getResources(),
				com.garvovia.BomberCommander.R.drawable.tank3_1);
			
			mDestroyedImages = new Bitmap[1];
			mDestroyedImages[0] = BitmapFactory.decodeResource(context.getResources(),
					com.garvovia.BomberCommander.R.drawable.tank3_2);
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
	
	/**
	 * Each shell starts at the tank's current position and aims at its current target.
	 */
	public TankShell createShell(){
		return new LightTankShell(mContext, getPosition(), getTarget(), mOwner);
	}

	@Override
	public int getMaxHealth() {
		return HEALTH;
	}
}
