/*
 * Supplies the base explosion with a fixed damage of 15 and a 25-frame animation built from
 * drawable resource ids. Both constructors forward the same frames, damage, position and owner to
 * the base constructor.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.PointF;

import com.garvovia.BomberCommander.R;

public class LightTankShellExplosion extends Explosion {
	private static final int DAMAGE = 15;
	
	public LightTankShellExplosion(Context context, PointF position,
			Owner owner) {
		super(context, position, getFrames(), DAMAGE, owner);
	}
	
	/**
	 * The velocity argument is accepted but not passed to the base constructor.
	 */
	public LightTankShellExplosion(Context context, PointF position, PointF velocity,
			Owner owner) {
		super(context, position, getFrames(), DAMAGE, owner);
	}
	
	/**
	 * Builds a fresh array on each call, so every explosion gets its own list of 25 ids, numbered
	 * 01 through 25.
	 */
	protected static int[] getFrames() {
		return new int[] { R.drawable.explosion_3sm_01, R.drawable.explosion_3sm_02, R.drawable.explosion_3sm_03, R.drawable.explosion_3sm_04, 
				R.drawable.explosion_3sm_05, R.drawable.explosion_3sm_06, R.drawable.explosion_3sm_07, R.drawable.explosion_3sm_08, 
				R.drawable.explosion_3sm_09, R.drawable.explosion_3sm_10, R.drawable.explosion_3sm_11, R.drawable.explosion_3sm_12, 
				R.drawable.explosion_3sm_13, R.drawable.explosion_3sm_14, R.drawable.explosion_3sm_15, R.drawable.explosion_3sm_16, 
				R.drawable.explosion_3sm_17, R.drawable.explosion_3sm_18, R.drawable.explosion_3sm_19, R.drawable.explosion_3sm_20, 
				R.drawable.explosion_3sm_21, R.drawable.explosion_3sm_22, R.drawable.explosion_3sm_23, R.drawable.explosion_3sm_24, 
				R.drawable.explosion_3sm_25};
	}

}
