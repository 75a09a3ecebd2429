/*
 * Base for tanks: a tank drives toward a target building at a fixed speed and tracks health and
 * reload timing with System.nanoTime. On destruction it switches to its destroyed images and
 * coasts to a stop, after which finishedAnimating reports true. A caller checks readyToFire and
 * then calls getShell, which stamps the fire time and asks the subclass for a shell. setTarget
 * recomputes velocity toward a new building, and health is added to the serialized state.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.garvovia.BomberCommander.MovingObjects.Buildings.Building;
import com.garvovia.BomberCommander.Serialization.SerializableMovingObject;

public abstract class Tank extends MovingObject
{	
	/**
	 * The value is in nanoseconds so it can be compared directly with differences of
	 * System.nanoTime.
	 */
	public static final long DESTROYED_TIME = 2000000000; //2 seconds
	protected float mSpeed;
	protected int mFullHealth;
	protected int mHealth;
	protected long mReloadTime;
	protected long mLastFireTime = 0;
	/**
	 * Stays 0 until the tank is destroyed, and finishedAnimating treats 0 as not yet destroyed.
	 */
	protected long mDestroyedTime = 0;
	protected Building mTarget;
	
	public Tank(Context context, Bitmap[] images, PointF position, 
			float speed, Building target,	int health, long reloadTime, 
			Owner owner)
	{
		// Velocity is computed from position toward the target's position at the given speed, so
		// target must be non-null here.
		super(context, images, position, calculateVelocity(position, target.getPosition(), speed), owner);
		mTarget = target;
		mSpeed = speed;
		mFullHealth = health;
		mHealth = health;
		mReloadTime = reloadTime;
	}
	
	/**
	 * Used when the velocity is already known; the tank starts with no target.
	 */
	public Tank(Context context, Bitmap[] images, PointF position, 
			float speed, PointF velocity, int health, long reloadTime, 
			Owner owner)
	{
		super(context, images, position, velocity, owner);
		mTarget = null;
		mSpeed = speed;
		mFullHealth = health;
		mHealth = health;
		mReloadTime = reloadTime;
	}
	
	protected abstract TankShell createShell();
	
	public Building getTarget()
	{
		return mTarget;
	}
	
	/**
	 * Replaces the velocity with one from the current position toward the new target at mSpeed, so
	 * target must be non-null.
	 */
	public void setTarget(Building target)
	{
		mTarget = target;
		setVelocity(calculateVelocity(mPosition, target.getPosition(), mSpeed));
	}
	
	/**
	 * Returns true once at least mReloadTime nanoseconds have passed since the last getShell call.
	 */
	public boolean readyToFire()
	{
		long time = System.nanoTime();
		return (time - mLastFireTime >= mReloadTime);
	}
	
	/**
	 * Returns true only for a destroyed tank that has coasted to zero velocity and was destroyed
	 * at least DESTROYED_TIME (2 s) ago.
	 */
	public boolean finishedAnimating()
	{
		if(mHealth == 0 && mVelocity.x == 0 && mVelocity.y == 0 && mDestroyedTime != 0)
		{
			long time = System.nanoTime();
			return (time - mDestroyedTime >= DESTROYED_TIME);
		}
		else
			return false;
	}
	
	/**
	 * Recording the time here keeps readyToFire false until the reload time passes again.
	 */
	public TankShell getShell()
	{
		mLastFireTime = System.nanoTime();
		return createShell();
	}
	
	public int getHealth()
	{
		return mHealth;
	}
	
	public abstract int getMaxHealth();

	@Override
	public void IncrementPosition()
	{
		super.IncrementPosition();
		
		// A destroyed tank keeps sliding: each step divides its velocity by 1.2, and once both
		// components are within 0.1 of zero it snaps to a stop. A speed of 1.0 goes to about 0.83,
		// then 0.69, and so on, falling below 0.1 after 13 steps.
		if(mHealth == 0 && (mVelocity.x != 0 || mVelocity.y != 0))
		{
			setVelocity(new PointF((float)(mVelocity.x / 1.2), (float)(mVelocity.y / 1.2)));
			if(mVelocity.x < .1 && mVelocity.x > -.1 
				&& mVelocity.y < .1 && mVelocity.y > -.1)
			{
				setVelocity(new PointF(0,0));
			}
		}
	}
	
	public void decrementHealth(int decrement)
	{
		setHealth(mHealth - decrement);
	}
	
	public void setHealth(int health)
	{
		// The previous value is captured before clamping so the drop from alive to 0 is detected
		// once. Further damage at 0 leaves mDestroyedTime and the destroyed images alone.
		int prevHealth = mHealth;
		if(health > mFullHealth)
			mHealth = mFullHealth;
		else if(health < 0)
			mHealth = 0;
		else
			mHealth = health;
		
		//If we started out with some health, but now we're at 0,
		//We must have been destroyed:
		if(prevHealth != 0 && mHealth == 0)
		{
			setBaseImages(getDestroyedImages());
			mDestroyedTime = System.nanoTime();
		}
		
		mUpdateType = SerializableMovingObject.updateType.updated;
	}
	
	abstract Bitmap[] getDestroyedImages();
	
	@Override
	public SerializableMovingObject getSerializable()
	{
		SerializableMovingObject retVal = super.getSerializable();
		retVal.setHealth(mHealth);
		return retVal;
	}
}
