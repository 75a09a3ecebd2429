/*
 * Supplies the base explosion with a fixed damage of 100 and a 25-frame animation built from
 * drawable resource ids. Both constructors forward the same frames, damage, position and owner to
 * the base constructor.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.PointF;

import com.garvovia.BomberCommander.R;

public class MineExplosion extends Explosion {
	private static final int DAMAGE = 100;
	
	public MineExplosion(Context context, PointF position,
			Owner owner) {
		super(context, position, getFrames(), DAMAGE, owner);
	}
	
	/**
	 * The velocity argument is accepted but not passed on.
	 */
	public MineExplosion(Context context, PointF position, PointF velocity,
			Owner owner) {
		super(context, position, getFrames(), DAMAGE, owner);
	}
	
	/**
	 * Builds a fresh array on each call, so every explosion gets its own list of 25 ids, numbered
	 * 01 through 25.
	 */
	protected static int[] getFrames() {
		return new int[] { R.drawable.explosion_2_01, R.drawable.explosion_2_02, R.drawable.explosion_2_03, R.drawable.explosion_2_04, 
				R.drawable.explosion_2_05, R.drawable.explosion_2_06, R.drawable.explosion_2_07, R.drawable.explosion_2_08, 
				R.drawable.explosion_2_09, R.drawable.explosion_2_10, R.drawable.explosion_2_11, R.drawable.explosion_2_12, 
				R.drawable.explosion_2_13, R.drawable.explosion_2_14, R.drawable.explosion_2_15, R.drawable.explosion_2_16, 
				R.drawable.explosion_2_17, R.drawable.explosion_2_18, R.drawable.explosion_2_19, R.drawable.explosion_2_20, 
				R.drawable.explosion_2_21, R.drawable.explosion_2_22, R.drawable.explosion_2_23, R.drawable.explosion_2_24, 
				R.drawable.explosion_2_25};
	}

}
