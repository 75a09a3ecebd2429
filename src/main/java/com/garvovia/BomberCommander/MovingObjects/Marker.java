/*
 * A map marker drawn from a single drawable, layered at the marker z-index with zero speed and
 * range; the velocity overload ignores its velocity, so markers start at rest.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.PointF;

import com.garvovia.BomberCommander.R;

public class Marker extends MovingObject {

	public Marker(Context context, PointF position, Owner owner) {
		super(context, R.drawable.marker, position, owner);
	}

	public Marker(Context context, PointF position, PointF velocity, Owner owner) {
		super(context, R.drawable.marker, position, owner);
	}

	@Override
	public int getZIndex() {
		return MovingObject.MARKER_Z_INDEX;
	}
	
	@Override
	public float getSpeed() { return 0; }
	@Override
	public int getRange() { return 0; }

}
