/*
 * An abstract AndEngine Scene bound to its host MultiSceneActivity, which forwards key events to
 * it; it also places sprites against the engine camera. The base constructor calls
 * prepareSoundAndMusic before the subclass's field initialisers run, so a sound field keeps its
 * value only when declared without an initialiser.
 */
package com.velnetor.esp;

import android.view.KeyEvent;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

/**
 * A scene that receives key events from MultiSceneActivity. The constructor prepares the sounds,
 * so they exist before each subclass's constructor calls init().
 */
public abstract class KeyListenScene extends Scene {
	private MultiSceneActivity baseActivity;

	public KeyListenScene(MultiSceneActivity baseActivity) {
		super();
		this.baseActivity = baseActivity;
		prepareSoundAndMusic();
	}

	public MultiSceneActivity getBaseActivity() {
		return baseActivity;
	}

	public abstract void init();

	public abstract void prepareSoundAndMusic();

	// Returns true when the scene handled the key
	public abstract boolean dispatchKeyEvent(KeyEvent e);

	// Centres the sprite in the camera
	public void placeToCenter(Sprite sp) {
		// For example, a 480-wide camera and a 100-wide sprite give x = 240 - 50 = 190.
		sp.setPosition(baseActivity.getEngine().getCamera().getWidth() / 2.0f - sp.getWidth() / 2.0f,
				baseActivity.getEngine().getCamera().getHeight() / 2.0f - sp.getHeight() / 2.0f);
	}

	// Centres the sprite in the camera's width, at height y
	public void placeToCenterX(Sprite sp, float y) {
		sp.setPosition(baseActivity.getEngine().getCamera().getWidth() / 2.0f - sp.getWidth() / 2.0f, y);
	}

	public void placeTo(Sprite sp, float x, float y) {
		sp.setPosition(x, y);
	}
}
