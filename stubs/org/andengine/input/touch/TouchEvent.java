// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.input.touch;

import android.view.MotionEvent;

/** A touch in camera coordinates. */
public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	private float x;
	private float y;
	private int action;

	/**
	 * pointerID and motionEvent are dropped and each call allocates a new event; AndEngine keeps
	 * both and reuses pooled events.
	 */
	public static TouchEvent obtain(float x, float y, int action, int pointerID, MotionEvent motionEvent) {
		TouchEvent touchEvent = new TouchEvent();
		touchEvent.x = x;
		touchEvent.y = y;
		touchEvent.action = action;
		return touchEvent;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public boolean isActionDown() {
		return action == ACTION_DOWN;
	}

	public boolean isActionUp() {
		return action == ACTION_UP;
	}
}
