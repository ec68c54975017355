/*
 * Resets state between tests. newProcess() sets the private static instance field of ScoreTracker,
 * MusicPlayer and LevelUnlocks to null by reflection, and makes every media source 1200 ms long,
 * which tap() in GameTest waits out.
 */
package com.valsalio.ballonsgame.letters;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowMediaPlayer;

/** What a test needs of the host: a new process for each test, and media the players can open. */
final class TestSupport {
	private TestSupport() {
	}

	/** Drops the singletons a new process would not have, and gives every sound a length. */
	static void newProcess() throws Exception {
		for (Class<?> c : new Class<?>[] {ScoreTracker.class, MusicPlayer.class, LevelUnlocks.class}) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1200, 0));
	}

	/** Runs the main looper until the condition holds, for at most the given seconds. */
	static void waitFor(int seconds, BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms, idling the main looper each time, at most seconds × 50 times (5 s is
		// 250 polls). The condition is checked once more before the test fails.
		for (int i = 0; i < seconds * 50 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("condition not reached");
		}
	}
}
