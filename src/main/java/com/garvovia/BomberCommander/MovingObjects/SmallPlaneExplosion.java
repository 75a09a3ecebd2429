/*
 * Defines the explosion a small plane leaves. It deals 100 damage and plays a 25-frame sequence
 * that is passed to the Explosion base class as drawable resource ids. Both constructors hand the
 * same frames, damage and owner to the base class.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.PointF;

import com.garvovia.BomberCommander.R;

public class SmallPlaneExplosion extends Explosion {

	/**
	 * Passed to Explosion for every blast. It is more than three times the 30 a small tank shell's
	 * explosion deals.
	 */
	private static final int DAMAGE = 100;
	
	public SmallPlaneExplosion(Context context, PointF origin, MovingObject.Owner owner) {
		super(context, origin, getFrames(), DAMAGE, owner);
	}
	
	public SmallPlaneExplosion(Context context, PointF origin, PointF velocity, MovingObject.Owner owner) {
		super(context, origin, getFrames(), DAMAGE, owner);
	}
	
    /**
     * Builds a fresh array on each call, so no caller shares or alters another's list. Entries are
     * resource ids in playback order 01 through 25, not bitmaps.
     */
    protected static int[] getFrames() {
    	int[] frames = new int[] {
    			R.drawable.explosion_1_01,
        		R.drawable.explosion_1_02,
        		R.drawable.explosion_1_03,
        		R.drawable.explosion_1_04,
        		R.drawable.explosion_1_05,
        		R.drawable.explosion_1_06,
        		R.drawable.explosion_1_07,
        		R.drawable.explosion_1_08,
        		R.drawable.explosion_1_09,
        		R.drawable.explosion_1_10,
        		R.drawable.explosion_1_11,
        		R.drawable.explosion_1_12,
        		R.drawable.explosion_1_13,
        		R.drawable.explosion_1_14,
        		R.drawable.explosion_1_15,
        		R.drawable.explosion_1_16,
        		R.drawable.explosion_1_17,
        		R.drawable.explosion_1_18,
        		R.drawable.explosion_1_19,
        		R.drawable.explosion_1_20,
        		R.drawable.explosion_1_21,
        		R.drawable.explosion_1_22,
        		R.drawable.explosion_1_23,
        		R.drawable.explosion_1_24,
        		R.drawable.explosion_1_25
    			};
        return frames;
    }
}
