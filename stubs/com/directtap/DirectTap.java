// Stand-in for the DirectTap ad SDK, which no registry here serves: its overlay shows nothing.
package com.directtap;

import android.app.Activity;

public class DirectTap {
	public static class Icon {
		public Icon(Activity activity) {
		}

		public void showOverlay() {
		}
	}
}
