/*
 * Shows end-of-round results in a transparent window. Score, correct and remaining counts come
 * from ScoreTracker. The elapsed minutes and seconds come from the launching intent's extras. When
 * ScoreTracker reports zero remaining, the next level is unlocked and saved right away. The screen
 * closes through finishWithResultOne or finishWithResultTwo, which return result code 1 or 2 to
 * the caller.
 */
package com.valsalio.ballonsgame.letters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valsalio.ballonsgame.ABCletters.R;

public class ScoreDialog extends Activity {
	private int level;
	private int score;
	private int seconds;
	private int minutes;
	private Intent intent;
	private TextView scoreView;

	/**
	 * Levels 1 and 2 unlock and save the following level; level 3 has no successor, so nothing
	 * changes.
	 */
	private void unlockNextLevel(int level) {
		if (level < 3) { 
			LevelUnlocks.getInstance(this).unlockLevel(level+1);
			LevelUnlocks.getInstance(this).saveUnlocks();
		}
	}

	private void showScore() {
		scoreView = (TextView) findViewById(R.id.scoreTextView);
		Integer i = ScoreTracker.getInstance().getScore();
		scoreView.setText(i.toString());
	}

	private void showTime() {
		TextView timeView = (TextView) findViewById(R.id.timeTextView);
		Integer min = minutes;
		Integer sec = seconds;
		String separator= ":";
		// sec / 10 is 0 for 0–9 seconds, so the separator carries the leading zero; e.g. 2 min 7 s
		// shows 02:07.
		if (sec / 10  == 0 ) {separator = ":0";}
		// Minutes are zero-padded only below 10; 12 minutes 30 seconds shows 12:30.
		if (minutes < 10) 
			timeView.setText("0"+min.toString() +separator+sec.toString());
		else 
			timeView.setText(min.toString() +separator+sec.toString());
	}

	private void showWrong() {
		TextView wrongTextView = (TextView)findViewById(R.id.x_wrongText);
		Integer i = ScoreTracker.getInstance().getRemaining();
		wrongTextView.setText(i.toString());
	}

	private void showCorrect() {
		TextView correctTextView = (TextView)findViewById(R.id.v_correctText);
		Integer i = ScoreTracker.getInstance().getHits();
		correctTextView.setText(i.toString());
	}

	/**
	 * Runs before the show methods so minutes and seconds are set. With no extras, getExtras
	 * returns null, the exception is caught, and the time shows as 00:00.
	 */
	private void readResultExtras() {
		intent = getIntent();
		try {
			seconds=intent.getExtras().getInt("seconds");
			minutes=intent.getExtras().getInt("minutes");
			level = ScoreTracker.getInstance().getLevel();
			score = ScoreTracker.getInstance().getScore();

			// The time is sent as total seconds, e.g. 2 min 7 s becomes 127.
			com.google.a.a.a.n.b().a("Result of (level,score,time)", ""+level,""+score,Long.valueOf(minutes*60 + seconds));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindButtons() {
		((ImageButton)findViewById(R.id.close_dialog_btn)).setOnClickListener(new ScoreDialogFirstClickListener(this));
		((Button)findViewById(R.id.play_again_btn)).setOnClickListener(new ScoreDialogSecondClickListener(this));	
	}

	protected void finishWithResultOne() {
		setResult(1);
		finish();
	}

	protected void finishWithResultTwo() {
		setResult(2);
		finish();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score_dialog);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Must follow setContentView, because the buttons are looked up in that layout.
		bindButtons();
		readResultExtras();
		showScore();
		showTime();
		showCorrect();
		showWrong();
		int l = ScoreTracker.getInstance().getLevel();
		// Unlocking depends only on ScoreTracker's remaining count being zero, and the level comes
		// from ScoreTracker, not the intent.
		if (ScoreTracker.getInstance().getRemaining() == 0)  {
			unlockNextLevel(l);
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.game_menu, menu);
		return true;
	}

	public void onPause() {
		super.onPause();
		MusicPlayer mp = MusicPlayer.getInstance(this);
		if (mp != null) {
			mp.pause();
		}
	}

	/**
	 * Resumes the shared music; MusicPlayer itself keeps it silent when muted.
	 */
	public void onResume() {
		super.onResume();
		MusicPlayer mp = MusicPlayer.getInstance(this);
		if (mp != null) {
			mp.resume();
		}
	}
	public void  onStart() {
		super.onStart();
		com.google.a.a.a.n.a().a(this);
	}

	public void onStop() {
		super.onStop();
		com.google.a.a.a.n.a().b(this);
	}
}
