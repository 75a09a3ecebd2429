/*
 * Tests two-phone versus play under Robolectric with native graphics, covering both the hosting
 * side and the joining side. On the host side, the phone asks for Bluetooth and discoverability,
 * listens on a server socket, checks heartbeats and the game version, chooses a level and streams
 * frames. On the joining side, the phone lists devices, connects, follows the host's start,
 * restart and stop commands, and rebuilds its game from frames. Each test starts with OtherPhone's
 * connections forgotten and the app started, and ends by backing out of the screen in mScreen.
 * connectHost and connectToHost carry a test up to a live link and return the OtherPhone that
 * talks for the far end. The other helpers copy levels, look up objects in view layers or frames,
 * and build frames to send.
 */
package com.garvovia.BomberCommander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.ParcelUuid;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvovia.BomberCommander.Levels.HeadToHead.HeadToHead01;
import com.garvovia.BomberCommander.Levels.HeadToHead.HeadToHead02;
import com.garvovia.BomberCommander.Levels.HeadToHead.HeadToHead06;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Building;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Church;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House1;
import com.garvovia.BomberCommander.MovingObjects.Buildings.House2;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Tower;
import com.garvovia.BomberCommander.MovingObjects.Marker;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.Serialization.FrameMessage;
import com.garvovia.BomberCommander.Serialization.ScreenSizeMessage;
import com.garvovia.BomberCommander.Serialization.SerializableMovingObject;
import com.garvovia.BomberCommander.Serialization.SpawnPlaneMessage;
import com.garvovia.BomberCommander.Serialization.SerialCommand;
import com.garvovia.BomberCommander.Serialization.SerialCommand.CommandType;
import com.garvovia.BomberCommander.Serialization.StartLevelMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeadToHeadTest {

	/**
	 * Address of the far phone; the host sees it connect and the connect screen lists it as a
	 * bonded device, so list texts end with it.
	 */
	static final String OTHER = "00:11:22:33:44:55";

	/**
	 * Set by connectHost or connectToHost; tests reach the current activity through it, and leave
	 * backs out of it.
	 */
	ActivityController<? extends BluetoothActivity> mScreen;

	@Before
	public void startApp() {
		// Runs before the app is started, so no socket remembered from an earlier test can satisfy
		// a later wait.
		OtherPhone.forgetConnections();
		GamePlay.startApp();
	}

	@After
	public void leave() {
		// Only a test that built a screen has one to leave.
		if (mScreen != null) {
			// Backing out closes the connection; the wait below has a condition that is never
			// true, so it is a plain 500 ms pause.
			mScreen.get().onBackPressed();
			// The connection's threads see it closed and end.
			OtherPhone.waitFor(() -> false, 500);
		}
	}

	/** Drops the record of the activities started so far (the screens' requests to the system). */
	static void forgetStarted(Activity activity) {
		// Each call removes one recorded intent, so looping until null empties the record;
		// assertions after this see only intents started later.
		while (shadowOf(activity).getNextStartedActivity() != null) {
			// Dropped.
		}
	}

	/**
	 * Gets the adapter's device for the address and names it through its shadow; the name shows up
	 * in "Connected to …" texts and list items.
	 */
	static BluetoothDevice device(String address, String name) {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setName(name);
		return device;
	}

	/**
	 * Throws if the view is missing or is not a TextView.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Answers a screen's request as the user and the system would, and returns the request. */
	static Intent accept(Activity activity, String action, int result) {
		// Fails with a NullPointerException when no for-result request is pending.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(action, request.intent.getAction());
		// For the discoverable request, the result code is the granted duration in seconds, which
		// is why connectHost passes 300 here.
		shadowOf(activity).receiveResult(request.intent, result, null);
		return request.intent;
	}

	/** The host screen up to a connected phone. */
	OtherPhone connectHost() {
		mScreen = Robolectric.buildActivity(HostActivity.class).setup();
		HostActivity host = (HostActivity) mScreen.get();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// The adapter is marked enabled before the enable request is answered, so the screen finds
		// Bluetooth on when the result arrives.
		shadowOf(adapter).setEnabled(true);
		accept(host, BluetoothAdapter.ACTION_REQUEST_ENABLE, Activity.RESULT_OK);
		// Likewise, the scan mode is set before the discoverable answer.
		shadowOf(adapter).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
		Intent discoverable = accept(host, BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, 300);
		assertEquals(300, discoverable.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));
		assertEquals("Waiting for a player to connect…", text(host, R.id.waiting));
		// Clears the two requests above, so later tests see only the level screen the host may
		// start.
		forgetStarted(host);
		return phoneConnects(host);
	}

	static OtherPhone phoneConnects(HostActivity host) {
		// The listening socket is a static field that may appear only after setup returns, so it
		// is polled for up to 5 s.
		assertTrue(OtherPhone.waitFor(() -> BluetoothActivity.mServerSocket != null, 5000));
		// Reaches the socket wrapped inside the shadowed server socket to check it listens on
		// MY_UUID.
		Object listening = GamePlay.field(BluetoothActivity.mServerSocket, "mSocket");
		assertEquals(BluetoothActivity.MY_UUID, GamePlay.<ParcelUuid> field(listening, "mUuid").getUuid());
		// deviceConnected makes the shadow accept a connection from that device and returns the
		// accepted socket, which OtherPhone then reads and writes.
		OtherPhone phone = new OtherPhone(shadowOf(BluetoothActivity.mServerSocket).deviceConnected(device(OTHER, "Other phone")));
		// Answers only heartbeat requests; any other message gets null, so it receives no reply.
		phone.answer(message -> ((SerialCommand) message).getCommandType() == CommandType.HeartbeatRequest
				? new SerialCommand(CommandType.HeartbeatResponse) : null);
		// Play becomes enabled once the host treats the phone as connected; the heartbeat answer
		// is installed before this wait.
		assertTrue(OtherPhone.waitFor(() -> host.findViewById(R.id.PlayButton).isEnabled(), 5000));
		assertEquals("Connected to Other phone", text(host, R.id.waiting));
		return phone;
	}

	/**
	 * Answers a size request with a 300 by 400 screen and the given version; the tests use 3 for a
	 * matching phone and 2 for one that differs.
	 */
	static Object screenSize(Object message, int version) {
		return ((SerialCommand) message).getCommandType() == CommandType.ScreenSizeRequest
				? new ScreenSizeMessage(CommandType.ScreenSizeResponse, 300, 400, version) : null;
	}

	@Test
	public void hostOpensTheLevelScreenForAPhoneOfTheSameVersion() {
		OtherPhone phone = connectHost();
		HostActivity host = (HostActivity) mScreen.get();
		phone.answer(message -> screenSize(message, 3));
		host.findViewById(R.id.PlayButton).performClick();

		// The host's own request carries its 320 by 470 dp size and version 3.
		ScreenSizeMessage request = phone.next(CommandType.ScreenSizeRequest, 1000);
		assertEquals(320, request.getWidthDp());
		assertEquals(470, request.getHeightDp());
		assertEquals(3, request.getGameVersionNumber());
		Intent[] levels = new Intent[1];
		// A one-slot array lets the lambda keep the intent it polled.
		assertTrue(OtherPhone.waitFor(() -> (levels[0] = shadowOf(host).getNextStartedActivity()) != null, 2000));
		assertEquals(H2HLevelActivity.class.getName(), levels[0].getComponent().getClassName());
		// The shared area is the phone's 300 by 400 placed in the host's 320 by 470. Horizontally
		// it is centred with 10 left on each side (320 − 300 = 20). Vertically it sits at the
		// bottom, from 70 to 470.
		assertEquals(new Rect(10, 70, 310, 470), levels[0].getParcelableExtra("SCREEN_AREA"));
	}

	@Test
	public void hostListensAgainAfterAnotherVersionOrNoAnswer() throws Exception {
		OtherPhone phone = connectHost();
		HostActivity host = (HostActivity) mScreen.get();
		phone.answer(message -> screenSize(message, 2));
		// Kept so the wait below can tell a newly opened socket from this one.
		BluetoothServerSocket first = BluetoothActivity.mServerSocket;
		host.findViewById(R.id.PlayButton).performClick();
		assertTrue(OtherPhone.waitFor(() -> ShadowToast.showedToast("The other phone runs a different version of the game."), 2000));
		assertNull(shadowOf(host).getNextStartedActivity());
		// A different, non-null server socket shows the host has gone back to listening.
		assertTrue(OtherPhone.waitFor(() -> BluetoothActivity.mServerSocket != null && BluetoothActivity.mServerSocket != first, 5000));

		phone = phoneConnects(host);
		// This phone never replies, so the host gives up on the size answer.
		phone.answer(message -> null);
		BluetoothServerSocket second = BluetoothActivity.mServerSocket;
		long clicked = System.currentTimeMillis();
		host.findViewById(R.id.PlayButton).performClick();
		// The screen stays free while the host waits up to 5 s for the answer.
		assertTrue(System.currentTimeMillis() - clicked < 1000);
		// Allows the host's 5 s wait for the answer plus the time to open a new socket.
		assertTrue(OtherPhone.waitFor(() -> BluetoothActivity.mServerSocket != null && BluetoothActivity.mServerSocket != second, 8000));
		assertNull(shadowOf(host).getNextStartedActivity());
		assertFalse(host.findViewById(R.id.PlayButton).isEnabled());

		// A device that does not speak the game's messages is not taken for a connected phone.
		BluetoothServerSocket third = BluetoothActivity.mServerSocket;
		// A device that writes four arbitrary bytes, not a stream of game objects.
		BluetoothSocket stranger = shadowOf(third).deviceConnected(device("00:11:22:33:44:77", "Stranger"));
		shadowOf(stranger).getInputStreamFeeder().write(new byte[] { 1, 2, 3, 4 });
		assertTrue(OtherPhone.waitFor(() -> BluetoothActivity.mServerSocket != null && BluetoothActivity.mServerSocket != third, 5000));
		// A fixed 200 ms pause gives a wrongly enabled Play button time to show before the checks.
		OtherPhone.waitFor(() -> false, 200);
		assertFalse(host.findViewById(R.id.PlayButton).isEnabled());
		assertEquals("Waiting for a player to connect…", text(host, R.id.waiting));
	}

	/** The connect screen up to a connection with the phone that hosts. */
	OtherPhone connectToHost() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Bonded devices are set before the screen is built, so its list already holds the other
		// phone at creation.
		shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>(Collections.singleton(device(OTHER, "Other phone"))));
		mScreen = Robolectric.buildActivity(ConnectActivity.class).setup();
		ConnectActivity connect = (ConnectActivity) mScreen.get();
		shadowOf(adapter).setEnabled(true);
		accept(connect, BluetoothAdapter.ACTION_REQUEST_ENABLE, Activity.RESULT_OK);
		// The found device is broadcast after Bluetooth is on; the short pause after it lets the
		// screen's list take the new entry.
		connect.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
				.putExtra(BluetoothDevice.EXTRA_DEVICE, device("00:11:22:33:44:66", "Found phone")));
		OtherPhone.waitFor(() -> false, 100);

		ListView list = connect.getListView();
		assertEquals(View.VISIBLE, list.getVisibility());
		// Bonded devices come first, then found ones, each shown as name, newline, address.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Other phone\n" + OTHER, list.getAdapter().getItem(0));
		assertEquals("Found phone\n00:11:22:33:44:66", list.getAdapter().getItem(1));

		// The app's socket to the host, which the radio hands out on connect.
		OtherPhone host;
		try {
			// The IOException is wrapped so this helper needs no throws clause.
			host = new OtherPhone(device(OTHER, "Other phone").createRfcommSocketToServiceRecord(BluetoothActivity.MY_UUID));
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		// Clears earlier requests, so slaveGame and the tests see only intents started by host
		// messages.
		forgetStarted(connect);
		// Clicks item 0, the bonded other phone.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(OtherPhone.waitFor(() -> "Connected to Other phone".equals(text(connect, R.id.waiting)), 2000));
		// The pipe refuses writes once the thread that last read it has ended, as the thread that
		// connected has: the host writes once the app's connection thread waits for its messages.
		assertTrue(OtherPhone.waitFor(() -> GamePlay.<Thread> field(connect, "mSlaveThread") != null
				&& GamePlay.<Thread> field(connect, "mSlaveThread").getState() == Thread.State.TIMED_WAITING, 2000));
		return host;
	}

	@Test
	public void connectListsPhonesConnectsAndFollowsTheHost() {
		OtherPhone host = connectToHost();
		ConnectActivity connect = (ConnectActivity) mScreen.get();
		// Discovery is stopped once a host is connected.
		assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());

		// The connect screen answers with its own 320 by 470 dp size and version 3.
		host.send(new ScreenSizeMessage(CommandType.ScreenSizeRequest, 300, 400, 3));
		ScreenSizeMessage size = host.next(CommandType.ScreenSizeResponse, 2000);
		assertEquals(320, size.getWidthDp());
		assertEquals(470, size.getHeightDp());
		assertEquals(3, size.getGameVersionNumber());
		host.send(new SerialCommand(CommandType.HeartbeatRequest));
		assertNotNull(host.next(CommandType.HeartbeatResponse, 2000));

		host.send(new StartLevelMessage(new HeadToHead01()));
		Intent[] started = new Intent[1];
		assertTrue(OtherPhone.waitFor(() -> (started[0] = shadowOf(connect).getNextStartedActivity()) != null, 2000));
		assertEquals(SlaveGameActivity.class.getName(), started[0].getComponent().getClassName());
		// The level object arrives through the intent, so only its id is compared.
		assertEquals("H2HL01", ((Level) started[0].getSerializableExtra("LEVEL_INFO")).getId());
		assertEquals(new Rect(10, 70, 310, 470), started[0].getParcelableExtra("SCREEN_AREA"));
		// Robolectric does not launch the intent, so the game screen is built from it here.
		SlaveGameActivity slave = Robolectric.buildActivity(SlaveGameActivity.class, started[0]).setup().get();
		// The lost state is forced, so that the restart command visibly puts it back to Playing.
		slave.mView.mGameState = AbstractGameView.gameState.GameOverLose;
		host.send(new SerialCommand(CommandType.RestartLevelRequest));
		assertTrue(OtherPhone.waitFor(() -> slave.mView.mGameState == AbstractGameView.gameState.Playing, 2000));
		host.send(new SerialCommand(CommandType.StopLevelRequest));
		assertTrue(OtherPhone.waitFor(slave::isFinishing, 2000));

		// After the stop, the host sends nothing more; the screen reports the link lost within the
		// 13 s wait, starts discovering again and shows a list of one entry.
		ShadowToast.reset();
		assertTrue(OtherPhone.waitFor(() -> ShadowToast.showedToast("Connection lost"), 13000));
		assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
		assertEquals(View.VISIBLE, connect.getListView().getVisibility());
		assertEquals(1, connect.getListView().getAdapter().getCount());
	}

	@Test
	public void connectDropsAHostThatSendsAnythingButTheGamesMessages() {
		OtherPhone host = connectToHost();
		ShadowToast.reset();
		// A Date is a serializable object but not one of the game's messages.
		host.send(new java.util.Date());
		assertTrue(OtherPhone.waitFor(() -> ShadowToast.showedToast("Connection lost"), 3000));
	}

	/**
	 * The area a 300 by 400 phone gets on a 320 by 470 host; see the first host test.
	 */
	static final Rect AREA = new Rect(10, 70, 310, 470);

	/** What the second phone would get: a copy of the level, as the intent would carry it on a device. */
	@SuppressWarnings("unchecked")
	static <T> T copy(T object) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new ObjectOutputStream(bytes).writeObject(object);
			return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void levelScreenStartsTheLevelOnBothPhones() {
		OtherPhone phone = connectHost();
		// Only the shared area is passed; the level screen learns no level from its intent.
		H2HLevelActivity levels = Robolectric.buildActivity(H2HLevelActivity.class,
				new Intent().putExtra("SCREEN_AREA", AREA)).setup().get();
		// All six versus levels show the unlocked star background.
		for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6 }) {
			assertEquals(R.drawable.button_star_selector, MenuScreensTest.background(levels.findViewById(id)));
		}
		// The fourth button sends level H2HL04 to the phone and opens the host's game with the
		// same area.
		levels.findViewById(R.id.button4).performClick();

		StartLevelMessage start = phone.next(CommandType.StartLevelRequest, 2000);
		assertEquals("H2HL04", start.getLevel().getId());
		Intent game = shadowOf(levels).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("H2HL04", ((Level) game.getSerializableExtra("LEVEL_INFO")).getId());
		assertEquals(AREA, game.getParcelableExtra("SCREEN_AREA"));
	}

	static ActivityController<GameActivity> hostGame(Level level, Rect area) {
		// setup on the controller runs the screen through create, start and resume.
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("LEVEL_INFO", copy(level)).putExtra("SCREEN_AREA", area);
		return Robolectric.buildActivity(GameActivity.class, intent).setup();
	}

	/**
	 * Returns the first object in layer z with that class and owner, or null. It scans while
	 * holding the lock on the view's mMovingObjects, so the scan does not overlap changes made
	 * under that lock.
	 */
	static MovingObject find(AbstractGameView view, int z, Class<?> type, MovingObject.Owner owner) {
		synchronized (GamePlay.field(view, "mMovingObjects")) {
			for (MovingObject m : GameActivityTest.layer(view, z)) {
				if (type.isInstance(m) && m.getOwner() == owner) {
					return m;
				}
			}
		}
		return null;
	}

	/**
	 * Types are matched on the class name's tail after a dot, so "Tower" matches a full class name
	 * ending in ".Tower" but not one ending in "BigTower". Returns the first match with that
	 * update kind, or null.
	 */
	static SerializableMovingObject inFrame(FrameMessage frame, int z, String type, SerializableMovingObject.updateType update) {
		for (SerializableMovingObject m : frame.getMovingObjects().get(z)) {
			if (m.getClassType().endsWith("." + type) && m.getUpdateType() == update) {
				return m;
			}
		}
		return null;
	}

	/** Plays the host's game, as the display would draw it, until a frame passes the test; returns that frame. */
	static FrameMessage frameWhere(GameView view, OtherPhone phone, Predicate<FrameMessage> test) {
		FrameMessage[] found = new FrameMessage[1];
		GamePlay.play(view, 15000, v -> {
			FrameMessage frame;
			while (found[0] == null && (frame = phone.next(CommandType.UpdateFrameRequest, 1)) != null) {
				found[0] = test.test(frame) ? frame : null;
			}
			return found[0] != null;
		});
		assertNotNull(found[0]);
		return found[0];
	}

	/**
	 * Searches the frame that frameWhere returned a second time to hand back the matching object
	 * itself.
	 */
	static SerializableMovingObject frameWith(GameView view, OtherPhone phone, int z, String type, SerializableMovingObject.updateType update) {
		return inFrame(frameWhere(view, phone, frame -> inFrame(frame, z, type, update) != null), z, type, update);
	}

	@Test
	public void hostGameStreamsFramesSpawnsThePhonesPlanesAndEndsWhenASideFalls() {
		OtherPhone phone = connectHost();
		// The host's game fills the whole 320 by 470 screen.
		ActivityController<GameActivity> game = hostGame(new HeadToHead01(), new Rect(0, 0, 320, 470));
		GameView view = game.get().mView;

		SerializableMovingObject tower = frameWith(view, phone, 0, "Tower", SerializableMovingObject.updateType.added);
		assertEquals(MovingObject.Owner.Player2, tower.getOwner());
		assertEquals(120, tower.getHealth());
		assertNotNull(frameWith(view, phone, MovingObject.TANK_Z_INDEX, "SmallTank", SerializableMovingObject.updateType.added));

		// The phone asks, in dp, for a small plane at 100, 120; the marker the host adds is Player
		// 2's, at those dp, and is later deleted.
		phone.send(new SpawnPlaneMessage(SpawnPlaneMessage.PlaneType.SmallPlane, 100, 120));
		SerializableMovingObject marker = frameWith(view, phone, MovingObject.MARKER_Z_INDEX, "Marker", SerializableMovingObject.updateType.added);
		assertEquals(MovingObject.Owner.Player2, marker.getOwner());
		assertEquals(100, marker.getPositionXdp(), 0.01);
		assertEquals(120, marker.getPositionYdp(), 0.01);
		assertNotNull(find(view, MovingObject.AIRCRAFT_Z_INDEX, SmallPlane.class, MovingObject.Owner.Player2));
		assertNotNull(frameWith(view, phone, MovingObject.MARKER_Z_INDEX, "Marker", SerializableMovingObject.updateType.deleted));

		// Player 2's church is already down and its tower has one shot left.
		((Building) find(view, 0, Church.class, MovingObject.Owner.Player2)).setHealth(0);
		((Building) find(view, 0, Tower.class, MovingObject.Owner.Player2)).setHealth(1);
		// The tower's one remaining health point is sent as an update.
		assertEquals(1, frameWith(view, phone, 0, "Tower", SerializableMovingObject.updateType.updated).getHealth());
		// Scores are set directly; the frame carrying 70 for Player 2 also carries 40 for Player
		// 1.
		view.mPlayer1Score = 40;
		view.mPlayer2Score = 70;
		assertEquals(40, frameWhere(view, phone, frame -> frame.getPlayer2Score() == 70).getPlayer1Score());
		// With the church at 0 and the tower at 1, play runs until the game is won.
		assertTrue(GamePlay.play(view, 30000, v -> v.mGameState == AbstractGameView.gameState.GameOverWin));
		// Passing null asks for any dialog; the later call passes this one, so a new dialog must
		// appear.
		AlertDialog won = GamePlay.nextDialog(view, null);
		assertEquals("You Win", shadowOf(won).getTitle().toString());
		// The neutral button restarts the level and tells the phone to restart too.
		GamePlay.press(won, DialogInterface.BUTTON_NEUTRAL);
		assertNotNull(phone.next(CommandType.RestartLevelRequest, 2000));

		((Building) find(view, 0, House2.class, MovingObject.Owner.Player1)).setHealth(0);
		((Building) find(view, 0, House1.class, MovingObject.Owner.Player1)).setHealth(1);
		// With Player 1's second house down and the first at one health, play runs until Player 1
		// loses.
		assertTrue(GamePlay.play(view, 30000, v -> v.mGameState == AbstractGameView.gameState.GameOverLose));
		assertEquals("You Lose", shadowOf(GamePlay.nextDialog(view, won)).getTitle().toString());
		// Pausing and stopping the game screen sends the stop command to the phone.
		game.pause().stop();
		assertNotNull(phone.next(CommandType.StopLevelRequest, 2000));
	}

	/**
	 * Needs mScreen to be the connect screen. It drops old intents, sends the start, then builds
	 * the game screen from the intent the connect screen started.
	 */
	SlaveGameActivity slaveGame(OtherPhone host, Level level) {
		ConnectActivity connect = (ConnectActivity) mScreen.get();
		forgetStarted(connect);
		host.send(new StartLevelMessage(level));
		Intent[] started = new Intent[1];
		assertTrue(OtherPhone.waitFor(() -> (started[0] = shadowOf(connect).getNextStartedActivity()) != null, 2000));
		return Robolectric.buildActivity(SlaveGameActivity.class, started[0]).setup().get();
	}

	/** A frame as the host sends it: each object as it is now, and both scores. */
	static FrameMessage frame(int player1Score, int player2Score, SerializableMovingObject... objects) {
		FrameMessage frame = new FrameMessage();
		for (SerializableMovingObject m : objects) {
			frame.AddMovingObject(m);
		}
		frame.setPlayer1Score(player1Score);
		frame.setPlayer2Score(player2Score);
		return frame;
	}

	/** The objects' states as the host sends them; with an owner, only that owner's buildings, destroyed. */
	static SerializableMovingObject[] states(List<MovingObject> objects, MovingObject.Owner destroyed) {
		List<SerializableMovingObject> states = new ArrayList<SerializableMovingObject>();
		for (MovingObject m : objects) {
			if (destroyed == null) {
				states.add(m.getSerializable());
			} else if (m.getOwner() == destroyed) {
				((Building) m).setHealth(0);
				states.add(m.getSerializable());
			}
		}
		return states.toArray(new SerializableMovingObject[0]);
	}

	static Building building(List<MovingObject> objects, MovingObject.Owner owner, int index) {
		for (MovingObject m : objects) {
			// The post-decrement compares and then lowers index, and only on the owner's entries,
			// since && skips it otherwise. Example: with index 1, the first owner match sees 1,
			// which fails and becomes 0. The second match sees 0 and is returned. The method
			// throws when the owner has too few.
			if (m.getOwner() == owner && index-- == 0) {
				return (Building) m;
			}
		}
		throw new AssertionError();
	}

	@Test
	public void secondPhoneBuildsItsGameFromTheFramesAndEndsItWithTheBuildingHealth() throws Exception {
		OtherPhone host = connectToHost();
		SlaveGameActivity slave = slaveGame(host, new HeadToHead06());
		SlaveGameView view = slave.mView;
		Context context = RuntimeEnvironment.getApplication();
		// The level's starting buildings are built on the test side, so frames can report them as
		// the host would.
		List<MovingObject> buildings = new HeadToHead06().GetInitialObjects(context, 320, 380);
		SmallPlane plane = new SmallPlane(context, new PointF(50, 50), new PointF(3, 0), MovingObject.Owner.Player1);
		// The first frame adds every building plus one Player 1 plane.
		FrameMessage first = frame(0, 0, states(buildings, null));
		first.AddMovingObject(plane.getSerializable());
		host.send(first);
		// The phone has built its buildings layer from the frame when the layer holds as many
		// objects as the list.
		assertTrue(OtherPhone.waitFor(() -> GameActivityTest.layer(view, 0).size() == buildings.size(), 2000));
		assertEquals(1, GameActivityTest.count(view, MovingObject.AIRCRAFT_Z_INDEX, SmallPlane.class));
		// The strip's last pixels, which its division into equal columns leaves over, pick the last option.
		GamePlay.tap(view, 319, view.mScreenArea.top + view.mGameAreaHeight + 10);
		// After the strip choice, a tap on the field asks the host for a medium plane.
		GamePlay.tap(view, 160, 150);
		assertEquals(SpawnPlaneMessage.PlaneType.MediumPlane, host.<SpawnPlaneMessage> next(CommandType.SpawnPlaneRequest, 2000).getPlaneType());

		Building player1 = building(buildings, MovingObject.Owner.Player1, 0);
		int before = view.mCurrentLevelHealthPlayer1;
		// Player 1's first building loses 40 health; the same frame deletes the plane.
		player1.setHealth(player1.getFullHealth() - 40);
		host.send(frame(40, 70, player1.getSerializable(), plane.getDeletedSerializable()));
		assertTrue(OtherPhone.waitFor(() -> view.mPlayer2Score == 70, 2000));
		assertEquals(40, view.mPlayer1Score);
		// The level's Player 1 health falls by the same 40.
		assertEquals(before - 40, view.mCurrentLevelHealthPlayer1);
		assertEquals(0, GameActivityTest.count(view, MovingObject.AIRCRAFT_Z_INDEX, SmallPlane.class));
		GamePlay.play(view, 0, null);

		// Every Player 1 building at 0 health wins the game for this phone. The saved high score
		// is 90, Player 2's score in the frame, so this phone records the second score.
		host.send(frame(40, 90, states(buildings, MovingObject.Owner.Player1)));
		assertTrue(OtherPhone.waitFor(() -> view.mGameState == AbstractGameView.gameState.GameOverWin, 2000));
		assertEquals(90, new DatabaseInterface(context).getHighScore("H2HL06"));

		Menu menu = GameActivityTest.openMenu(slave);
		MenuItem sound = menu.findItem(R.id.sound_menu_item);
		// The title names the action: "Sound Off" while sound is on, then "Sound On" once it is
		// off, and the setting is saved.
		assertEquals("Sound Off", sound.getTitle().toString());
		slave.onOptionsItemSelected(sound);
		assertEquals("Sound On", sound.getTitle().toString());
		assertFalse(new DatabaseInterface(context).getSoundEnabled());

		host.send(new SerialCommand(CommandType.StopLevelRequest));
		// A new level runs over the same connection after the stop.
		SlaveGameActivity lost = slaveGame(host, new HeadToHead01());
		List<MovingObject> second = new HeadToHead01().GetInitialObjects(context, 320, 380);
		host.send(frame(0, 0, states(second, null)));
		// Here Player 2's buildings fall, so this phone loses and records 20, again the second
		// score.
		host.send(frame(30, 20, states(second, MovingObject.Owner.Player2)));
		assertTrue(OtherPhone.waitFor(() -> lost.mView.mGameState == AbstractGameView.gameState.GameOverLose, 2000));
		assertEquals(20, new DatabaseInterface(context).getHighScore("H2HL01"));
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void secondPhoneAsksForItsPlanesInDpAndShowsItsMarkersAtOnce() {
		OtherPhone host = connectToHost();
		SlaveGameView view = slaveGame(host, new HeadToHead06()).mView;
		// A y position 10 px below the game area, in the plane selection strip.
		float strip = view.mScreenArea.top + view.mGameAreaHeight + 10;

		// At hdpi, pixels are 1.5 dp each, so the tap at 150, 90 is asked for at 100, 60 dp.
		GamePlay.tap(view, 150, 90);
		SpawnPlaneMessage small = host.next(CommandType.SpawnPlaneRequest, 2000);
		assertEquals(SpawnPlaneMessage.PlaneType.SmallPlane, small.getPlaneType());
		assertEquals(100, small.getXDp());
		assertEquals(60, small.getYDp());
		// A temporary marker shows at once, before the host confirms.
		assertEquals(1, view.mTempMarkers.size());
		GamePlay.play(view, 0, null);
		Marker confirmed = new Marker(RuntimeEnvironment.getApplication(), new PointF(150, 90), MovingObject.Owner.Player2);
		// A confirmed marker for the same spot arrives in a frame; it takes the temporary marker's
		// place in the marker layer.
		host.send(frame(0, 0, confirmed.getSerializable()));
		assertTrue(OtherPhone.waitFor(() -> view.mTempMarkers.isEmpty(), 2000));
		assertEquals(1, GameActivityTest.count(view, MovingObject.MARKER_Z_INDEX, Marker.class));

		// The strip tap at x 400 picks the medium plane; its field tap at 240, 300 becomes 160,
		// 200 dp.
		GamePlay.tap(view, 400, strip);
		GamePlay.tap(view, 240, 300);
		SpawnPlaneMessage medium = host.next(CommandType.SpawnPlaneRequest, 2000);
		assertEquals(SpawnPlaneMessage.PlaneType.MediumPlane, medium.getPlaneType());
		assertEquals(160, medium.getXDp());
		assertEquals(200, medium.getYDp());
		assertEquals(6, view.mTempMarkers.size());

		GamePlay.tap(view, 240, strip);
		// The strip tap at 240 picks the mine plane. Its line from 30, 450 to 330, 450 becomes 20,
		// 300 to 220, 300 dp.
		GameActivityTest.line(view, 30, 450, 330, 450);
		SpawnPlaneMessage mines = host.next(CommandType.SpawnPlaneRequest, 2000);
		assertEquals(SpawnPlaneMessage.PlaneType.MinePlane, mines.getPlaneType());
		assertEquals(20, mines.getXDp());
		assertEquals(300, mines.getYDp());
		assertEquals(220, mines.getPoint2XDp());
		assertEquals(300, mines.getPoint2YDp());

		host.send(new SerialCommand(CommandType.StopLevelRequest));
		SlaveGameView bomber = slaveGame(host, new HeadToHead02()).mView;
		// On this level a dragged line asks for a bomber, and its end point is sent in dp.
		GameActivityTest.line(bomber, 30, 150, 330, 450);
		SpawnPlaneMessage line = host.next(CommandType.SpawnPlaneRequest, 2000);
		assertEquals(SpawnPlaneMessage.PlaneType.BomberPlane, line.getPlaneType());
		assertEquals(220, line.getPoint2XDp());
		assertEquals(300, line.getPoint2YDp());
	}
}
