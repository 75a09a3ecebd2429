/*
 * A shared base for the repair vehicles that holds the health, speed and target building their
 * subclasses read; its constructors only forward to MovingObject.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.garvovia.BomberCommander.MovingObjects.Buildings.Building;

public abstract class HealthVehicle extends MovingObject {
	
	protected int mHealth;
	protected float mSpeed;
	/**
	 * Subclass constructors assign this field directly, which leaves the velocity alone; only
	 * setTarget also re-aims the vehicle.
	 */
	protected Building mTarget;
	
	public HealthVehicle(Context context, Bitmap[] images, PointF position,
			Owner owner) {
		super(context, images, position, owner);
	}

	public HealthVehicle(Context context, Bitmap[] images, PointF position,
			PointF velocity, Owner owner) {
		super(context, images, position, velocity, owner);
	}

	public HealthVehicle(Context context, int imageId, PointF position,
			Owner owner) {
		super(context, imageId, position, owner);
	}

	public HealthVehicle(Context context, int imageId, PointF position,
			PointF velocity, Owner owner) {
		super(context, imageId, position, velocity, owner);
	}

	public HealthVehicle(Context context, Bitmap baseImage, PointF position,
			Owner owner) {
		super(context, baseImage, position, owner);
	}
	
	public Building getTarget(){
		return mTarget;
	}
	
	/**
	 * Re-aims from the current position toward the new target at mSpeed, so mSpeed must already be
	 * set and target must be non-null.
	 */
	public void setTarget(Building target){
		mTarget = target;
		setVelocity(calculateVelocity(mPosition, target.getPosition(), mSpeed));
	}
	
	public int getHealth(){
		return mHealth;
	}
}
