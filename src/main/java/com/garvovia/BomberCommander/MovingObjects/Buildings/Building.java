/*
 * Base for stationary targets: a building keeps a health value clamped between zero and the health
 * it was created with, reports zero speed and range so it never moves, and adds its health to the
 * serialized state. The building subclasses override setHealth, calling this version first and
 * then picking an image from the clamped result.
 */
package com.garvovia.BomberCommander.MovingObjects.Buildings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.Serialization.SerializableMovingObject;

public abstract class Building extends MovingObject
{
	protected int mFullHealth;
	protected int mHealth;
	
	public Building(Context context, Bitmap image, PointF position, int health, 
			Owner owner)
	{
		super(context, image, position, owner);
		
		mFullHealth = health;
		mHealth = health;
	}
	
	@Override
	public int getZIndex()
	{
		return MovingObject.BUILDING_Z_INDEX;
	}
	
	//Buildings can never move
	@Override
	public float getSpeed()
	{
		return 0;
	}
	
	//Buildings can never move
	@Override
	public int getRange()
	{
		return 0;
	}
	
	public int getHealth()
	{
		return mHealth;
	}
	
	public int getFullHealth()
	{
		return mFullHealth;
	}
	
	/**
	 * Damage may overshoot because setHealth clamps it: 30 health minus 50 ends at 0, and a
	 * negative decrement heals, but only up to full health.
	 */
	public void decrementHealth(int decrement)
	{
		setHealth(mHealth - decrement);
	}
	
	/**
	 * Clamps into 0..mFullHealth: with full health 120, a request of 150 stores 120 and a request
	 * of -5 stores 0. The object is then flagged as updated even if the value did not change.
	 */
	public void setHealth(int health)
	{
		if(health > mFullHealth)
			mHealth = mFullHealth;
		else if(health < 0)
			mHealth = 0;
		else
			mHealth = health;
		
		mUpdateType = SerializableMovingObject.updateType.updated;
	}
	
	@Override
	public SerializableMovingObject getSerializable()
	{
		SerializableMovingObject retVal = super.getSerializable();
		retVal.setHealth(mHealth);
		return retVal;
	}
}
