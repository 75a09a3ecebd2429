/*
 * Hosts a two-phone versus game over Bluetooth: it makes sure Bluetooth is on and the device is
 * discoverable, then listens on an RFCOMM server socket in a background thread until a peer
 * connects. Each connection gets a GameThread, which opens the object streams and starts a
 * ReaderThread that keeps the latest incoming message. It also starts a heartbeat thread that
 * restarts everything when the peer stops answering. Pressing Play runs the handshake that swaps
 * screen sizes and version numbers and then opens the level select screen. The game thread and the
 * two game screens sit in static fields so other activities can write through the connection and
 * be closed when it drops.
 */
package com.garvovia.BomberCommander;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garvovia.BomberCommander.Serialization.MessageInputStream;
import com.garvovia.BomberCommander.Serialization.ScreenSizeMessage;
import com.garvovia.BomberCommander.Serialization.SerialCommand;
import com.garvovia.BomberCommander.Serialization.SpawnPlaneMessage;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class HostActivity extends BluetoothActivity  {

	private Button mPlayButton;
	/**
	 * Static so the screens started after the handshake can send through
	 * writeObjectToOutputStream; it is null whenever no connection is set up.
	 */
	private static GameThread mGameThread = null;
	/**
	 * Set by the game screens through the setters below; restartConnectionProcess finishes them
	 * and clears these fields when the link fails.
	 */
	private static GameActivity mGameActivity = null;
	private static H2HLevelActivity mH2HLevelActivity = null;
	private TextView mText;
	
	/**
	 * Sends through the current connection; when no game thread exists the object is dropped
	 * without error, while stream failures still reach the caller as IOException.
	 */
	public static void writeObjectToOutputStream(Object object) throws IOException
	{
		if (mGameThread != null)
		{
			mGameThread.writeObjectToOutputStream(object);
		}
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.host);

        Typeface font = Typeface.createFromAsset(getAssets(), SplashActivity.FONT_NAME );
        TextView field = (TextView) findViewById(R.id.select_mode);
        field.setTypeface(font);

        mPlayButton = (Button) findViewById(R.id.PlayButton);
        mPlayButton.setTypeface(font);
        // Stays disabled until startSocket has a connected peer and a GameThread.
        mPlayButton.setEnabled(false);
        mPlayButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				final GameThread gameThread = mGameThread;
				if (gameThread != null)
				{
					// The handshake writes to the other phone and waits up to 5 s for its answer,
					// so it runs off the UI thread.
					new Thread() { public void run() { gameThread.run(); } }.start();
				}
			}
        });
        
        mText = (TextView)findViewById(R.id.waiting);
        mText.setTypeface(font);

        // Get local Bluetooth adapter
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // If the adapter is null, then Bluetooth is not supported
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.no_bluetooth, Toast.LENGTH_LONG).show();
            finish();
            return;
        }        
        
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        if (mSocket != null)
        {
        	// We got back to the activity somehow, but we still have a connection.
        	setButtonEnabled(true);
			showProgressBar(false, String.format(getResources().getString(R.string.connected_to), mSocket.getRemoteDevice().getName()));
        }
        else
        {
        	// With no connection, the chain enableBluetooth, enableDiscovery, startSocket runs,
        	// pausing at system dialogs whose answers arrive in onActivityResult.
        	enableBluetooth();
        }
        
    }
    
    private void enableBluetooth()
    {
        // If Bluetooth is off the system asks the user, and the answer comes back as
        // REQUEST_ENABLE_BT.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        }
        else
        {
        	enableDiscovery();
        }
    }
    
    @Override
    public void onBackPressed()
    {
    	super.onBackPressed();
    	
    	// Leaving the screen drops the connection and stops the listener, so no peer stays linked
    	// to a host that is no longer shown.
    	cleanObjects();    	
    }
    
	public static void setH2HLevelActivity(H2HLevelActivity activity)
	{
		mH2HLevelActivity = activity;
	}
	
	public static void setGameActivity(GameActivity activity)
	{
		mGameActivity = activity;
	}
	
    /**
     * Stops the listener and game threads, then the Bluetooth objects held by the base class; the
     * thread fields are nulled so a repeated call skips them.
     */
    private void cleanObjects()
    {
    	if (mHostThread != null)
    	{
    		mHostThread.interrupt();
    		mHostThread = null;
    	}
    	
    	
    	if (mGameThread != null)
    	{
    		mGameThread.dispose();
    		mGameThread = null;
    	}

    	cleanBluetoothObjects();

    	setButtonEnabled(false);
    }

    private void displayErrorToast(String text)
    {
    }
    
    /**
     * Called from the reader, heartbeat, handshake and listener threads when the link fails.
     * Unless the activity is finishing, it closes any game screens, tears down the connection and
     * goes back to waiting for a new peer; the toast is posted to the UI thread because every
     * caller runs on a background thread.
     */
    private void restartConnectionProcess()
    {
		if (!isFinishing())
		{
	    	if (mGameActivity != null)
	    	{
	    		// If a slave disconnects, we want to jump to the level select screen
	    		mGameActivity.finish();
	    		mGameActivity = null;
	    	}
	    	
	    	if (mH2HLevelActivity != null)
	    	{
	    		// If a slave disconnects, we want to jump to the level select screen
	    		mH2HLevelActivity.finish();
	    		mH2HLevelActivity = null;
	    	}

    		cleanObjects();
    		
    		showProgressBar(true, "");
    		
    		// Either asks again for discoverability or, if the device is still discoverable, calls
    		// startSocket at once.
    		enableDiscovery();
    		
    		runOnUiThread(new Runnable() { public void run() {
    			Toast.makeText(HostActivity.this, R.string.connection_lost, Toast.LENGTH_LONG).show();
        	}});
		}

    }
    
    private void enableDiscovery()
    {
    	// When already connectable and discoverable the socket opens at once; otherwise the answer
    	// comes back as REQUEST_ENABLE_DISCOVERY.
    	if (mBluetoothAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE)
    	{
    		// Ask the user to make this device discoverable for 300 seconds
    		Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
    		discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
    		startActivityForResult(discoverableIntent, REQUEST_ENABLE_DISCOVERY);
    	}
    	else
    	{
    		startSocket();
    	}
    }
    
    /**
     * Reads objects from the peer in a loop, keeping only the latest one and its arrival time; the
     * handshake polls the message and the heartbeat polls the time, both from other threads, hence
     * the volatile fields.
     */
    class ReaderThread extends Thread
    {
    	private volatile Object mLastMessage = null;
    	/**
    	 * Starting at construction time gives the peer a full health-check period before the first
    	 * heartbeat is sent.
    	 */
    	private volatile long mLastReceived = System.currentTimeMillis();
    	private ObjectInputStream mStream;
    	
    	public ReaderThread(ObjectInputStream stream)
    	{
    		this.mStream = stream;
    	}
    	
    	public Object getLastMessage()
    	{
    		return mLastMessage;
    	}
    	
    	public long getLastReceived()
    	{
    		return mLastReceived;
    	}
    	
    	@Override
    	public void run()
    	{
    		try {
	    		while (true)
	    		{
					// readObject blocks until a whole object arrives; the loop only ends through
					// an exception.
					mLastMessage = mStream.readObject();
					mLastReceived = System.currentTimeMillis();
					
					// Heartbeat and screen-size commands need no action here, since their arrival
					// has already updated the two fields the other threads check; only a spawn
					// request is passed on, and only while a game screen is registered.
					if (mLastMessage instanceof SerialCommand)
						{
						SerialCommand command = (SerialCommand)mLastMessage;
						
						// Handle commands
						switch (command.getCommandType())
						{
						case HeartbeatRequest:
							break;
						case HeartbeatResponse:
							break;
						case ScreenSizeRequest:
							break;
						case ScreenSizeResponse:
							break;
						case SpawnPlaneRequest:
							if (mGameActivity != null)
							{
								mGameActivity.SpawnPlane((SpawnPlaneMessage)command);
							}
							break;
						default:
							break;
						
						}
					}
					
	    		}
    		}
    		catch (EOFException efx)
    		{
    			// The socket shut down; stop listening for input
    		}
			catch (IOException e) {
				// Any read failure other than a clean end of stream drops the connection and waits
				// for a new peer.
				displayErrorToast("ReaderThread: " + e.getMessage());
				restartConnectionProcess();
			}
			catch (ClassNotFoundException cex)
			{
				displayErrorToast("ReaderThread: " + cex.getMessage());
				restartConnectionProcess();
			}

    	}
    }
    
    /**
     * Owns one connection's streams plus its reader and heartbeat threads; it is not itself a
     * Thread, and its run is called on the thread the Play button starts.
     */
    class GameThread
    {
    	ObjectOutputStream mStreamOut;
    	ObjectInputStream mStream;
    	Thread mHeartbeatThread;
    	ReaderThread mListenThread;
    	
    	public void writeObjectToOutputStream(Object object) throws IOException
    	{
    		// Locking on the stream keeps heartbeat and game messages sent from different threads
    		// from interleaving their bytes.
    		synchronized (mStreamOut)
    		{
    			mStreamOut.writeObject(object);
    		}
    	}
    	
    	public GameThread() throws IOException
    	{
    		try {
				// The output stream is built and flushed first so its header reaches the peer;
				// ObjectInputStream's constructor blocks until it reads the peer's header, so if
				// both sides built the input first neither would proceed.
				mStreamOut = new ObjectOutputStream(mSocket.getOutputStream());
				mStreamOut.flush();
				mStream = new MessageInputStream(mSocket.getInputStream());
				
				mListenThread = new ReaderThread(mStream);
				mListenThread.start();

				PerformHeartbeat();
			} catch (IOException e) {
				displayErrorToast("GameThread cons: " + e.getMessage());
				throw e; // startSocket restarts the connection
			}
    	}
    	
		/**
		 * Every second, if nothing has arrived for more than HEALTH_CHECK_PERIOD, sends a
		 * HeartbeatRequest and checks every 100 ms, up to 20 times (2 s), for a newer arrival. Any
		 * message counts, not only a HeartbeatResponse. If none comes, or the write fails, the
		 * connection restarts; an interrupt from dispose ends the loop.
		 */
		public void PerformHeartbeat()
    	{
    		mHeartbeatThread = new Thread() {
    			@Override
    			public void run()
    			{
					try {
						while (true)
						{
							// dispose clears mListenThread from another thread, so it is read once
							ReaderThread listenThread = mListenThread;
							if (listenThread == null)
								break;
							long currentDate = System.currentTimeMillis();
							if ((currentDate - listenThread.getLastReceived()) > HEALTH_CHECK_PERIOD)
							{
								try {
									writeObjectToOutputStream(new SerialCommand(SerialCommand.CommandType.HeartbeatRequest));
									
									// Wait 2 seconds for a response, otherwise abort :(
									for (int s=0;s<20;s++)
									{
										// currentDate stays at the time taken before sending, so
										// this test turns false as soon as lastReceived moves past
										// currentDate minus the period.
										if ((currentDate - listenThread.getLastReceived()) > HEALTH_CHECK_PERIOD)
											Thread.sleep(100);
										else 
											break;
									}
									
									if ((currentDate - listenThread.getLastReceived()) > HEALTH_CHECK_PERIOD)
									{
										// ack, there was no response, the slave crashed or disconnected without the master knowing
										displayErrorToast("Heartbeat timeout");
										restartConnectionProcess();
										break;
									}								
								} catch (IOException e) {
									displayErrorToast("Heartbeat: " + e.getMessage());
									restartConnectionProcess();
									break;
								}
								
							}
							
							Thread.sleep(1000);
						}
					} catch (InterruptedException e) {
					}
    			}
    		};
    		mHeartbeatThread.start();
    	}
    	
    	
		/**
		 * Handshake: sends this screen's size in dp and the version code, waits up to 5 s for a
		 * ScreenSizeMessage, then opens the level select screen with an area computed from both
		 * sizes. A version mismatch or no answer restarts the connection.
		 */
		public void run()
    	{
    		try {
    			// Fallback used only when the package lookup fails.
    			int versionNumber = 3;
				try {
					PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					versionNumber = pInfo.versionCode;
				} catch (PackageManager.NameNotFoundException e) {}
    			
    			DisplayMetrics dm = getResources().getDisplayMetrics();

    			// Pixels divided by densityDpi/160 give dp, e.g. 1080 px at 480 dpi is 1080 / 3.0
    			// = 360 dp, truncated by the int cast.
    			int widthdp = (int)((dm.widthPixels)/(dm.densityDpi/160.0));
    			int heightdp = ((int)(dm.heightPixels/(dm.densityDpi/160.0)));
    			
    			writeObjectToOutputStream(new ScreenSizeMessage(SerialCommand.CommandType.ScreenSizeRequest,
    					widthdp, heightdp, versionNumber));

    			// spin for 5 seconds 
    			for (int n=0;n<50;n++)
    			{
    				ReaderThread listenThread = mListenThread;
    				if (listenThread == null)
    					return; // the game was aborted before it started, just discard things here
    				
    				// Only the most recent message is checked, every 100 ms for 50 rounds.
    				if (listenThread.getLastMessage() instanceof ScreenSizeMessage)
    					break;
    				
    				Thread.sleep(100);
    			}
    			
    			// Read again after the wait because dispose may have cleared it meanwhile.
    			ReaderThread listenThread = mListenThread;
    			if (listenThread == null)
    				return; // the game was aborted before it started, just discard things here
    			
    			Object resp = listenThread.getLastMessage();
    			if (resp instanceof ScreenSizeMessage)
    			{
    				ScreenSizeMessage ssm = (ScreenSizeMessage) resp;
    				// Both phones must run the same version code; otherwise a toast is shown and
    				// the connection restarts.
    				if (ssm.getGameVersionNumber() == versionNumber)
    				{
	    				Rect localScreenArea = getLocalScreenArea(widthdp, heightdp, ssm.getWidthDp(), ssm.getHeightDp());
	    				
	    				mGameActivity = null; // We don't launch a test game with no level, go just to h2h select 
	    				Intent i = new Intent(HostActivity.this, H2HLevelActivity.class);
	    				i.putExtra(AbstractGameView.SCREEN_AREA, localScreenArea);
	    				startActivity(i);
    				}
    				else
    				{
    					runOnUiThread(new Runnable() { public void run() {
    		    			Toast.makeText(HostActivity.this, R.string.version_mismatch, Toast.LENGTH_LONG).show();
    		        	}});
    					
    					restartConnectionProcess();
    				}
    			}
    			else
    			{
    				// No response
    				restartConnectionProcess();
    			}
    	    	
			} catch (IOException ex) {
				displayErrorToast("GameThread main: " + ex.getMessage());
				restartConnectionProcess();
			}
			catch (InterruptedException e)
			{
			}
    	}
    
    	/**
    	 * Clears the thread fields before closing the streams so the heartbeat loop and the
    	 * handshake, which read those fields, see null and stop; any exception while closing is
    	 * ignored.
    	 */
    	public void dispose()
    	{
    		try
    		{
    			if (mListenThread != null)
    			{
    				mListenThread.interrupt();
    				mListenThread = null;
    			}
    			
    			if (mHeartbeatThread != null)
    			{
    				mHeartbeatThread.interrupt();
    				mHeartbeatThread = null;
    			}
    			
    			mStreamOut.close();
    			mStream.close();
	    	} catch (Exception e)
	    	{
	    	}
    	}
    }

    private Thread mHostThread;
    
    /**
     * Tears down any old connection, then on a background thread opens an RFCOMM server socket
     * under NAME and MY_UUID and blocks in accept until a peer connects. The new GameThread starts
     * reading and heartbeats at once, and the UI then shows the peer's name and enables Play. Any
     * IOException, including one from the GameThread constructor, goes through
     * restartConnectionProcess.
     */
    private void startSocket()
    {
    	cleanObjects();
    	
    	Thread hostThread = new Thread() {
			public void run()
			{
				try {
	    	    	mServerSocket = mBluetoothAdapter.listenUsingRfcommWithServiceRecord(NAME, MY_UUID);
					mSocket = mServerSocket.accept();					
					
					if (mGameThread != null)
					{
						mGameThread.dispose();
					}
					mGameThread = new GameThread();
					
			    	runOnUiThread(new Runnable() { public void run() {
			    		showProgressBar(false, String.format(getResources().getString(R.string.connected_to), mSocket.getRemoteDevice().getName()));
			    		setButtonEnabled(true);
			    	}});
			    	
				} catch (IOException e) {
					displayErrorToast("startSocket: " + e.getMessage());
					restartConnectionProcess();
				}
			}
    	};
    	
    	mHostThread = hostThread;
    	// Both helpers post to the UI thread, so they serve this call and the background thread
    	// above alike.
    	showProgressBar(true, "");
    	setButtonEnabled(false);
    	hostThread.start();
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUEST_ENABLE_BT:
            // When the request to enable Bluetooth returns
            if (resultCode == RESULT_OK) {
                // Bluetooth is now enabled then start listening
            	enableDiscovery();
            } else {
                // User did not enable Bluetooth or an error occured
                finish();
            }
            break;
        case REQUEST_ENABLE_DISCOVERY:
        	// The discoverable request returns the granted duration as its result code rather than
        	// RESULT_OK, so only a cancel counts as refusal.
        	if (resultCode != RESULT_CANCELED) {
                // Now minimum discoverable duration is confirmed, start listening
            	startSocket();
            } else {
                // duration request cancelled, exit
                finish();
            }
        	break;
        }
    }    
    
    /**
     * With state true the text argument is ignored and the waiting message shows beside the
     * spinner; with false the spinner hides and text is shown. The list is hidden either way, and
     * the work is posted to the UI thread so background threads can call it.
     */
    private void showProgressBar(final boolean state, final String text)
    {
    	runOnUiThread(new Runnable() { public void run() {
	    	if (state)
			{
				ProgressBar prog = (ProgressBar)findViewById(R.id.progressBar1);
				prog.setVisibility(View.VISIBLE);
				
				mText.setVisibility(View.VISIBLE);
				mText.setText(R.string.waiting_for_connect);
				
				ListView list = (ListView)findViewById(android.R.id.list);
				list.setVisibility(View.GONE);
			}
			else 
			{
				ProgressBar prog = (ProgressBar)findViewById(R.id.progressBar1);
				prog.setVisibility(View.GONE);
				
				ListView list = (ListView)findViewById(android.R.id.list);
				list.setVisibility(View.GONE);
				
				mText.setVisibility(View.VISIBLE);
				mText.setText(text);
			}
		}});
		
    }    
    
    /**
     * Posts to the UI thread and swaps the background and text colour along with the enabled flag
     * so the look matches the state.
     */
    private void setButtonEnabled(final boolean enabled)
    {
		runOnUiThread(new Runnable() { public void run() {
    		if (enabled)
    		{
    			mPlayButton.setBackgroundResource(R.drawable.button_small_selector);
    			mPlayButton.setTextColor(Color.BLACK);
    			mPlayButton.setEnabled(true);
    		}
    		else
    		{
    			mPlayButton.setBackgroundResource(R.drawable.button_small2_disabled);
    			mPlayButton.setTextColor(Color.DKGRAY);
    			mPlayButton.setEnabled(false);
    		}
    	}});
    }
    
}
