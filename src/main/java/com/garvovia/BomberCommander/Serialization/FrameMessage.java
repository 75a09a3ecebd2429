package com.garvovia.BomberCommander.Serialization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One frame of state, with the objects grouped by z-index and both players' scores.
 */
public class FrameMessage extends SerialCommand {

	private static final long serialVersionUID = -7785911477573587869L;
	private HashMap<Integer, List<SerializableMovingObject>> mMovingObjects;
    private int mPlayer1Score  = 0;
    private int mPlayer2Score = 0;

	public FrameMessage() {
		super(CommandType.UpdateFrameRequest);
		// All seven keys are created up front, so adding an object with a z-index from 0 to 6
		// never finds a missing list.
		mMovingObjects = new HashMap<Integer, List<SerializableMovingObject>>();
		mMovingObjects.put(0, new ArrayList<SerializableMovingObject>()); // Background
		mMovingObjects.put(1, new ArrayList<SerializableMovingObject>()); // Entities
		mMovingObjects.put(2, new ArrayList<SerializableMovingObject>()); // Foreground
		mMovingObjects.put(3, new ArrayList<SerializableMovingObject>()); // Player one unit controller
        mMovingObjects.put(4, new ArrayList<SerializableMovingObject>()); // Player two unit controller
        mMovingObjects.put(5, new ArrayList<SerializableMovingObject>()); // Player one score
        mMovingObjects.put(6, new ArrayList<SerializableMovingObject>()); // Player two score
	}

	public void AddMovingObject(SerializableMovingObject m) {
		// A z-index outside 0 to 6 has no list, so get returns null and add throws a
		// NullPointerException.
		mMovingObjects.get(m.getZIndex()).add(m);
	}
	
	/**
	 *
	 * @return The HashMap contains the following keys:
	 * 0: Background
	 * 1: Entities
	 * 2: Foreground
     * 3: Player one unit controller
     * 4: Player two unit controller
     * 5: Player one score
     * 6: Player two score
	 */
	public HashMap<Integer, List<SerializableMovingObject>> getMovingObjects() {
		// This returns the live map, so any changes the caller makes alter this message.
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
