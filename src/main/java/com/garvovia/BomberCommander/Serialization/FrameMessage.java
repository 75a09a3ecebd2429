/*
 * Carries one frame of game state as an UpdateFrameRequest: serializable moving objects grouped by
 * z-index, plus both players' scores. The constructor creates an empty list for each of seven
 * z-index keys, so AddMovingObject can append without creating lists. Readers walk the map
 * returned by getMovingObjects.
 */
package com.garvovia.BomberCommander.Serialization;

import com.garvovia.BomberCommander.MovingObjects.MovingObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FrameMessage extends SerialCommand {

	private static final long serialVersionUID = -7785911477573587869L;
	/**
	 * Keys are MovingObject z-index constants, and each list keeps objects in the order they were
	 * added.
	 */
	private HashMap<Integer, List<SerializableMovingObject>> mMovingObjects;
    /**
     * Both scores stay 0 unless set before the message is sent.
     */
    private int mPlayer1Score  = 0;
    private int mPlayer2Score = 0;

	public FrameMessage() {
		super(CommandType.UpdateFrameRequest);
		mMovingObjects = new HashMap<Integer, List<SerializableMovingObject>>();
		mMovingObjects.put(MovingObject.BUILDING_Z_INDEX, new ArrayList<SerializableMovingObject>());
		mMovingObjects.put(MovingObject.MINE_Z_INDEX, new ArrayList<SerializableMovingObject>());
		mMovingObjects.put(MovingObject.MARKER_Z_INDEX, new ArrayList<SerializableMovingObject>());
		mMovingObjects.put(MovingObject.TANK_Z_INDEX, new ArrayList<SerializableMovingObject>());
        mMovingObjects.put(MovingObject.TANK_SHELL_Z_INDEX, new ArrayList<SerializableMovingObject>());
        mMovingObjects.put(MovingObject.EXPLOSION_Z_INDEX, new ArrayList<SerializableMovingObject>());
        mMovingObjects.put(MovingObject.AIRCRAFT_Z_INDEX, new ArrayList<SerializableMovingObject>());
	}

	public void AddMovingObject(SerializableMovingObject m) {
		// The object's z-index must be one of the seven keys put in the constructor; for any other
		// value get returns null and add throws NullPointerException.
		mMovingObjects.get(m.getZIndex()).add(m);
	}
	
	/**
	 *
	 * @return The HashMap is keyed by the MovingObject z-indexes, from BUILDING_Z_INDEX (0) to
	 * AIRCRAFT_Z_INDEX (6).
	 */
	public HashMap<Integer, List<SerializableMovingObject>> getMovingObjects() {
		// Returns the live map, not a copy, so changes made by the caller alter this message.
		return mMovingObjects;
	}

    public int getPlayer1Score() {
        return mPlayer1Score;
    }

    public void setPlayer1Score(int player1Score) {
        this.mPlayer1Score = player1Score;
    }

    public int getPlayer2Score() {
        return mPlayer2Score;
    }

    public void setPlayer2Score(int player2Score) {
        this.mPlayer2Score = player2Score;
    }
}
