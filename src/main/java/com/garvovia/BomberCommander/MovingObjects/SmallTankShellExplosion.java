/*
 * Defines the blast a small tank shell makes: 30 damage and a 25-frame sequence of small explosion
 * drawables, passed to the Explosion base class as resource ids. Both constructors give the base
 * class the same frames, damage and owner.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.PointF;

import com.garvovia.BomberCommander.R;

public class SmallTankShellExplosion extends Explosion {

	/**
	 * Less than a third of the 100 damage a small plane's explosion deals.
	 */
	private static final int DAMAGE = 30;
	
	public SmallTankShellExplosion(Context context, PointF origin, MovingObject.Owner owner) {
		super(context, origin, getFrames(), DAMAGE, owner);
	}
	
	public SmallTankShellExplosion(Context context, PointF origin, PointF velocity, MovingObject.Owner owner) {
		super(context, origin, getFrames(), DAMAGE, owner);
	}
	
    /**
     * Returns a new array on each call, with ids ordered 01 to 25 for playback. This sequence is
     * separate from the plane explosion's 25 frames.
     */
    protected static int[] getFrames() {
    	int[] frames = new int[] {
    			R.drawable.explosion_3sm_01,
        		R.drawable.explosion_3sm_02,
        		R.drawable.explosion_3sm_03,
        		R.drawable.explosion_3sm_04,
        		R.drawable.explosion_3sm_05,
        		R.drawable.explosion_3sm_06,
        		R.drawable.explosion_3sm_07,
        		R.drawable.explosion_3sm_08,
        		R.drawable.explosion_3sm_09,
        		R.drawable.explosion_3sm_10,
        		R.drawable.explosion_3sm_11,
        		R.drawable.explosion_3sm_12,
        		R.drawable.explosion_3sm_13,
        		R.drawable.explosion_3sm_14,
        		R.drawable.explosion_3sm_15,
        		R.drawable.explosion_3sm_16,
        		R.drawable.explosion_3sm_17,
        		R.drawable.explosion_3sm_18,
        		R.drawable.explosion_3sm_19,
        		R.drawable.explosion_3sm_20,
        		R.drawable.explosion_3sm_21,
        		R.drawable.explosion_3sm_22,
        		R.drawable.explosion_3sm_23,
        		R.drawable.explosion_3sm_24,
        		R.drawable.explosion_3sm_25
        		};
        return frames;
    }
}
