/*
 * Robolectric tests that drive GameActivity the way a player would: each test starts a level
 * through GamePlay, draws frames in real time, taps or drags on the view, and reads the view's
 * private object layers and counters by reflection. The static helpers (layer, count, line,
 * stoppedTank, buildingHealth, defend, destroyBuildingsButOneShot) read or change the live object
 * map, and the ones that walk a layer lock that map first. Tests that tap before any dialog is
 * dismissed first call seenAllUnits, so no new-unit dialog pauses play. GameRulesTest and
 * HeadToHeadRulesTest reuse these helpers.
 */
package com.garvovia.BomberCommander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvovia.BomberCommander.AbstractGameView.gameState;
import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.Levels.Series01.Level01;
import com.garvovia.BomberCommander.Levels.Series01.Level04;
import com.garvovia.BomberCommander.Levels.Series01.Level07;
import com.garvovia.BomberCommander.Levels.Series01.Level09;
import com.garvovia.BomberCommander.Levels.Series01.Level10;
import com.garvovia.BomberCommander.Levels.Series02.S02Level01;
import com.garvovia.BomberCommander.Levels.Series02.S02Level10;
import com.garvovia.BomberCommander.Levels.Series03.S03Level01;
import com.garvovia.BomberCommander.Levels.Series03.S03Level03;
import com.garvovia.BomberCommander.Levels.Survival.Survival01;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Building;
import com.garvovia.BomberCommander.MovingObjects.Buildings.Tower;
import com.garvovia.BomberCommander.MovingObjects.BomberPlane;
import com.garvovia.BomberCommander.MovingObjects.DualMarker;
import com.garvovia.BomberCommander.MovingObjects.LargePlane;
import com.garvovia.BomberCommander.MovingObjects.Marker;
import com.garvovia.BomberCommander.MovingObjects.MediumPlane;
import com.garvovia.BomberCommander.MovingObjects.MinePlane;
import com.garvovia.BomberCommander.MovingObjects.MovingObject;
import com.garvovia.BomberCommander.MovingObjects.SmallPlane;
import com.garvovia.BomberCommander.MovingObjects.SmallShip;
import com.garvovia.BomberCommander.MovingObjects.SmallTank;
import com.garvovia.BomberCommander.MovingObjects.Tank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

	/**
	 * Runs before every test because Robolectric gives each test a fresh application, so the sound
	 * registrations and the splash activity's setup must be made again each time.
	 */
	@Before
	public void startApp() {
		GamePlay.startApp();
	}

	/**
	 * Returns the view's own list for z index z, not a copy, or null when the map has no such
	 * layer. Callers that walk it while the game may change it hold the map's lock, as count does.
	 */
	static List<MovingObject> layer(AbstractGameView view, int z) {
		Map<Integer, List<MovingObject>> objects = GamePlay.field(view, "mMovingObjects");
		return objects.get(z);
	}

	@Test
	public void startingALevelBuildsTheGameAndRunsItsWaves() {
		// Level01 opens with the new-unit dialog for the small plane, which pauses the game until
		// its neutral button is pressed.
		GameView view = GamePlay.game(new Level01()).get().mView;
		GamePlay.press(GamePlay.dialog(), DialogInterface.BUTTON_NEUTRAL);

		assertNotNull(GamePlay.field(view, "mBackground"));
		assertEquals(1, layer(view, 0).size());
		assertTrue(layer(view, 0).get(0) instanceof Tower);
		assertEquals(SmallPlane.class, view.mUnitOptions.get(0).getType());
		assertEquals(4, view.mUnitOptions.get(0).getQuantity());
		// Level01 starts with the single tower in layer 0, so 120 is that tower's health. The
		// current health starts equal to it.
		assertEquals(120, view.mStartLevelHealth);
		assertEquals(view.mStartLevelHealth, view.mCurrentLevelHealth);

		// play returns true only when the predicate holds before 4000 ms of real time have passed,
		// so this fails if no tank has spawned by then.
		assertTrue(GamePlay.play(view, 4000, v -> ((GameView) v).getRemainingTanks() > 0));
		assertTrue(layer(view, 3).get(0) instanceof SmallTank);

		// The sea level spawns a SmallShip in the same layer where Level01 puts a SmallTank.
		GameView sea = GamePlay.game(new S03Level01()).get().mView;
		assertTrue(GamePlay.play(sea, 4000, v -> ((GameView) v).getRemainingTanks() > 0));
		assertTrue(layer(sea, 3).get(0) instanceof SmallShip);
	}

	@Test
	public void newUnitDialogShowsOnceForEachUnitTypeAndPausesTheGame() {
		ActivityController<GameActivity> first = GamePlay.game(new Level01());
		AlertDialog dialog = GamePlay.dialog();
		assertEquals(first.get().getString(R.string.new_unit_small_plane),
				((TextView) dialog.findViewById(R.id.new_unit_text)).getText().toString());
		assertEquals(gameState.Paused, first.get().mView.getGameState());
		GamePlay.press(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(gameState.Playing, first.get().mView.getGameState());
		// The first activity is destroyed before Level01 is started again, so only one game view
		// is live.
		first.pause().stop().destroy();

		GameView again = GamePlay.game(new Level01()).get().mView;
		// assertSame shows that the latest dialog is still the first one: the second start of
		// Level01 made no new dialog, and play goes on without a pause.
		assertSame(dialog, GamePlay.dialog());
		assertEquals(gameState.Playing, again.getGameState());

		ActivityController<GameActivity> bomber = GamePlay.game(new Level04());
		AlertDialog bomberDialog = GamePlay.dialog();
		// Level04 brings the bomber, a type not yet shown, so a different dialog opens.
		assertNotSame(dialog, bomberDialog);
		assertEquals(bomber.get().getString(R.string.new_unit_bomber_plane),
				((TextView) bomberDialog.findViewById(R.id.new_unit_text)).getText().toString());
	}

	/**
	 * Marks each unit name as already shown, so no new-unit dialog opens and pauses the game. The
	 * names match getOptionName, which returns the simple class name, as "MediumPlane".
	 */
	static void seenAllUnits() {
		DatabaseInterface db = new DatabaseInterface(RuntimeEnvironment.getApplication());
		for (String unit : new String[] { "SmallPlane", "MediumPlane", "LargePlane", "BomberPlane", "MinePlane", "HealthTruck" }) {
			db.setShownNewUnit(unit);
		}
	}

	/**
	 * Counts an exact class match (getClass() == type), so an object whose class is a subclass of
	 * type is not counted.
	 */
	static int count(AbstractGameView view, int z, Class<?> type) {
		int n = 0;
		synchronized (GamePlay.field(view, "mMovingObjects")) {
			for (MovingObject m : layer(view, z)) {
				n += m.getClass() == type ? 1 : 0;
			}
		}
		return n;
	}

	/**
	 * Down at the start, one move to the end, then up at the end. With both points equal this is a
	 * zero-length line.
	 */
	static void line(AbstractGameView view, float x1, float y1, float x2, float y2) {
		GamePlay.touch(view, MotionEvent.ACTION_DOWN, x1, y1);
		GamePlay.touch(view, MotionEvent.ACTION_MOVE, x2, y2);
		GamePlay.touch(view, MotionEvent.ACTION_UP, x2, y2);
	}

	@Test
	public void planesAreCalledFromTheControlStripAndReturnToStock() {
		// The unit dialogs are marked as seen, so the first tap goes to the game rather than a
		// dialog.
		seenAllUnits();
		GameView view = GamePlay.game(new Level09()).get().mView;
		UnitOption small = view.mUnitOptions.get(0), bomber = view.mUnitOptions.get(1), mine = view.mUnitOptions.get(2);

		// The small option is selected, so a tap in the field sends one small plane at a Marker.
		// Stock goes from 3 to 2, as the later wait for 3 shows.
		GamePlay.tap(view, 100, 100);
		assertEquals(1, count(view, MovingObject.AIRCRAFT_Z_INDEX, SmallPlane.class));
		assertEquals(1, count(view, MovingObject.MARKER_Z_INDEX, Marker.class));
		assertEquals(2, small.getQuantity());

		// A tap at y 430 falls in the control strip. With three boxes of 106 px, x 160 lies in the
		// middle box, which is the bomber.
		GamePlay.tap(view, 160, 430);
		// Neither a zero-length line nor a line that ends at y 420 sends a bomber, so the stock
		// stays at 2.
		line(view, 50, 50, 50, 50);
		line(view, 50, 50, 250, 420);
		assertEquals(0, count(view, MovingObject.AIRCRAFT_Z_INDEX, BomberPlane.class));
		assertEquals(2, bomber.getQuantity());
		line(view, 50, 100, 250, 100);
		assertEquals(1, count(view, MovingObject.AIRCRAFT_Z_INDEX, BomberPlane.class));
		assertEquals(1, count(view, MovingObject.MARKER_Z_INDEX, DualMarker.class));
		assertEquals(1, bomber.getQuantity());

		// x 270 is in the third box (212 to 318), the mine option.
		GamePlay.tap(view, 270, 430);
		line(view, 50, 250, 250, 250);
		assertEquals(1, count(view, MovingObject.AIRCRAFT_Z_INDEX, MinePlane.class));
		assertEquals(1, mine.getQuantity());
		// 320 px in three boxes of 106 leaves 2 px over, which belong to the last box.
		GamePlay.tap(view, 319, 430);
		line(view, 50, 300, 250, 300);
		assertEquals(0, mine.getQuantity());

		// The small plane comes back to stock after its run, so after up to 8 s the quantity is 3
		// again and no SmallPlane is left in the air.
		assertTrue(GamePlay.play(view, 8000, v -> small.getQuantity() == 3));
		assertEquals(0, count(view, MovingObject.AIRCRAFT_Z_INDEX, SmallPlane.class));

		GameView medium = GamePlay.game(new Level10()).get().mView;
		// Selects the medium option. One tap sends a whole formation of six MediumPlanes and uses
		// up its single run.
		GamePlay.tap(medium, 240, 430);
		GamePlay.tap(medium, 160, 150);
		assertEquals(6, count(medium, MovingObject.AIRCRAFT_Z_INDEX, MediumPlane.class));
		assertEquals(0, medium.mUnitOptions.get(1).getQuantity());

		GameView large = GamePlay.game(new S02Level10()).get().mView;
		// The large option sends one LargePlane per tap, leaving one in stock.
		GamePlay.tap(large, 240, 430);
		GamePlay.tap(large, 160, 150);
		assertEquals(1, count(large, MovingObject.AIRCRAFT_Z_INDEX, LargePlane.class));
		assertEquals(1, large.mUnitOptions.get(1).getQuantity());
	}

	/**
	 * Returns the first tank in the tank layer with health left and zero velocity, or null.
	 */
	static Tank stoppedTank(AbstractGameView view) {
		synchronized (GamePlay.field(view, "mMovingObjects")) {
			for (MovingObject m : layer(view, MovingObject.TANK_Z_INDEX)) {
				if (m instanceof Tank && ((Tank) m).getHealth() > 0 && m.getVelocity().x == 0 && m.getVelocity().y == 0) {
					return (Tank) m;
				}
			}
		}
		return null;
	}

	/**
	 * Sums the health of every object in the building layer. The cast means the layer must hold
	 * only Buildings. On Level01 the sum starts at 120.
	 */
	static int buildingHealth(AbstractGameView view) {
		int health = 0;
		synchronized (GamePlay.field(view, "mMovingObjects")) {
			for (MovingObject m : layer(view, MovingObject.BUILDING_Z_INDEX)) {
				health += ((Building) m).getHealth();
			}
		}
		return health;
	}

	@Test
	public void bombsAndMinesDestroyEnemiesWhoseShellsDamageBuildingsThatHealthUnitsRepair() {
		seenAllUnits();
		GameView view = GamePlay.game(new Level01()).get().mView;
		// Waits up to 20 s for a building to lose health, which means some tank has stopped and
		// fired.
		assertTrue(GamePlay.play(view, 20000, v -> buildingHealth(v) < 120));
		assertTrue(view.mCurrentLevelHealth < view.mStartLevelHealth);
		Tank firing = stoppedTank(view);
		// A tap at the tank's position sends a small plane there, because the small option is
		// selected at the start.
		GamePlay.tap(view, firing.getPosition().x, firing.getPosition().y);
		assertTrue(GamePlay.play(view, 5000, v -> firing.getHealth() == 0));
		assertTrue(view.mPlayer1Score >= 100);

		GameView mines = GamePlay.game(new Level07()).get().mView;
		assertTrue(GamePlay.play(mines, 20000, v -> stoppedTank(v) != null));
		Tank stopped = stoppedTank(mines);
		// A line from the stopped tank to 40 px on its right has the mine plane lay mines over it.
		line(mines, stopped.getPosition().x, stopped.getPosition().y, stopped.getPosition().x + 40, stopped.getPosition().y);
		assertTrue(GamePlay.play(mines, 10000, v -> stopped.getHealth() == 0));
		assertTrue(mines.mPlayer1Score >= 100);

		// Both levels have health units that repair buildings. The health is read before play, and
		// it must rise within 15 s. The level id is the assertion message.
		for (Level level : new Level[] { new S02Level01(), new S03Level03() }) {
			GameView repaired = GamePlay.game(level).get().mView;
			int damaged = buildingHealth(repaired);
			assertTrue(level.getId(), GamePlay.play(repaired, 15000, v -> buildingHealth(v) > damaged));
			// After repair, the level health must equal the sum of the building healths.
			assertEquals(level.getId(), buildingHealth(repaired), repaired.mCurrentLevelHealth);
		}
	}

	/**
	 * Plays as the player: each frame, sends a small plane at every living enemy tank that no plane
	 * is on its way to, aimed at where the tank will be when the plane arrives (30 ticks).
	 */
	static GamePlay.Step defend() {
		// Maps each tank to the frame it was last aimed at. The counter is a one-element array
		// because the lambda cannot assign a local variable.
		Map<MovingObject, Integer> aimed = new HashMap<MovingObject, Integer>();
		int[] frame = { 0 };
		return v -> {
			frame[0]++;
			List<Tank> tanks = new ArrayList<Tank>();
			synchronized (GamePlay.field(v, "mMovingObjects")) {
				for (MovingObject m : layer(v, MovingObject.TANK_Z_INDEX)) {
					if (m instanceof Tank && ((Tank) m).getHealth() > 0) {
						tanks.add((Tank) m);
					}
				}
			}
			for (Tank tank : tanks) {
				Integer at = aimed.get(tank);
				// A tank is aimed at again 80 frames (about 4 s at 50 ms a frame) after the last
				// try, and only while small planes are in stock.
				if ((at == null || frame[0] - at > 80) && v.mUnitOptions.get(0).getQuantity() > 0) {
					PointF p = new PointF(tank.getPosition().x, tank.getPosition().y);
					// Steps the predicted point along the tank's velocity until it is within range
					// of the tank's target, where the tank stops, or until the tick limit.
					// Example: a tank moving 2 px a tick and 40 px beyond range is aimed at 20
					// ticks ahead.
					for (int tick = 0; tick < 31
							&& GameView.getDistance(p, tank.getTarget().getPosition()) > tank.getRange(); tick++) {
						p.offset(tank.getVelocity().x, tank.getVelocity().y);
					}
					GamePlay.tap(v, p.x, p.y);
					aimed.put(tank, frame[0]);
				}
			}
			// Never asks to stop. The caller ends play on its own win condition.
			return false;
		};
	}

	/**
	 * Sets every building to 1 health, so the next shell that hits one brings it down.
	 */
	static void destroyBuildingsButOneShot(GameView view) {
		synchronized (GamePlay.field(view, "mMovingObjects")) {
			for (MovingObject m : layer(view, MovingObject.BUILDING_Z_INDEX)) {
				((Building) m).setHealth(1);
			}
		}
	}

	@Test
	public void aLevelIsWonWhenItsWavesAreBeatenAndFailedWhenItsBuildingsFall() {
		seenAllUnits();
		ActivityController<GameActivity> controller = GamePlay.game(new Level01());
		GameView view = controller.get().mView;
		GamePlay.Step defend = defend();
		// Plays up to 120 s with defend until the level is won. All 10 tanks must be destroyed, as
		// the assertion below checks.
		assertTrue(GamePlay.play(view, 120000, v -> defend.after(v) || v.mGameState == gameState.GameOverWin));

		// With previous null, any dialog counts; the unit dialogs were marked as seen, so the
		// first one to show is the result dialog.
		AlertDialog complete = GamePlay.nextDialog(view, null);
		assertEquals("Level Complete", shadowOf(complete).getTitle().toString());
		DatabaseInterface db = new DatabaseInterface(RuntimeEnvironment.getApplication());
		assertTrue(db.getCompleted("S01L01"));
		assertEquals(view.mPlayer1Score, db.getHighScore("S01L01"));
		int destroyed = GamePlay.field(view, "mTanksDestroyed"), dropped = GamePlay.field(view, "mBombsMinesDropped");
		assertEquals(10, destroyed);
		// The stars saved for S01L01 must match what the level itself computes from the win, the
		// score, the tanks destroyed and the bombs and mines dropped.
		assertEquals(new Level01().calculateStars(true, view.mPlayer1Score, destroyed, dropped), db.getStars("S01L01"));
		assertEquals(String.format("New high score: %d", view.mPlayer1Score), shadowOf(complete).getMessage().toString());
		int highScore = view.mPlayer1Score;

		// The neutral button replays the same level with the score reset to 0.
		GamePlay.press(complete, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(gameState.Playing, view.getGameState());
		assertEquals(0, view.mPlayer1Score);
		destroyBuildingsButOneShot(view);
		assertTrue(GamePlay.play(view, 30000, v -> v.mGameState == gameState.GameOverLose));
		AlertDialog failed = GamePlay.nextDialog(view, complete);
		assertEquals("Level Failed", shadowOf(failed).getTitle().toString());
		assertEquals(String.format("Score: %1$d\nHigh score: %2$d", 0, highScore), shadowOf(failed).getMessage().toString());
		// A lower score on a replay leaves the saved high score as it was.
		assertEquals(highScore, db.getHighScore("S01L01"));

		// S01L01 was won above, so the positive button in its failed dialog moves on to S01L02.
		GamePlay.press(failed, DialogInterface.BUTTON_POSITIVE);
		assertEquals("S01L02", controller.get().mLevel.getId());
		assertEquals(gameState.Playing, view.getGameState());
		destroyBuildingsButOneShot(view);
		assertTrue(GamePlay.play(view, 30000, v -> v.mGameState == gameState.GameOverLose));
		AlertDialog failedAgain = GamePlay.nextDialog(view, failed);
		// S01L02 has not been won, and its failed dialog shows no positive button. The negative
		// button then ends the activity.
		assertEquals(View.GONE, failedAgain.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		GamePlay.press(failedAgain, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(controller.get().isFinishing());
	}

	/** Presses the menu key and returns the options menu that the window opens. */
	static Menu openMenu(Activity activity) throws Exception {
		// A key down and then a key up on the decor view make the window open its options menu.
		// Idling the looper lets the posted work run.
		activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		ShadowLooper.idleMainLooper();
		// The window's getPanelState is called by reflection with false, so it reads the existing
		// panel rather than making one. isOpen confirms that the key press opened the menu.
		Method panel = activity.getWindow().getClass().getDeclaredMethod("getPanelState", int.class, boolean.class);
		panel.setAccessible(true);
		Object state = panel.invoke(activity.getWindow(), Window.FEATURE_OPTIONS_PANEL, false);
		assertTrue(GamePlay.<Boolean> field(state, "isOpen"));
		return GamePlay.field(state, "menu");
	}

	@Test
	public void optionsMenuPausesRestartsQuitsAndTurnsTheSoundOff() throws Exception {
		seenAllUnits();
		GameActivity activity = GamePlay.game(new Level01()).get();
		GameView view = activity.mView;
		Menu menu = openMenu(activity);
		assertEquals("Pause", menu.findItem(R.id.pause_menu_item).getTitle().toString());
		assertEquals("Sound Off", menu.findItem(R.id.sound_menu_item).getTitle().toString());

		activity.onOptionsItemSelected(menu.findItem(R.id.pause_menu_item));
		assertEquals(gameState.Paused, view.getGameState());
		// The title changes to Resume only when the menu is prepared again.
		activity.onPrepareOptionsMenu(menu);
		assertEquals("Resume", menu.findItem(R.id.pause_menu_item).getTitle().toString());
		// While paused, no tank spawns in 3.5 s, so play returns false. After resuming, one spawns
		// within 3 s.
		assertFalse(GamePlay.play(view, 3500, v -> ((GameView) v).getRemainingTanks() > 0));
		activity.onOptionsItemSelected(menu.findItem(R.id.pause_menu_item));
		assertEquals(gameState.Playing, view.getGameState());
		assertTrue(GamePlay.play(view, 3000, v -> ((GameView) v).getRemainingTanks() > 0));

		activity.onOptionsItemSelected(menu.findItem(R.id.restart_menu_item));
		// A restart clears the tanks and leaves the game playing.
		assertEquals(0, view.getRemainingTanks());
		assertEquals(gameState.Playing, view.getGameState());

		// A sound whose player cannot be created leaves no player to stop.
		ShadowMediaPlayer.addException(DataSource.toDataSource(activity,
				Uri.parse("android.resource://com.garvovia.BomberCommander/" + R.raw.win)), new IOException());
		view.PlaySound(R.raw.win);
		MenuItem sound = menu.findItem(R.id.sound_menu_item);
		activity.onOptionsItemSelected(sound);
		assertEquals("Sound On", sound.getTitle().toString());
		// The sound setting is saved, so the next GameActivity and its view both start with sound
		// off.
		assertFalse(new DatabaseInterface(activity).getSoundEnabled());
		GameActivity next = GamePlay.game(new Level01()).get();
		assertFalse(next.mSoundEnabled);
		assertFalse(GamePlay.<Boolean> field(next.mView, "mSoundEnabled"));

		activity.onOptionsItemSelected(menu.findItem(R.id.quit_menu_item));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void everyCampaignAndSurvivalLevelStarts() {
		int levels = 0;
		for (Level first : new Level[] { new Level01(), new S02Level01(), new S03Level01(), new Survival01() }) {
			// Walks each series from its first level through getNextLevel until null, starting
			// every level on the way. The four chains hold 42 levels in all.
			for (Level level = first; level != null; level = level.getNextLevel()) {
				levels += startsWithBuildingsAndUnits(level);
			}
		}
		assertEquals(42, levels);
	}

	/**
	 * Returns 1 so that the caller can count the levels it started. Each level must put a Building
	 * first in layer 0 and offer at least one unit.
	 */
	private static int startsWithBuildingsAndUnits(Level level) {
		ActivityController<GameActivity> controller = GamePlay.game(level);
		GameView view = controller.get().mView;
		GamePlay.play(view, 0, null);
		assertFalse(level.getId(), layer(view, 0).isEmpty());
		assertTrue(level.getId(), layer(view, 0).get(0) instanceof Building);
		assertFalse(level.getId(), view.mUnitOptions.isEmpty());
		// The activity is torn down before the next level starts.
		controller.pause().stop().destroy();
		return 1;
	}
}
