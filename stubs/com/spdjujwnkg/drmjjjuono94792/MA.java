// Stand-in for the Airpush ad SDK's MA: shows no smart-wall or 360 ad.
package com.spdjujwnkg.drmjjjuono94792;

import android.app.Activity;

public class MA {
	public MA(Activity activity, Object listener, boolean caching) {
	}

	public void callSmartWallAd() {
	}

	public void call360Ad(Activity activity, int bgColor, boolean showCloseButton, Object listener) {
	}
}
