// Stand-in for Google Mobile Ads, which no registry here serves: it shows and fetches no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** loadAd makes it loaded once the main looper runs; show counts one show and leaves it unloaded. */
public class InterstitialAd {
	private boolean loaded;
	private int showCount;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
		// Loading here always succeeds, whereas in the real SDK a request can end without an ad.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			showCount++;
			loaded = false;
		}
	}

	public int getShowCount() {
		return showCount;
	}
}
