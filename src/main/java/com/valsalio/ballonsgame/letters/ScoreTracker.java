/*
 * Holds one lazily created, shared set of per-level counters: hits, score and level, which
 * startLevel resets, plus a target total.
 */
package com.valsalio.ballonsgame.letters;

public class ScoreTracker {
	private static ScoreTracker instance;
	private int hits;
	private int score;
	private int total;
	private int remaining;
	private int level;

	private ScoreTracker() {
	}

	public static ScoreTracker getInstance() {
		if (instance == null) {
			instance = new ScoreTracker();
		}

		return instance;
	}

	public void startLevel(int level) {
		this.score = 0;
		// total is not reset here and keeps its old value until setTotal is called.
		this.remaining = 0;
		this.hits = 0;
		this.level = level;
	}

	public void addHit() {
		hits++;
	}

	public int getHits() {
		return hits;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getRemaining() {
		// Computed again on each call: total 26 and hits 20 give 6, and the result goes negative
		// if hits exceed total.
		remaining = total - hits;
		return remaining;
	}

	public void addScore(int points) {
		score += points;
	}

	public int getScore() {
		return score;
	}

	public int getLevel() {
		return level;
	}
}
