/*
 * Turns asset image names into AndEngine sprites and button sprites. Each image's texture is
 * loaded at most once while it stays in the pool, and later requests reuse the same TextureRegion.
 * Every request goes through getTextureRegion, which builds a BitmapTexture whose stream opener
 * reads gfx/ plus the name through the bound activity's assets. The instance is a process-wide
 * singleton that getInstance rebinds, and resetAllTexture empties the pool so the next request
 * loads the image again.
 */
package com.velnetor.esp;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/**
 * Makes sprites from the images under assets/gfx/. Each texture is loaded once and kept in a pool
 * by file name until resetAllTexture unloads it.
 */
public class ResourceUtil {
	private static final String GFX_PATH = "gfx/";
	/**
	 * Created on the first getInstance call and never replaced, so the pool outlives the activity
	 * that filled it.
	 */
	private static ResourceUtil self;
	private MultiSceneActivity gameActivity;
	private HashMap<String, TextureRegion> textureRegionPool = new HashMap<String, TextureRegion>();

	/**
	 * One instance; the latest activity's texture manager and assets serve the textures loaded
	 * from then on.
	 */
	public static synchronized ResourceUtil getInstance(MultiSceneActivity gameActivity) {
		if (self == null) {
			self = new ResourceUtil();
		}
		self.gameActivity = gameActivity;
		return self;
	}

	public Sprite getSprite(String fileName) {
		return new Sprite(0, 0, getTextureRegion(fileName), gameActivity.getVertexBufferObjectManager());
	}

	public ButtonSprite getButtonSprite(String normalFileName, String pressedFileName) {
		return new ButtonSprite(0, 0, getTextureRegion(normalFileName), getTextureRegion(pressedFileName),
				gameActivity.getVertexBufferObjectManager());
	}

	// Unloads every pooled texture and empties the pool, so the next request loads afresh
	public void resetAllTexture() {
		for (TextureRegion textureRegion : textureRegionPool.values()) {
			textureRegion.getTexture().unload();
		}
		textureRegionPool.clear();
	}

	private TextureRegion getTextureRegion(final String fileName) {
		// Keyed by the bare file name, so a name maps to one texture until the pool is cleared.
		if (textureRegionPool.containsKey(fileName)) {
			return textureRegionPool.get(fileName);
		}
		final BitmapTexture texture;
		try {
			texture = new BitmapTexture(gameActivity.getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return gameActivity.getAssets().open(GFX_PATH + fileName);
				}
			});
		} catch (IOException e) {
			// The BitmapTexture constructor declares IOException, so a missing or unreadable file
			// fails here, and it is rethrown unchecked with the full asset path.
			throw new IllegalArgumentException("Could not load " + GFX_PATH + fileName, e);
		}
		texture.load();
		// The region covers the whole image; for example, a 64x32 image gives a region at (0,0) of
		// size 64x32.
		TextureRegion textureRegion = new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
		textureRegionPool.put(fileName, textureRegion);
		return textureRegion;
	}
}
