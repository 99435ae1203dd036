// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.engine.options;

public class AudioOptions {
	/**
	 * The flag is not kept, while AndEngine stores it for needsSound().
	 */
	public AudioOptions setNeedsSound(boolean needsSound) {
		return this;
	}
}
