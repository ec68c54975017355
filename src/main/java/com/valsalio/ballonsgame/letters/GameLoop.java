package com.valsalio.ballonsgame.letters;

import android.graphics.Canvas;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Drives drawing at about 10 frames per second and measures elapsed time against duration on a
 * 0..146 progress scale.
 */
public class GameLoop {
	private int minutes, seconds;
	private int duration = 0;
	private GameState state = GameState.NEW;
	protected long now;
	/**
	 * After start(), pausedTotal holds the start time plus all paused time, so now - pausedTotal
	 * is the active play time.
	 */
	private long pausedTotal, pauseStart = 0;
	private Handler handler = new Handler();
	GameView gameView;
	public GameLoop(GameView gameView) {
		this.gameView = gameView;
	}

	protected int progress = 0;
	ViewGroup.LayoutParams layoutParams;
	ImageView progressBar;

	private void updateProgress() {
		// The length of a pause is added to pausedTotal on the first update after it ends, so
		// paused time never counts.
		if (pauseStart > 0) {
			long delta = System.currentTimeMillis() - this.pauseStart;
			this.pausedTotal += delta;
			pauseStart = 0;
		}
		now = System.currentTimeMillis();
		// Guess the width of progress bar needed to draw on this time 
		// Repositioning the progressbar's layout params will automatically
		// cause a redraw

		progress = (int) ((now-pausedTotal) *146)/duration;
		handler.post(new ProgressTicker(this));
	}

	private void updateTimer() {
		// Guess the min and seconds passed until now		
		seconds = (int) (now-pausedTotal)/1000 ;
		minutes = seconds/60;
		seconds = seconds % 60;
	}
	public void tick() {
		// Sleeps 1 s per call, even while paused.
		if (getState() != GameState.PAUSED) { runLoop(); }
		try {  
			Thread.sleep(1000);
		} catch (Exception ignore) {}
	}
	public void setDuration(int time) {
		duration = time; 
	}
	public void setProgressBar(ImageView progressBar) {
		this.progressBar = progressBar;
	}
	public void setState(GameState gs) {
		this.state = gs;
		if (gs == GameState.PAUSED) { pauseStart = System.currentTimeMillis(); }
	}	
	public void runLoop() {  
		Canvas c;
		long startTime;
		// Runs until the state leaves RUNNING or progress passes 146.
		while (getState() == GameState.RUNNING&& progress <=146) {
			c = null;
			startTime = System.currentTimeMillis();
			try {
				c = gameView.getHolder().lockCanvas();
				// Drawing and prompt playback happen while holding the holder lock.
				synchronized (gameView.getHolder()) {						
					gameView.onDraw(c);						
					gameView.playPrompt();					}
				updateProgress();
				if(progress >=146) {
                gameView.endGame(GameOverReason.TIME_OUT);
            }
			} finally {
				// do this in a finally so that if an exception is thrown
				// during the above, we don't leave the Surface in an
				// inconsistent state
				if (gameView != null && c != null) {
					gameView.getHolder().unlockCanvasAndPost(c);
				}
			}
			// Limit the loop to roughly one iteration per 100 ms
			long sleepTime = 100 - (System.currentTimeMillis() - startTime); 
			try { // Sleep for the rest of the frame, or briefly if already over time
				if (sleepTime > 0) 
					Thread.sleep(sleepTime);
				else 
					Thread.sleep(10); 

			} catch (Exception ignore) {}
		}
	}
	
	/**
	 * Posts the initial bar width and stores the start time that elapsed time is measured from.
	 */
	void start() {
		handler.post(new LayoutWidthSetter(this));
		pausedTotal = System.currentTimeMillis();
	}
	public void reportTime() {
		updateTimer();
		gameView.setClock(minutes,seconds);
	}
	public GameState getState() {

		return state;
	}
	
}
