/*
 * Tests the menu screens and the score store behind them. The mode and versus menus start the
 * right screens. The campaign and survival pages show locks and stars from DatabaseInterface, and
 * they start GameActivity with the chosen level. The store keeps scores, completion, stars and
 * settings. Scores inserted through mDb are seen by screens built later in the same test. The
 * background helper is also called from the versus tests.
 */
package com.garvovia.BomberCommander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvovia.BomberCommander.Levels.Level;
import com.garvovia.BomberCommander.Levels.Series01.Level01;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	/**
	 * Built on the application context; the screens read the same data.
	 */
	private final DatabaseInterface mDb = new DatabaseInterface(RuntimeEnvironment.getApplication());

	static Class<?> nextStarted(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Null when no intent was started, or when the intent names no component.
		return intent == null ? null : intent.getComponent() == null ? null : classOf(intent);
	}

	private static Class<?> classOf(Intent intent) {
		try {
			// An unknown class name fails the test.
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static String toastAfter(View clicked) {
		// The reset makes only a toast shown after this click count; idling the main looper runs
		// work the click posted. Null when no toast appears.
		ShadowToast.reset();
		clicked.performClick();
		ShadowLooper.idleMainLooper();
		return ShadowToast.getTextOfLatestToast();
	}

	static int background(View view) {
		// The drawable resource the background was made from, which tells locked, unlocked and
		// starred buttons apart.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void modeButtonsOpenCampaignSurvivalAndVersus() {
		ModeActivity mode = Robolectric.buildActivity(ModeActivity.class).setup().get();
		mode.findViewById(R.id.CampaignButton).performClick();
		assertEquals(CampaignActivity.class, nextStarted(mode));
		mode.findViewById(R.id.SurvivalButton).performClick();
		assertEquals(SurvivalActivity.class, nextStarted(mode));
		mode.findViewById(R.id.VersusButton).performClick();
		assertEquals(H2HModeActivity.class, nextStarted(mode));
	}

	@Test
	public void campaignShowsThreeSeriesAndStartsUnlockedLevels() {
		// Level 1 is completed with 2 stars. Its button shows two stars, level 2 is unlocked, and
		// level 3 and series 2 are still locked.
		mDb.InsertScore("S01L01", 500, 2, true);
		ActivityController<CampaignActivity> controller = Robolectric.buildActivity(CampaignActivity.class).setup();
		CampaignActivity campaign = controller.get();

		assertEquals(3, campaign.mPager.getAdapter().getCount());
		View page1 = campaign.mViews.get(0);
		assertEquals(R.drawable.button_star2_selector, background(page1.findViewById(R.id.s1button1)));
		assertEquals(R.drawable.button_star_selector, background(page1.findViewById(R.id.s1button2)));
		assertEquals(R.drawable.button_disabled_star, background(page1.findViewById(R.id.s1button3)));
		assertEquals(R.drawable.button_disabled_star, background(campaign.mViews.get(1).findViewById(R.id.s2button1)));
		// A game that unlocks a level of another series shows it unlocked on return.
		mDb.InsertScore("S01L10", 10, 1, true);
		// Pausing and resuming redraws the buttons from the store.
		controller.pause().resume();
		assertEquals(R.drawable.button_star_selector, background(campaign.mViews.get(1).findViewById(R.id.s2button1)));

		assertEquals("Complete level 2 to unlock", toastAfter(page1.findViewById(R.id.s1button3)));
		// A locked level only shows its toast and starts nothing.
		assertNull(nextStarted(campaign));

		GamePlay.touch(campaign.mNextLabel, MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(1, campaign.mPager.getCurrentItem());
		GamePlay.touch(campaign.mNextLabel, MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(2, campaign.mPager.getCurrentItem());
		// The next label hides on the third and last page.
		assertEquals(View.INVISIBLE, campaign.mNextLabel.getVisibility());

		page1.findViewById(R.id.s1button2).performClick();
		Intent intent = shadowOf(campaign).getNextStartedActivity();
		assertEquals(GameActivity.class, classOf(intent));
		assertEquals("S01L02", ((Level) intent.getSerializableExtra("LEVEL_INFO")).getId());
		// Starting a level saves the page the pager is on.
		assertEquals(2, mDb.getLastCampaignPage());

		CampaignActivity reopened = Robolectric.buildActivity(CampaignActivity.class).setup().get();
		assertEquals(2, reopened.mPager.getCurrentItem());
	}

	@Test
	public void survivalLocksALevelUntilThePreviousOneIsCompleted() {
		SurvivalActivity survival = Robolectric.buildActivity(SurvivalActivity.class).setup().get();
		Button second = (Button) survival.findViewById(R.id.button2);
		assertEquals(R.drawable.button_disabled_star, background(second));
		// The second level stays locked until level 1 scores at least 10000.
		assertEquals("Score 10000 points on level 1 to unlock", toastAfter(second));
		assertNull(nextStarted(survival));

		mDb.InsertScore("SUR01", 25000, 2, true);
		// The screen reads the store when built, so it is rebuilt after the insert.
		survival = Robolectric.buildActivity(SurvivalActivity.class).setup().get();
		second = (Button) survival.findViewById(R.id.button2);
		assertEquals(R.drawable.button_star_selector, background(second));
		assertEquals(R.drawable.button_star2_selector, background(survival.findViewById(R.id.button1)));
		second.performClick();
		Intent intent = shadowOf(survival).getNextStartedActivity();
		assertEquals(GameActivity.class, classOf(intent));
		assertEquals("SUR02", ((Level) intent.getSerializableExtra("LEVEL_INFO")).getId());
	}

	@Test
	public void headToHeadMenuOpensHostAndConnectAndPracticeIsComingSoon() {
		H2HModeActivity menu = Robolectric.buildActivity(H2HModeActivity.class).setup().get();
		menu.findViewById(R.id.HostButton).performClick();
		assertEquals(HostActivity.class, nextStarted(menu));
		menu.findViewById(R.id.connectButton).performClick();
		assertEquals(ConnectActivity.class, nextStarted(menu));
		// The practice button shows a toast and opens nothing.
		assertEquals("Coming soon", toastAfter(menu.findViewById(R.id.PracticeButton)));
		assertNull(nextStarted(menu));
	}

	@Test
	public void creditsShowTitlesAndLinks() {
		CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class).setup().get();
		assertEquals("Sounds", ((TextView) credits.findViewById(R.id.credit_sounds_title)).getText().toString());
		TextView designer = (TextView) credits.findViewById(R.id.credit_designer);
		assertEquals("Alex Morgan", designer.getText().toString());
		// The designer credit is a link: its text carries a URLSpan with the expected address.
		URLSpan[] links = ((Spanned) designer.getText()).getSpans(0, designer.length(), URLSpan.class);
		assertEquals("http://www.game-author.example", links[0].getURL());
	}

	@Test
	public void insertScoreKeepsTheBestScoreAndStarsAndNeverTakesBackCompleted() {
		mDb.InsertScore("S01L05", 300, 2, true);
		// The later insert, with a lower score, gives the stars 3 after 2. It keeps the score at
		// 300 and leaves completed as true.
		mDb.InsertScore("S01L05", 200, 3, false);
		assertEquals(300, mDb.getHighScore("S01L05"));
		assertEquals(3, mDb.getStars("S01L05"));
		assertTrue(mDb.getCompleted("S01L05"));

		mDb.InsertScore("S01L06", 100, 0, false);
		assertFalse(mDb.getCompleted("S01L06"));
		// A level with no record reads as score 0.
		assertEquals(0, mDb.getHighScore("S01L07"));
	}

	@Test
	public void settingsRoundTrip() {
		assertTrue(mDb.getSoundEnabled());
		mDb.setSoundEnabled(false);
		assertFalse(new DatabaseInterface(RuntimeEnvironment.getApplication()).getSoundEnabled());

		// Defaults read as page 0; the last of two writes wins.
		assertEquals(0, mDb.getLastCampaignPage());
		mDb.setLastCampaignPage(2);
		mDb.setLastCampaignPage(1);
		assertEquals(1, mDb.getLastCampaignPage());

		// Flags are kept per unit name.
		assertFalse(mDb.getShownNewUnit("SmallPlane"));
		mDb.setShownNewUnit("SmallPlane");
		assertTrue(mDb.getShownNewUnit("SmallPlane"));
		assertFalse(mDb.getShownNewUnit("BomberPlane"));
	}

	@Test
	public void starsFollowTheHitRatioInTheCampaignAndThePointsInSurvival() {
		Level campaign = new Level01();
		// The campaign counts stars from the ratio of the last two arguments: 9 of 10 gives 3, 7
		// gives 2 and 6 gives 1. A level not completed gets 0 even at 10 of 10.
		assertEquals(3, campaign.calculateStars(true, 0, 9, 10));
		assertEquals(2, campaign.calculateStars(true, 0, 7, 10));
		assertEquals(1, campaign.calculateStars(true, 0, 6, 10));
		assertEquals(0, campaign.calculateStars(false, 0, 10, 10));

		Level survival = new com.garvovia.BomberCommander.Levels.Survival.Survival01();
		// Survival counts points, not the flag: 9999 gives 0 even when completed, while 10000,
		// 20000 and 30000 give 1, 2 and 3.
		assertEquals(0, survival.calculateStars(true, 9999, 0, 0));
		assertEquals(1, survival.calculateStars(false, 10000, 0, 0));
		assertEquals(2, survival.calculateStars(false, 20000, 0, 0));
		assertEquals(3, survival.calculateStars(false, 30000, 0, 0));
	}

	@Test
	public void unlockChainRunsAcrossTheSeries() {
		Level s2l1 = new com.garvovia.BomberCommander.Levels.Series02.S02Level01();
		Level s3l1 = new com.garvovia.BomberCommander.Levels.Series03.S03Level01();
		assertTrue(new Level01().getUnlocked(RuntimeEnvironment.getApplication()));
		assertFalse(s2l1.getUnlocked(RuntimeEnvironment.getApplication()));
		assertEquals("Complete series 1 level 10 to unlock", s2l1.getLockedText(RuntimeEnvironment.getApplication()));

		// Completing the last level of a series unlocks the first level of the next series, one
		// series at a time.
		mDb.InsertScore("S01L10", 10, 1, true);
		assertTrue(s2l1.getUnlocked(RuntimeEnvironment.getApplication()));
		assertFalse(s3l1.getUnlocked(RuntimeEnvironment.getApplication()));
		mDb.InsertScore("S02L10", 10, 1, true);
		assertTrue(s3l1.getUnlocked(RuntimeEnvironment.getApplication()));
		assertEquals("S02L02", s2l1.getNextLevel().getId());
	}
}
