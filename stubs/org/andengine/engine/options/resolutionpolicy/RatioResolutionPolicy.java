// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	/**
	 * The ratio is ignored, while AndEngine sizes the render view to it.
	 */
	public RatioResolutionPolicy(float ratioWidth, float ratioHeight) {
	}
}
