/*
 * Abstract stationary mine layered at the mine z-index, reporting 100 damage and zero speed and
 * range.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

public abstract class Mine extends MovingObject {

	public Mine(Context context, int imageId, PointF position, Owner owner) {
		super(context, imageId, position, owner);
	}

	public Mine(Context context, Bitmap[] images, PointF position, Owner owner) {
		super(context, images, position, owner);
	}

	@Override
	public int getZIndex() {
		return MovingObject.MINE_Z_INDEX;
	}
	
	@Override
	public float getSpeed() { return 0; }
	@Override
	public int getRange() { return 0; }
	
	public static final int DAMAGE = 100;
	public int getDamage() { return DAMAGE; }
	
	/**
	 * A 4-by-4 square centred on the current position; for example, a mine at (10,10) spans (8,8)
	 * to (12,12).
	 */
	public RectF getMineRadius()
	{
		return new RectF((mPosition.x - 2), (mPosition.y - 2), (mPosition.x + 2), (mPosition.y + 2));
	}
	
	public Explosion getExplosion(Context context)
	{
		// Reuses the small-plane explosion at the mine's own position, with the mine's owner.
		return new SmallPlaneExplosion(context, mPosition, mOwner);
	}
}
