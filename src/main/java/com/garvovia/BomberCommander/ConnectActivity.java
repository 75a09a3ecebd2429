/*
 * Lets this device join a game hosted on another device over Bluetooth, then act as the receiving
 * side of that game. On start it either shows the existing connection or turns Bluetooth on and
 * lists paired and discovered devices; tapping an entry opens an RFCOMM socket on a background
 * thread and starts a connectionThread. That thread reads serialized commands, answers screen-size
 * and heartbeat requests, launches SlaveGameActivity for a level and passes stop, restart and
 * frame commands to it, while a watchdog thread restarts everything when nothing arrives for ten
 * seconds. The connection thread and the game screen are held in static fields, so the static
 * writeObjectToOutputStream and setSlaveGameActivity reach them without an instance. Read
 * failures, a version mismatch, a timeout or a failed connect all go through
 * restartConnectionProcess, which tears everything down and searches again.
 */
package com.garvovia.BomberCommander;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garvovia.BomberCommander.Serialization.FrameMessage;
import com.garvovia.BomberCommander.Serialization.MessageInputStream;
import com.garvovia.BomberCommander.Serialization.ScreenSizeMessage;
import com.garvovia.BomberCommander.Serialization.SerialCommand;
import com.garvovia.BomberCommander.Serialization.StartLevelMessage;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Set;

/**
 * Uses mSocket, mBluetoothAdapter, mListViewAdapter, MY_UUID and the cleanup helpers from
 * BluetoothActivity rather than declaring its own.
 */
public class ConnectActivity extends BluetoothActivity {
	private BroadcastReceiver mReceiver;
	private ListView mList;
	private TextView mText;
	/**
	 * Static so the reader thread and the game screen share one reference across activity
	 * instances; null means no game screen is registered, and every command that needs it is then
	 * dropped.
	 */
	private static SlaveGameActivity mSlaveGameActivity = null;

	/**
	 * Static so the static writeObjectToOutputStream can forward through it; at most one is kept,
	 * since a new connection disposes the old one first.
	 */
	private static connectionThread mSlaveThread;

	/**
	 * One instance per connection: it owns the object streams over mSocket, its run method is the
	 * reader loop, and it starts its own heartbeat watchdog.
	 */
	class connectionThread extends Thread {
        /**
         * Volatile because the reader thread writes it and the watchdog thread reads it; it starts
         * at construction time, so the ten-second window counts from when the streams were opened.
         */
        private volatile long mLastReceived = System.currentTimeMillis();
        ObjectOutputStream mStreamOut;
        ObjectInputStream mStream;
        
        public connectionThread() {
            try {
                // The output stream is built and flushed before the input stream, so its header
                // reaches the peer at once and a peer that builds its input stream first is not
                // left waiting.
                mStreamOut = new ObjectOutputStream(mSocket.getOutputStream());
                mStreamOut.flush();

                mStream = new MessageInputStream(mSocket.getInputStream());
                // The watchdog starts here, before run is called, so it also covers a peer that
                // never sends anything.
                checkHeartbeat();
            } catch (IOException e) {
                displayErrorToast("CT ctor: " + e.getMessage());
                restartConnectionProcess();
            }
        }
        
        /**
         * Synchronized on the stream because the reader thread sends responses while other code
         * may write through the static method; interleaved writes would corrupt the object stream.
         */
        public void writeObjectToOutputStream(Object object) throws IOException {
            synchronized (mStreamOut) {
                mStreamOut.writeObject(object);
            }
        }
        
        Thread mHeartbeatThread;
        public void checkHeartbeat() {
            // Restart the connection when nothing has been received for 10 seconds
            mHeartbeatThread = new Thread() {
                @Override
                public void run() {
                    try {
                        while(true) {
                            // Polled once a second, so a timeout is noticed between 10 and about
                            // 11 seconds after the last message; for example, last receipt at 0 ms
                            // and a check at 10500 ms gives 10500 > 10000.
                            long currentDate = System.currentTimeMillis();
                            if (currentDate - mLastReceived > 10000)
                            {
                                displayErrorToast("Heartbeat timeout");
                                restartConnectionProcess();
                                return;
                            }
                            // An interrupt from dispose ends the sleep and the empty catch lets
                            // the watchdog exit without restarting.
                            Thread.sleep(1000);
                        }
                    } catch (InterruptedException e) {
                    }
                }
            };
            
            mHeartbeatThread.start();
        }
        
        @Override
        public void run() {
            // An EOFException (peer closed the stream) ends the thread without a restart, leaving
            // the watchdog to restart about ten seconds later; IO and class errors restart at
            // once; an interrupt just ends the thread.
            try {
            	DisplayMetrics dm = ConnectActivity.this.getResources().getDisplayMetrics();
            	// Full local screen in pixels, used if a StartLevelRequest arrives before any
            	// ScreenSizeRequest.
            	Rect localScreenArea = new Rect(0, 0, dm.widthPixels, dm.heightPixels);

                // Falls back to 3 when the package lookup fails; this number is both sent to the
                // peer and compared with the peer's.
                int versionNumber = 3;
                try {
                	PackageInfo pInfo = ConnectActivity.this.getPackageManager().getPackageInfo(ConnectActivity.this.getPackageName(), 0);
                	versionNumber = pInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                }
                
                for(;;) {
                    if (mStream != null) {
                        Object obj = mStream.readObject();
                        // Any object read, even one of an unknown type, counts as traffic for the
                        // watchdog.
                        mLastReceived = System.currentTimeMillis();

                        if (!(obj instanceof SerialCommand)) {
                            continue;
                        }

                        SerialCommand command = (SerialCommand) obj;

                        switch(command.getCommandType())
                        {
                        case ScreenSizeRequest:
                        {
                            // The command type decides the concrete class, so each case casts to
                            // the message class it expects.
                            ScreenSizeMessage ssm = (ScreenSizeMessage)command;

                            // Pixels to dp is px / (dpi / 160); 160.0 keeps the division in
                            // floating point, so 1080 px at 480 dpi gives 1080 / 3.0 = 360 dp,
                            // while integer division would round 240 dpi down to a factor of 1.
                            int widthdp = (int)(dm.widthPixels / (dm.densityDpi / 160.0));
                            int heightdp = (int)(dm.heightPixels / (dm.densityDpi / 160.0));
                            
                            ScreenSizeMessage ssr = new ScreenSizeMessage(SerialCommand.CommandType.ScreenSizeResponse,
                                    widthdp, heightdp, versionNumber);
                            
                            // The response goes out before the version check, so the host receives
                            // this device's version even when the two differ and this side then
                            // disconnects.
                            writeObjectToOutputStream(ssr);
                            
                            // The result replaces the full-screen default and is handed to the
                            // game screen at the next StartLevelRequest.
                            localScreenArea = getLocalScreenArea(widthdp, heightdp, ssm.getWidthDp(),
                            		ssm.getHeightDp());

                            if (ssm.getGameVersionNumber() != versionNumber)
                            {
                            	ConnectActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(ConnectActivity.this, R.string.version_mismatch, Toast.LENGTH_LONG).show();
                                    }
                                });

                                // Runs on this reader thread, so the teardown disposes this very
                                // thread; the return then ends its loop.
                                restartConnectionProcess();
                                return;
                            }

                            continue;
                        }
                            
                        case StartLevelRequest:
                        {
                            StartLevelMessage start = (StartLevelMessage)command;

                            // Cleared before launching so that, until the new screen registers
                            // through setSlaveGameActivity, stop, restart and frame commands are
                            // dropped rather than sent to an old screen.
                            mSlaveGameActivity = null;
                            Intent intent = new Intent(ConnectActivity.this, SlaveGameActivity.class);
                            // The level and the computed screen area travel to the game screen as
                            // intent extras.
                            intent.putExtra(AbstractGameView.LEVEL_INFO, start.getLevel());
                            intent.putExtra(AbstractGameView.SCREEN_AREA, localScreenArea);
                            ConnectActivity.this.startActivity(intent);
                            
                            continue;
                        }
                        case StopLevelRequest:
                        {
                            if (mSlaveGameActivity != null) {
                                mSlaveGameActivity.finish();
                                mSlaveGameActivity = null;
                            }
                            continue;
                        }
                        case RestartLevelRequest:
                        {
                            if (mSlaveGameActivity != null) {
                            	mSlaveGameActivity.restartGame();
                            }
                            continue;
                        }
                        case UpdateFrameRequest:
                        {
                            if (mSlaveGameActivity != null) {
                                FrameMessage frame = (FrameMessage)command;
                                
                                mSlaveGameActivity.updateFrame(frame);
                            }
                            continue;
                        }
                        case HeartbeatRequest:
                            // Answered from the reader thread through the synchronized writer,
                            // sharing the stream with any game-screen writes.
                            writeObjectToOutputStream(new SerialCommand(SerialCommand.CommandType.HeartbeatResponse));
                            continue;
                        default:
                            continue;
                        }
                    } else {
                        // mStream is only null when the constructor failed; the thread then idles
                        // in one-second sleeps until an interrupt ends it through the
                        // InterruptedException catch.
                        Thread.sleep(1000);
                    }
                }
            } catch (EOFException e) {               
            } catch (IOException e) {
                displayErrorToast("CT: " + e.getMessage());
                restartConnectionProcess();
            } catch (ClassNotFoundException e) {
                displayErrorToast("CT: " + e.getMessage());
                restartConnectionProcess();
            } catch (InterruptedException e) {
            }
        }
        
        public void dispose()
        {
            try {
                // The watchdog is stopped first so it cannot start a restart after teardown has
                // begun.
                if (mHeartbeatThread != null) {
                    mHeartbeatThread.interrupt();
                    mHeartbeatThread = null;
                }

                // Exceptions from closing are swallowed so cleanup paths can call this without
                // handling them.
                mStreamOut.close();
                mStream.close();
            } catch (Exception e) {
            }
        }
    }
	
	/**
	 * Writes nothing and reports nothing when no connection exists; IO failures from an open
	 * stream still reach the caller.
	 */
	public static void writeObjectToOutputStream(Object object) throws IOException {
        if (mSlaveThread != null) {
            mSlaveThread.writeObjectToOutputStream(object);
        }
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.connect);

  	    Typeface font = Typeface.createFromAsset(getAssets(), SplashActivity.FONT_NAME);       
        TextView selectModeView = (TextView)findViewById(R.id.select_mode);
        selectModeView.setTypeface(font);
        
        mText = (TextView)findViewById(R.id.waiting);
        mText.setTypeface(font);
        
        mList = (ListView)findViewById(android.R.id.list);
        
        // Holds one "name\naddress" string per device, filled by startSearch and read back on tap.
        mListViewAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        setListAdapter(mListViewAdapter);
        	
        ListView listView = getListView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String info = ((TextView) view).getText().toString();
				// Entries end with the address, and a Bluetooth address in XX:XX:XX:XX:XX:XX form
				// is 17 characters (6 pairs plus 5 colons), so the last 17 characters recover it
				// whatever the name.
				String address = info.substring(info.length() - 17);

				final BluetoothDevice device = ConnectActivity.mBluetoothAdapter.getRemoteDevice(address);
				// Discovery slows a connection down, and connect blocks until the host answers,
				// so discovery is stopped and the connection is made off the UI thread.
				ConnectActivity.mBluetoothAdapter.cancelDiscovery();
				new Thread() { public void run() {
            	try {
            		cleanBluetoothObjects();
            		
            		// The UUID must match the service the host is listening on, or connect fails
            		// with an IOException.
            		mSocket = device.createRfcommSocketToServiceRecord(ConnectActivity.MY_UUID);
                    mSocket.connect();
                    
                    // Hides the spinner and the list and shows the connected-to text with the
                    // device name.
                    showProgressBar(false, String.format(getResources().getString(R.string.connected_to), device.getName()));
	                 
	                // An older connection thread is torn down before replacing it, so only one
	                // reader and one watchdog remain.
	                if (mSlaveThread != null)
	                {
	                    mSlaveThread.interrupt();
	                    mSlaveThread.dispose();
	                    mSlaveThread = null;
	                }

                    // The constructor runs on this background thread: it opens the streams and
                    // starts the watchdog.
                    mSlaveThread = new connectionThread();
                    mSlaveThread.start(); 
                } catch (IOException e) {
                    displayErrorToast("onCreate: " + e.getMessage());
                    restartConnectionProcess();
                }
				}}.start();
			}
		});

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        
        // If the adapter is null, then Bluetooth is not supported
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.no_bluetooth, Toast.LENGTH_LONG).show();
            finish();
        }
    }

	@Override
    public void onStart() {
        super.onStart();

        // determine whether to begin a Bluetooth connection or enable Bluetooth
        if (mSocket != null) {
			showProgressBar(false, String.format(getResources().getString(R.string.connected_to),
					mSocket.getRemoteDevice().getName()));
        } else {
            enableBluetooth();
        }
    }
	  
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Back unregisters it already; any other way out (such as Bluetooth refused) ends here
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
	  
    @Override
    public void onBackPressed() {
        // Discovery is cancelled and the receiver removed before cleanObjects closes the game
        // screen, the connection thread and the Bluetooth objects.
        super.onBackPressed();
        
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }
        
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        
        cleanObjects();
    }
	
	
	public static void setSlaveGameActivity(SlaveGameActivity slave)
	{
		mSlaveGameActivity = slave;
	}
	
	private boolean listContains(String searchItem)
	{
		// Linear scan by string equality; a device that is both paired and discovered yields the
		// same string and so is listed once.
		for (int i = 0; i < mListViewAdapter.getCount(); i++)
		{
			if (mListViewAdapter.getItem(i).equals(searchItem))
			{
				return true;
			}
		}
		
		return false;
	}
	
	private void enableBluetooth()
	{
        // When Bluetooth is off the search resumes in onActivityResult; otherwise it starts at
        // once.
        if (!mBluetoothAdapter.isEnabled()) {
            // If Bluetooth is not on, request that it be enabled.
            // Will discover and connect other devices in activity result handler.
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        }
        else
        {
        	startSearch();
        }
    }
	
	private void startSearch()
	{
		// Shows the spinner and clears the list before it is refilled.
		showProgressBar(true, "");
		
		// Create a BroadcastReceiver for when devices are discovered
        if (mReceiver != null) {
        	try {
        		// An earlier receiver is removed so events are not handled twice; the exception is
        		// swallowed because it may already be unregistered.
        		unregisterReceiver(mReceiver);
        	} catch (Exception e) {
        		
        	}
        	
        	mReceiver = null;
        }
        
        mReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                String action = intent.getAction();
                // When discovery finds a device
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    // Get the BluetoothDevice object from the Intent
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    String deviceName = device.getName() + "\n" + device.getAddress();

                    synchronized (mListViewAdapter) {
                        if (!listContains(deviceName)) {
                        	mListViewAdapter.add(deviceName);
                            // The first device added hides the spinner and shows the list, since
                            // the message is empty.
                            showProgressBar(false, "");
                        }
                    }
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    // An empty list after discovery runs the whole search again, so searching
                    // repeats until some device is found.
                    if (mListViewAdapter.getCount() == 0)
                    {
                        // Not paired and no devices found
                        enableBluetooth();
                        showProgressBar(true, "");
                    }
                }
            }
        };
        
        // Get a set of currently paired devices
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

                // If there are paired devices, add each one to the ArrayAdapter
                for (BluetoothDevice device : pairedDevices) {
                    String deviceName = device.getName() + "\n" + device.getAddress();

                    synchronized (mListViewAdapter) {
                        if (!listContains(deviceName)) {
                            mListViewAdapter.add(deviceName);
                            showProgressBar(false, "");
                        }
                    }
                }
            }
        });

        // Register for broadcasts when a device is discovered
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // One receiver is registered under two filters; the single unregisterReceiver calls
        // elsewhere remove both registrations.
        registerReceiver(mReceiver, filter);
        
        // Register for broadcasts when discovery has finished
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mReceiver, filter);
        
        // start the discovering of unpaired devices
        if (mBluetoothAdapter.isDiscovering()) {
            // A scan already running is cancelled so a fresh one starts.
            mBluetoothAdapter.cancelDiscovery();
        }
        
        mBluetoothAdapter.startDiscovery();
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUEST_ENABLE_BT:
            // Only the enable request is handled; a refusal finishes the activity, and onDestroy
            // then removes the receiver.
            if (resultCode == RESULT_OK) {
            	startSearch();
            } else {
            	// User did not enable Bluetooth or an error occurred
                finish();
            }
        }
    }

    private void cleanObjects() {
        
        // Run from the UI thread on back and from background threads on restart.
        if (mSlaveGameActivity != null) {
            mSlaveGameActivity.finish();
            mSlaveGameActivity = null;
        }

        connectionThread slaveThread = mSlaveThread;
        if (slaveThread != null) {
            // The static field is cleared before the thread is disposed, so the static
            // writeObjectToOutputStream stops reaching it before its streams close.
            mSlaveThread = null;
            slaveThread.interrupt();
            slaveThread.dispose();
        }
        
        cleanBluetoothObjects();
    }
    
    private void displayErrorToast(String message) {
    }
    
    private void restartConnectionProcess() {
        // Called from the reader, watchdog and connect threads; the teardown, spinner, search
        // restart and toast are ordered so the list is cleared before new devices arrive.
        cleanObjects();
        showProgressBar(true, "");
       
        enableBluetooth();
        
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ConnectActivity.this, R.string.connection_lost, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showProgressBar(final boolean shown, final String message)
    {
        // Posted to the UI thread because callers include background threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // shown=true ignores the message and shows the fixed searching text; shown=false
                // with a non-empty message shows that message, and with null or empty shows the
                // list.
                if (shown)
                {
                    ProgressBar prog = (ProgressBar) findViewById(R.id.progressBar1);
                    prog.setVisibility(View.VISIBLE);
                    mText.setVisibility(View.VISIBLE);
                    mText.setText(R.string.searching_for_hosts);
                    mList.setVisibility(View.GONE);
                    // Locked like the add sites, so clearing never interleaves with adding a
                    // device.
                    synchronized (mListViewAdapter)
                    {
                        mListViewAdapter.clear();
                    }
                }
                else
                {
                    ProgressBar prog = (ProgressBar) findViewById(R.id.progressBar1);
                    prog.setVisibility(View.GONE);
                    if (message != null && !message.equals("")) {
                        mText.setVisibility(View.VISIBLE);
                        mText.setText(message);
                        mList.setVisibility(View.GONE);
                    }
                    else
                    {
                        mText.setVisibility(View.GONE);
                    
                        mList.setVisibility(View.VISIBLE);
                    
                    }
                }
            }
        });
    }
}
