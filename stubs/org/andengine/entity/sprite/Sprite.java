// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A sprite's size is its image's size. */
public class Sprite extends Entity {
	private final TextureRegion textureRegion;

	public Sprite(float x, float y, TextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y);
		this.textureRegion = textureRegion;
	}

	public TextureRegion getTextureRegion() {
		return textureRegion;
	}

	public float getWidth() {
		return textureRegion.getWidth();
	}

	public float getHeight() {
		return textureRegion.getHeight();
	}

	/** Scene coordinates: the parents' positions added, the size scaled about the centre. */
	public boolean contains(float x, float y) {
		float left = getX();
		float top = getY();
		for (Entity parent = getParent(); parent != null; parent = parent.getParent()) {
			left += parent.getX();
			top += parent.getY();
		}
		// Rotation and the parents' scale are ignored here; AndEngine tests the point through the
		// full transform.
		return Math.abs(x - (left + getWidth() / 2)) <= getWidth() * getScaleX() / 2
				&& Math.abs(y - (top + getHeight() / 2)) <= getHeight() * getScaleY() / 2;
	}
}
