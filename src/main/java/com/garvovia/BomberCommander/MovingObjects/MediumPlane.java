/*
 * A plane with speed 40 and range 2 whose three-frame image set is chosen by game mode and owner.
 * The bitmaps are decoded once into static arrays shared by every instance, and the base
 * constructor then rotates them to face the initial velocity. Its explosion is created at the
 * target marker's position rather than at the plane's own position.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.AbstractGameView;
import com.garvovia.BomberCommander.R;

public class MediumPlane extends Plane {
	public static final int SPEED = 40, RANGE = 2;
	private static Bitmap[] mImages = null, mImagesPlayer1 = null, mImagesPlayer2 = null;
	
	public MediumPlane(Context context, PointF position, PointF velocity, Marker target, Owner owner, AbstractGameView.gameType gameMode) {
		super(context, getImages(context, owner, gameMode), position, velocity, target, owner);
	}
	
	/**
	 * Uses the two-player images picked by owner and leaves the target unset.
	 */
	public MediumPlane(Context context, PointF position, PointF velocity, Owner owner) {
		super(context, getImages(context, owner, AbstractGameView.gameType.twoPlayer), position, velocity, null, owner);
	}
	
	/**
	 * The first call decodes all three sets of three bitmaps and later calls reuse them, so the
	 * context passed on later calls is not used for decoding.
	 */
	private static Bitmap[] getImages(Context context, Owner owner, AbstractGameView.gameType gameMode) {
		if (mImages == null) {
			mImages = new Bitmap[3];
			mImages[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_medium_0);
			mImages[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_medium_1);
			mImages[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_medium_2);
			
			mImagesPlayer1 = new Bitmap[3];
			mImagesPlayer1[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mediump1_0);
			mImagesPlayer1[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mediump1_1);
			mImagesPlayer1[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mediump1_2);
			
			mImagesPlayer2 = new Bitmap[3];
			mImagesPlayer2[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mediump2_0);
			mImagesPlayer2[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mediump2_1);
			mImagesPlayer2[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mediump2_2);
		}
		// Single-player games always get the neutral set; otherwise Player1 gets its own set, and
		// any other owner, Computer included, gets the Player2 set.
		return (gameMode == AbstractGameView.gameType.singlePlayer) ? mImages : (owner == Owner.Player1) ? mImagesPlayer1 : mImagesPlayer2;
	}

	@Override
	public float getSpeed() { return SPEED; }

	@Override
	public int getRange() { return RANGE; }
	
	@Override
	public Explosion getExplosion(Context context) {
		// Centres the explosion on the target marker and passes the plane's owner as the
		// explosion's owner.
		return new MediumPlaneExplosion(context, mTarget.getPosition(), mOwner);
	}
}
