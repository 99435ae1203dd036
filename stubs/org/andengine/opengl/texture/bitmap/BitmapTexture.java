// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.opengl.texture.bitmap;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/** Reads its image's size at once; loading uploads nothing but enters it in the texture manager. */
public class BitmapTexture {
	private final TextureManager textureManager;
	private final int width;
	private final int height;
	private boolean loaded;

	public BitmapTexture(TextureManager textureManager, IInputStreamOpener inputStreamOpener) throws IOException {
		this.textureManager = textureManager;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = inputStreamOpener.open();
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		width = options.outWidth;
		height = options.outHeight;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void load() {
		// The texture counts as loaded at once; AndEngine sets this only after the GL thread
		// uploads it.
		loaded = true;
		textureManager.loadTexture(this);
	}

	public void unload() {
		loaded = false;
		textureManager.unloadTexture(this);
	}

	public boolean isLoadedToHardware() {
		return loaded;
	}
}
