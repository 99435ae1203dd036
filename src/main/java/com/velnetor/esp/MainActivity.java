/*
 * Hosts the game: it sets up the engine options and the first scene, keeps the scene stack that
 * scenes push to and pop from, and maps the back and menu keys onto that stack. onCreate also adds
 * a banner ad on newer systems, prepares a full-screen ad and starts the score service; the public
 * ad and score methods are what scenes call to reach those.
 */
package com.velnetor.esp;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.directtap.DirectTap;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import jp.maru.scorecenter.ScoreCenter;

import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;

public class MainActivity extends MultiSceneActivity {
	  private int CAMERA_WIDTH = 480;
	    private int CAMERA_HEIGHT = 800;
	    Handler mHandler;
	    Handler rHandler;
	    ScoreCenter scoreCenter = null;
	    public AdView adView = null;
	    private InterstitialAd interstitial = null;
	    /**
	     * Static, so the ad timer outlives a new activity instance in the same process; onCreate
	     * sets it only while it is still 0.
	     */
	    static long lstart = 0;
	    private static final String AD_UNIT_ID_B = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	    private RelativeLayout linearLayout;
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        if(lstart == 0)
	        {
	        	lstart = System.currentTimeMillis();
	        }
	    	// The banner is added only from API 16 upward; the full-screen ad below is requested
	    	// on every version.
	    	if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ){
    	        adView = new AdView(this);
    	        adView.setAdSize(AdSize.BANNER);
    	        adView.setAdUnitId(AD_UNIT_ID_B);
    	        linearLayout = (RelativeLayout) findViewById(R.id.linearLayout);
    	        linearLayout.addView(adView);
    	        // リクエストを生成します。
    	        AdRequest adRequest = new AdRequest.Builder().build();
    	        // 広告リクエストをロードします。
    	        adView.loadAd(adRequest);
	    	 }
	     	 interstitial = new InterstitialAd(this);
	         interstitial.setAdUnitId( AD_UNIT_ID );
	        AdRequest adRequest = new AdRequest.Builder().build();

	        interstitial.loadAd(adRequest);
	        mHandler = new Handler();
	        scoreCenter = ScoreCenter.getInstance();
	          scoreCenter.initialize(getApplicationContext());   
	          rHandler = new Handler();    
	    }
	    
	    public void displayInterstitial()
	    {
	    	mHandler.post(new Runnable() {
				@Override
				public void run() {
					long lnow = System.currentTimeMillis();
					// Two thresholds from lstart: past 10 seconds an unloaded ad is requested
					// again, past 300000 ms a loaded ad is shown and the timer restarts. E.g. a
					// call at 12 s with nothing loaded sends a request; a call at 301 s with an ad
					// ready shows it and sets lstart to now.
					if (lnow-lstart>= 10000 && interstitial != null && !interstitial.isLoaded()) {
				        AdRequest adRequest = new AdRequest.Builder().build();

				        interstitial.loadAd(adRequest);
						
					}
					if (lnow-lstart>= 300000 && interstitial != null && interstitial.isLoaded()) {
						interstitial.show();
						lstart = System.currentTimeMillis();
					} 
				}
			});
	    }    
	    public void helloScore()
	    {
	    	scoreCenter.hello();
	    }
	    public void postScore(String key, String score)
	    {
	    	scoreCenter.postScore(key, score);
	    }
	    /**
	     * Calls the score service on the caller's thread, whereas showRanking posts the same call
	     * through rHandler to the thread that ran onCreate.
	     */
	    public void showScore(String key)
	    {
	    	scoreCenter.show(key);
	    }
	    public void showRanking(final String key)
	    {
	    	rHandler.post(new Runnable() {
				@Override
				public void run() {
					scoreCenter.show(key);
				}
			});	
	    }
	    
	    @Override
	    protected void onResume() {
	    	super.onResume();
	    	
	    	new DirectTap.Icon(this).showOverlay();
	    }
	    
		@SuppressWarnings("deprecation")
	    @Override
	    public EngineOptions onCreateEngineOptions() {
	        // 縦横サイズを設定
	        Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
	 
	        // true asks for full screen; the ratio policy keeps the 480 by 800 camera's aspect
	        // ratio on any screen.
	        EngineOptions eo = new EngineOptions(true,
	                ScreenOrientation.PORTRAIT_FIXED,
	                new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
	                camera);
	        eo.getAudioOptions().setNeedsSound(true);
	        return eo;
	    }
	 
	    @Override
	    protected Scene onCreateScene() {
	        // Set before the first scene is built, so sound names such as clock00.wav resolve
	        // under mfx/.
	        SoundFactory.setAssetBasePath("mfx/");
	        InitialScene initialScene = new InitialScene(this);
	        getSceneArray().add(initialScene);
	        return initialScene;
	    }
	    
	    @Override
	    public void onPause() {
	    	super.onPause();
			try {
				// Any exception while releasing textures is printed instead of escaping onPause.
				getResourceUtil().resetAllTexture();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	    
		@Override
		protected int getLayoutID() {
			return R.layout.activity_main;
		}
	
		@Override
		protected int getRenderSurfaceViewID() {
			return R.id.renderview;
		}
	
		@Override
		public void appendScene(KeyListenScene scene) {
			getSceneArray().add(scene);
		}
	
		@Override
		public void backToInitial() {
			// Discards every stacked scene, so the new InitialScene is the only entry and a later
			// back finishes the activity.
			getSceneArray().clear();
			KeyListenScene scene = new InitialScene(this);
			getSceneArray().add(scene);
			getEngine().setScene(scene);
		}
	
		@Override
		public void refreshRunningScene(KeyListenScene scene) {
			
		}
	
		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {

			boolean processed = false;
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// 当前场景未处理该按键时，按场景栈回退
				
				if (!getSceneArray().get(getSceneArray().size() - 1)
						.dispatchKeyEvent(event)) {
					// The stack moves only when the top scene returns false; with one scene left,
					// textures are reset and the activity finishes.
					if (getSceneArray().size() == 1) {
	
						ResourceUtil.getInstance(this).resetAllTexture();
					finish();
					}else{
						// The scene below is shown before the top is removed, so size-2 still
						// points at it: with [Initial, Ranking] the engine switches to Initial,
						// then Ranking is dropped.
						getEngine().setScene(getSceneArray().get(getSceneArray().size() - 2));
						getSceneArray().remove(getSceneArray().size() - 1);
					}
				}
	
				processed = true;
			}else if(event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getKeyCode() == KeyEvent.KEYCODE_MENU){
	
				// Menu goes to the top scene and is reported handled whatever it returns; any
				// other key or action returns false.
				getSceneArray().get(getSceneArray().size() - 1).dispatchKeyEvent(event);
			processed = true;
			}
	
			return processed;
		}
}
