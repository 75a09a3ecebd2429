/*
 * A large bomber whose three frames are decoded once into a static array shared by all instances;
 * its explosion is a LargePlaneExplosion placed at the target's position.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.AbstractGameView;
import com.garvovia.BomberCommander.R;

public class LargePlane extends Plane {
	
	private static Bitmap[] mImages = null;
	
	public static final int SPEED = 30;
	public static final int RANGE = 2;
	
	public LargePlane(Context context, PointF position, PointF velocity, Marker target, MovingObject.Owner owner, AbstractGameView.gameType type) {
		super(context, getImages(context, owner, type), position, velocity, target, owner);
	}
	
	public LargePlane(Context context, PointF position, PointF velocity, MovingObject.Owner owner) {
		// Builds a plane with no target marker: it passes null, plus the two-player game type,
		// which getImages does not read anyway.
		super(context, getImages(context, owner, AbstractGameView.gameType.twoPlayer), position, velocity, null, owner);
	}
	
	/**
	 * owner and type are accepted but not used; the first call decodes the frames and every later
	 * call returns the same array.
	 */
	private static Bitmap[] getImages(Context context, MovingObject.Owner owner, AbstractGameView.gameType type){
		if(mImages == null){
			mImages = new Bitmap[3];
			mImages[0] = BitmapFactory.decodeResource(context.getResources(),
				com.garvovia.BomberCommander.R.drawable.plane_large_0);
			mImages[1] = BitmapFactory.decodeResource(context.getResources(),
					com.garvovia.BomberCommander.R.drawable.plane_large_1);
			mImages[2] = BitmapFactory.decodeResource(context.getResources(),
					com.garvovia.BomberCommander.R.drawable.plane_large_2);
		}
		return mImages;
	}

	@Override
	public float getSpeed() {
		return SPEED;
	}
	
	public int getRange(){
		return RANGE;
	}

	@Override
	public Explosion getExplosion(Context context) {
		// The explosion is placed at the target, not at the plane, so mTarget must be non-null
		// here.
		return new LargePlaneExplosion(context, mTarget.getPosition(), mOwner);
	}

}
