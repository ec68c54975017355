/*
 * A SurfaceView that runs a letter-popping game: it builds letter balloons and bonus sprites for
 * the chosen level, plays the sound of one letter as a prompt, and turns touches into pops that
 * change the score, the hit streak and the lives. MainActivity must call setLevel,
 * setParentActivity, setScoreText and setScoreBar before play, since setupBalloons reads level and
 * touches write to the score views. The game loop, the load task and the sound handlers share the
 * package-private fields (balloons, bonusBalloons, promptSound, chimeSound, progressBar,
 * totalDuration). The game ends when lives run out or when onDraw finds no letter balloons left.
 */
package com.valsalio.ballonsgame.letters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalio.ballonsgame.ABCletters.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameView extends SurfaceView {

	private SurfaceHolder surfaceHolder;
	private Bitmap boomBitmap;
	/**
	 * Letter balloons still in play, in creation order; later entries are drawn on top, and
	 * promptIndex is a position in this list.
	 */
	List balloons = new ArrayList();
	List bonusBalloons = new ArrayList();
	private List explosions = new ArrayList();
	private Bitmap background;
	/**
	 * Lives match the ids of the life icons: lives n means the icon with id n + 1000 is the last
	 * visible one. There are five icons, ids 1000 to 1004, so the starting value 4 shows all of
	 * them.
	 */
	private int lives = 4;
	private MediaPlayer boomSound = null;
	/**
	 * Set when a new letter may be prompted; playPrompt clears it, and popping any letter balloon
	 * sets it again.
	 */
	private boolean promptReady = true;
	/**
	 * Time of the last accepted touch, used for the 300 ms debounce.
	 */
	private long lastTouchTime;
	/**
	 * Consecutive correct pops; reaching 5 can restore a life.
	 */
	private int hitStreak = 0;
	private Activity parentActivity = null;

	/**
	 * Position in balloons of the letter being prompted, or -1 once that balloon is popped.
	 */
	private int promptIndex;
	private int minutes;
	private int seconds;
	private int level;
	private int pointsPerBalloon;
	/**
	 * Running sum of letter-balloon start delays; setupBalloons never resets it, so each call
	 * continues from the previous total.
	 */
	private int timeOffset = 0;
	/**
	 * playPrompt only starts a new prompt while this is null.
	 */
	MediaPlayer promptSound = null;
	protected MediaPlayer repeatSound = null; 
	private TextView scoreText;
	private LinearLayout scoreBar; 
	private long lastPromptTime;
	ImageView progressBar;
	/**
	 * Set by setupBalloons to the last letter start time plus a level-dependent allowance.
	 */
	int totalDuration;
	/**
	 * Non-null once loading has started, which keeps a second task from being created.
	 */
	private GameLoopTask loadTask = null;
	private int bonusOffset = 0;
	MediaPlayer chimeSound;
	private MediaPlayer slipSound;
	private MediaPlayer buzzerSound;
	private MediaPlayer failureSound;
	private MediaPlayer alarmSound;
	private MediaPlayer applauseSound;
	
	GameLoop gameLoop;
	
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// An empty player rather than null, so playPrompt's isPlaying check works before the first
		// repeat; MediaPlayer.create returns null on failure, which is why later code null-checks
		// these sounds.
		repeatSound = new MediaPlayer();
		boomSound = MediaPlayer.create(getContext(), R.raw.balloon_boom);
		chimeSound  = MediaPlayer.create(getContext(), R.raw.magic_chime_01);
		slipSound = MediaPlayer.create(getContext(), R.raw.banana_peel_slip);
		buzzerSound = MediaPlayer.create(getContext(), R.raw.fail_buzzer);
		failureSound = MediaPlayer.create(getContext(), R.raw.failure_sound);
		alarmSound = MediaPlayer.create(getContext(), R.raw.alarm);
		applauseSound = MediaPlayer.create(getContext(), R.raw.applause);
		gameLoop = new GameLoop(this);
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(new SurfaceCallback(this));
		Resources res = getResources();
		// Decoded once and reused for every letter-balloon explosion.
		boomBitmap = BitmapFactory.decodeResource(res, R.drawable.boom_red);
	}

	/**
	 * Decodes both bitmaps on every call; BalloonSprite takes the letter image first, then the
	 * coloured balloon.
	 */
	private BalloonSprite createBalloon(int icon, int balloonId, int soundId,
			int delay) {
		Resources resources = getResources();
		Bitmap balloon = BitmapFactory.decodeResource(resources, balloonId);
		Bitmap image = BitmapFactory.decodeResource(resources, icon);		
		return new BalloonSprite(this, image , balloon, soundId, delay);
	}
	
	/**
	 * valueImageId is the bonus_N value picture and imageId the sprite picture; BirdSprite
	 * receives them in that order.
	 */
	private BirdSprite createBonusBalloon(int valueImageId, int imageId, int value,
			int delay) {
		Resources resources = getResources();
		Bitmap image  = BitmapFactory.decodeResource(resources, imageId);
		Bitmap valueImage = BitmapFactory.decodeResource(resources, valueImageId);
		return new BirdSprite(this, valueImage , image, value, delay);
	}

	/**
	 * Only the first call creates and runs the task; loadTask is never cleared here, so later
	 * calls do nothing.
	 */
	final void startLoading() {
		if(loadTask == null){
			loadTask = new GameLoopTask(this);
			loadTask.execute(new Void[0]);
		}
	}
	
	/**
	 * Maps levels 1–3 to 50, 100 and 150; any other level keeps the previous value, initially 0.
	 */
	private void applyLevelPoints() {

		switch(level) {
		case 1:
			pointsPerBalloon = 50;
			break;
		case 2:
			pointsPerBalloon = 100;
			break;
		case 3:
			pointsPerBalloon = 150;
			break;
		default:
			break;
		}
	}

	/***
	 * Builds the letter balloons and the bonus balloons for the current level
	 * in random order with growing start delays.
	 */
	final void setupBalloons(){
		// icons and values are parallel lists: the drawable and sound at the same index are the
		// same letter, and the loop below removes both at that index to keep them aligned. Level 1
		// gives 9 letters (a–i), level 2 gives 18, level 3 gives 26.
		List icons = new ArrayList();
		icons.add(R.drawable.a);
		icons.add(R.drawable.b);
		icons.add(R.drawable.c);
		icons.add(R.drawable.d);
		icons.add(R.drawable.e);
		icons.add(R.drawable.f);
		icons.add(R.drawable.g);
		icons.add(R.drawable.h);
		icons.add(R.drawable.i);
		if(level >= 2) {
			icons.add(R.drawable.j);
			icons.add(R.drawable.k);
			icons.add(R.drawable.l);
			icons.add(R.drawable.m);
			icons.add(R.drawable.n);
			icons.add(R.drawable.o);
			icons.add(R.drawable.p);
			icons.add(R.drawable.q);
			icons.add(R.drawable.r);
		}
		if(level >= 3) {
			icons.add(R.drawable.s);
			icons.add(R.drawable.t);
			icons.add(R.drawable.u);
			icons.add(R.drawable.v);
			icons.add(R.drawable.w);
			icons.add(R.drawable.x);
			icons.add(R.drawable.y);
			icons.add(R.drawable.z);
		}

		List values = new ArrayList();
		values.add(R.raw.a);
		values.add(R.raw.b);
		values.add(R.raw.c);
		values.add(R.raw.d);
		values.add(R.raw.e);
		values.add(R.raw.f);
		values.add(R.raw.g);
		values.add(R.raw.h);
		values.add(R.raw.i);
		if(level >= 2) {
			values.add(R.raw.j);
			values.add(R.raw.k);
			values.add(R.raw.l);
			values.add(R.raw.m);
			values.add(R.raw.n);
			values.add(R.raw.o);
			values.add(R.raw.p);
			values.add(R.raw.q);
			values.add(R.raw.r);
		}
		if(level >= 3) {
			values.add(R.raw.s);
			values.add(R.raw.t);
			values.add(R.raw.u);
			values.add(R.raw.v);
			values.add(R.raw.w);
			values.add(R.raw.x);
			values.add(R.raw.y);
			values.add(R.raw.z);
		}
		if(values != null){
			ScoreTracker.getInstance().setTotal(values.size());
		}
		//Bonus balloons
		List bonusExplosions = new ArrayList();
		bonusExplosions.add(R.drawable.hot_air_ballon);
		bonusExplosions.add(R.drawable.hot_air_ballon);
		bonusExplosions.add(R.drawable.hot_air_ballon);
		
		if(level >= 2) {
			bonusExplosions.add(R.drawable.rocket);
			bonusExplosions.add(R.drawable.rocket);
			bonusExplosions.add(R.drawable.rocket);
		}
		if(level >= 3) {
			bonusExplosions.add(R.drawable.b_bonus_blue_1);
			bonusExplosions.add(R.drawable.b_bonus_blue_3);
			bonusExplosions.add(R.drawable.b_bonus_brown);
			bonusExplosions.add(R.drawable.b_bonus_green_1);
			bonusExplosions.add(R.drawable.b_bonus_black);
			bonusExplosions.add(R.drawable.b_bonus_yello_2);
		}
		
		// Read in order by iconIndex, together with bonusValue at the same index, so bonus_5 pairs
		// with 5, bonus_10 with 10 and so on. At level 3 both lists hold twelve matching entries.
		List bonusBalloon = new ArrayList();
		bonusBalloon.add(R.drawable.bonus_5);
		bonusBalloon.add(R.drawable.bonus_10);
		bonusBalloon.add(R.drawable.bonus_30);
		
		if(level >= 2) {
			bonusBalloon.add(R.drawable.bonus_50);
			bonusBalloon.add(R.drawable.bonus_100);
			bonusBalloon.add(R.drawable.bonus_250);
		}
		if(level >= 3) {
			bonusBalloon.add(R.drawable.bonus_500);
			bonusBalloon.add(R.drawable.bonus_1000);
			bonusBalloon.add(R.drawable.bonus_50);
			bonusBalloon.add(R.drawable.bonus_100);
			bonusBalloon.add(R.drawable.bonus_250);
			bonusBalloon.add(R.drawable.bonus_5);
		}
		
		/**
		 * Values of the bonus balloons 5-1000
		 */
		List bonusValue = new ArrayList();
		bonusValue.add(5);
		bonusValue.add(10);
		bonusValue.add(30);
		bonusValue.add(50);
		bonusValue.add(100);
		bonusValue.add(250);
		bonusValue.add(500);
		bonusValue.add(1000);
		
		bonusValue.add(50);
		bonusValue.add(100);
		bonusValue.add(250);
		bonusValue.add(5);
		
		// The colour is chosen independently of the letter, so colours can repeat.
		int[] balloonId = new int[] {
				R.drawable.red_balloon, R.drawable.blue_balloon, R.drawable.yellow_balloon, R.drawable.green_balloon,
				R.drawable.maginta_balloon, R.drawable.purple_balloon, R.drawable.pink_balloon, R.drawable.orange_balloon
		};
		// Each pass takes a random remaining letter and a delay of 1000–1999 ms and starts it that
		// long after the previous one. For example, delays 1200 and 1500 give start times 1200 and
		// 2700 when timeOffset begins at 0.
		while (icons.size() > 0) {			
			int iconIndex = 0;
			if(icons.size()>1){
				iconIndex = new Random().nextInt(icons.size());
			}
			int balloonIndex = new Random().nextInt(balloonId.length);
			int delay = new Random().nextInt(1000) + 1000;
			
			BalloonSprite balloon = createBalloon((Integer) icons.get(iconIndex), 
					balloonId[balloonIndex], (Integer) values.get(iconIndex), 
					timeOffset + delay);

			balloons.add(balloon);
			timeOffset += delay;
			icons.remove(iconIndex);
			values.remove(iconIndex);
		}
		
		// The picture is chosen at random, but iconIndex walks the value lists in fixed order, so
		// values arrive as 5, 10, 30, … with random pictures. Bonus delays are 3000–6999 ms and
		// add up in bonusOffset.
		int iconIndex = 0;
		while (bonusExplosions.size() > 0) {
			int bonusIndex = 0;
			if(bonusExplosions.size()>1){
				bonusIndex = new Random().nextInt(bonusExplosions.size());
			}
			int imageId = (Integer) bonusExplosions.get(bonusIndex);
			int delay = new Random().nextInt(4000) + 3000;

			/**
			 * Add value to bonus balloon
			 */
			BirdSprite balloon = createBonusBalloon((Integer) bonusBalloon.get(iconIndex), 
					imageId, (Integer) bonusValue.get(iconIndex),
					bonusOffset + delay);
			
			bonusBalloons.add(balloon);
			bonusOffset += delay;
			bonusExplosions.remove(bonusIndex);
			iconIndex++;
		}
		
		// Integer arithmetic adds 13333 at level 1, 26666 at level 2 and 40000 at level 3 to the
		// last start time.
		totalDuration = timeOffset + level * 40000 / 3;
	}

	public void playPrompt(){
		
		// A new prompt starts only when no prompt player exists and the repeat is silent. When
		// promptReady is true but promptSound is still set, neither branch runs.
		if (this.promptReady && this.balloons.size() > 0) {
			if(promptSound == null && (repeatSound == null || !repeatSound.isPlaying())){
				promptReady = false;
				lastPromptTime = System.currentTimeMillis();
				promptIndex = new Random().nextInt(balloons.size());				
				((BalloonSprite)this.balloons.get(promptIndex)).setDelay(new Random().nextInt(1000) + 3000);
				promptSound = MediaPlayer.create(getContext(), ((BalloonSprite)balloons.get(promptIndex)).getSoundId());
				if(promptSound != null){
					promptSound.start();
					// The completion handler is attached after start; it receives this view.
					promptSound.setOnCompletionListener(new MusicCompletionHandler(this));
				}
			}
		} else if (this.balloons.size() > 0) {
			// Repeat the current prompt after 8 seconds
 			if(System.currentTimeMillis() - lastPromptTime > 8000) {
				lastPromptTime = System.currentTimeMillis();
				try {
					if (repeatSound != null) { repeatSound.release(); }
					repeatSound = MediaPlayer.create(getContext(), ((BalloonSprite)balloons.get(promptIndex)).getSoundId());
					repeatSound.start();
				} catch (Exception e) {}
			}
		}
	}

	/**
	 * Stores the clock that showScoreDialog later reads through getMinutes and getSeconds.
	 */
	public void setClock(int minutes, int seconds){
		this.minutes = minutes;
		this.seconds = seconds;
	}

	/**
	 * Plays the failure sound for TIME_OUT and LIFE_BALLONS and applause when all balloons are
	 * popped, then reports the time, stops the loop and opens the score dialog. parentActivity
	 * must be a MainActivity, since it is cast to one.
	 */
	public void endGame(GameOverReason gameOverReason) {

		applyLevelPoints();
		switch (gameOverReason) {
		case TIME_OUT:
			if(failureSound != null){
				failureSound.start();
			}
			break;
		case LIFE_BALLONS:
			if(failureSound != null){
				failureSound.start();
			}
			break;
		case BALLONS_BOOMBED:
			if(applauseSound != null){
				applauseSound.start();
			}
			break;
		default:
			break;
		}
		gameLoop.reportTime();
		setGameLoopState(GameState.STOPPED);
		((MainActivity)this.parentActivity).showScoreDialog();
	}


	/**
	 * Plays the alarm sound.
	 */
	public void playAlarm() {
		alarmSound.start();
	}

	/**
	 * MainActivity stops the loop before calling this; afterwards setGameLoopState must not be
	 * called.
	 */
	public void detachGameLoop(){
		this.gameLoop = null;
	}
	
	public int getMinutes() {
		return minutes;
	}

	public Activity getParentActivity() {
		return parentActivity;
	}

	public int getSeconds() {
		return seconds;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// The background is decoded on the first draw, chosen by level (background1 for unknown
		// levels), and scaled to the view size at that moment. Later size changes do not rescale
		// it.
		if(background == null) {
			// Load and cache background to prevent allocations each tick
			switch(level) {
			case 1:
				background = BitmapFactory.decodeResource(getResources(), R.drawable.background1);
				break;
			case 2:
				background = BitmapFactory.decodeResource(getResources(), R.drawable.background2);
				break;
			case 3:
				background = BitmapFactory.decodeResource(getResources(), R.drawable.background3);
				break;
			default:
				background = BitmapFactory.decodeResource(getResources(), R.drawable.background1);					
			}

			background = Bitmap.createScaledBitmap(background, getWidth(), getHeight(), false);
		}
		if (canvas == null) {
			return;
		}

		// Draw order is background, explosions, letters, then bonus sprites, so bonus sprites
		// appear on top.
		canvas.drawBitmap(background, 0, 0, null);

		for (int i = this.explosions.size() - 1; i >= 0; i--) {
			((ExpiringSprite)this.explosions.get(i)).draw(canvas);
		}

		for (BalloonSprite balloon : (List<BalloonSprite>)this.balloons) {
			balloon.draw(canvas);
		}

		for (BirdSprite balloon : (List<BirdSprite>)this.bonusBalloons) {
			balloon.draw(canvas);
		}
		// Ends the game from inside drawing once every letter balloon has been removed.
		if(this.balloons.isEmpty()) {
			endGame(GameOverReason.BALLONS_BOOMBED);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {				
        // Touches within 300 ms of the last accepted one are ignored but still reported as
        // handled.
        if (System.currentTimeMillis() - lastTouchTime > 300) {
            lastTouchTime = System.currentTimeMillis();
		    float x = event.getX();
		    float y = event.getY();
		    // List changes here happen under the surface holder's monitor, so any code locking the
		    // same holder sees them whole.
		    synchronized (getHolder()) {
		    	if(this.balloons != null) {
		    		// Scans from the end, the balloon drawn on top; the break limits each touch to
		    		// one letter pop.
		    		for (int i = balloons.size() - 1; i >= 0; i--) {
		    			try {
		    				BalloonSprite balloon = (BalloonSprite)balloons.get(i);
			    			if (balloon.contains(x, y)) {
			    				boomSound.seekTo(1000);
			    				boomSound.start();
			    				// promptIndex points into the current list and follows the removal
			    				// below; once the prompted balloon is popped, none matches until the
			    				// next prompt.
			    				if (i == promptIndex) {
			    					// A correct pop adds one hit and 10 points.
			    					hitStreak++;
			    					ScoreTracker.getInstance().addHit();
			    					ScoreTracker.getInstance().addScore(10);
			    					this.scoreText.setText(String.valueOf(ScoreTracker.getInstance().getScore()));
			    					// Only below full lives: lives is incremented first, the icon
			    					// with the new id is shown, and the streak restarts at 1. For
			    					// example, lives 2 becomes 3, icon 1003 reappears, and four
			    					// more correct pops are needed. At full lives the streak grows
			    					// past 5 and this branch is not reached again.
			    					if (hitStreak == 5) {
			    						if(this.lives < 4){
				    						ImageView view = (ImageView)this.scoreBar.findViewById(++lives + 1000);
						    				if(view != null){
						    					view.setVisibility(View.VISIBLE);
						    				}
						    				// If the slip sound failed to load, the chime sound is
						    				// used in its place.
						    				if(slipSound == null){
					    						slipSound = MediaPlayer.create(getContext(), R.raw.magic_chime_01);
					    					}
					    					slipSound.start();
				    						hitStreak = 1;
				    					}
			    					}
			    				} else if(lives >= 0){
			    					// A wrong pop hides icon lives + 1000 and then decrements
			    					// lives. Starting from 4, five wrong pops hide icons 1004 down
			    					// to 1000 and leave lives at -1; the sixth ends the game.
			    					hitStreak = 0;
			    					ImageView view = (ImageView)this.scoreBar.findViewById(lives-- + 1000);
			    					if(view != null){
			    						view.setVisibility(View.INVISIBLE);
			    					}
			    					buzzerSound.start();
			    				} else {
			    					endGame(GameOverReason.LIFE_BALLONS);
			    				}
			    				// The popped balloon's bitmap is recycled before removal, so it
			    				// must not be drawn again.
			    				balloon.getBitmap().recycle();
								balloons.remove(balloon);
								// Keeps promptIndex on the same balloon after removal: popping
								// index 1 while the prompt is at 3 moves it to 2.
								if (i < promptIndex) { promptIndex--; } else if (i == promptIndex) { promptIndex = -1; }
								explosions.add(new ExpiringSprite(this.explosions, this, x, y, boomBitmap));
								// Set after any letter pop, right or wrong, so playPrompt can
								// choose the next letter once promptSound is cleared.
								promptReady = true;
								break;
							}
						}
		    			catch(Exception ex){}
		    		}
		    	}
		    	// This loop has no break, so every bonus sprite under the touch pops, and the same
		    	// touch may also have popped a letter.
		    	if(this.bonusBalloons != null) {
		    		for (int i = this.bonusBalloons.size() - 1; i >= 0; i--) {
		    			BirdSprite balloon = (BirdSprite)bonusBalloons.get(i);
		    			if (balloon.contains(x, y)) {
		    				if(chimeSound != null){
		    					chimeSound.start();
		    				}
		    				ScoreTracker.getInstance().addScore(balloon.getValue());
	    					this.scoreText.setText(String.valueOf(ScoreTracker.getInstance().getScore()));
		    				bonusBalloons.remove(balloon);
		    				explosions.add(new ExpiringSprite(this.explosions, this, x, y, balloon.getIcon()));
		    				// MusicRestarter runs one second after the bonus pop.
		    				new Handler().postDelayed(new MusicRestarter(this), 1000);
		    			}
		    		}
		    	}
			}
		}
		return true;
	}
	
	public void setGameLoopState(GameState gameState) {
		gameLoop.setState(gameState);
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setParentActivity(Activity parentActivity) {
		this.parentActivity = parentActivity;
	}

	public void setScoreBar(LinearLayout scoreBar) {
		this.scoreBar = scoreBar;
		// Each icon is inserted at index 0, so the final order from left to right is ids 1004 to
		// 1000, each 20 × 30 pixels.
		for(int i = 0; i < 5; i++) {
			ImageView view = new ImageView(super.getContext());
			view.setImageResource(R.drawable.life_balloon);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setId(i + 1000);
			scoreBar.addView(view, 0, new ViewGroup.LayoutParams(20, 30));			
		}		
	}

	public void setScoreText(TextView scoreText) {
		this.scoreText = scoreText;		
	}

	public void setProgressBar(ImageView progressBar) {
		this.progressBar = progressBar;
	}

}
