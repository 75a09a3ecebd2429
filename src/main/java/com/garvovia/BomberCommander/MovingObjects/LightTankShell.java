/*
 * A tank shell with speed 10 and range 6, drawn from one drawable, that explodes as a
 * LightTankShellExplosion.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.PointF;

import com.garvovia.BomberCommander.MovingObjects.Buildings.Building;
import com.garvovia.BomberCommander.R;

public class LightTankShell extends TankShell {
	/**
	 * SPEED is public and RANGE private; getSpeed and getRange return both.
	 */
	public static final int SPEED = 10;
	private static final int RANGE = 6;
	
	public LightTankShell(Context context, PointF position, Building target, Owner owner) {
		super(context, R.drawable.tank1_shell, position, SPEED, target, owner);
	}
	
	public LightTankShell(Context context, PointF position, PointF velocity, Owner owner) {
		super(context, R.drawable.tank1_shell, position, SPEED, velocity, owner);
	}

	public int getZIndex(){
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
	public Explosion getExplosion(Context context) {
		// The explosion is placed at the target's position, not the shell's, so mTarget must be
		// non-null.
		return new LightTankShellExplosion(context, mTarget.getPosition(), mOwner);
	}

}
