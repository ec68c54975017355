/*
 * Checks StartActivity: the high score shown and saved, the level buttons and their lock icons,
 * and the mute button and menu item kept in step and stored. It also checks the about and share
 * menu items on StartActivity and on MainActivity. Game results are handed in with receiveResult
 * rather than by playing, and each test starts from TestSupport.newProcess().
 */
package com.valsalio.ballonsgame.letters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.valsalio.ballonsgame.ABCletters.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.newProcess();
	}

	private static String highScore(Activity activity) {
		return ((TextView) activity.findViewById(R.id.txtview_high_score_number)).getText().toString();
	}

	private static Intent clickLevel(StartActivity start, int button) {
		start.findViewById(button).performClick();
		// Gives null when the click started nothing, which is how a locked level is detected.
		return shadowOf(start).getNextStartedActivity();
	}

	private static int icon(Drawable drawable) {
		// Gives the drawable's source resource id, which can be compared with android.R.drawable
		// values.
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void startShowsHighScoreAndLevelOneStartsGame() {
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		assertEquals("0", highScore(start));
		Intent game = clickLevel(start, R.id.btn_level1);
		assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(1, game.getIntExtra("Level", 0));
	}

	@Test
	public void aHigherScoreFromAGameIsSavedShownAndAnnounced() {
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		Intent game = clickLevel(start, R.id.btn_level1);
		ScoreTracker.getInstance().addScore(120);
		// Result code 2 with a tracker score of 120 beats the stored 0, so the text changes and
		// one toast is shown.
		shadowOf(start).receiveResult(game, 2, null);
		assertEquals("120", highScore(start));
		assertEquals(1, ShadowToast.shownToastCount());

		game = clickLevel(start, R.id.btn_level1);
		ScoreTracker.getInstance().addScore(50);
		// A score of 50 is below the saved 120, so neither the text nor the toast count changes.
		shadowOf(start).receiveResult(game, 2, null);
		assertEquals("120", highScore(start));
		assertEquals(1, ShadowToast.shownToastCount());

		// A fresh activity reads 120 back, so the high score was stored, not only shown.
		assertEquals("120", highScore(Robolectric.setupActivity(StartActivity.class)));
	}

	@Test
	public void lockedLevelsStartNothingUntilUnlocked() {
		ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
		StartActivity start = controller.get();
		assertNull(clickLevel(start, R.id.btn_level2));
		assertNull(clickLevel(start, R.id.btn_level3));
		assertEquals(View.VISIBLE, start.findViewById(R.id.imageView_lock_icon_medium).getVisibility());

		// What ScoreDialog does when level 1 ends with every letter hit.
		LevelUnlocks.getInstance(start).unlockLevel(2);
		LevelUnlocks.getInstance(start).saveUnlocks();
		// Pause and resume make the activity read the saved unlocks again. After that only level 2
		// opens, and level 3 and its lock icon stay locked.
		controller.pause().resume();
		assertEquals(View.INVISIBLE, start.findViewById(R.id.imageView_lock_icon_medium).getVisibility());
		assertEquals(View.VISIBLE, start.findViewById(R.id.imageView_lock_icon_hard).getVisibility());
		assertEquals(2, clickLevel(start, R.id.btn_level2).getIntExtra("Level", 0));
		assertNull(clickLevel(start, R.id.btn_level3));
	}

	@Test
	public void muteButtonAndMenuToggleTheMusicAndTheStateIsKept() throws Exception {
		ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
		StartActivity start = controller.get();
		View mute = start.findViewById(R.id.mute_btn);
		// Sound starts on, shown by the platform's silent-mode-off icon.
		assertEquals(android.R.drawable.ic_lock_silent_mode_off, icon(mute.getBackground()));

		mute.performClick();
		assertTrue(MusicPlayer.getInstance(start).isMuted());
		assertEquals(android.R.drawable.ic_lock_silent_mode, icon(mute.getBackground()));
		// The button and the options menu item must show the same icon.
		assertEquals(android.R.drawable.ic_lock_silent_mode, icon(start.muteItem.getIcon()));

		shadowOf(start).clickMenuItem(R.id.mute);
		assertFalse(MusicPlayer.getInstance(start).isMuted());
		assertEquals(android.R.drawable.ic_lock_silent_mode_off, icon(mute.getBackground()));
		assertEquals(android.R.drawable.ic_lock_silent_mode_off, icon(start.muteItem.getIcon()));

		mute.performClick();
		// The last click mutes. After newProcess() drops the MusicPlayer singleton, the new
		// activity can be muted only if that state was stored.
		controller.pause().stop().destroy();
		TestSupport.newProcess();
		start = Robolectric.setupActivity(StartActivity.class);
		assertTrue(MusicPlayer.getInstance(start).isMuted());
		assertEquals(android.R.drawable.ic_lock_silent_mode, icon(start.findViewById(R.id.mute_btn).getBackground()));
	}

	@Test
	public void aboutAndShareOpenTheirPagesAndAreReportedOnBothScreens() {
		for (Activity activity : new Activity[] {Robolectric.setupActivity(StartActivity.class),
				Robolectric.setupActivity(MainActivity.class)}) {
			ShadowLog.clear();
			shadowOf(activity).clickMenuItem(R.id.about);
			ShadowActivity.IntentForResult about = shadowOf(activity).getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_VIEW, about.intent.getAction());
			// About opens a view intent for a result, with request code 6.
			assertEquals(6, about.requestCode);

			shadowOf(activity).clickMenuItem(R.id.share);
			Intent share = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
			// The share text is the share string, then the package name, then share_final.
			assertEquals(activity.getString(R.string.share) + activity.getPackageName()
					+ activity.getString(R.string.share_final), share.getStringExtra(Intent.EXTRA_TEXT));

			shadowOf(activity).clickMenuItem(R.id.mute);
			// Three items are clicked, but each screen expects two log lines starting with "event
			// MenuItem". The log is cleared per screen, so counts don't carry over.
			assertEquals(2, ShadowLog.getLogsForTag("Analytics").stream()
					.filter(log -> log.msg.startsWith("event MenuItem")).count());
		}
	}
}
