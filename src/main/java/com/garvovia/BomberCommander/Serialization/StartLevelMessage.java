/*
 * Wraps a Level in a StartLevelRequest message.
 */
package com.garvovia.BomberCommander.Serialization;

import com.garvovia.BomberCommander.Levels.Level;

public class StartLevelMessage extends SerialCommand {
	
	private static final long serialVersionUID = -3887514864824006479L;
	/**
	 * Serialized along with the message; if Level is not Serializable, writing throws
	 * NotSerializableException.
	 */
	private Level mLevel;

	public StartLevelMessage(Level level) {
		super(CommandType.StartLevelRequest);
		mLevel = level;
	}

	public Level getLevel() {
		return mLevel;
	}

	public void setLevel(Level level) {
		this.mLevel = level;
	}
}
