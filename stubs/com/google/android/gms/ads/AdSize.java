// Stand-in for Google Mobile Ads, which no registry here serves: it shows and fetches no ads.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	/**
	 * Width and height are dropped here, while the real AdSize keeps them for getWidth and
	 * getHeight.
	 */
	public AdSize(int width, int height) {
	}
}
