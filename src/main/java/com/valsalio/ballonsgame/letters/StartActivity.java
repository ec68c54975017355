/*
 * Menu screen where the player starts a level, sees the high score and toggles music. startLevel
 * tells ScoreTracker to start the level and launches MainActivity with request code 1. On return,
 * the current score is checked against the stored high score, and result code 1 relaunches
 * pendingLevel. The mute flag lives in MusicPlayer while running, is saved to GamePreferences in
 * onStop, and is read back in onCreate.
 */
package com.valsalio.ballonsgame.letters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valsalio.ballonsgame.ABCletters.R;

public class StartActivity extends Activity {
	Button muteButton ;
	MenuItem muteItem;
	Context context;
	int pendingLevel;
	/**
	 * Only hides icons of unlocked levels and never shows them again; it runs on every resume, so
	 * unlocks from a finished round appear on return.
	 */
	private void refreshLockIcons()	{
		GamePreferences prefs = new GamePreferences(this);
		boolean level2Locked = prefs.isLevelLocked(2);
		boolean level3Locked = prefs.isLevelLocked(3);
		if (!level2Locked) 
			((ImageView)findViewById(R.id.imageView_lock_icon_medium)).setVisibility(View.INVISIBLE);
		if (!level3Locked)
			((ImageView)findViewById(R.id.imageView_lock_icon_hard)).setVisibility(View.INVISIBLE);
	}

	/**
	 * Chooses the icon from the player's mute flag and attaches the toggle listener; the mute menu
	 * item updates this same button.
	 */
	private void updateMuteButton() {
		if (MusicPlayer.getInstance(context).isMuted()) {
			muteButton.setBackgroundResource(android.R.drawable.ic_lock_silent_mode);
		} else {
			muteButton.setBackgroundResource(android.R.drawable.ic_lock_silent_mode_off);
		}
		muteButton.setOnClickListener(new SoundToggleClickListener(this));
	}


	/**
	 * Both displays and saves the value, so onCreate re-saves the loaded high score unchanged.
	 */
	private void showHighScore(int highScore) {
		TextView highScoreTextView = (TextView)findViewById(R.id.txtview_high_score_number);
		highScoreTextView.setText(String.valueOf(highScore));
		GamePreferences gp = new GamePreferences(this);
		gp.saveHighScore(highScore);
	}

	/**
	 * ScoreTracker is started before launching, and the level also travels as the "Level" extra;
	 * request code 1 is what onActivityResult checks.
	 */
	protected void startLevel(int level) {
		Bundle b=new Bundle();
		ScoreTracker.getInstance().startLevel(level);
		b.putInt("Level", level);
		Intent intent =new Intent(this, MainActivity.class);
		intent.putExtras(b);
		startActivityForResult(intent,1);
	}	

	/**
	 * Runs for every returning activity, including the about page (request 6). Only a strictly
	 * higher score counts: 40 against a stored 40 shows no toast.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		GamePreferences prefs = new GamePreferences(this);
		int highScore = prefs.getHighScore();
		int currentScore = ScoreTracker.getInstance().getScore();
		if (currentScore > highScore) {
			showHighScore(currentScore);
			Toast.makeText(context, "WooooooW ... You Have New High Score",
					Toast.LENGTH_LONG).show();
		}
		if (requestCode == 1) {
			if (resultCode == 1) {
				// Any other result code leaves the menu showing.
				startLevel(pendingLevel);
			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_start);
		context = this;
		muteButton = (Button)findViewById(R.id.mute_btn);
		// Getting the saved high score and showing it:
		GamePreferences gp =new GamePreferences(this);
		int highScore=gp.getHighScore();
		showHighScore(highScore);
		// Restores the saved mute flag before updateMuteButton reads it, so the icon matches.
		if (gp.isMuted()) {
			MusicPlayer.getInstance(context).mute();
		}

		final Button levelOne = (Button) findViewById(R.id.btn_level1);
		final Button levelTwo = (Button) findViewById(R.id.btn_level2);
		final Button levelThree = (Button) findViewById(R.id.btn_level3);

		levelOne.setOnClickListener(new LevelOneClickListener(this));
		levelTwo.setOnClickListener(new LevelTwoClickListener(this));
		levelThree.setOnClickListener(new LevelThreeClickListener(this));

		updateMuteButton();
		// Loads saved unlock flags so a later saveUnlocks does not overwrite them with defaults.
		LevelUnlocks lu = LevelUnlocks.getInstance(this) ;
		lu.loadUnlocks();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.game_menu, menu);
		muteItem = menu.findItem(R.id.mute);

		// The menu icon is chosen from the same mute flag as the button.
		if (MusicPlayer.getInstance(context).isMuted()) {
			muteItem.setIcon(android.R.drawable.ic_lock_silent_mode);
		} else {
			muteItem.setIcon(android.R.drawable.ic_lock_silent_mode_off);
		}

		return true;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the shared music player; a later resume recreates it through initPlayer.
		MusicPlayer.getInstance(this).release();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		String action = null,category = null;
		// The item id doubles as the numeric value sent with the menu event.
		Long value = (long) item.getItemId();

		switch(item.getItemId()) {
		case R.id.about:
			final String ABOUT_URL = "http://www.games.example";
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ABOUT_URL));
			startActivityForResult(intent, 6);
			category = "more";
			action = "pressed";
			Log.i("more", "open developer page");
			break;
		case R.id.share:
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			String finalString = getResources()
					.getString(R.string.share)
					+ getPackageName()
					+ getResources().getString(R.string.share_final);
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					getResources().getString(R.string.app_name));
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					finalString);
			startActivity(shareIntent);
			category = "share";
			action = "pressed";
			break;

		case R.id.mute:
			// Unmute only clears the flag, so resume must follow to restart the music.
			if (MusicPlayer.getInstance(context).isMuted()) {
				MusicPlayer.getInstance(context).unmute();
				MusicPlayer.getInstance(context).resume();
				muteItem.setIcon(android.R.drawable.ic_lock_silent_mode_off);
				muteButton.setBackgroundResource(android.R.drawable.ic_lock_silent_mode_off);
			} else {
				MusicPlayer.getInstance(this).mute();
				muteItem.setIcon(android.R.drawable.ic_lock_silent_mode);
				muteButton.setBackgroundResource(android.R.drawable.ic_lock_silent_mode);
			}
			break;
		}

		// Only about and share set category and action, so a mute toggle sends no menu event.
		if ((category != null) || (action != null)) {
			com.google.a.a.a.n.a().b().a("MenuItem", category, action, value);
		}
		return super.onOptionsItemSelected(item); 
	}

	public void onPause() {
		super.onPause();
		MusicPlayer mp = MusicPlayer.getInstance(this);
		if (mp != null) {
			mp.pause();
		}
	}

	public void onResume() {
		super.onResume();
		MusicPlayer mp = MusicPlayer.getInstance(this);
		if (mp != null) {
			mp.resume();
		}
		refreshLockIcons();
	}

	public void  onStart() {
		super.onStart();
		com.google.a.a.a.n.a().a(this);
	}

	public void onStop() {
		super.onStop();
		GamePreferences gp=new GamePreferences(this);
		// Saves the mute flag on every stop so onCreate can restore it.
		gp.setMuted(MusicPlayer.getInstance(context).isMuted());

		com.google.a.a.a.n.a().b(this);
	}
}
