/*
 * Checks the launcher activity's mantra list, pictures and looping playback, and how playback
 * responds to the Stop button, phone calls, back-key exit and the network-gated banner. Each test
 * builds the activity through start(), which fixes how Robolectric's shadow media players behave.
 * The tests that play go through playFourth(), which picks Hanuman Chalisa and presses Play.
 * Assertions read the activity's mp field and the background picture's resource id.
 */
package com.rentevan.indian.god;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowNetworkInfo;

import mantra.of.all.indian.god.devotional.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Kept in a field so a test can drive the lifecycle on to pause, stop and destroy after
	 * start() returns.
	 */
	private ActivityController<MainActivity> controller;

	private MainActivity start() {
		// Gives every media source a duration of 1000 ms and a zero preparation delay, so
		// preparing completes at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Makes each player created during setup react to calls made in the wrong state the way a
		// real player does, rather than ignoring them.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The create listener is static, so it is cleared to keep it from reaching players made
		// later.
		ShadowMediaPlayer.setCreateListener(null);
		return controller.get();
	}

	private MainActivity playFourth() {
		MainActivity activity = start();
		((Spinner) activity.findViewById(R.id.mantra_list)).setSelection(3);
		// Runs the pending main-looper work, so the selection is handled before Play is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.b_play).performClick();
		return activity;
	}

	private static int picture(MainActivity activity) {
		// Returns the drawable resource the image view's background was created from, so tests can
		// compare it to R.drawable ids.
		return shadowOf(activity.findViewById(R.id.matra_image).getBackground()).getCreatedFromResId();
	}

	@Test
	public void startListsElevenMantrasAndShowsTheFirstPicture() {
		// Confirms the manifest's launcher entry for the package resolves to MainActivity.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("mantra.of.all.indian.god.devotional");
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		MainActivity activity = start();
		Spinner spinner = activity.findViewById(R.id.mantra_list);
		String[] names = new String[spinner.getCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = (String) spinner.getItemAtPosition(i);
		}
		// The leading space in " Durga Mantra" is part of the expected text and must match
		// exactly.
		assertArrayEquals(new String[] { "Ganesha Mantra", " Durga Mantra", "Gayatri Mantra", "Hanuman Chalisa",
				"Kuber Mantra", "Maha Laxmi Mantra", "Mahamritunjai Mantra", "Sai Mantra", "Sani Mantra",
				"Shiva Mantra", "Vishnu Mantra" }, names);
		assertEquals(R.drawable.ganesha, picture(activity));
	}

	@Test
	public void playLoopsTheChosenMantrasTrackUnderItsPicture() {
		MainActivity activity = playFourth();
		assertEquals(R.drawable.hanuman_chalisa, picture(activity));
		assertEquals(R.raw.hanuman_chalisa, shadowOf(activity.mp).getSourceResId());
		assertTrue(activity.mp.isPlaying());
		assertTrue(activity.mp.isLooping());
	}

	@Test
	public void stopStopsTheTrack() {
		MainActivity activity = playFourth();
		activity.findViewById(R.id.b_stop).performClick();
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(activity.mp).getState());
		assertFalse(activity.mp.isLooping());
	}

	@Test
	public void callsPauseTheTrackAndIdleResumesIt() {
		MainActivity activity = playFourth();
		TelephonyManager phone = activity.getSystemService(TelephonyManager.class);
		// Changing the shadow call state notifies the listeners registered with the telephony
		// service.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(activity.mp.isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(activity.mp.isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertFalse(activity.mp.isPlaying());
		// Once Stop is pressed, later idle states must not restart the track, and the player must
		// stay STOPPED.
		activity.findViewById(R.id.b_stop).performClick();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(activity.mp).getState());
	}

	@Test
	public void backKeyAsksToExitAndNoKeepsPlaying() {
		MainActivity activity = playFourth();
		// Sends both the down and the up event of a full back press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Want To Be Exit", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Lets the dialog's dismissal run before checking that it is gone and the track still
		// plays.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(activity.mp.isPlaying());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backPressedFinishesAndReleasesTheTrackAndCalls() {
		MainActivity activity = playFourth();
		// The player playing now may have been made after the create listener was cleared, so it
		// gets the emulating behaviour here.
		shadowOf(activity.mp).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		TelephonyManager phone = activity.getSystemService(TelephonyManager.class);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// Drives the lifecycle to destroy; the END state shows the player was released.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mp).getState());
		// The test fails if this call throws, so it checks that a call change after destroy does
		// nothing to the released player.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
	}

	@Test
	public void bannerShowsOnWifiOrMobileAndHidesOffline() {
		ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// A null network info for both WiFi and mobile means the activity starts offline, so the
		// banner starts hidden.
		shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		MainActivity activity = start();
		View banner = activity.findViewById(R.id.adView);
		assertEquals(View.GONE, banner.getVisibility());
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			shadowOf(net).setNetworkInfo(type, ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, type, 0, true, true));
			Adds.showAds(activity, (com.google.android.gms.ads.AdView) banner);
			assertEquals(View.VISIBLE, banner.getVisibility());
			// Clears this type again, so the next pass tests the other type on its own.
			shadowOf(net).setNetworkInfo(type, null);
		}
	}
}
