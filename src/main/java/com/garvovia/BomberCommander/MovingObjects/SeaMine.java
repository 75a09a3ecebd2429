/*
 * Builds a sea mine whose four-frame image set is decoded once and then handed to every later
 * mine. While it moves, it jumps to its next frame at random moments.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.R;

public class SeaMine extends Mine {
	
	/**
	 * Static cache filled on the first construction. The order 0, 1, 2, 1 reuses image 1, so the
	 * cycle steps back before it wraps to 0.
	 */
	private static Bitmap[] mImages = null;
	
	public SeaMine(Context context, PointF origin, MovingObject.Owner owner) {
		super(context, getImages(context), origin, owner);
	}
	
	public SeaMine(Context context, PointF origin, PointF velocity, MovingObject.Owner owner) {
		super(context, getImages(context), origin, owner);
	}
	
    private static Bitmap[] getImages(Context context) {
    	if (mImages == null)
    	{
    		mImages = new Bitmap[4];
    		mImages[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mine_sea_0);
	        mImages[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mine_sea_1);
	        mImages[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mine_sea_2);
	        mImages[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mine_sea_1);
    	}
    	return mImages;
    }
	
	@Override
	public void IncrementPosition()
	{
		super.IncrementPosition();
		// Math.random() * 20 truncated to int gives 0 to 19, so a frame change happens on about
		// one call in twenty.
		boolean animate = (int)(Math.random() * 20) == 1;
		if (animate) {
			mImageIndex++;
			mImageIndexStep = 0;
			// Wraps past the end of the rotated set: with four frames, index 4 becomes 0.
			if (mImageIndex >= mBaseImagesRotated.length) {
	        	mImageIndex = 0;
	        }
	        mImage = mBaseImagesRotated[mImageIndex];
		}
	}

}
