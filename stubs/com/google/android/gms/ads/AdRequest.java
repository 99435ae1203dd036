// Stand-in for Google Mobile Ads, which no registry here serves: it shows and fetches no ads.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
