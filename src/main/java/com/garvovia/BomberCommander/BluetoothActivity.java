/*
 * Base list activity for two-device play. It holds the Bluetooth adapter, server socket and socket
 * in static fields that every instance shares. cleanBluetoothObjects closes whichever sockets are
 * open. getLocalScreenArea works out a play rectangle that both devices can show.
 */
package com.garvovia.BomberCommander;

import android.app.ListActivity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ArrayAdapter;

import java.io.IOException;
import java.util.UUID;

public abstract class BluetoothActivity extends ListActivity {
	protected static final String NAME = "BomberCommander";
	protected static final UUID MY_UUID = UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");   //hard coded UUID
	protected static final int REQUEST_ENABLE_BT = 1;
	protected static final int REQUEST_ENABLE_DISCOVERY = 2;
	public static final long HEALTH_CHECK_PERIOD = 5000;
	/**
	 * Static, so the connection outlives any single activity instance.
	 */
	protected static BluetoothAdapter mBluetoothAdapter = null;
	protected static BluetoothServerSocket mServerSocket = null;
	protected static BluetoothSocket mSocket = null;
	protected ArrayAdapter<String> mListViewAdapter;
	
	/**
	 * Close errors are ignored, and a field is reset to null only when its close succeeds.
	 */
	protected void cleanBluetoothObjects() {
		if(mSocket != null)
		{
			try {
				mSocket.close();
				mSocket = null;
			} catch (IOException e1) {
			}
		}
		
		if(mServerSocket != null)
		{
			try {
				mServerSocket.close();
				mServerSocket = null;
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * For local 400x640 dp and remote 360x600 dp, the area is 360x600 dp. At density 2 that is
	 * 720x1200 px, so on an 800x1280 screen the result is Rect(40, 80, 760, 1280): centred
	 * horizontally and flush with the bottom.
	 */
	protected Rect getLocalScreenArea(int localWidthdp, int localHeightdp, int remoteWidthdp, int remoteHeightdp)
	{
		//Set width and height of canvas to the smalles of the two devices
		int widthdp = Math.min(localWidthdp, remoteWidthdp);
		int heightdp = Math.min(localHeightdp, remoteHeightdp);
		
		DisplayMetrics dm = getResources().getDisplayMetrics(); 
		
		int widthpx =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthdp, dm);
		int heightpx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightdp, dm);		
		
		int xoffset = (int) ((dm.widthPixels - widthpx)/2.0);
		int yoffset = dm.heightPixels - heightpx;
		
		return new Rect(xoffset, yoffset, xoffset + widthpx, yoffset + heightpx);
	}
}
