/*
 * A Mine drawn from one fixed drawable; both constructors build it the same way.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.PointF;

import com.garvovia.BomberCommander.R;

public class LandMine extends Mine {

	public LandMine(Context context, PointF position, Owner owner) {
		super(context, R.drawable.mine2_1, position, owner);
	}
	
	/**
	 * The velocity argument is not passed on to Mine.
	 */
	public LandMine(Context context, PointF position, PointF velocity, Owner owner) {
		super(context, R.drawable.mine2_1, position, owner);
	}

}
