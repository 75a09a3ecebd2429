/*
 * A repair ship that heads for a target building and, once its health hits zero, coasts to a stop
 * and loops a wreck animation. Its frames are decoded once into static arrays shared by every
 * instance. setHealth clamps health and switches to the wreck frames. IncrementPosition then slows
 * the ship and cycles those frames, and finishedAnimating reports when the last frame is showing.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;

import com.garvovia.BomberCommander.MovingObjects.Buildings.Building;
import com.garvovia.BomberCommander.R;
import com.garvovia.BomberCommander.Serialization.SerializableMovingObject;

public class HealthShip extends HealthVehicle {
	
	public static final long DESTROYED_TIME = 2000000000;
	
	private static final int HEALTH = 100;
	/**
	 * Filled once by getImages, together with mDestroyedImages, and shared by every ship.
	 */
	private static Bitmap[] mImages = null;
	private static Bitmap[] mDestroyedImages = null;
	
	public static float SPEED = 2.0f;
	public static int RANGE = 75;
	
	protected long mDestroyedTime = 0;
	
	public HealthShip(Context context, PointF position, com.garvovia.BomberCommander.MovingObjects.Buildings.Building target, Owner owner){
		// The velocity is worked out from the start position toward the target at SPEED before
		// mTarget is set, so target must be non-null.
		super(context, getImages(context), position, calculateVelocity(position, target.getPosition(), SPEED), owner);
		mTarget = target;
		mHealth = HEALTH;
		mSpeed = SPEED;
	}
	
	public HealthShip(Context context, Bitmap[] images, PointF position, float speed, PointF velocity, int health, Owner owner){
		super(context, images, position, velocity, owner);
		getImages(context); // loads the destroyed frames that setHealth switches to
		mTarget = null;
		mSpeed = speed;
		mHealth = health;
	}
	
	private static Bitmap[] getImages(Context context){
		if(mImages == null){
			mImages = new Bitmap[2];
			mImages[0] = BitmapFactory.decodeResource(context.getResources(),
					com.garvovia.BomberCommander.R.drawable.health_ship_0);
			mImages[1] = BitmapFactory.decodeResource(context.getResources(),
					com.garvovia.BomberCommander.R.drawable.health_ship_1);
			
			mDestroyedImages = new Bitmap[4];
			mDestroyedImages[0] = BitmapFactory.decodeResource(context.getResources(),
					com.garvovia.BomberCommander.R.drawable.ship_small_2);
			mDestroyedImages[1] = BitmapFactory.decodeResource(context.getResources(),
					com.garvovia.BomberCommander.R.drawable.ship_small_3);
			mDestroyedImages[2] = BitmapFactory.decodeResource(context.getResources(),
					com.garvovia.BomberCommander.R.drawable.ship_small_4);
			mDestroyedImages[3] = BitmapFactory.decodeResource(context.getResources(),
					com.garvovia.BomberCommander.R.drawable.ship_small_5);
		}
		return mImages;
	}
	
	@Override
	public void IncrementPosition(){
		super.IncrementPosition();
		
		// A wrecked ship loses a sixth of its speed each tick. A component of 2.0 is 0.108 after
		// 16 ticks and 0.09 after 17 (2/1.2^17), and is then snapped to exactly zero so the
		// equality tests below can pass.
		if(mHealth == 0){
			if((mVelocity.x != 0) || (mVelocity.y != 0)){
				setVelocity(new PointF(
						(float) (mVelocity.x /1.2),
						(float) (mVelocity.y / 1.2)));
				if((mVelocity.x < 0.1) && (mVelocity.x > -0.1) &&
						(mVelocity.y < 0.1) && (mVelocity.y > -0.1)){
					setVelocity(new PointF(0,0));
				}
			}
			// The wreck animates only once it has stopped: the frame advances when mImageIndexStep
			// has reached the step maximum, which is 7 after destruction, and wraps to frame 0
			// after the last frame.
			if((mVelocity.x == 0) && (mVelocity.y == 0)){
				if(mImageIndexStep < mImageIndexStepMax){
					mImageIndexStep++;
				} else {
					mImageIndexStep = 0;
					mImageIndex++;
					if(mImageIndex >= mBaseImagesRotated.length){
						mImageIndex = 0;
					}
					mImage = mBaseImagesRotated[mImageIndex];
				}
				
			}
		}
	}
	
	/**
	 * IncrementPosition wraps the frame index, so this is true only during the ticks that show the
	 * last of the four wreck frames, not from then on.
	 */
	public boolean finishedAnimating(){
		if(mHealth == 0){
			if((mVelocity.x == 0) &&
					(mVelocity.y == 0) &&
					(mDestroyedTime != 0) &&
					(mImageIndex == mDestroyedImages.length - 1)){
				return true;
			}
		}
		return false;
	}
	
	public int getZIndex(){
		return MovingObject.TANK_Z_INDEX;
	}

	@Override
	public float getSpeed() {
		return mSpeed;
	}
	
	public int getRange(){
		return RANGE;
	}

	public int getMaxHealth() {
		return HEALTH;
	}

	public void decrementHealth(int decrement) {
		setHealth(mHealth - decrement);
	}
	
	/**
	 * Clamps to 0..HEALTH, so decrementHealth(50) at 30 health gives 0, not -20. Only the first
	 * drop to zero swaps in the wreck frames and records the time, and every call flags the ship
	 * for the next serialized update.
	 */
	public void setHealth(int health){
		int prevHealth = mHealth;
		if(health > HEALTH){
			mHealth = HEALTH;
		} else if (health < 0){
			mHealth = 0;
		} else {
			mHealth = health;
		}
		if((prevHealth != 0) && (mHealth == 0)){
			setBaseImages(mDestroyedImages);
			mImageIndexStepMax = 7;
			mDestroyedTime = System.nanoTime();
		}
		mUpdateType = SerializableMovingObject.updateType.updated;
	}
	
	public SerializableMovingObject getSerializable(){
		SerializableMovingObject retVal = super.getSerializable();
		retVal.setHealth(mHealth);
		
		return retVal;
	}
	
	/**
	 * Pads the narrower side by a third of its size at each end. A 30-wide, 60-tall image gets
	 * hspace 10 and vspace 0, which gives a 50x60 box. Equal sides pad horizontally.
	 */
	public RectF getHitBounds(){
		PointF imagePosition = getImagePosition();
		int hspace = mImage.getWidth()/3;
		int vspace = mImage.getHeight()/3;
		if(hspace > vspace){
			hspace = 0;
		} else {
			vspace = 0;
		}
		return new RectF(
				imagePosition.x - hspace,
				imagePosition.y - vspace,
				imagePosition.x + mImage.getWidth() + hspace,
				imagePosition.y + mImage.getHeight() + vspace);
	}
}
