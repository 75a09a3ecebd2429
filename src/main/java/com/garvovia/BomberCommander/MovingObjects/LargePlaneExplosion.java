/*
 * An Explosion that deals DAMAGE and plays thirty drawables in order. Both constructors pass the
 * same frames, damage and owner to Explosion, plus the two fixed float settings 2.5 and 0.75.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.PointF;

import com.garvovia.BomberCommander.R;

public class LargePlaneExplosion extends Explosion {
	
	private static final int DAMAGE = 200;
	
	public LargePlaneExplosion(Context context, PointF position, Owner owner){
		super(context, position, getFrames(), DAMAGE, owner, 2.5f, 0.75f);
	}
	
	/**
	 * Takes a velocity but ignores it, so the explosion is built exactly as with the first
	 * constructor.
	 */
	public LargePlaneExplosion(Context context, PointF position, PointF velocity, Owner owner){
		super(context, position, getFrames(), DAMAGE, owner, 2.5f, 0.75f);
	}
	
	/**
	 * Builds a new array of the thirty resource ids on every call, in ascending order from 01 to
	 * 30.
	 */
	protected static int[] getFrames(){
		int[] frames = {
				R.drawable.explosion_4_01,
				R.drawable.explosion_4_02,
				R.drawable.explosion_4_03,
				R.drawable.explosion_4_04,
				R.drawable.explosion_4_05,
				R.drawable.explosion_4_06,
				R.drawable.explosion_4_07,
				R.drawable.explosion_4_08,
				R.drawable.explosion_4_09,
				R.drawable.explosion_4_10,
				R.drawable.explosion_4_11,
				R.drawable.explosion_4_12,
				R.drawable.explosion_4_13,
				R.drawable.explosion_4_14,
				R.drawable.explosion_4_15,
				R.drawable.explosion_4_16,
				R.drawable.explosion_4_17,
				R.drawable.explosion_4_18,
				R.drawable.explosion_4_19,
				R.drawable.explosion_4_20,
				R.drawable.explosion_4_21,
				R.drawable.explosion_4_22,
				R.drawable.explosion_4_23,
				R.drawable.explosion_4_24,
				R.drawable.explosion_4_25,
				R.drawable.explosion_4_26,
				R.drawable.explosion_4_27,
				R.drawable.explosion_4_28,
				R.drawable.explosion_4_29,
				R.drawable.explosion_4_30};
		return frames;
	}
}
