/*
 * Checks that ScoreDialog shows what ScoreTracker and its minutes and seconds extras hold, and
 * that it unlocks the next level only after a clean run. Also checks that its buttons send the
 * right result back through MainActivity to StartActivity. open() fills the tracker by hand before
 * building the dialog, and the second test passes each result along itself with receiveResult.
 */
package com.valsalio.ballonsgame.letters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valsalio.ballonsgame.ABCletters.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScoreDialogTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.newProcess();
	}

	/**
	 * Each hit also adds 10 points, so the score shown is ten times the hits: 9 hits give "90".
	 * The wrong count is total minus hits.
	 */
	private ScoreDialog open(int level, int total, int hits, int minutes, int seconds) {
		ScoreTracker tracker = ScoreTracker.getInstance();
		tracker.startLevel(level);
		tracker.setTotal(total);
		for (int i = 0; i < hits; i++) {
			tracker.addHit();
			tracker.addScore(10);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreDialog.class)
				.putExtra("minutes", minutes).putExtra("seconds", seconds);
		return Robolectric.buildActivity(ScoreDialog.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheResultAndUnlocksTheNextLevelOnlyWithNoLetterLeft() {
		ScoreDialog dialog = open(1, 9, 9, 1, 5);
		assertEquals("90", text(dialog, R.id.scoreTextView));
		// The time shows two-digit minutes and seconds, so 1 and 5 become 01:05.
		assertEquals("01:05", text(dialog, R.id.timeTextView));
		assertEquals("9", text(dialog, R.id.v_correctText));
		assertEquals("0", text(dialog, R.id.x_wrongText));
		// The flag is named the other way round from what it holds: false is open.
		assertFalse(new GamePreferences(dialog).isLevelLocked(2));

		// With 17 of 18 hit, one letter is left, so level 3 stays locked.
		dialog = open(2, 18, 17, 12, 30);
		assertEquals("12:30", text(dialog, R.id.timeTextView));
		assertEquals("1", text(dialog, R.id.x_wrongText));
		assertTrue(new GamePreferences(dialog).isLevelLocked(3));
	}

	@Test
	public void playAgainStartsTheSameLevelAndCloseReturnsToTheStartScreen() {
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		for (int button : new int[] {R.id.play_again_btn, R.id.close_dialog_btn}) {
			start.findViewById(R.id.btn_level1).performClick();
			Intent game = shadowOf(start).getNextStartedActivity();
			MainActivity main = Robolectric.buildActivity(MainActivity.class, game).setup().get();
			main.showScoreDialog();
			Intent dialogIntent = shadowOf(main).getNextStartedActivity();
			ScoreDialog dialog = Robolectric.buildActivity(ScoreDialog.class, dialogIntent).setup().get();
			// The log is cleared so that only this click's interstitial log line is counted, once
			// per button.
			ShadowLog.clear();
			dialog.findViewById(button).performClick();
			assertTrue(dialog.isFinishing());
			// Results are handed back by hand. The dialog's result finishes MainActivity, and
			// MainActivity's result tells StartActivity to start level 1 again (play again) or
			// nothing (close).
			shadowOf(main).receiveResult(dialogIntent, shadowOf(dialog).getResultCode(), null);
			assertTrue(main.isFinishing());
			assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
			shadowOf(start).receiveResult(game, shadowOf(main).getResultCode(), null);
			Intent next = shadowOf(start).getNextStartedActivity();
			if (button == R.id.play_again_btn) {
				assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
				assertEquals(1, next.getIntExtra("Level", 0));
			} else {
				assertNull(next);
			}
		}
	}
}
