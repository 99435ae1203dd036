// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.audio.sound;

public class Sound {
	private float volume = 1.0f;

	// No audio device here: playing makes no sound.
	public void play() {
	}

	public float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}
}
