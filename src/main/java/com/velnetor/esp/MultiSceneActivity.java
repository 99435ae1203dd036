/*
 * Base for an AndEngine activity that owns a stack of KeyListenScene objects, the shared
 * ResourceUtil and the score font; subclasses decide how scenes are pushed, reset and refreshed.
 * onCreateResources must run before getResourceUtil or getSceneArray return non-null values.
 */
package com.velnetor.esp;

import java.util.ArrayList;

import org.andengine.opengl.font.BitmapFont;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

/**
 * Base of an activity that shows several scenes. getSceneArray() is the stack of scenes; its last
 * element is the scene on screen.
 */
public abstract class MultiSceneActivity extends SimpleLayoutGameActivity {
	private ResourceUtil mResourceUtil;
	private ArrayList<KeyListenScene> mSceneArray;
	private BitmapFont mBitmapFont;

	@Override
	protected void onCreateResources() {
		mResourceUtil = ResourceUtil.getInstance(this);
		// A new, empty list each time resources are created, so any scenes held from an earlier
		// call are dropped.
		mSceneArray = new ArrayList<KeyListenScene>();
	}

	public ResourceUtil getResourceUtil() {
		return mResourceUtil;
	}

	public ArrayList<KeyListenScene> getSceneArray() {
		return mSceneArray;
	}

	// The score font, loaded on first use and shared by every scene of this activity
	public BitmapFont getBitmapFont() {
		// Cached for the activity's life; resetAllTexture on ResourceUtil does not touch it,
		// because the font is not in that pool.
		if (mBitmapFont == null) {
			mBitmapFont = new BitmapFont(getTextureManager(), getAssets(), "font/score.fnt");
			mBitmapFont.load();
		}
		return mBitmapFont;
	}

	// Pushes a scene onto the stack
	public abstract void appendScene(KeyListenScene scene);

	// Clears the stack and shows a fresh first scene
	public abstract void backToInitial();

	public abstract void refreshRunningScene(KeyListenScene scene);
}
