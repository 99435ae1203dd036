// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.opengl.texture;

import java.util.HashSet;

import org.andengine.opengl.texture.bitmap.BitmapTexture;

/** Keeps the textures that are loaded until they are unloaded. */
public class TextureManager {
	private final HashSet<BitmapTexture> texturesLoaded = new HashSet<BitmapTexture>();

	/**
	 * The texture is only recorded; AndEngine also queues it for upload to GL.
	 */
	public void loadTexture(BitmapTexture texture) {
		texturesLoaded.add(texture);
	}

	public void unloadTexture(BitmapTexture texture) {
		texturesLoaded.remove(texture);
	}
}
