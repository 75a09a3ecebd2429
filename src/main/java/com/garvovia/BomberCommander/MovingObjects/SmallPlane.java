/*
 * Defines a fast, short-range plane whose sprite set depends on game mode and owner, and which
 * makes a SmallPlaneExplosion at its target. Three static three-frame arrays are decoded together
 * the first time any plane is built and are shared afterwards. getImages picks one of them before
 * the array reaches the Plane constructor.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.AbstractGameView;
import com.garvovia.BomberCommander.R;

public class SmallPlane extends Plane {
	
	/**
	 * All three arrays are filled in the same block guarded only by mImages, so they are either
	 * all null or all loaded.
	 */
	private static Bitmap[] mImages = null;
	private static Bitmap[] mImagesPlayer1 = null;
	private static Bitmap[] mImagesPlayer2 = null;
	
    public static final int SPEED = 30;
    public static final int RANGE = 2;
    
	public SmallPlane(Context context, PointF origin, PointF velocity, Marker target, MovingObject.Owner owner, AbstractGameView.gameType type) {
		super(context, getImages(context, owner, type), origin, velocity, target, owner);
	}
	
	public SmallPlane(Context context, PointF origin, PointF velocity, MovingObject.Owner owner) {
		// With no game type given, the two-player sets are used, so the owner decides which
		// sprites appear.
		super(context, getImages(context, owner, AbstractGameView.gameType.twoPlayer), origin, velocity, null, owner);
	}
	
    private static Bitmap[] getImages(Context context, MovingObject.Owner owner, AbstractGameView.gameType type) {
    	if (mImages == null)
    	{
    		mImages = new Bitmap[3];
	        mImages[0] = BitmapFactory.decodeResource(context.getResources(),R.drawable.plane_small_0);
	        mImages[1] = BitmapFactory.decodeResource(context.getResources(),R.drawable.plane_small_1);
	        mImages[2] = BitmapFactory.decodeResource(context.getResources(),R.drawable.plane_small_2);
	        
	        mImagesPlayer1 = new Bitmap[3];
	        mImagesPlayer1[0] = BitmapFactory.decodeResource(context.getResources(),R.drawable.plane_smallp1_0);
	        mImagesPlayer1[1] = BitmapFactory.decodeResource(context.getResources(),R.drawable.plane_smallp1_1);
	        mImagesPlayer1[2] = BitmapFactory.decodeResource(context.getResources(),R.drawable.plane_smallp1_2);
	        
	        mImagesPlayer2 = new Bitmap[3];
	        mImagesPlayer2[0] = BitmapFactory.decodeResource(context.getResources(),R.drawable.plane_smallp2_0);
	        mImagesPlayer2[1] = BitmapFactory.decodeResource(context.getResources(),R.drawable.plane_smallp2_1);
	        mImagesPlayer2[2] = BitmapFactory.decodeResource(context.getResources(),R.drawable.plane_smallp2_2);
    	}
    	// Single-player games give every owner the neutral set. Otherwise Player1 gets its own
    	// set, and any other owner, Computer included, gets the Player2 set.
    	if (type == AbstractGameView.gameType.singlePlayer) {
    		return mImages;
    	}
    	else {
    		return (owner == MovingObject.Owner.Player1) ? mImagesPlayer1 : mImagesPlayer2;
    	}
    }
	
	@Override
	public float getSpeed() {
		return SPEED;
	}
	
	@Override
	public int getRange() {
		return RANGE;
	}

	@Override
	public Explosion getExplosion(Context context)
	{
		// The explosion is placed at the target marker's position rather than the plane's, so
		// mTarget must be set when this is called. The constructor without a target passes null.
		return new SmallPlaneExplosion(context, mTarget.getPosition(), mOwner);
	}
}
