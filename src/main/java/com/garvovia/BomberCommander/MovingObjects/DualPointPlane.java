/*
 * Base for planes that fly to a DualMarker's start point and then on to its end, bombing at set
 * distances. mLastBombPosition is the shared bombing state. It is null when the plane is not
 * bombing, a subclass sets it on each bomb, and readyToBomb compares it with the current position
 * against getBombFrequency.
 */
package com.garvovia.BomberCommander.MovingObjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.garvovia.BomberCommander.GameView;

public abstract class DualPointPlane extends Plane {

    /**
     * Null means bombing has not started or was stopped with stopBombing.
     */
    protected PointF mLastBombPosition = null;

    public DualPointPlane(Context context, Bitmap[] images, PointF position, PointF velocity, Owner owner) {
        super(context, images, position, velocity, null, owner);
    }

    public DualPointPlane(Context context, Bitmap[] images, PointF position, DualMarker target, float speed, Owner owner) {
        super(context, images, position, calculateDualVelocity(position, target, speed), target, owner);

        // A plane created exactly on the marker's start point begins bombing at once.
        if (mPosition.x == mTarget.getPosition().x && mPosition.y == mTarget.getPosition().y) {
            mLastBombPosition = mPosition;
        }
    }

    private static PointF calculateDualVelocity(PointF currentLocation, DualMarker target, float speed) {
        PointF retVal = calculateVelocity(currentLocation, target.getStartPosition(), speed);

        // A zero velocity means the plane is already at the start point, so it heads straight for
        // the end point.
        if (retVal.x == 0 && retVal.y == 0) {
            //close to position 1.
            //start moving towards position 2.
            retVal = calculateVelocity(currentLocation, target.getEndPosition(), speed);
        }

        return retVal;
    }

    public boolean readyToBomb() {
        // True only when bombing has started and the distance is strictly greater. With a
        // frequency of 50, a last bomb at (0,0) and the plane at (30,40), the distance is exactly
        // 50, so the plane is not yet ready.
        return (mLastBombPosition != null && GameView.getDistance(mLastBombPosition, mPosition) > getBombFrequency());
    }

    public void stopBombing() {
        mLastBombPosition = null;
    }

    public abstract int getBombFrequency();

    public boolean bombingStarted() {
        return (mLastBombPosition != null);
    }
}
