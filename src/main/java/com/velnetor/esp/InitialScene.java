/*
 * Builds the title menu and turns taps on its buttons into scene changes, a scoreboard request or
 * a sound toggle. The constructor calls init, which picks Japanese or English artwork from the
 * device locale, lays out start, ranking and world-ranking buttons, and sets two overlapping sound
 * icons and the click-sound volume from the stored sound setting. Every button routes to the one
 * onClick, which plays the click and then switches on the tag init gave it.
 */
package com.velnetor.esp;

import android.content.res.Configuration;
import android.view.KeyEvent;

import java.io.IOException;
import java.util.Locale;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

public class InitialScene extends KeyListenScene implements
		ButtonSprite.OnClickListener {
	private Sound btnPressedSound;

	/**
	 * Tags stored on each button in init and matched in onClick; SP is shared by both sound icons
	 * so either one toggles.
	 */
	private static final int INITIAL_START = 1;
	private static final int INITIAL_RANKING = 2;
	private static final int INITIAL_WRANKING = 4;
	private static final int INITIAL_SP = 5;
	private static final int INITIAL_RECOMMEND = 3;
	private static final int LANG_ENGLISH = 0;
	private static final int LANG_JAPANESE = 1;

	private ButtonSprite btnSp;
	private ButtonSprite btnSpx;
	private int lang = LANG_ENGLISH;

	public InitialScene(MultiSceneActivity baseActivity) {
		super(baseActivity);
		init();
	}

	@Override
	public void init() {
		Sprite bg = getBaseActivity().getResourceUtil().getSprite("main_bg.png");
		bg.setPosition(0, 0);
		attachChild(bg);

		// RankingScene colors only the row whose number equals this value, so storing 0 leaves all
		// ten rows white when the ranking is opened from this menu.
		SPUtil.getInstance(getBaseActivity()).setHighRank(0);

		Configuration config = getBaseActivity().getResources().getConfiguration();
		Locale locale = config.locale;
		// Locale.equals compares language and country, so only ja_JP selects Japanese; a bare ja
		// locale or any other falls through to English.
		if (Locale.JAPAN.equals(locale)) {
			lang = LANG_JAPANESE;
		}
		if (lang == LANG_JAPANESE) {
			Sprite bTitle = getBaseActivity().getResourceUtil()
					.getSprite("initial_title.png");
			bTitle.setScale(1.2f);
			placeToCenterX(bTitle, 150);
			attachChild(bTitle);

			ButtonSprite buttonStart = getBaseActivity().getResourceUtil()
					.getButtonSprite("initial_btn_start.png",
							"initial_btn_start_p.png");
			placeToCenterX(buttonStart, 350);
			buttonStart.setTag(INITIAL_START);
			buttonStart.setOnClickListener(this);
			attachChild(buttonStart);
			registerTouchArea(buttonStart);

			ButtonSprite buttonRanking = getBaseActivity().getResourceUtil()
					.getButtonSprite("initial_btn_ranking.png",
							"initial_btn_ranking_p.png");
			placeToCenterX(buttonRanking, 430);
			buttonRanking.setTag(INITIAL_RANKING);
			buttonRanking.setOnClickListener(this);
			attachChild(buttonRanking);
			registerTouchArea(buttonRanking);

			ButtonSprite buttonWRanking = getBaseActivity().getResourceUtil()
					.getButtonSprite("initial_btn_wranking.png",
							"initial_btn_wranking_p.png");
			placeToCenterX(buttonWRanking, 510);
			buttonWRanking.setTag(INITIAL_WRANKING);
			buttonWRanking.setOnClickListener(this);
			attachChild(buttonWRanking);
			registerTouchArea(buttonWRanking);
		} else {
			// Same layout as the Japanese branch, at y 150, 350, 430 and 510; only the image names
			// carry the _e suffix.
			Sprite bTitle = getBaseActivity().getResourceUtil()
					.getSprite("initial_title_e.png");
			bTitle.setScale(1.2f);
			placeToCenterX(bTitle, 150);
			attachChild(bTitle);

			ButtonSprite buttonStart = getBaseActivity().getResourceUtil()
					.getButtonSprite("initial_btn_start_e.png",
							"initial_btn_start_p_e.png");
			placeToCenterX(buttonStart, 350);
			buttonStart.setTag(INITIAL_START);
			buttonStart.setOnClickListener(this);
			attachChild(buttonStart);
			registerTouchArea(buttonStart);

			ButtonSprite buttonRanking = getBaseActivity().getResourceUtil()
					.getButtonSprite("initial_btn_ranking_e.png",
							"initial_btn_ranking_p_e.png");
			placeToCenterX(buttonRanking, 430);
			buttonRanking.setTag(INITIAL_RANKING);
			buttonRanking.setOnClickListener(this);
			attachChild(buttonRanking);
			registerTouchArea(buttonRanking);

			ButtonSprite buttonWRanking = getBaseActivity().getResourceUtil()
					.getButtonSprite("initial_btn_wranking_e.png",
							"initial_btn_wranking_p_e.png");
			placeToCenterX(buttonWRanking, 510);
			buttonWRanking.setTag(INITIAL_WRANKING);
			buttonWRanking.setOnClickListener(this);
			attachChild(buttonWRanking);
			registerTouchArea(buttonWRanking);
		}

		// Sound on/off toggle: both sprites share one spot, alpha shows the current state
		btnSp = getBaseActivity().getResourceUtil().getButtonSprite("sp.png",
				"sp.png");
		placeTo(btnSp, 300.0f, 590.0f);
		btnSp.setScale(0.25f);
		btnSp.setTag(INITIAL_SP);
		btnSp.setOnClickListener(this);
		attachChild(btnSp);
		registerTouchArea(btnSp);

		btnSpx = getBaseActivity().getResourceUtil().getButtonSprite("spx.png",
				"spx.png");
		placeTo(btnSpx, 300.0f, 590.0f);
		btnSpx.setScale(0.25f);
		btnSpx.setTag(INITIAL_SP);
		btnSpx.setOnClickListener(this);
		attachChild(btnSpx);
		registerTouchArea(btnSpx);

		// A stored 0 means sound on and sets full volume; any other value shows the crossed icon
		// and mutes the click.
		int curSp = SPUtil.getInstance(getBaseActivity()).getSp();
		if (curSp == 0) {
			btnSp.setAlpha(1.0f);
			btnSpx.setAlpha(0.0f);
			audioSet(1.0f);
		} else {
			btnSp.setAlpha(0.0f);
			btnSpx.setAlpha(1.0f);
			audioSet(0.0f);
		}
		
		Sprite tw = getBaseActivity().getResourceUtil().getSprite(
				"tw.png");
		tw.setScale(0.3f);
		placeTo(tw, -20.0f, 720.0f);
		tw.setAlpha(1.0f);
		attachChild(tw);
	}

	/**
	 * Loads clock00.wav under the sound asset base path; on an IOException the trace is printed
	 * and btnPressedSound stays unset.
	 */
	@Override
	public void prepareSoundAndMusic() {
		try {
			btnPressedSound = SoundFactory.createSoundFromAsset(
					getBaseActivity().getSoundManager(), getBaseActivity(),
					"clock00.wav");

		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returning false hands the back key to MainActivity, which pops the scene stack or finishes
	 * when this is the only scene.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		return false;
	}

	/**
	 * Needs btnPressedSound from prepareSoundAndMusic; 1.0 is full volume, 0.0 mutes.
	 */
	public void audioSet(float fvalue) {
		btnPressedSound.setVolume(fvalue);
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// The click plays at the volume in force before the tap, so turning sound off is still
		// heard and turning it on is silent.
		btnPressedSound.play();
		switch (pButtonSprite.getTag()) {
		case INITIAL_START:
			// Textures are released before the game scene is built; the scene is then shown and
			// pushed on the activity's stack so back returns here.
			ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();

			KeyListenScene scene = new MainScene(getBaseActivity());
			getBaseActivity().getEngine().setScene(scene);
			getBaseActivity().appendScene(scene);
			break;
		// The cast means this button works only when MainActivity hosts the scene.
		case INITIAL_WRANKING:
			((MainActivity) getBaseActivity()).showScore("com.velnetor.esp_scoreboard1");
			break;
		case INITIAL_RANKING:
			KeyListenScene rankingScene = new RankingScene(getBaseActivity());
			getBaseActivity().getEngine().setScene(rankingScene);
			getBaseActivity().appendScene(rankingScene);
			break;
		case INITIAL_RECOMMEND:
			break;
		case INITIAL_SP:
			// Flips the stored value between 0 and 1 and mirrors it at once: with 0 stored, a tap
			// stores 1, hides sp, shows spx and mutes the click.
			int curSp = SPUtil.getInstance(getBaseActivity()).getSp();
			if (curSp == 0) {
				SPUtil.getInstance(getBaseActivity()).setSp(1);
				btnSp.setAlpha(0.0f);
				btnSpx.setAlpha(1.0f);
				audioSet(0.0f);
			} else {
				SPUtil.getInstance(getBaseActivity()).setSp(0);
				btnSp.setAlpha(1.0f);
				btnSpx.setAlpha(0.0f);
				audioSet(1.0f);
			}
			break;
		default:
			break;
		}

	}

	
}
