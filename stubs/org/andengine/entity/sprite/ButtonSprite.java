// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Pressed on a down inside it; calls its listener on the up that follows inside it. */
public class ButtonSprite extends Sprite {
	public interface OnClickListener {
		void onClick(ButtonSprite buttonSprite, float touchAreaLocalX, float touchAreaLocalY);
	}

	private OnClickListener onClickListener;
	private boolean pressed;

	/**
	 * The pressed image is ignored; AndEngine's ButtonSprite shows it while pressed.
	 */
	public ButtonSprite(float x, float y, TextureRegion normalTextureRegion,
			TextureRegion pressedTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, normalTextureRegion, vertexBufferObjectManager);
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY) {
		// There is no enabled or cancel check; AndEngine resets the press on cancel.
		if (sceneTouchEvent.isActionDown()) {
			pressed = true;
		} else if (sceneTouchEvent.isActionUp() && pressed) {
			pressed = false;
			if (onClickListener != null) {
				onClickListener.onClick(this, touchAreaLocalX, touchAreaLocalY);
			}
		}
		return true;
	}
}
