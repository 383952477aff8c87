/*
 * Lets the user pick one of eleven mantras from a spinner, shows its picture and plays its audio
 * in a loop through one shared MediaPlayer. The parallel arrays image, music and text are all
 * indexed by the spinner position kept in selected, so they must keep the same length and order.
 * Play releases the old player and creates a new one, while a new selection or Stop halts it. A
 * phone-state listener pauses playback during calls and resumes it afterwards through the
 * pausedForCall flag. Ad loading is started at creation, on each play and on back press.
 */
package com.rentevan.indian.god;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.spdjujwnkg.drmjjjuono94792.MA;

import mantra.of.all.indian.god.devotional.R;

public class MainActivity extends Activity {
	int[] image = { R.drawable.ganesha, R.drawable.durga_mantra,
			R.drawable.gayatri_mantra, R.drawable.hanuman_chalisa,
			R.drawable.kabir_mantra, R.drawable.maha_laxmi_mantra,
			R.drawable.mahamritunjay_mantra, R.drawable.sai_mantra,
			R.drawable.sani_mantra, R.drawable.shive_mantra,
			R.drawable.vishnumantra };
	int[] music = { R.raw.ganesha, R.raw.durga_mantra, R.raw.gayatri_mantra,
			R.raw.hanuman_chalisa, R.raw.kabir_mantra, R.raw.maha_laxmi_mantra,
			R.raw.mahamritunjai_mantra, R.raw.sai_mantra, R.raw.sani_mantra,
			R.raw.shiv_mantra, R.raw.vishnu_manra };
	String[] text = { "Ganesha Mantra", " Durga Mantra", "Gayatri Mantra",
			"Hanuman Chalisa", "Kuber Mantra", "Maha Laxmi Mantra",
			"Mahamritunjai Mantra", "Sai Mantra", "Sani Mantra",
			"Shiva Mantra", "Vishnu Mantra" };

	ImageView mantraImageView;
	MediaPlayer mp;

	Button b_play, b_stop;
	PhoneStateListener phoneStateListener;
	/**
	 * Set only when a call paused playback, so a return to idle resumes audio that the call
	 * interrupted and never audio the user stopped.
	 */
	boolean pausedForCall;

	/**
	 * Static, so the last chosen position is shared by every instance of this activity in the
	 * process; 0 matches the spinner's first entry.
	 */
	static int selected = 0;
	private InterstitialAd interstitial;
	private MA ma;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		AdView mAdView = findViewById(R.id.adView);
		Adds.showAds(MainActivity.this, mAdView);
		Adds.showFullScreenAds(MainActivity.this);
		if (ma == null) {
			ma = new MA(this, null, false);
		}
		ma.callSmartWallAd();

		mantraImageView = findViewById(R.id.matra_image);

		// Gives mp a value before the first play; playMusic replaces it.
		mp = new MediaPlayer();
		b_play = findViewById(R.id.b_play);
		b_stop = findViewById(R.id.b_stop);

		Spinner mantra = findViewById(R.id.mantra_list);
		phoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				if (state == TelephonyManager.CALL_STATE_RINGING) {
					if (mp.isPlaying()) {
						mp.pause();
						pausedForCall = true;
					}
				} else if (state == TelephonyManager.CALL_STATE_IDLE) {
					// Resumes only if this listener did the pausing; clearing the flag keeps a
					// later idle event from restarting the audio.
					if (pausedForCall) {
						pausedForCall = false;
						mp.start();
					}
				} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
					// A call is dialing, active or on hold
					if (mp.isPlaying()) {
						mp.pause();
						pausedForCall = true;
					}
				}
				super.onCallStateChanged(state, incomingNumber);
			}
		};
		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// A null manager skips registration, so playback is then unaffected by calls.
		if (mgr != null) {
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this.getApplicationContext(),
				android.R.layout.simple_spinner_dropdown_item, text);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				
		
		mantra.setAdapter(adapter);
		mantra.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Changing mantra stops the current audio and clears the call flag, so the end of
				// a call cannot restart the old mantra. For example, choosing the fourth entry
				// sets selected to 3 and shows image[3]; its audio plays only after Play.
				selected = position;
				mp.setLooping(false);
				mp.stop();
				pausedForCall = false;
				mantraImageView.setBackgroundResource(image[selected]);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {


			}
		});
		b_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Plays whatever the spinner last selected, for example music[3] after the fourth
				// entry was chosen.
				playMusic(selected);
			}
		});

		b_stop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mp.setLooping(false);
				mp.stop();
				pausedForCall = false;
			}
		});
	}

	/**
	 * The previous player is released rather than reused, because MediaPlayer.create returns a
	 * new, already prepared player for the given resource; c must be a valid index into music.
	 * Each call also requests an interstitial that shows itself on load and triggers the ma calls.
	 */
	private void playMusic(int c) {
		if (mp != null) {
			mp.release();
		}
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		AdRequest adRequestint = new AdRequest.Builder().build();
		interstitial.loadAd(adRequestint);
		
		if(ma==null)
		{
			ma=new MA(this,null,false);
		}
		ma.callSmartWallAd();
		ma.call360Ad(this, 100,false,null);
		
		interstitial.setAdListener(new AdListener() {
			
			@Override
			public void onAdLoaded() {
				interstitial.show();
			}
		});
		// Looping is turned on after start, so the mantra repeats until Stop, a new selection or
		// exit turns it off.
		mp = MediaPlayer.create(getApplicationContext(), music[c]);
		mp.start();
		mp.setLooping(true);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key here, so the confirmation dialog replaces the
		// default handling done by super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			AlertDialog.Builder builder = new AlertDialog.Builder(
					MainActivity.this);
			builder.setTitle("Want To Be Exit")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {

									// The listener is removed before the player is released, so a
									// call event cannot reach the released mp.
									TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
									if (mgr != null) {
										mgr.listen(phoneStateListener,
												PhoneStateListener.LISTEN_NONE);
									}
									mp.setLooping(false);
									mp.stop();
									mp.release();
									// Ends the whole process instead of finishing the activity, so
									// onDestroy is not relied on for cleanup; that is why the
									// listener and player are released just above.
									System.exit(0);
								}
							})
					.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();
								}
							});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Loads a fresh interstitial and triggers ma, then lets super finish the activity; the ad
		// shows itself whenever its load completes.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		AdRequest adRequestint = new AdRequest.Builder().build();
		interstitial.loadAd(adRequestint);
		
		if(ma==null)
		{
			ma=new MA(this,null,false);
		}
		ma.callSmartWallAd();
		
		interstitial.setAdListener(new AdListener() {
			
			@Override
			public void onAdLoaded() {
				interstitial.show();
			}
		});
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration made in onCreate and frees the player when the activity is
		// destroyed.
		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (mgr != null) {
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		mp.release();
		super.onDestroy();
	}
}
