/*
 * Defines a splash effect as an Explosion with damage 0 that plays 13 splash frames. It reuses the
 * explosion machinery for a water effect.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.PointF;

import com.garvovia.BomberCommander.R;

public class Splash extends Explosion {

	/**
	 * Zero is passed to the base class like any other damage value.
	 */
	private static final int DAMAGE = 0;
	
	public Splash(Context context, PointF origin, MovingObject.Owner owner) {
		super(context, origin, getFrames(), DAMAGE, owner);
	}
	
	public Splash(Context context, PointF origin, PointF velocity, MovingObject.Owner owner) {
		super(context, origin, getFrames(), DAMAGE, owner);
	}
	
    /**
     * Thirteen resource ids, 01 to 13 in playback order, in a fresh array on each call.
     */
    protected static int[] getFrames() {
    	int[] frames = new int[] {
        		R.drawable.splash_1_01,
        		R.drawable.splash_1_02,
        		R.drawable.splash_1_03,
        		R.drawable.splash_1_04,
        		R.drawable.splash_1_05,
        		R.drawable.splash_1_06,
        		R.drawable.splash_1_07,
        		R.drawable.splash_1_08,
        		R.drawable.splash_1_09,
        		R.drawable.splash_1_10,
        		R.drawable.splash_1_11,
        		R.drawable.splash_1_12,
        		R.drawable.splash_1_13
        		};
        return frames;
    }
}
