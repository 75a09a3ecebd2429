/*
 * A dual-point plane that lays mines instead of producing an explosion: getExplosion returns null,
 * and getMine creates a sea or land mine at the current spot. Its speed is 4, and its mine
 * frequency of 50 is reported as the bomb frequency. One-frame images are decoded once into static
 * arrays shared by all instances and chosen by game mode and owner.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.AbstractGameView;
import com.garvovia.BomberCommander.R;

public class MinePlane extends DualPointPlane {
	public static int SPEED = 4;
	/**
	 * Computed once when the class loads as 4/2+1 = 3 using integer division; assigning SPEED
	 * later leaves RANGE unchanged.
	 */
	public static int RANGE = (SPEED / 2) + 1;
	public static int MINE_FREQUENCY = 50;
	private static Bitmap[] mImages = null, mImagesPlayer1 = null, mImagesPlayer2 = null;
	
	public MinePlane(Context context, PointF position, DualMarker target,
			Owner owner, AbstractGameView.gameType gameMode) {
		super(context, getImages(context, owner, gameMode), position, target, SPEED, owner);
	}
	
	/**
	 * Uses two-player images picked by owner and the base constructor that takes an explicit
	 * velocity instead of a target.
	 */
	public MinePlane(Context context, PointF position, PointF velocity,
			Owner owner) {
		super(context, getImages(context, owner, AbstractGameView.gameType.twoPlayer), position, velocity, owner);
	}

	
	private static Bitmap[] getImages(Context context, Owner owner, AbstractGameView.gameType gameMode) {
		if (mImages == null) {
			mImages = new Bitmap[1];
			mImages[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_mine_small);
			
			mImagesPlayer1 = new Bitmap[1];
			mImagesPlayer1[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_minep1);
			
			mImagesPlayer2 = new Bitmap[1];
			mImagesPlayer2[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_minep2);
		}
		// Single-player games get the neutral image; otherwise Player1 gets its own image and
		// every other owner gets the Player2 image.
		return (gameMode == AbstractGameView.gameType.singlePlayer) ? mImages : (owner == Owner.Player1) ? mImagesPlayer1 : mImagesPlayer2;
	}

	@Override
	public int getZIndex() {
		return MovingObject.AIRCRAFT_Z_INDEX;
	}
	
	@Override
	public float getSpeed() { return SPEED; }

	@Override
	public int getRange() { return RANGE; }
	
	@Override
	public int getBombFrequency() { return MINE_FREQUENCY; }

	@Override
	public Explosion getExplosion(Context context) { return null; }

	/**
	 * Stores the current position object as the last bomb position; because IncrementPosition
	 * replaces mPosition with a new PointF instead of mutating it, the stored reference keeps the
	 * drop point. A seaLevel of true yields a SeaMine, and false yields a LandMine.
	 */
	public Mine getMine(Context context, boolean seaLevel) {
		mLastBombPosition = mPosition;
		return (seaLevel) ? new SeaMine(context, mPosition, mOwner) : new LandMine(context, mPosition, mOwner);
	}
}
