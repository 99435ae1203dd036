// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<ButtonSprite> touchAreas = new ArrayList<ButtonSprite>();
	private IOnSceneTouchListener onSceneTouchListener;
	private boolean onAreaTouchTraversalBackToFront = true;

	public void registerTouchArea(ButtonSprite touchArea) {
		touchAreas.add(touchArea);
	}

	public boolean unregisterTouchArea(ButtonSprite touchArea) {
		return touchAreas.remove(touchArea);
	}

	/** The touch area registered last, drawn on top, is tried first. */
	public void setOnAreaTouchTraversalFrontToBack() {
		onAreaTouchTraversalBackToFront = false;
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener onSceneTouchListener) {
		this.onSceneTouchListener = onSceneTouchListener;
	}

	/**
	 * The touch areas are tried in the order they were registered (or the reverse, front to back);
	 * the first that contains the point and handles the event takes it, else the scene's touch
	 * listener gets it.
	 */
	public boolean onSceneTouchEvent(TouchEvent sceneTouchEvent) {
		ArrayList<ButtonSprite> order = new ArrayList<ButtonSprite>(touchAreas);
		if (!onAreaTouchTraversalBackToFront) {
			Collections.reverse(order);
		}
		for (ButtonSprite touchArea : order) {
			// The local point subtracts only the area's own position, unlike AndEngine, which maps
			// it through the area's full scene-to-local transform.
			if (touchArea.contains(sceneTouchEvent.getX(), sceneTouchEvent.getY())
					&& touchArea.onAreaTouched(sceneTouchEvent, sceneTouchEvent.getX() - touchArea.getX(),
							sceneTouchEvent.getY() - touchArea.getY())) {
				return true;
			}
		}
		return onSceneTouchListener != null && onSceneTouchListener.onSceneTouchEvent(this, sceneTouchEvent);
	}
}
