/*
 * Checks the splash screen's title, version and credits labels, then shows that tapping Play only
 * raises the expiry toast while a touch on the credits opens the credits screen.
 */
package com.garvovia.BomberCommander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void splashShowsTitleVersionAndCreditsAndPlayStaysBehindTheExpiryCheck() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		assertEquals("Bomber Commander", ((TextView) splash.findViewById(R.id.main_title)).getText().toString());
		assertEquals("v1.2", ((TextView) splash.findViewById(R.id.version_textview)).getText().toString());
		TextView credits = (TextView) splash.findViewById(R.id.credits);
		assertEquals("Credits", credits.getText().toString());

		((Button) splash.findViewById(R.id.PlayButton)).performClick();
		// Runs the work queued on the main thread by the click, so the toast exists before its
		// text is read.
		ShadowLooper.idleMainLooper();
		assertEquals("This version has expired.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Credits are driven by a raw ACTION_DOWN touch at (5, 5) inside the view, not by
		// performClick.
		GamePlay.touch(credits, MotionEvent.ACTION_DOWN, 5, 5);
		// Play started nothing, so the next started intent can only come from this touch.
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(CreditsActivity.class.getName(), started.getComponent().getClassName());
	}
}
