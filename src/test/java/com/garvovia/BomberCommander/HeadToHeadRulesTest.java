/*
 * Robolectric tests of head-to-head rules, run at hdpi (1.5 px per dp) so that dp values in
 * messages are pixels divided by 1.5. The HeadToHeadTest helper in mPhones is set up before each
 * test and left after it. connectHost gives an OtherPhone whose messages the tests read or answer.
 * The tests cover the shared screen area, how objects are marked as added, updated or deleted for
 * sending, how the host handles its own markers and planes spawned from the other phone, and
 * losing a phone that stops answering.
 */
package com.garvovia.BomberCommander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.garvovia.BomberCommander.Levels.HeadToHead.HeadToHead01;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Tower;
import com.garvovia.BomberCommander.MovingObjects.DualMarker;
import com.garvovia.BomberCommander.MovingObjects.Marker;
import com.garvovia.BomberCommander.MovingObjects.MediumPlane;
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.MovingObject.Owner;
import com.garvovia.BomberCommander.MovingObjects.SmallTank;
import com.garvovia.BomberCommander.Serialization.FrameMessage;
import com.garvovia.BomberCommander.Serialization.SerialCommand.CommandType;
import com.garvovia.BomberCommander.Serialization.SerializableMovingObject;
import com.garvovia.BomberCommander.Serialization.SerializableMovingObject.updateType;
import com.garvovia.BomberCommander.Serialization.SpawnPlaneMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "hdpi")
public class HeadToHeadRulesTest {

	/**
	 * One helper per test instance. The After method runs even when the test fails, so each test
	 * leaves its connection before the next one starts.
	 */
	private final HeadToHeadTest mPhones = new HeadToHeadTest();

	@Before
	public void startApp() {
		mPhones.startApp();
	}

	@After
	public void leave() {
		mPhones.leave();
	}

	@Test
	public void sharedScreenAreaIsTheSmallerSizeCentredAtTheBottom() {
		BluetoothActivity screen = Robolectric.buildActivity(HostActivity.class).create().get();
		// This screen is 320 x 470 dp, 480 x 705 px at 1.5 px per dp.
		assertEquals(new Rect(15, 105, 465, 705), screen.getLocalScreenArea(320, 470, 300, 400));
		assertEquals(new Rect(0, 0, 480, 705), screen.getLocalScreenArea(320, 470, 400, 500));
		assertEquals(new Rect(0, 105, 480, 705), screen.getLocalScreenArea(320, 470, 360, 400));
	}

	@Test
	public void objectsAreSentOnceAddedThenWhenChangedOrRemoved() {
		Context context = RuntimeEnvironment.getApplication();
		SmallTank tank = new SmallTank(context, new PointF(30, 60), new PointF(0, 0), Owner.Player1);
		SerializableMovingObject added = tank.getSerializable();
		assertEquals(updateType.added, added.getUpdateType());
		// The tank sits at 30, 60 px, which is 20, 40 dp. The first serializable is marked added.
		// A second one with no change is normal.
		assertEquals(20, added.getPositionXdp(), 0.01);
		assertEquals(40, added.getPositionYdp(), 0.01);
		assertEquals(updateType.normal, tank.getSerializable().getUpdateType());
		tank.setVelocity(new PointF(3, 0));
		SerializableMovingObject moved = tank.getSerializable();
		assertEquals(updateType.updated, moved.getUpdateType());
		// The new velocity of 3 px a tick is sent as 2 dp, and the change marks it updated.
		assertEquals(2, moved.getVelocityXdp(), 0.01);
		tank.decrementHealth(30);
		// Health starts at 100, so 30 damage sends 70.
		assertEquals(70, tank.getSerializable().getHealth());
		assertEquals(updateType.deleted, tank.getDeletedSerializable().getUpdateType());

		Tower tower = new Tower(context, new PointF(90, 90), Owner.Player2);
		// The first call uses up the added mark, so the health change that follows is sent as
		// updated.
		tower.getSerializable();
		tower.setHealth(50);
		SerializableMovingObject damaged = tower.getSerializable();
		assertEquals(updateType.updated, damaged.getUpdateType());
		assertEquals(50, damaged.getHealth());

		SerializableMovingObject line = new DualMarker(context, new PointF(15, 30), new PointF(150, 300), Owner.Player2).getSerializable();
		// A DualMarker sends its end point in the velocity fields: 150, 300 px becomes 100, 200
		// dp.
		assertEquals(100, line.getVelocityXdp(), 0.01);
		assertEquals(200, line.getVelocityYdp(), 0.01);

		FrameMessage frame = new FrameMessage();
		frame.AddMovingObject(added);
		frame.AddMovingObject(damaged);
		frame.AddMovingObject(line);
		// The frame files each object under its z index layer.
		assertEquals(1, frame.getMovingObjects().get(MovingObject.TANK_Z_INDEX).size());
		assertEquals(1, frame.getMovingObjects().get(MovingObject.BUILDING_Z_INDEX).size());
		assertEquals(1, frame.getMovingObjects().get(MovingObject.MARKER_Z_INDEX).size());
	}

	@Test
	public void hostKeepsItsOwnMarkersOutOfTheFramesAndPlacesThePhonesPlanesFromDp() {
		OtherPhone phone = mPhones.connectHost();
		// A local area covering the whole 480 by 705 screen, so incoming dp maps to px as dp times
		// 1.5 with no offset.
		GameView view = HeadToHeadTest.hostGame(new HeadToHead01(), new Rect(0, 0, 480, 705)).get().mView;

		GamePlay.tap(view, 150, 150);
		assertEquals(1, GameActivityTest.count(view, MovingObject.MARKER_Z_INDEX, Marker.class));
		SerializableMovingObject[] ownMarker = new SerializableMovingObject[1];
		// For 3 s, every frame update sent to the phone is checked for an added Player1 marker.
		// The host's own markers must never be sent.
		GamePlay.play(view, 3000, v -> {
			FrameMessage frame;
			while ((frame = phone.next(CommandType.UpdateFrameRequest, 1)) != null) {
				for (SerializableMovingObject m : frame.getMovingObjects().get(MovingObject.MARKER_Z_INDEX)) {
					ownMarker[0] = m.getOwner() == Owner.Player1 && m.getUpdateType() == updateType.added ? m : ownMarker[0];
				}
			}
			return false;
		});
		assertNull(ownMarker[0]);

		view.SpawnPlane(new SpawnPlaneMessage(SpawnPlaneMessage.PlaneType.SmallPlane, 100, 60));
		Marker target = (Marker) HeadToHeadTest.find(view, MovingObject.MARKER_Z_INDEX, Marker.class, Owner.Player2);
		// A small plane request at 100, 60 dp puts the Player2 target marker at 150, 90 px.
		assertEquals(new PointF(150, 90), target.getPosition());
		view.SpawnPlane(new SpawnPlaneMessage(SpawnPlaneMessage.PlaneType.MinePlane, 20, 300, 220, 300));
		DualMarker line = (DualMarker) HeadToHeadTest.find(view, MovingObject.MARKER_Z_INDEX, DualMarker.class, Owner.Player2);
		// The mine plane line from 20 to 220 dp at y 300 becomes 30 to 330 px at y 450.
		assertEquals(new PointF(30, 450), line.getStartPosition());
		assertEquals(new PointF(330, 450), line.getEndPosition());
		assertEquals(Owner.Player2, HeadToHeadTest.find(view, MovingObject.AIRCRAFT_Z_INDEX, MinePlane.class, Owner.Player2).getOwner());
		view.SpawnPlane(new SpawnPlaneMessage(SpawnPlaneMessage.PlaneType.MediumPlane, 160, 200));
		// One medium request spawns the whole formation of six.
		assertEquals(6, GameActivityTest.count(view, MovingObject.AIRCRAFT_Z_INDEX, MediumPlane.class));
	}

	@Test
	public void hostDropsAPhoneThatStopsAnsweringHeartbeats() {
		OtherPhone phone = mPhones.connectHost();
		HostActivity host = (HostActivity) mPhones.mScreen.get();
		// While the phone answers heartbeats, no loss is reported for 8 s.
		assertFalse(OtherPhone.waitFor(() -> ShadowToast.showedToast("Connection lost"), 8000));

		// From here the phone answers every message with null. Within 10 s the host reports the
		// lost connection, turns off Play and opens a server socket again.
		phone.answer(message -> null);
		assertTrue(OtherPhone.waitFor(() -> ShadowToast.showedToast("Connection lost"), 10000));
		assertFalse(host.findViewById(R.id.PlayButton).isEnabled());
		assertTrue(OtherPhone.waitFor(() -> BluetoothActivity.mServerSocket != null, 5000));
	}
}
