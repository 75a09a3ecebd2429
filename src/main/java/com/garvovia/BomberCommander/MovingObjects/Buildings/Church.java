/*
 * A church building with 120 health that swaps its picture as it takes damage. Five images per
 * owner are decoded once into static arrays that every church shares, and the second set is used
 * only when the owner is Player2. setHealth runs the base clamp first and then picks an image from
 * the clamped health, while both constructors start on the undamaged image 0.
 */
package com.garvovia.BomberCommander.MovingObjects.Buildings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.R;

public class Church extends Building
{	
	private static Bitmap[] mImagesPlayer1 = null;
	private static Bitmap[] mImagesPlayer2 = null;
	
	private static final int HEALTH = 120;
	
	public Church(Context context, PointF position, Owner owner)
	{
		super(context, Church.getImages(context, owner)[0], position, HEALTH, owner);
	}
	
	public Church(Context context, PointF position, PointF velocity, Owner owner)
	{
		super(context, Church.getImages(context, owner)[0], position, HEALTH, owner);
	}
	
	/**
	 * Decodes all ten bitmaps on the first call, using whichever context is passed in. Both arrays
	 * are filled together, so checking only mImagesPlayer1 is enough, and any owner other than
	 * Player2 gets the first set.
	 */
	private static Bitmap[] getImages(Context context, Owner owner)
	{
		if(mImagesPlayer1 == null)
		{
			mImagesPlayer1 = new Bitmap[5];
			mImagesPlayer1[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_church_0);
			mImagesPlayer1[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_church_1);
			mImagesPlayer1[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_church_2);
			mImagesPlayer1[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_church_3);
			mImagesPlayer1[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_church_4);
			
			mImagesPlayer2 = new Bitmap[5];
			mImagesPlayer2[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_churchp2_0);
			mImagesPlayer2[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_churchp2_1);
			mImagesPlayer2[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_churchp2_2);
			mImagesPlayer2[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_churchp2_3);
			mImagesPlayer2[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_churchp2_4);
		}
		
		if(owner == Owner.Player2)
			return mImagesPlayer2;
		else
			return mImagesPlayer1;
	}
	
	@Override
	public void setHealth(int health)
	{
		super.setHealth(health);
		
		// This must follow super.setHealth so that mHealth is already clamped. Bands: 120 and up
		// gives image 0, 90..119 gives 1, 60..89 gives 2, 1..59 gives 3, and 0 gives 4. For
		// example, 120 health after 40 damage is 80, which shows image 2.
		if(mHealth >= 120)
			mImage = Church.getImages(mContext, mOwner)[0];
		else if(mHealth >= 90)
			mImage = Church.getImages(mContext, mOwner)[1];
		else if(mHealth >= 60)
			mImage = Church.getImages(mContext, mOwner)[2];
		else if(mHealth > 0)
			mImage = Church.getImages(mContext, mOwner)[3];
		else
			mImage = Church.getImages(mContext, mOwner)[4];
	}
}
