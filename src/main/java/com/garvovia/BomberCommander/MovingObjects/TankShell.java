/*
 * A projectile fired by a tank. It is built either aimed at a target building, with velocity
 * derived from its position toward the target at the given speed, or with an explicit velocity and
 * no target. Subclasses supply the Explosion it produces.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.PointF;

import com.garvovia.BomberCommander.MovingObjects.Buildings.Building;

public abstract class TankShell extends MovingObject
{
	protected Building mTarget;
	
	public TankShell(Context context, int imageId, PointF position, int speed, Building target, Owner owner)
	{
		// Requires a non-null target, because its position is read to aim the shell.
		super(context, imageId, position, calculateVelocity(position, target.getPosition(), speed), owner);
		mTarget = target;
	}
	
	public TankShell(Context context, int imageId, PointF position, int speed, PointF velocity, Owner owner)
	{
		super(context, imageId, position, velocity, owner);
		mTarget = null;
	}
	
	/**
	 * Returns null for a shell built with an explicit velocity.
	 */
	public Building getTarget()
	{
		return mTarget;
	}
	
	public abstract Explosion getExplosion(Context context);
}
