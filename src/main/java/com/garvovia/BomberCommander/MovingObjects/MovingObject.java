/*
 * Base for every drawn game object: it holds position, velocity, owner and a set of animation
 * bitmaps rotated to face the direction of travel. Each constructor assigns its fields first, then
 * setupObjectId assigns a sequential id and converts position and velocity to dp, then
 * setBaseImages rotates the images and picks frame 0. That order matters because both later steps
 * read mPosition and mVelocity. IncrementPosition moves the object by its velocity and advances
 * the animation, while setVelocity re-rotates the images. getSerializable snapshots the state in
 * dp together with a pending update type and then resets that type to normal, so each change is
 * reported once.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.garvovia.BomberCommander.Serialization.SerializableMovingObject;
import com.garvovia.BomberCommander.Serialization.SerializableMovingObject.updateType;
import com.garvovia.BomberCommander.SplashActivity;

public abstract class MovingObject {
	/**
	 * Layer values returned by getZIndex and serialized with each object; buildings have the
	 * lowest value and aircraft the highest.
	 */
	public static final int BUILDING_Z_INDEX = 0;
	public static final int MINE_Z_INDEX = 1;
	public static final int MARKER_Z_INDEX = 2;
	public static final int TANK_Z_INDEX = 3;
	public static final int TANK_SHELL_Z_INDEX = 4;
	public static final int EXPLOSION_Z_INDEX = 5;
	public static final int AIRCRAFT_Z_INDEX = 6;
	
	public static enum Owner { Player1, Player2, Computer };
	
	protected Context mContext;
	protected Bitmap[] mBaseImages;
	protected Bitmap[] mBaseImagesRotated;
	protected Bitmap mImage;
	protected PointF mPosition;
	protected PointF mVelocity;
	/**
	 * The velocity from before the last setVelocity call, used to keep facing that way once
	 * stopped; it stays null until setVelocity is first called.
	 */
	protected PointF mOldVelocity;
	/**
	 * Dp copies of position and velocity, refreshed whenever mPosition or mVelocity changes, and
	 * sent by getSerializable.
	 */
	private Float mPositionXdp;
	private Float mPositionYdp;
	private Float mVelocityXdp;
	private Float mVelocityYdp;
	/**
	 * Each frame is shown for mImageIndexStepMax + 1 moving ticks; for example, a value of 2 holds
	 * each frame for 3 ticks, and 0 advances the frame every tick.
	 */
	protected int mImageIndex = 0, mImageIndexStep = 0, mImageIndexStepMax = 0; // Used for multiple images
	protected Owner mOwner;
	public abstract int getZIndex();
	public abstract float getSpeed();
	public abstract int getRange();
	/**
	 * New objects start as added, so their first snapshot reports creation.
	 */
	protected updateType mUpdateType = updateType.added;
	private int mMovingObjectId;
	private String mClassType;
	private static int sMovingObjectIdCounter = 0;
	
	/**
	 * Keeps the caller's velocity, so the initial images are rotated to face it.
	 */
	public MovingObject(Context context, Bitmap[] images, PointF position, PointF velocity, Owner owner) {
		mContext = context;
		mPosition = position;
		mVelocity = velocity;
		mOwner = owner;
		setupObjectId();
		setBaseImages(images);
	}

	/**
	 * Zero velocity here means the images are left unrotated.
	 */
	public MovingObject(Context context, Bitmap[] images, PointF position, Owner owner) {
		mContext = context;
		mBaseImages = images;
		mPosition = position;
		mVelocity = new PointF(0,0);
		mOwner = owner;
		setupObjectId();
		setBaseImages(mBaseImages);
	}
	
	public MovingObject(Context context, Bitmap image, PointF position, Owner owner) {
		mContext = context;
		mBaseImages = new Bitmap[1];
		mBaseImages[0] = image;
		mPosition = position;
		mVelocity = new PointF(0,0);
		mOwner = owner;
		setupObjectId();
		setBaseImages(mBaseImages);
	}
	
	public MovingObject(Context context, int imageId, PointF position, Owner owner) {
		mContext = context;
		mBaseImages = new Bitmap[1];
		mBaseImages[0] = BitmapFactory.decodeResource(mContext.getResources(), imageId);
		mPosition = position;
		mVelocity = new PointF(0,0);
		mOwner = owner;
		setupObjectId();
		setBaseImages(mBaseImages);
	}

	public MovingObject(Context context, int imageId, PointF position, PointF velocity, Owner owner) {
		mContext = context;
		mBaseImages = new Bitmap[1];
		mBaseImages[0] = BitmapFactory.decodeResource(mContext.getResources(), imageId);
		mPosition = position;
		mVelocity = velocity;
		mOwner = owner;
		setupObjectId();
		setBaseImages(mBaseImages);
	}
	
	private void setupObjectId() {
		mMovingObjectId = sMovingObjectIdCounter++;
		// Wraps back to 0 when the counter reaches Integer.MAX_VALUE, so ids stay non-negative but
		// can repeat after that many objects.
		if (sMovingObjectIdCounter == Integer.MAX_VALUE)
			sMovingObjectIdCounter = 0; // Reset unique counter
		
		// The full class name is carried in every serialized snapshot.
		mClassType = this.getClass().getName();
		
		mPositionXdp = SplashActivity.convertToDp(mPosition.x);
		mPositionYdp = SplashActivity.convertToDp(mPosition.y);
		mVelocityXdp = SplashActivity.convertToDp(mVelocity.x);
		mVelocityYdp = SplashActivity.convertToDp(mVelocity.y);
	}
	
	/**
	 * Rotates to the current heading, or the last nonzero one, and restarts at frame 0; an empty
	 * array throws on the index 0 lookup.
	 */
	protected void setBaseImages(Bitmap[] images) {
		mBaseImages = images;
		rotateBaseImages();
		mImageIndex = 0;
		mImageIndexStep = 0;
		mImage = mBaseImagesRotated[mImageIndex];
	}
	
	/**
	 * For bitmaps that already face the right way: rotation is skipped and the rotated set is the
	 * same array.
	 */
	protected void setBaseImagesPreRotated(Bitmap[] images) {
		mBaseImages = images;
		mBaseImagesRotated = mBaseImages;
		mImageIndex = 0;
		mImageIndexStep = 0;
		mImage = mBaseImagesRotated[mImageIndex];
	}
	
	/**
	 * When neither the current nor the previous velocity is nonzero, the original unrotated
	 * bitmaps are used.
	 */
	private void rotateBaseImages() {
		// When stationary, keep facing the last direction of travel
		if (mVelocity.x != 0 || mVelocity.y != 0)
			mBaseImagesRotated = rotateImages(mBaseImages, mVelocity);
		else if (mOldVelocity != null && !(mOldVelocity.x == 0 && mOldVelocity.y == 0))
			mBaseImagesRotated = rotateImages(mBaseImages, mOldVelocity);
		else
			mBaseImagesRotated = mBaseImages;
	}
	
	/**
	 * Allocates one new rotated bitmap per frame on each call.
	 */
	protected static Bitmap[] rotateImages(Bitmap[] images, PointF velocity) {
		Bitmap[] retval = new Bitmap[images.length];
		for (int i=0; i < images.length; ++i) {
			retval[i] = RotateForVelocity(images[i], velocity);
		}
		return retval;
	}
	
	public int getId() { return mMovingObjectId; }
	public void setId(int id) { mMovingObjectId = id; }
	
	public Bitmap getImage() { return mImage; }
	public PointF getPosition() { return mPosition; }
	public PointF getImagePosition() { // Center
		// Top-left corner of the current image when it is centred on mPosition, using integer
		// halves; for example, a 33 px wide image at x = 100 starts at 84.
		return new PointF(mPosition.x - (mImage.getWidth() / 2), mPosition.y - (mImage.getHeight() / 2)); 
	}
	public PointF getVelocity() { return mVelocity; }	
	public void setVelocity(PointF velocity) { 
		// The old velocity is copied before it is replaced, so rotateBaseImages can fall back to
		// it.
		mOldVelocity = new PointF(mVelocity.x, mVelocity.y);
		mVelocity = velocity; 
		mVelocityXdp = SplashActivity.convertToDp(mVelocity.x);
		mVelocityYdp = SplashActivity.convertToDp(mVelocity.y);
		// A zero velocity leaves the current rotation in place, so a stopped object keeps its last
		// heading.
		if (!(velocity.x == 0 && velocity.y == 0))
			rotateBaseImages();
		mUpdateType = updateType.updated;
	}
	public void setImageIndex(int imageIndex) {
		mImageIndex = imageIndex;
		// Indexes at or beyond the frame count restart at frame 0.
		if (mImageIndex >= mBaseImagesRotated.length) {
			mImageIndex = 0;
			mImageIndexStep = 0;
		}
		mImage = mBaseImagesRotated[mImageIndex];
	}
	public updateType getUpdateType() { return mUpdateType; }
	public Owner getOwner() { return mOwner; }
	
	public void IncrementPosition() {
		// A new PointF is created rather than mutating the old one, so references handed out
		// earlier keep their old coordinates.
		mPosition = new PointF(mPosition.x + mVelocity.x, mPosition.y + mVelocity.y);
		mPositionXdp = SplashActivity.convertToDp(mPosition.x);
		mPositionYdp = SplashActivity.convertToDp(mPosition.y);
		// The animation advances only while the object is moving.
		if (mVelocity.x != 0 || mVelocity.y != 0) {
			if (mImageIndexStep < mImageIndexStepMax)
				++mImageIndexStep;
			else {
				++mImageIndex;
				mImageIndexStep = 0;
				if (mImageIndex >= mBaseImagesRotated.length)
					mImageIndex = 0;
				mImage = mBaseImagesRotated[mImageIndex];
			}
		}
	}
	
	public void setPosition(PointF position) { 
		mPosition = new PointF(position.x, position.y);
		mPositionXdp = SplashActivity.convertToDp(mPosition.x);
		mPositionYdp = SplashActivity.convertToDp(mPosition.y);
	}
	
	protected static Bitmap RotateForVelocity(Bitmap image, PointF velocity)
	{
		// atan2 gives the heading in radians, with 0 along +x; the constant below converts it to
		// degrees.
		float angle = (float) Math.atan2(velocity.y, velocity.x);

		// Convert to degrees.
		  
		angle = (float) (angle * 57.2957795130823208767981548141051703);
		 
		// Rotate the image.
		Matrix matrix = new Matrix();
		// The extra 90 degrees makes a sprite that points toward -y face the heading; for example,
		// velocity (1,0) gives 0 + 90 = 90 degrees, and (0,-1) gives -90 + 90 = 0.
		matrix.postRotate(90 + angle);
		return Bitmap.createBitmap(image, 0, 0,
		                                image.getWidth(), image.getHeight(), 
		                                matrix, true);
	}
	
	public RectF getBounds() {
		PointF imageStartPosition = getImagePosition();
		return new RectF(imageStartPosition.x, imageStartPosition.y, imageStartPosition.x + mImage.getWidth(), imageStartPosition.y + mImage.getHeight());
	}
	/**
	 * Public and non-final, so subclasses can narrow the collision area; by default it is the full
	 * image rectangle.
	 */
	public RectF getHitBounds() { return getBounds(); }
	
	/**
	 * Returns a per-tick step of length speed that points from location toward destination, or
	 * (0,0) when the two points coincide.
	 */
	protected static PointF calculateVelocity(PointF location, PointF destination, float speed) {
		float diffx = destination.x - location.x;
		float diffy = destination.y - location.y;
		float stepx, stepy;
		
		PointF result;
		
		if (diffx == 0 && diffy == 0) result = new PointF(0, 0);
		else
		{
			if (diffx == 0)
			{
				stepy = speed; // Sign will be added later
				stepx = 0;
			}
			else if (diffy == 0)
			{
				stepx = speed;
				stepy = 0;
			}
			else
			{
				// Dividing speed by sqrt(1 + ratio²) makes the step length equal speed; for
				// example, a difference of (3,4) at speed 10 gives ratio 4/3, stepx = 10 / (5/3) =
				// 6 and stepy = 8.
				float ratio = diffy / diffx;
				stepx = (float) (speed / Math.sqrt(1 + (ratio * ratio)));
				stepy = stepx * ratio;
			}
			
			// Modify sign of x and y movements to ensure object moves in right direction
			if ((diffx < 0 && stepx > 0) || (diffx > 0 && stepx < 0)) stepx *= -1;
			if ((diffy < 0 && stepy > 0) || (diffy > 0 && stepy < 0)) stepy *= -1;
			result = new PointF(stepx, stepy);
		}
		
		return result;
	}
	
	public SerializableMovingObject getDeletedSerializable()
	{
		// Marks the object as deleted before the snapshot, so the snapshot reports deletion.
		mUpdateType = updateType.deleted;
		return getSerializable(); 
	}
	
	public SerializableMovingObject getSerializable()
	{
		SerializableMovingObject retVal = new SerializableMovingObject(mMovingObjectId, mOwner);
		retVal.setClassType(mClassType);
		retVal.setPositionXdp(mPositionXdp);
		retVal.setPositionYdp(mPositionYdp);
		retVal.setVelocityXdp(mVelocityXdp);
		retVal.setVelocityYdp(mVelocityYdp);
		retVal.setZIndex(getZIndex());
		retVal.setImageIndex(mImageIndex);
		retVal.setUpdateType(mUpdateType);
		// Resetting after each snapshot means an added, updated or deleted state is sent only once
		// until it changes again.
		mUpdateType = updateType.normal;
		return retVal;
	}
}
