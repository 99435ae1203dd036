// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	private CharSequence text;

	public Text(float x, float y, BitmapFont font, CharSequence text, int charactersMaximum,
			TextOptions textOptions, VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y);
		this.text = text;
	}

	public CharSequence getText() {
		return text;
	}

	/**
	 * There is no length check; AndEngine throws when the text needs more than charactersMaximum
	 * characters.
	 */
	public void setText(CharSequence text) {
		this.text = text;
	}
}
