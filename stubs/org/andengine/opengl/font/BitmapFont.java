// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/** Reads a text .fnt and the page image that it names, beside it. */
public class BitmapFont {
	private static final Pattern PAGE_FILE = Pattern.compile("^page .*file=\"([^\"]+)\"");
	private BitmapTexture page;

	public BitmapFont(TextureManager textureManager, final AssetManager assetManager, String assetPath) {
		final String directory = assetPath.substring(0, assetPath.lastIndexOf('/') + 1);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(assetPath), "UTF-8"));
			try {
				// Reading stops at the first page line, and no glyphs or kerning are read;
				// AndEngine parses the whole file, with every page and character.
				for (String line = reader.readLine(); line != null && page == null; line = reader.readLine()) {
					final Matcher matcher = PAGE_FILE.matcher(line);
					if (matcher.find()) {
						page = new BitmapTexture(textureManager, new IInputStreamOpener() {
							@Override
							public InputStream open() throws IOException {
								return assetManager.open(directory + matcher.group(1));
							}
						});
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Could not load font: " + assetPath, e);
		}
		if (page == null) {
			throw new IllegalArgumentException("No page in font: " + assetPath);
		}
	}

	public void load() {
		page.load();
	}
}
