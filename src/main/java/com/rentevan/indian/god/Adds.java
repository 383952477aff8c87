/*
 * Helpers that show a banner ad only when the device is online, and load a full-screen ad that
 * shows itself as soon as it has loaded. showAds asks isConnected, which checks Wi-Fi first and
 * falls back to mobile data. Only when one of them reports connected is the banner made visible
 * and a request sent; otherwise the banner is removed from the layout.
 */
package com.rentevan.indian.god;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import mantra.of.all.indian.god.devotional.R;

public class Adds {
	public static void showAds(Activity con, AdView mAdView) {
		AdRequest adRequest = new AdRequest.Builder().build();

		if (isConnected(con)) {
			mAdView.setVisibility(View.VISIBLE);
			mAdView.loadAd(adRequest);
		} else {
			// GONE rather than INVISIBLE, so the empty banner takes no space in the layout.
			mAdView.setVisibility(View.GONE);
		}
	}

	public static boolean isConnected(Activity con) {
		ConnectivityManager connectivityManager = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi (1) or mobile (0) network
		NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifi != null && wifi.isConnected()) {
			return true;
		}
		NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Any other network type, or a device with no info for either type (null), counts as
		// offline.
		return mobile != null && mobile.isConnected();
	}
	
	public static void showFullScreenAds(Activity con) {
		final InterstitialAd interstitial = new InterstitialAd(con);
		interstitial.setAdUnitId(con.getString(R.string.mobidintestital));
		
		AdRequest adRequestint = new AdRequest.Builder().build();
		interstitial.loadAd(adRequestint);
		
		interstitial.setAdListener(new AdListener() 
		{
			
			@Override
			public void onAdLoaded() {
				// The ad shows the moment it loads, so no later call from the activity is needed
				// to display it.
				interstitial.show();
			}
		});
	}

}
