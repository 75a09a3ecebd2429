/*
 * Asks for a plane of a given type to be spawned at a dp point, tagged as SpawnPlaneRequest, with
 * an optional second dp point.
 */
package com.garvovia.BomberCommander.Serialization;

public class SpawnPlaneMessage extends SerialCommand {
	
	private static final long serialVersionUID = -3887514864824006479L;

	/**
	 * Set only by the constructors, since there is no setter.
	 */
	private PlaneType mType;
	private int mXDp;
	private int mYDp;
	private int mPoint2XDp;
	private int mPoint2YDp;

	public enum PlaneType {
		SmallPlane,
		BomberPlane,
		MinePlane,
		MediumPlane,
		LargePlane
	}

	public SpawnPlaneMessage(PlaneType type, int xDp, int yDp) {
		super(CommandType.SpawnPlaneRequest);
		mType = type;
		mXDp = xDp;
		mYDp = yDp;
		// Without a second point, both of its coordinates are 0, so a receiver cannot tell this
		// case apart from an explicit (0, 0).
		mPoint2XDp = 0;
		mPoint2YDp = 0;
	}

	public SpawnPlaneMessage(PlaneType type, int xDp, int yDp, int point2XDp, int point2YDp) {
		super(CommandType.SpawnPlaneRequest);
		mType = type;
		mXDp = xDp;
		mYDp = yDp;
		mPoint2XDp = point2XDp;
		mPoint2YDp = point2YDp;
	}

	public PlaneType getPlaneType() {
		return mType;
	}

	public int getXDp() {
		return mXDp;
	}

	public void setXDp(int xDp) {
		this.mXDp = xDp;
	}

	public int getYDp() {
		return mYDp;
	}

	public void setYDp(int yDp) {
		this.mYDp = yDp;
	}

	public int getPoint2XDp() {
		return mPoint2XDp;
	}

	public void setPoint2XDp(int xDp) {
		this.mPoint2XDp = xDp;
	}

	public int getPoint2YDp() {
		return mPoint2YDp;
	}

	public void setPoint2YDp(int yDp) {
		this.mPoint2YDp = yDp;
	}
}
