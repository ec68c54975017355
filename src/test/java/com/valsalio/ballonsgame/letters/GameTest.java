/*
 * Plays real levels of MainActivity's GameView and checks scoring, lives, bonus birds, the ways a
 * game ends, pausing and the repeated prompt. play() opens a level and waits for a running loop
 * and a prompt sound. prompted() maps that sound to a balloon, and tap() touches a sprite and
 * waits the prompt out. Results are read from the score text, the score bar's children, the loop
 * state and the intent started for ScoreDialog.
 */
package com.valsalio.ballonsgame.letters;

import static com.valsalio.ballonsgame.letters.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.valsalio.ballonsgame.ABCletters.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private ActivityController<MainActivity> controller;
	private GameView view;

	@Before
	public void setUp() throws Exception {
		TestSupport.newProcess();
	}

	@After
	public void tearDown() {
		// Only a live activity is taken through pause, stop and destroy; play() also calls this
		// before opening another level in the same test.
		if (controller != null && !controller.get().isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	/** Opens the game screen for a level and plays the host: the surface is created. */
	private void play(int level) throws Exception {
		if (controller != null) {
			tearDown();
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Level", level);
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		view = controller.get().findViewById(R.id.gameView);
		// The fake surface holder only keeps its callbacks, so each one is given surfaceCreated
		// here.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(view.getHolder());
		}
		waitFor(5, () -> view.gameLoop.getState() == GameState.RUNNING && view.promptSound != null);
	}

	/** Index of the balloon whose letter the loop speaks now. */
	private int prompted() throws Exception {
		waitFor(5, () -> view.promptSound != null);
		// The prompt player's source resource is the letter's sound, and it is matched against
		// each balloon's sound id.
		int letter = shadowOf(view.promptSound).getSourceResId();
		for (int i = 0; i < view.balloons.size(); i++) {
			if (((BalloonSprite) view.balloons.get(i)).getSoundId() == letter) {
				return i;
			}
		}
		throw new AssertionError("no balloon for the prompt");
	}

	/** Lets the sprite rise clear of the others, taps it, and lets the prompt end. */
	private void tap(Sprite sprite) throws Exception {
		for (int i = 0; i < 20; i++) {
			sprite.update();
		}
		// Presses at the first point found inside the sprite, scanning every second pixel. The 310
		// ms real sleep gives the running loop time to act. Then 1300 ms of looper time outlasts
		// the 1200 ms that every sound gets from TestSupport, so the prompt has ended.
		for (int y = 0; y < view.getHeight(); y += 2) {
			for (int x = 0; x < view.getWidth(); x += 2) {
				if (sprite.contains(x, y)) {
					view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x + 1, y + 1, 0));
					Thread.sleep(310);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
					return;
				}
			}
		}
		throw new AssertionError("sprite not on screen");
	}

	private String score() {
		return ((TextView) controller.get().findViewById(R.id.scoreText)).getText().toString();
	}

	private int lifeVisibility(int id) {
		return controller.get().findViewById(R.id.scoreBar).findViewById(id).getVisibility();
	}

	@Test
	public void tapsScoreHitsCostLivesAndAStreakGivesOneBack() throws Exception {
		play(2);
		int target = prompted();
		tap((Sprite) view.balloons.get(target == 0 ? 1 : 0));
		// Tapping any balloon but the prompted one is a miss: the score stays 0 and score bar
		// child 1004 turns invisible.
		assertEquals(View.INVISIBLE, lifeVisibility(1004));
		assertEquals("0", score());
		// Each hit adds 10, so the score reads 10, 20 … 50; five hits in a row make 1004 visible
		// again.
		for (int hit = 1; hit <= 5; hit++) {
			tap((Sprite) view.balloons.get(prompted()));
			assertEquals(String.valueOf(10 * hit), score());
		}
		assertEquals(5, ScoreTracker.getInstance().getHits());
		assertEquals(View.VISIBLE, lifeVisibility(1004));
		// A miss breaks the streak: four more hits don't make five.
		target = prompted();
		tap((Sprite) view.balloons.get(target == 0 ? 1 : 0));
		for (int hit = 1; hit <= 4; hit++) {
			tap((Sprite) view.balloons.get(prompted()));
		}
		assertEquals(View.INVISIBLE, lifeVisibility(1004));
		BirdSprite bonus = (BirdSprite) view.bonusBalloons.get(0);
		tap(bonus);
		// After the miss and four hits the score is 50 + 40 = 90. The bird adds its getValue(),
		// and level 2's six birds drop to 5.
		assertEquals(String.valueOf(90 + bonus.getValue()), score());
		assertEquals(5, view.bonusBalloons.size());
	}

	/** The loop is stopped and the score dialog is opened with the time played. */
	private void assertScoreDialogOpened() {
		// The dialog must use request code 0, and its minutes and seconds extras must match the
		// view's counters.
		assertEquals(GameState.STOPPED, view.gameLoop.getState());
		ShadowActivity.IntentForResult dialog = shadowOf(controller.get()).getNextStartedActivityForResult();
		assertEquals(ScoreDialog.class.getName(), dialog.intent.getComponent().getClassName());
		assertEquals(0, dialog.requestCode);
		assertEquals(view.getMinutes(), dialog.intent.getIntExtra("minutes", -1));
		assertEquals(view.getSeconds(), dialog.intent.getIntExtra("seconds", -1));
	}

	@Test
	public void poppingEveryLetterLosingAllLivesOrRunningOutOfTimeEndsTheGame() throws Exception {
		// All nine balloons of level 1 are hit. Each tap sleeps 310 ms, so over 2.7 s pass and at
		// least 2 s are counted.
		play(1);
		while (!view.balloons.isEmpty()) {
			tap((Sprite) view.balloons.get(prompted()));
		}
		view.onDraw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		assertScoreDialogOpened();
		assertTrue(view.getSeconds() >= 2);

		play(1);
		// Six misses end the game, and each missed balloon is removed too, leaving 9 − 6 = 3.
		for (int wrong = 0; wrong < 6; wrong++) {
			int target = prompted();
			tap((Sprite) view.balloons.get(target == 0 ? 1 : 0));
		}
		assertEquals(3, view.balloons.size());
		assertScoreDialogOpened();

		play(1);
		// A shorter level: the bar still moves less than one step a frame, so it stops on the last one.
		view.gameLoop.setDuration(18000);
		waitFor(30, () -> view.gameLoop.getState() == GameState.STOPPED);
		assertScoreDialogOpened();
	}

	@Test
	public void pausingHoldsTheLoopTheMusicAndTheClockUntilResume() throws Exception {
		// Records every player created, so the looped music's shadow can be found by its resource.
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		play(1);
		ShadowMediaPlayer music = players.stream().filter(p -> p.getSourceResId() == R.raw.looped).findFirst().get();
		// About 4.3 s pass (0.5 + 2.5 + 1.3) but only some 1.8 s are unpaused. After reportTime(),
		// a count under 2 s shows the paused span was not counted.
		Thread.sleep(500);
		controller.pause();
		assertEquals(GameState.PAUSED, view.gameLoop.getState());
		assertEquals(ShadowMediaPlayer.State.PAUSED, music.getState());
		Thread.sleep(2500);
		controller.resume();
		assertEquals(GameState.RUNNING, view.gameLoop.getState());
		assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
		Thread.sleep(1300);
		view.gameLoop.reportTime();
		assertTrue("seconds played: " + view.getSeconds(), view.getSeconds() < 2);
	}

	@Test
	public void theSpokenLetterIsRepeatedAfterEightSeconds() throws Exception {
		play(1);
		int letter = shadowOf(view.promptSound).getSourceResId();
		MediaPlayer before = view.repeatSound;
		// The first repeat player has no source (resource 0). After 8.5 s it is released, and a
		// started player of the prompted letter replaces it.
		assertEquals(0, shadowOf(before).getSourceResId());
		Thread.sleep(8500);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
		assertEquals(letter, shadowOf(view.repeatSound).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(view.repeatSound).getState());
	}

	@Test
	public void levelsSetUpTheirBalloonsAndTheLoopRuns() throws Exception {
		// Each pair holds the balloon count and the bird count, for levels 1 to 3.
		int[][] expected = {{9, 3}, {18, 6}, {26, 12}};
		for (int level = 1; level <= 3; level++) {
			play(level);
			assertEquals(expected[level - 1][0], view.balloons.size());
			assertEquals(expected[level - 1][1], view.bonusBalloons.size());
		}
		View bar = controller.get().findViewById(R.id.timeView1);
		waitFor(5, () -> bar.getLayoutParams().width > 0);
	}
}
