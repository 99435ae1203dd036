// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.bitmap.BitmapTexture;

public class TextureRegion {
	private final BitmapTexture texture;
	private final float width;
	private final float height;

	/**
	 * textureX and textureY are dropped; AndEngine keeps them to place the region.
	 */
	public TextureRegion(BitmapTexture texture, float textureX, float textureY, float width, float height) {
		this.texture = texture;
		this.width = width;
		this.height = height;
	}

	public BitmapTexture getTexture() {
		return texture;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
