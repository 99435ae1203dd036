// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	private final Camera camera;
	private final AudioOptions audioOptions = new AudioOptions();

	/**
	 * Only the camera is kept, while AndEngine also stores the fullscreen flag, orientation and
	 * resolution policy.
	 */
	public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation,
			RatioResolutionPolicy resolutionPolicy, Camera camera) {
		this.camera = camera;
	}

	public AudioOptions getAudioOptions() {
		return audioOptions;
	}

	public Camera getCamera() {
		return camera;
	}
}
