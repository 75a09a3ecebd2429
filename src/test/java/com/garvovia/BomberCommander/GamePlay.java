package com.garvovia.BomberCommander;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garvovia.BomberCommander.Levels.Level;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * Test helpers that do the host's part: the sounds a device would play, the display that draws
 * the game view every 50 ms, and touches on the screen.
 */
final class GamePlay {

	/**
	 * Each sound needs media info registered, or creating its player fails under Robolectric.
	 */
	static final int[] SOUNDS = { R.raw.mine_drop, R.raw.plane_bomber, R.raw.plane_medium,
			R.raw.plane_medium_explosion, R.raw.plane_mine, R.raw.plane_small, R.raw.plane_small_explosion,
			R.raw.ship, R.raw.splash, R.raw.tank_fire, R.raw.tank_move, R.raw.win };

	interface Step {
		/** Called after each frame; returns true to stop. */
		boolean after(AbstractGameView view);
	}

	private GamePlay() {
	}

	/** Registers the sounds and runs the splash screen, which sets the unit speeds and the dp conversion. */
	static void startApp() {
		for (int id : SOUNDS) {
			// MediaInfo(200, 0) gives 200 ms of play with no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
					Uri.parse("android.resource://com.garvovia.BomberCommander/" + id)),
					new ShadowMediaPlayer.MediaInfo(200, 0));
		}
		Robolectric.buildActivity(SplashActivity.class).setup();
	}

	static ActivityController<GameActivity> game(Level level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
		intent.putExtra("LEVEL_INFO", level);
		return Robolectric.buildActivity(GameActivity.class, intent).setup();
	}

	/** Draws the view every 50 ms, as the display would, until step says stop or time runs out. */
	static boolean play(AbstractGameView view, long millis, Step step) {
		// A view that has not been laid out yet is drawn on a 320 x 470 bitmap.
		Bitmap screen = Bitmap.createBitmap(view.getWidth() > 0 ? view.getWidth() : 320,
				view.getHeight() > 0 ? view.getHeight() : 470, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		// Wall-clock time, matching the real sleep in pause.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			view.draw(canvas);
			// Runs main-thread work posted during the frame, such as dialogs and toasts, before
			// step looks.
			ShadowLooper.idleMainLooper();
			if (step != null && step.after(view)) {
				return true;
			}
			pause(50);
		}
		return false;
	}

	/** Sleeps in real time: Robolectric's SystemClock.sleep only moves its own clock. */
	static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	static void tap(AbstractGameView view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	static AlertDialog dialog() {
		// Lets a dialog posted to the main looper show before the latest one is read.
		ShadowLooper.idleMainLooper();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Plays on until a dialog other than previous shows, and returns it. */
	static AlertDialog nextDialog(AbstractGameView view, AlertDialog previous) {
		// If no new dialog shows within 5 s, the latest dialog, possibly previous, is returned.
		play(view, 5000, v -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous);
		return dialog();
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object object, String name) {
		try {
			Class<?> c = object.getClass();
			// getDeclaredField sees only a class's own fields, so the search walks up the
			// superclasses. Past Object it rethrows as an AssertionError.
			while (true) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					// The cast is unchecked; a wrong T fails only where the caller uses the value.
					return (T) f.get(object);
				} catch (NoSuchFieldException e) {
					c = c.getSuperclass();
					if (c == null) {
						throw e;
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
