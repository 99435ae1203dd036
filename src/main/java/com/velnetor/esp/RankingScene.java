/*
 * Shows the ten stored high scores as a column of text rows and marks the row of the stored
 * highlighted rank in red. init picks the heading art from the locale, reads the rank and all ten
 * scores from the stored preferences, and sets the click-sound volume from the stored sound
 * setting. The heading button doubles as the way out: its tag routes to onClick, which pops the
 * activity's scene stack the same way the back key does.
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
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class RankingScene extends KeyListenScene implements
		ButtonSprite.OnClickListener {
	private Sound btnPressedSound;

	/**
	 * The only tag set in this scene, put on the heading button, so tapping the heading leaves the
	 * scene.
	 */
	private static final int MENU_BACK = 1;

	/**
	 * Row n sits at y 250 + 50 × (n − 1) and x 100: row 1 at 250, row 10 at 700.
	 */
	private static final int BETWEEN_Y = 50;
	private static final int START_Y = 250;
	private static final int START_X = 100;
	private int		score;
	/**
	 * Compared against 1 through 10 in init; any other value, including 0, colors no row.
	 */
	private int 	rank;
	private Text highScoreText1;
	private Text highScoreText2;
	private Text highScoreText3;
	private Text highScoreText4;
	private Text highScoreText5;
	private Text highScoreText6;
	private Text highScoreText7;
	private Text highScoreText8;
	private Text highScoreText9;
	private Text highScoreText10;
	private static final int LANG_ENGLISH = 0;
	private static final int LANG_JAPANESE = 1;

	private int lang = LANG_ENGLISH;

	public RankingScene(MultiSceneActivity baseActivity) {
		super(baseActivity);
		init();
	}

	@Override
	public void init() {
		Sprite mainbg = getBaseActivity().getResourceUtil().getSprite(
				"main_bg.png");

		attachChild(mainbg);

		Configuration config = getBaseActivity().getResources().getConfiguration();
		Locale locale = config.locale;
		// Only the exact Japan locale, language and country, picks Japanese art; every other
		// locale shows English.
		if (Locale.JAPAN.equals(locale)) {
			lang = LANG_JAPANESE;
		}
		if (lang == LANG_JAPANESE) {							
			// Placed at y 170 in either language; only the image file names differ.
			ButtonSprite rankbtn = getBaseActivity().getResourceUtil()
					.getButtonSprite("initial_btn_ranking.png", "initial_btn_ranking_p.png");

			placeToCenterX(rankbtn, 170);
			rankbtn.setTag(MENU_BACK);
			rankbtn.setOnClickListener(this);
			attachChild(rankbtn);
			registerTouchArea(rankbtn);
		} else {
			ButtonSprite rankbtn = getBaseActivity().getResourceUtil()
					.getButtonSprite("initial_btn_ranking_e.png", "initial_btn_ranking_p_e.png");

			placeToCenterX(rankbtn, 170);
			rankbtn.setTag(MENU_BACK);
			rankbtn.setOnClickListener(this);
			attachChild(rankbtn);
			registerTouchArea(rankbtn);
		}

		// The activity's score font, loaded once and shared, so a new visit loads no texture.
		BitmapFont bitmapFont = getBaseActivity().getBitmapFont();
		
		// InitialScene stores 0 here when it builds, so arriving from the title menu no row turns
		// red.
		rank = SPUtil.getInstance(getBaseActivity()).getHighRank();

		// 20 is the text's character capacity; the label "Rank  1:   " takes 11, leaving 9 for the
		// score digits.
		highScoreText1 = new Text(START_X, START_Y, bitmapFont, "Rank  1:   "
				+ SPUtil.getInstance(getBaseActivity()).getHighScore(), 20,
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());		
		// Every row gets an explicit color in both branches; e.g. with rank 3 only the row at y
		// 350 is red and the other nine are white.
		if(rank == 1)
		{
			highScoreText1.setColor(Color.RED);
		}else{
			highScoreText1.setColor(Color.WHITE);
		}
		attachChild(highScoreText1);
		
		highScoreText2 = new Text(START_X, START_Y +BETWEEN_Y, bitmapFont, "Rank  2:   "
				+ SPUtil.getInstance(getBaseActivity()).getHighScore2(), 20,
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());		
		if(rank == 2)
		{
			highScoreText2.setColor(Color.RED);
		}else{
			highScoreText2.setColor(Color.WHITE);
		}		attachChild(highScoreText2);

		highScoreText3 = new Text(START_X, START_Y+BETWEEN_Y*2, bitmapFont, "Rank  3:   "
				+ SPUtil.getInstance(getBaseActivity()).getHighScore3(), 20,
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());
		if(rank == 3)
		{
			highScoreText3.setColor(Color.RED);
		}else{
			highScoreText3.setColor(Color.WHITE);
		}
		attachChild(highScoreText3);

		highScoreText4 = new Text(START_X, START_Y+BETWEEN_Y*3, bitmapFont, "Rank  4:   "
				+ SPUtil.getInstance(getBaseActivity()).getHighScore4(), 20,
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());
		if(rank == 4)
		{
			highScoreText4.setColor(Color.RED);
		}else{
			highScoreText4.setColor(Color.WHITE);
		}
		attachChild(highScoreText4);
		
		highScoreText5 = new Text(START_X, START_Y+BETWEEN_Y*4, bitmapFont, "Rank  5:   "
				+ SPUtil.getInstance(getBaseActivity()).getHighScore5(), 20,
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());
		if(rank == 5)
		{
			highScoreText5.setColor(Color.RED);
		}else{
			highScoreText5.setColor(Color.WHITE);
		}
		attachChild(highScoreText5);
		
		highScoreText6 = new Text(START_X, START_Y+BETWEEN_Y*5, bitmapFont, "Rank  6:   "
				+ SPUtil.getInstance(getBaseActivity()).getHighScore6(), 20,
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());
		if(rank == 6)
		{
			highScoreText6.setColor(Color.RED);
		}else{
			highScoreText6.setColor(Color.WHITE);
		}		attachChild(highScoreText6);
		
		highScoreText7 = new Text(START_X, START_Y+BETWEEN_Y*6, bitmapFont, "Rank  7:   "
				+ SPUtil.getInstance(getBaseActivity()).getHighScore7(), 20,
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());
		
		if(rank == 7)
		{
			highScoreText7.setColor(Color.RED);
		}else{
			highScoreText7.setColor(Color.WHITE);
		}
		attachChild(highScoreText7);
		
		highScoreText8 = new Text(START_X, START_Y+BETWEEN_Y*7, bitmapFont, "Rank  8:   "
				+ SPUtil.getInstance(getBaseActivity()).getHighScore8(), 20,
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());
		if(rank == 8)
		{
			highScoreText8.setColor(Color.RED);
		}else{
			highScoreText8.setColor(Color.WHITE);
		}
		attachChild(highScoreText8);
		
		highScoreText9 = new Text(START_X, START_Y+BETWEEN_Y*8, bitmapFont, "Rank  9:   "
				+ SPUtil.getInstance(getBaseActivity()).getHighScore9(), 20,
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());
		if(rank == 9)
		{
			highScoreText9.setColor(Color.RED);
		}else{
			highScoreText9.setColor(Color.WHITE);
		}
		attachChild(highScoreText9);
		
		// "Rank10:   " is one character shorter than the other labels, leaving 10 of the 20 for
		// the score.
		highScoreText10 = new Text(START_X, START_Y+BETWEEN_Y*9, bitmapFont, "Rank10:   "
				+ SPUtil.getInstance(getBaseActivity()).getHighScore10(), 20,
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());
		if(rank == 10)
		{
			highScoreText10.setColor(Color.RED);
		}else{
			highScoreText10.setColor(Color.WHITE);
		}
		attachChild(highScoreText10);
		
		// A stored 0 means sound on and gives full volume; any other value mutes the click.
		int curSp = SPUtil.getInstance(getBaseActivity()).getSp();
		if(curSp == 0)
		{
			audioSet(1.0f);
		}else{
			audioSet(0.0f);
		}
	}
	
	/**
	 * Needs btnPressedSound from prepareSoundAndMusic; 1.0 is full volume, 0.0 silent.
	 */
	public void audioSet(float fvalue)
	{
		btnPressedSound.setVolume(fvalue);
	}
	
	/**
	 * Loads clock00.wav under the sound asset base path; an IOException is printed and leaves the
	 * sound unset.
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
	 * Returning false lets MainActivity treat back as a pop of this scene.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		return false;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// The click plays before the tag is examined, at whatever volume init set.
		btnPressedSound.play();
		switch(pButtonSprite.getTag())
        {
        case MENU_BACK:  
            // Same steps as the activity's back handling: as the only scene it resets textures and
            // finishes; otherwise it shows the scene below before removing itself, so size-2 is
            // still that scene when read.
            if(getBaseActivity().getSceneArray().size() == 1){
                
                ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();

            getBaseActivity().finish();
            }else{
                getBaseActivity().getEngine().setScene(getBaseActivity().getSceneArray().get(getBaseActivity().getSceneArray().size() - 2));
                getBaseActivity().getSceneArray().remove(getBaseActivity().getSceneArray().size() - 1);
            }
            break;
        default:
        	break;
		}
		
	}
	
}
