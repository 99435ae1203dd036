// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String assetBasePath) {
		SoundFactory.assetBasePath = assetBasePath;
	}

	/** Opens the asset, so a missing file fails; no audio device plays it. */
	public static Sound createSoundFromAsset(SoundManager soundManager, Context context, String assetPath)
			throws IOException {
		context.getAssets().open(assetBasePath + assetPath).close();
		// The sound manager is ignored; AndEngine's factory registers each new sound with it.
		return new Sound();
	}
}
