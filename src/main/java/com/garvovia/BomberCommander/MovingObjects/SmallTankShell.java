/*
 * Defines the shell that small tanks, small ships and submarines fire. It has speed 10 and range
 * 6, is drawn from a single drawable, and bursts into a 30-damage SmallTankShellExplosion at its
 * target.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.PointF;

import com.garvovia.BomberCommander.MovingObjects.Buildings.Building;
import com.garvovia.BomberCommander.R;

public class SmallTankShell extends TankShell {

	public static final int SPEED = 10;
	private static final int RANGE = 6;
	
	public SmallTankShell(Context context, PointF origin, Building target, MovingObject.Owner owner) {
		super(context, R.drawable.tank1_shell, origin, SPEED, target, owner);
	}
	
	public SmallTankShell(Context context, PointF origin, PointF velocity, MovingObject.Owner owner) {
		super(context, R.drawable.tank1_shell, origin, SPEED, velocity, owner);
	}
	
	@Override
	public int getZIndex() {
		return MovingObject.TANK_SHELL_Z_INDEX;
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
	public Explosion getExplosion(Context context)
	{
		// The explosion lands on the target's position, not the shell's, so mTarget must be set
		// when this is called.
		return new SmallTankShellExplosion(context, mTarget.getPosition(), mOwner);
	}
}
