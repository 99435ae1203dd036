// Stand-in for AndEngine (GLES2 branch), which no registry here serves: no GL, no drawing.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * Follows AndEngine's order without the GL surface: the first onResume stands in for the surface
 * being created, building the resources and the scene; the update loop runs while resumed.
 */
public abstract class SimpleLayoutGameActivity extends Activity {
	private Engine engine;
	private RenderSurfaceView renderSurfaceView;
	private boolean gameCreated;

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		engine = new Engine(onCreateEngineOptions());
		setContentView(getLayoutID());
		// The view gets no renderer; AndEngine's activity attaches the engine to it.
		renderSurfaceView = (RenderSurfaceView) findViewById(getRenderSurfaceViewID());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!gameCreated) {
			gameCreated = true;
			onCreateResources();
			engine.setScene(onCreateScene());
		}
		engine.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		engine.stop();
	}

	public Engine getEngine() {
		return engine;
	}

	public SoundManager getSoundManager() {
		return engine.getSoundManager();
	}

	public TextureManager getTextureManager() {
		return engine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return engine.getVertexBufferObjectManager();
	}

	public void runOnUpdateThread(Runnable runnable) {
		engine.runOnUpdateThread(runnable);
	}
}
