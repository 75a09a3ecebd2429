/*
 * Abstract aircraft layered at the aircraft z-index that carries a target marker, which may be
 * null, and requires each subclass to build its own explosion.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

public abstract class Plane extends MovingObject {

	public Plane(Context context, Bitmap[] images, PointF position,
			PointF velocity, Marker target, Owner owner) {
		super(context, images, position, velocity, owner);
		mTarget = target;
	}
	public Plane(Context context, int imageId, PointF position, PointF velocity, Marker target, Owner owner) {
		super(context, imageId, position, velocity, owner);
		mTarget = target;
	}
	
	@Override
	public int getZIndex() {
		return MovingObject.AIRCRAFT_Z_INDEX;
	}

	/**
	 * Assigned only by the constructors in this class and read by subclasses, for example to place
	 * an explosion.
	 */
	protected Marker mTarget;
	
	public Marker getTarget() { return mTarget; }
	
	abstract public Explosion getExplosion(Context context);
	
}
