/*
 * Supplies the base explosion with a fixed damage of 200 and a 25-frame animation built from
 * drawable resource ids. Both constructors forward the same frames, damage, position and owner to
 * the base constructor.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.PointF;

import com.garvovia.BomberCommander.R;

public class MediumPlaneExplosion extends Explosion {
	private static final int DAMAGE = 200;
	
	public MediumPlaneExplosion(Context context, PointF position,
			Owner owner) {
		super(context, position, getFrames(), DAMAGE, owner);
	}
	
	/**
	 * The velocity argument is accepted but not passed on.
	 */
	public MediumPlaneExplosion(Context context, PointF position, PointF velocity,
			Owner owner) {
		super(context, position, getFrames(), DAMAGE, owner);
	}
	
	/**
	 * Builds a fresh array on each call, so every explosion gets its own list of 25 ids, numbered
	 * 01 through 25.
	 */
	protected static int[] getFrames() {
		return new int[] { R.drawable.explosion_3_01, R.drawable.explosion_3_02, R.drawable.explosion_3_03, R.drawable.explosion_3_04, 
				R.drawable.explosion_3_05, R.drawable.explosion_3_06, R.drawable.explosion_3_07, R.drawable.explosion_3_08, 
				R.drawable.explosion_3_09, R.drawable.explosion_3_10, R.drawable.explosion_3_11, R.drawable.explosion_3_12, 
				R.drawable.explosion_3_13, R.drawable.explosion_3_14, R.drawable.explosion_3_15, R.drawable.explosion_3_16, 
				R.drawable.explosion_3_17, R.drawable.explosion_3_18, R.drawable.explosion_3_19, R.drawable.explosion_3_20, 
				R.drawable.explosion_3_21, R.drawable.explosion_3_22, R.drawable.explosion_3_23, R.drawable.explosion_3_24, 
				R.drawable.explosion_3_25};
	}

}
