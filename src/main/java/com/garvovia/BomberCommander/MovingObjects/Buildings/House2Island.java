/*
 * An island variant of the second house type with 120 health and one five-image set, decoded once
 * into a static array used for every owner. setHealth clamps through the base class and then maps
 * health bands to images, and both constructors start on image 0.
 */
package com.garvovia.BomberCommander.MovingObjects.Buildings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.garvovia.BomberCommander.R;

public class House2Island extends Building
{	
	private static Bitmap[] mImagesPlayer1 = null;
	
	private static final int HEALTH = 120;
	
	public House2Island(Context context, PointF position, Owner owner)
	{
		super(context, House2Island.getImages(context, owner)[0], position, HEALTH, owner);
	}
	
	public House2Island(Context context, PointF position, PointF velocity, Owner owner)
	{
		super(context, House2Island.getImages(context, owner)[0], position, HEALTH, owner);
	}
	
	/**
	 * The owner argument does not change the result: all instances share this array, decoded on
	 * the first call.
	 */
	private static Bitmap[] getImages(Context context, Owner owner)
	{
		if(mImagesPlayer1 == null)
		{
			mImagesPlayer1 = new Bitmap[5];
			mImagesPlayer1[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house2_island_0);
			mImagesPlayer1[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house2_island_1);
			mImagesPlayer1[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house2_island_2);
			mImagesPlayer1[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house2_island_3);
			mImagesPlayer1[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.building_house2_island_4);
		}
		
		return mImagesPlayer1;
	}
	
	@Override
	public void setHealth(int health)
	{
		super.setHealth(health);
		
		// Uses the same bands as the other buildings. For example, 120 health minus 31 is 89,
		// which shows image 2, while 90 would still show image 1.
		if(mHealth >= 120)
			mImage = House2Island.getImages(mContext, mOwner)[0];
		else if(mHealth >= 90)
			mImage = House2Island.getImages(mContext, mOwner)[1];
		else if(mHealth >= 60)
			mImage = House2Island.getImages(mContext, mOwner)[2];
		else if(mHealth > 0)
			mImage = House2Island.getImages(mContext, mOwner)[3];
		else
			mImage = House2Island.getImages(mContext, mOwner)[4];
	}
}
