/*
 * Holds one selectable unit type with its icons and a stock counter kept internally in single
 * planes. Quantity is stored as runs times planesPerRun; getQuantity floors it back to whole runs,
 * decrementQuantity spends one full run and incrementQuantity restores one plane at a time.
 */
package com.garvovia.BomberCommander;

import android.graphics.Bitmap;

import com.garvovia.BomberCommander.MovingObjects.MovingObject;

import java.lang.reflect.Type;

public class UnitOption {
	
	private Type mType;
	private Bitmap mImage;
	private Bitmap mImagePlayer1;
	private Bitmap mImagePlayer2;
	private int mMaxQuantity;
	private int mQuantity;
	private int mPlanesPerRun;
	
	public UnitOption (Type type, int quantity, int planesPerRun, Bitmap image, Bitmap imagePlayer1, Bitmap imagePlayer2) {
		mType = type;
		mMaxQuantity = quantity;
		// Example: 3 runs of 2 planes stores 6, and getQuantity returns 3.
		mQuantity = quantity * planesPerRun;
		mPlanesPerRun = planesPerRun;
		mImage = image;
		mImagePlayer1 = imagePlayer1;
		mImagePlayer2 = imagePlayer2;
	}
	
	/**
	 * Uses one image for both players, as setImage also does.
	 */
	public UnitOption (Type type, int quantity, int planesPerRun, Bitmap image) {
		mType = type;
		mMaxQuantity = quantity;
		mQuantity = quantity * planesPerRun;
		mPlanesPerRun = planesPerRun;
		mImage = image;
		mImagePlayer1 = image;
		mImagePlayer2 = image;
	}
	
	public Type getType() {
		return mType;
	}
	
	public String getOptionName() {
		String result = mType.toString();
		// For a Class, toString gives "class com.a.Foo", reduced here to "Foo".
		return result.substring(result.lastIndexOf(".") + 1);
	}
	
	public Bitmap getImage(MovingObject.Owner owner, AbstractGameView.gameType mode){
		Bitmap result = null;
		// In single player the owner is ignored; otherwise only Player1 gets its own image and any
		// other owner gets the Player2 image.
		if (mode == AbstractGameView.gameType.singlePlayer) {
			result = mImage;
		} else {
			if (owner == MovingObject.Owner.Player1){
				result = mImagePlayer1;
			} else {
				result = mImagePlayer2;
			}
		}
		return result;
	}
	
	public void setImage(Bitmap image) {		
		mImage = image;
		mImagePlayer1 = image;
		mImagePlayer2 = image;
	}
	
	public int getMaxQuantity() {
		return mMaxQuantity;
	}
	
	public int getQuantity() {
		// After one decrement from 6 (runs of 2), 4 gives 2; one increment makes 5, still floored
		// to 2, and a second increment restores 3.
		return (int) Math.floor((double) mQuantity / mPlanesPerRun);
	}
	
	public void decrementQuantity() {
		// Nothing stops it going negative; getQuantity then floors toward negative values.
		mQuantity -= mPlanesPerRun;
	}
	
	public void incrementQuantity() {
		// Adds one plane, not one run, so restoring a whole run takes planesPerRun calls.
		mQuantity++;
	}
}
