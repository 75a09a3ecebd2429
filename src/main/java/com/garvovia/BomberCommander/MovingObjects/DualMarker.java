/*
 * Defines a marker with two points. The start is the inherited position, and the end point is
 * stored alongside it. The end point is also kept in dp, and getSerializable packs it into the
 * serializable's velocity fields.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.PointF;

import com.garvovia.BomberCommander.Serialization.SerializableMovingObject;
import com.garvovia.BomberCommander.SplashActivity;

public class DualMarker extends Marker {

    private PointF mEndPosition;
    /**
     * Dp copies of the end point, kept in step by setEndPosition and written out on serialization.
     */
    private Float mEndPositionXdp;
    private Float mEndPositionYdp;

    public DualMarker(Context context, PointF startPosition, PointF endPosition, Owner owner) {
        super(context, startPosition, owner);
        setEndPosition(endPosition);
    }

    public PointF getStartPosition() {
        return mPosition;
    }

    public PointF getEndPosition() {
        return mEndPosition;
    }

    /**
     * Always set the end point through this method so the dp copies match. A null endPosition
     * throws NullPointerException when x is read.
     */
    public void setEndPosition(PointF endPosition) {
        mEndPosition = endPosition;

        //for the serialization:
        //get the dp
        mEndPositionXdp = SplashActivity.convertToDp(mEndPosition.x);
        mEndPositionYdp = SplashActivity.convertToDp(mEndPosition.y);
    }

    public PointF getStartImagePosition() {
        return getImagePosition();
    }

    public PointF getEndImagePosition() {
        // Returns the top-left corner that centres the marker image on the end point. For example,
        // an end point of (100,100) with a 40x30 image gives (80,85). The halves use integer
        // division, so odd sizes round down.
        return new PointF(mEndPosition.x - mImage.getWidth() / 2, mEndPosition.y - mImage.getHeight() / 2);
    }

    @Override
    public SerializableMovingObject getSerializable() {
        SerializableMovingObject retVal = super.getSerializable();

        // The end point goes into the velocity slots, so when this marker is restored those values
        // must be read as end coordinates, not as motion.
        retVal.setVelocityXdp(mEndPositionXdp);
        retVal.setVelocityYdp(mEndPositionYdp);

        return retVal;
    }
}
