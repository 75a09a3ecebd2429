/*
 * Flat serializable snapshot of one moving object, used by FrameMessage. The id and owner are
 * fixed at construction. Position and velocity in dp, z-index, class name string, image index,
 * health and an update kind are all set through setters. Any field left unset keeps its Java
 * default, zero or null, except the update kind, which starts as normal.
 */
package com.garvovia.BomberCommander.Serialization;

import com.garvovia.BomberCommander.MovingObjects.MovingObject;

import java.io.Serializable;

public class SerializableMovingObject implements Serializable {

	private static final long serialVersionUID = -3069179796989247998L;

    private int mMovingObjectId;
    private MovingObject.Owner mOwner;
	/**
	 * Positions and velocities are stored in dp, not pixels.
	 */
	private float mPositionXdp;
	private float mPositionYdp;
	private float mVelocityXdp;
	private float mVelocityYdp;
	/**
	 * Selects the FrameMessage list this object goes into, so it must be one of the MovingObject
	 * z-index constants.
	 */
	private int mZIndex;
	private String mClassType;
	private int mImageIndex;
    /**
     * Defaults to normal until setUpdateType is called.
     */
    private updateType mUpdateType = updateType.normal;
    private int mHealth;

    public SerializableMovingObject(int movingObjectId, MovingObject.Owner owner) {
        mMovingObjectId = movingObjectId;
        mOwner = owner;
    }

    public int getMovingObjectId(){
        return mMovingObjectId;
    }

    public MovingObject.Owner getOwner(){
        return mOwner;
    }

	public float getPositionXdp() {
		return mPositionXdp;
	}

	public void setPositionXdp(float PositionXdp) {
		this.mPositionXdp = PositionXdp;
	}

	public float getPositionYdp() {
		return mPositionYdp;
	}

	public void setPositionYdp(float PositionYdp) {
		this.mPositionYdp = PositionYdp;
	}

	public float getVelocityXdp() {
		return mVelocityXdp;
	}

	public void setVelocityXdp(float VelocityXdp) {
		this.mVelocityXdp = VelocityXdp;
	}

	public float getVelocityYdp() {
		return mVelocityYdp;
	}

	public void setVelocityYdp(float VelocityYdp) {
		this.mVelocityYdp = VelocityYdp;
	}

	public int getZIndex() {
		return mZIndex;
	}

	public void setZIndex(int mZIndex) {
		this.mZIndex = mZIndex;
	}

	public String getClassType() {
		return mClassType;
	}

	public void setClassType(String classType) {
		this.mClassType = classType;
	}

	public int getImageIndex() {
		return mImageIndex;
	}

	public void setImageIndex(int imageIndex) {
		this.mImageIndex = imageIndex;
	}

	public updateType getUpdateType() {
		return mUpdateType;
	}

	public void setUpdateType(updateType updateType) {
		this.mUpdateType = updateType;
	}

    public int getHealth() {
        return mHealth;
    }

    public void setHealth(int health) {
        this.mHealth = health;
    }

    /**
     * The kind of change this snapshot reports for its object.
     */
    public enum updateType {
		normal,
		updated,
		added,
		deleted
	}
}
