// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.engine.camera;

public class Camera {
	private final float width;
	private final float height;

	/**
	 * x and y are dropped, while AndEngine's camera keeps them as its minimum corner.
	 */
	public Camera(float x, float y, float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
