/*
 * Carries a screen size in dp and a game version number. The caller picks the command type, for
 * example ScreenSizeRequest or ScreenSizeResponse.
 */
package com.garvovia.BomberCommander.Serialization;

public class ScreenSizeMessage extends SerialCommand {
	
	private static final long serialVersionUID = -3887514864824006479L;
	private int mWidthDp;
	private int mHeightDp;
	/**
	 * Set only at construction; unlike width and height, it has no setter.
	 */
	private int mGameVersionNumber;

	public ScreenSizeMessage(CommandType command, int widthDp, int heightDp, int version) {
		super(command);
		mWidthDp = widthDp;
		mHeightDp = heightDp;
		mGameVersionNumber = version;
	}

	public int getWidthDp() {
		return mWidthDp;
	}

	public void setWidthDp(int widthDp) {
		this.mWidthDp = widthDp;
	}

	public int getHeightDp() {
		return mHeightDp;
	}

	public void setHeightDp(int heightDp) {
		this.mHeightDp = heightDp;
	}

	public int getGameVersionNumber() {
		return mGameVersionNumber;
	}
}
