/*
 * Base of the serializable messages in this package. It holds only a CommandType tag, which each
 * subclass here sets through this constructor and which receivers read with getCommandType.
 */
package com.garvovia.BomberCommander.Serialization;

import java.io.Serializable;

public class SerialCommand implements Serializable {

	private static final long serialVersionUID = -4388372915566363853L;
	private CommandType mCommandType;

	public enum CommandType {
        ScreenSizeRequest,
        ScreenSizeResponse,
		StartLevelRequest,
		StopLevelRequest,
		RestartLevelRequest,
		UpdateFrameRequest,
		SpawnPlaneRequest,
        HeartbeatRequest,
        HeartbeatResponse
	}

	public SerialCommand(CommandType commandType) {
		mCommandType = commandType;
	}

	public CommandType getCommandType() {
		return mCommandType;
	}

	/**
	 * Changes only the tag; the object's class stays the same.
	 */
	public void setCommandType(CommandType commandType) {
		this.mCommandType = commandType;
	}
}
