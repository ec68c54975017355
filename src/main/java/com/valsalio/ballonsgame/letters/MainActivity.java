/*
 * Hosts the GameView: it reads the level from the launch intent, connects the score text, life bar
 * and time image to the view, and turns lifecycle events into game-loop states and MusicPlayer
 * pause or resume. When the game ends, GameView calls showScoreDialog, and the result from that
 * dialog finishes this activity. The menu opens a web page, toggles mute or shares a text.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalio.ballonsgame.ABCletters.R;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class MainActivity extends Activity {

	private GameView gameView = null;
	private Context appContext;
	private TextView scoreText;
	private LinearLayout scoreBar; 
	private ImageView progressBar;
	private int level = 1;
	private Intent launchIntent;
	private MenuItem muteItem;
	private InterstitialAd adInterstitial;

	/**
	 * If the intent has no extras, the exception is caught and level stays 1; if the extras lack
	 * "Level", Bundle.getInt yields 0.
	 */
	private void loadLevelExtra() {

		launchIntent = getIntent();
		try {
			Bundle extras = launchIntent.getExtras();
			level = extras.getInt("Level");
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.gameView.setLevel(level);
	}

	/**
	 * Request code 0 is the one onActivityResult forwards to this activity's caller.
	 */
	public void showScoreDialog(){
		Intent intent = new Intent(this, ScoreDialog.class);
		Bundle bundle = new Bundle();		
		bundle.putInt("seconds", this.gameView.getSeconds());
		bundle.putInt("minutes", this.gameView.getMinutes());
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);
	}

	/**
	 * finish runs for every request, so returning from the about page (request 6) also closes the
	 * game.
	 */
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
		if (requestCode == 0) {
			if (adInterstitial != null) {
			    if (adInterstitial.a()) {
			        adInterstitial.b();
			    }
			}
			setResult(resultCode);
		}
		finish();
	}
	
	@Override
	public void onBackPressed() {
	    finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The view must be found before loadLevelExtra, which calls setLevel on it.
		this.gameView = (GameView) this.findViewById(R.id.gameView);
		this.appContext = this;		
		loadLevelExtra();
		this.gameView.setParentActivity(this);
		this.scoreText = (TextView)this.findViewById(R.id.scoreText);
		this.gameView.setScoreText(scoreText);
		this.scoreBar = (LinearLayout)this.findViewById(R.id.scoreBar);
		this.gameView.setScoreBar(scoreBar);
		this.progressBar = (ImageView)this.findViewById(R.id.timeView1);		
		this.gameView.setProgressBar(progressBar);
		adInterstitial = new InterstitialAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest();
		// Start loading the ad
		adInterstitial.loadAd(adRequest);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.game_menu, menu);
		// Kept so the mute toggle can swap its icon; it stays null until the menu is created.
		muteItem = menu.findItem(R.id.mute);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The loop is stopped before detaching, because setGameLoopState goes through the game
		// loop.
		this.gameView.setGameLoopState(GameState.STOPPED);
		this.gameView.detachGameLoop();
		this.gameView = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Only the about and share items set action, so a mute toggle is not reported; value
		// carries the item id.
		String action = null;
		String label = null;
		int value = item.getItemId();
		switch(item.getItemId()) {
		case R.id.about:
			Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example"));
			startActivityForResult(browseIntent, 6);
			action = "more";
			label = "pressed";
			Log.i("more", "open developer page");
			break;
		case R.id.mute:
			// Unmuting also resumes playback; muting only calls mute.
			if(MusicPlayer.getInstance(this).isMuted()){
				MusicPlayer.getInstance(this).unmute();
				MusicPlayer.getInstance(this).resume();
		        muteItem.setIcon(android.R.drawable.ic_lock_silent_mode_off);
			}
			else {
				MusicPlayer.getInstance(this).mute();
				muteItem.setIcon(android.R.drawable.ic_lock_silent_mode);
			}
			break;
		case R.id.share:
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			// Body is the share string, then the package name, then the closing string.
			String shareBody = getResources().getString(R.string.share) + this.getPackageName() + getResources().getString(R.string.share_final);
			sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
			sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			startActivity(sendIntent);
			action = "share";
			label = "pressed";
			break;
		default:
			break;
		}

		if(action != null){
			// Report the menu event to analytics
			com.google.a.a.a.n.a();
			com.google.a.a.a.n.b().a("MenuItem", action, label, Long.valueOf(value));
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// gameView is null after onDestroy, hence the check here.
		if (this.gameView != null) {
			this.gameView.setGameLoopState(GameState.PAUSED);
		}

		MusicPlayer player = MusicPlayer.getInstance(this);
		if (player != null) {
			player.pause();
		}
	}

	
	@Override
	public void onResume() {
		super.onResume();
		this.gameView.setGameLoopState(GameState.RUNNING);
		MusicPlayer player = MusicPlayer.getInstance(this);
		if (player != null) {
			player.resume();
		}    
	}

	@Override
    public void onStart() {
        super.onStart();
        com.google.a.a.a.n.a().a(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        com.google.a.a.a.n.a().b(this);
    }
}
