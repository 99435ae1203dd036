// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.engine.handler.timer;

/** Calls back each time its interval has passed, again only if it repeats. */
public class TimerHandler {
	private final float timerSeconds;
	private final boolean autoReset;
	private final ITimerCallback timerCallback;
	private float secondsPassed;
	private boolean callbackTriggered;

	public TimerHandler(float timerSeconds, boolean autoReset, ITimerCallback timerCallback) {
		this.timerSeconds = timerSeconds;
		this.autoReset = autoReset;
		this.timerCallback = timerCallback;
	}

	public void onUpdate(float secondsElapsed) {
		if (callbackTriggered) {
			return;
		}
		secondsPassed += secondsElapsed;
		if (secondsPassed >= timerSeconds) {
			if (autoReset) {
				secondsPassed -= timerSeconds;
			} else {
				callbackTriggered = true;
			}
			timerCallback.onTimePassed(this);
		}
	}
}
