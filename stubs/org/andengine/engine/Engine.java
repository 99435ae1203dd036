// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Runs the update loop on the main looper every 1/60 s while started. */
public class Engine {
	private static final float TICK_SECONDS = 1 / 60f;
	private final EngineOptions engineOptions;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<Runnable> updateThreadRunnables = new ArrayList<Runnable>();
	private final SoundManager soundManager = new SoundManager();
	private final TextureManager textureManager = new TextureManager();
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
	private Scene scene;
	private boolean running;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			onUpdate(TICK_SECONDS);
			handler.postDelayed(this, (long) (TICK_SECONDS * 1000));
		}
	};

	public Engine(EngineOptions engineOptions) {
		this.engineOptions = engineOptions;
	}

	public void start() {
		if (!running) {
			running = true;
			handler.postDelayed(tick, (long) (TICK_SECONDS * 1000));
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}

	/**
	 * Only the queued runnables and the scene are updated here; AndEngine's engine also runs its
	 * own update handlers and updates the camera each frame.
	 */
	public void onUpdate(float secondsElapsed) {
		ArrayList<Runnable> runnables = new ArrayList<Runnable>(updateThreadRunnables);
		updateThreadRunnables.clear();
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		if (scene != null) {
			scene.onUpdate(secondsElapsed);
		}
	}

	public void runOnUpdateThread(Runnable runnable) {
		updateThreadRunnables.add(runnable);
	}

	public Camera getCamera() {
		return engineOptions.getCamera();
	}

	public Scene getScene() {
		return scene;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return vertexBufferObjectManager;
	}
}
