/*
 * Runs one play session of a guessing game: a hidden color or digit is drawn at random, the player
 * taps a button to guess it, the answer is revealed with an OK or NG mark, and after a short pause
 * the next round is posed. init builds every sprite and button once. From then on, answers flow
 * from onClick into okngCheck, which judges the guess and arms a pause that updateHandler counts
 * down each frame before calling setNewQuestion again. setNewQuestion steps through four levels
 * with a growing number of choices, recording each level's correct count in ansCnt. After the last
 * level, showGameOver lays a results overlay whose restart button resets the shared counters and
 * starts over. The flags new_question_f1, new_question_f2, isTouchEnabled and isGameover are
 * shared by these methods and decide which step may run next.
 */
package com.velnetor.esp;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import java.io.IOException;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * Acts as its own click listener for the answer, menu, sound and share buttons, and tells them
 * apart by the tag each button gets in init or showGameOver.
 */
public class MainScene extends KeyListenScene implements IOnSceneTouchListener,OnClickListener {
	/**
	 * Tags for the buttons that are not answers. onClick switches on them, so they must not
	 * collide with the color tags 11 to 14 or the digit tags 20 to 29.
	 */
	private static final int MENU_MENU = 1;
	private static final int MENU_TWEET = 2;
	private static final int MENU_RANKING = 3;
	private static final int MENU_RESTART = 4;
	private static final int MENU_SP = 5;
	private static final int INITIAL_START = 1;
	/**
	 * lang picks between the Japanese and English image sets. init sets it once, and showHelp and
	 * showGameOver read it again.
	 */
	private static final int LANG_ENGLISH = 0;
	private static final int LANG_JAPANESE = 1;
	private int lang = LANG_ENGLISH;
	
	private BitmapFont bitmapFont;
	private Sound btnPressedSound;
	private Sound okSound;
	private Sound ngSound;
	/**
	 * Answer sprites, one per color and one per digit, stacked at the same spot. setAnswer makes
	 * at most one of each group opaque, and the mask sprites cover it until a guess is made.
	 */
	private Sprite ascolor[] = new Sprite[MAX_COLOR_CNT];
	private Sprite asnumber[] = new Sprite[MAX_NUMBER_CNT];
	/**
	 * Tags of the answer buttons. Subtracting COLOR_1 or NUMBER_0 gives the array index and the
	 * value compared with gans, so COLOR_3 (13) maps to 2 and NUMBER_7 (27) maps to 7. The values
	 * in each group must stay consecutive.
	 */
	private static final int COLOR_1 = 11;
	private static final int COLOR_2 = 12;
	private static final int COLOR_3 = 13;
	private static final int COLOR_4 = 14;
	private static final int NUMBER_0 = 20;
	private static final int NUMBER_1 = 21;
	private static final int NUMBER_2 = 22;
	private static final int NUMBER_3 = 23;
	private static final int NUMBER_4 = 24;
	private static final int NUMBER_5 = 25;
	private static final int NUMBER_6 = 26;
	private static final int NUMBER_7 = 27;
	private static final int NUMBER_8 = 28;
	private static final int NUMBER_9 = 29;

	/**
	 * btnSp and btnSpx share one position and the MENU_SP tag. Only their alpha differs, and it
	 * shows whether sound is on or muted.
	 */
	private ButtonSprite btnRestart;
	private ButtonSprite btnSp;
	private ButtonSprite btnSpx;
	
	// Runs every frame; once the result countdown expires, moves on to the next question
	public TimerHandler updateHandler = new TimerHandler(1/60f, true, new ITimerCallback() {
		@Override
		public void onTimePassed(final TimerHandler pTimerHandler) {
			if(new_question_f2 == 1) {
				// new_question_cnt is decremented even on the frame that calls setNewQuestion,
				// leaving it at -1. This is harmless, since new_question_f2 is then 0 and the next
				// answer resets the count to 50.
				if(new_question_cnt<=0) {
					setNewQuestion();
				}
				new_question_cnt--;
			}
		}
	});
	private ButtonSprite instructionBtn;
	private Sprite instructionSprite;

	
	/**
	 * Answer buttons laid out in init. setScreenBefore shows only the ones the current level
	 * offers.
	 */
	private ButtonSprite scolor[] = new ButtonSprite[MAX_COLOR_CNT];
	private ButtonSprite snumber[] = new ButtonSprite[MAX_NUMBER_CNT];
	/**
	 * Prompt images. setScreenBefore shows the color prompt on levels 1 and 2 and the number
	 * prompt on levels 3 and 4.
	 */
	private Sprite questionColSprite;
	private Sprite questionNoSprite;
	/**
	 * Masks at z-index 3 that cover the answer sprites until okngCheck hides the one for the
	 * current level.
	 */
	private Sprite secretColSprite;
	private Sprite secretNoSprite;
	private int gokng = 0;
	
	/**
	 * The OK and NG marks start transparent at z-index 5. pikapika shows one, and setNewQuestion
	 * hides both once the pause ends.
	 */
	private Sprite okSprite;
	private Sprite ngSprite;
	private Sprite overSprite;
	private Sprite youSprite;
	private Sprite standardSprite;
	/**
	 * overBg0 is the dimming layer of the results screen. overBg is its transparent child that
	 * holds only the three result buttons, so restart can unregister them by walking its children.
	 */
	private Rectangle overBg;
	private Rectangle overBg0;
	private Rectangle pauseBg;
	/**
	 * Pause state between an answer and the next question. okngCheck sets f1 and a count of 50,
	 * the setNewQuestion call it makes turns f1 into f2, and updateHandler counts down while f2 is
	 * 1.
	 */
	private int new_question_f1 = 0;
	private int new_question_f2 = 0;
	private int new_question_cnt = 0;

	private static final int MAX_COLOR_CNT = 4;
	private static final int MAX_NUMBER_CNT = 10;
	/**
	 * Results of a guess. ANS_NON also serves setAnswer as an index that matches no sprite, which
	 * hides that whole group.
	 */
	private static final int ANS_OK = 1;
	private static final int ANS_NG = 2;
	private static final int ANS_NON = -1;
	private static final int MAX_SCREEN_CNT = 4;
	/**
	 * Per level, scrCnt is the number of rounds posed and scrMult the points per correct guess. A
	 * perfect game scores 20*10 + 16*25 + 10*50 + 10*100 = 2100.
	 */
	private int scrCnt[] = {20,16,10,10};
	private int scrMult[] = {10,25,50,100};
	/**
	 * Correct answers per level, written by setNewQuestion when a level's rounds run out.
	 */
	private int ansCnt[] = new int[MAX_SCREEN_CNT];
	/**
	 * gans is the index of the drawn answer. okngCheck compares it with a button tag minus its
	 * group base.
	 */
	private int gans;
	private int gans_no;

	/**
	 * currentScore and highScore live in memory and are mirrored to their Text objects. highScore
	 * starts from the stored value and is written back only through setHigh in showGameOver.
	 */
	private int currentScore;
	private Text currentScoreText;
	private int highScore;
	private Text highScoreText;
	/**
	 * currentRoundsLeft counts the rounds still to pose on the current level. screenSet and
	 * restart refill it from scrCnt.
	 */
	private int currentOkCnt;
	private int currentNgCnt;
	private int currentRoundsLeft;
	private Text currentRoundText;
	/**
	 * screen_no is the current level, 1 to 4. Minus one, it indexes scrCnt, scrMult and ansCnt.
	 */
	private int screen_no = 1;
	private Text currentScreenText;
	private int screen_no_max = MAX_SCREEN_CNT;
	
	/**
	 * Results-screen labels built in showGameOver: one row per level plus a score row, each with
	 * the player's figure in red and a fixed reference in blue.
	 */
	private Text lev1Text;
	private Text lev1YouText;
	private Text lev1StandardText;
	private Text lev2Text;
	private Text lev2YouText;
	private Text lev2StandardText;
	private Text lev3Text;
	private Text lev3YouText;
	private Text lev3StandardText;
	private Text lev4Text;
	private Text lev4YouText;
	private Text lev4StandardText;
	private Text scoreText;
	private Text scoreYouText;
	private Text scoreStandardText;
	
	/**
	 * isTouchEnabled admits one answer per question: onClick clears it before scoring, and
	 * setNewQuestion sets it again when the next question is posed. isGameover blocks answers and
	 * the sound toggle while the results overlay is up.
	 */
	private boolean isTouchEnabled;
	private boolean isDragging;
	private float[] touchStartPoint;
	private boolean isGameover = false;
	private boolean isPaused;
	
	/**
	 * The constructor runs init, which creates the whole scene at once.
	 */
	public MainScene(MultiSceneActivity baseActivity) {
		super(baseActivity);
		init();
	}

	/**
	 * Builds the scene in a fixed order: background, language-specific title and prompts, hidden
	 * answer sprites and masks, answer buttons, sound and share buttons, then the score texts.
	 * screenSet and setNewQuestion use those Text objects, so they must come after them. A stored
	 * high score above zero starts play at once; otherwise the instructions are shown first.
	 */
	@Override
	public void init() {
		// The instructions and the result buttons, registered last, lie over the answer buttons and
		// must take touches first.
		setOnAreaTouchTraversalFrontToBack();
		// attach bg
		attachChild(getBaseActivity().getResourceUtil().getSprite("main_bg.png"));
		// Only a locale exactly equal to Locale.JAPAN selects Japanese. Every other locale,
		// including Japanese without the JP country, keeps English.
		final Configuration config = getBaseActivity().getResources().getConfiguration();
	    final Locale locale = config.locale;
		if(Locale.JAPAN.equals(locale)) {
			lang = LANG_JAPANESE;
		}
        
		// Resets the per-game state before anything is drawn: level 1, and zero correct answers on
		// every level.
		isGameover = false;
		screen_no = 1;
        for(int i=0;i<ansCnt.length; i++) {
        	ansCnt[i] = 0;
        }

		// Both branches place the same sprites at the same spots and differ only in file names.
		// okSprite and ngSprite start transparent at z-index 5, above the masks.
		if(lang == LANG_JAPANESE) {
			Sprite titleSprite = getBaseActivity().getResourceUtil().getSprite("title.png");
			titleSprite.setScale(0.6f);
			placeToCenterX(titleSprite, 95);
			this.attachChild(titleSprite);
			questionColSprite = getBaseActivity().getResourceUtil().getSprite("q_col.png");
			questionColSprite.setScale(0.8f);
			placeToCenterX(questionColSprite, 350);
			this.attachChild(questionColSprite);
			questionNoSprite = getBaseActivity().getResourceUtil().getSprite("q_no.png");
			questionNoSprite.setScale(0.8f);
			placeToCenterX(questionNoSprite, 350);
			this.attachChild(questionNoSprite);
			okSprite = getBaseActivity().getResourceUtil().getSprite("ok.png");
			okSprite.setScale(1.0f);
			placeToCenterX(okSprite, 350);
			okSprite.setZIndex(5);
			okSprite.setAlpha(0.0f);
			this.attachChild(okSprite);
			ngSprite = getBaseActivity().getResourceUtil().getSprite("ng.png");
			ngSprite.setScale(1.0f);
			placeToCenterX(ngSprite, 350);
			ngSprite.setZIndex(5);
			ngSprite.setAlpha(0.0f);
			this.attachChild(ngSprite);
		}
		else {
			Sprite titleSprite = getBaseActivity().getResourceUtil().getSprite("title_e.png");
			titleSprite.setScale(0.6f);
			placeToCenterX(titleSprite, 95);
			this.attachChild(titleSprite);
			questionColSprite = getBaseActivity().getResourceUtil().getSprite("q_col_e.png");
			questionColSprite.setScale(0.8f);
			placeToCenterX(questionColSprite, 350);
			this.attachChild(questionColSprite);
			questionNoSprite = getBaseActivity().getResourceUtil().getSprite("q_no_e.png");
			questionNoSprite.setScale(0.8f);
			placeToCenterX(questionNoSprite, 350);
			this.attachChild(questionNoSprite);
			okSprite = getBaseActivity().getResourceUtil().getSprite("ok_e.png");
			okSprite.setScale(1.0f);
			placeToCenterX(okSprite, 350);
			okSprite.setZIndex(5);
			okSprite.setAlpha(0.0f);
			this.attachChild(okSprite);
			ngSprite = getBaseActivity().getResourceUtil().getSprite("ng_e.png");
			ngSprite.setScale(1.0f);
			placeToCenterX(ngSprite, 350);
			ngSprite.setZIndex(5);
			ngSprite.setAlpha(0.0f);
			this.attachChild(ngSprite);
		}
		// Answer colors in red, blue, yellow, green order, matching COLOR_1 to COLOR_4 and the
		// scolor buttons. All four start transparent.
		ascolor[0] = getBaseActivity().getResourceUtil().getSprite("red.png");
		ascolor[0].setScale(0.6f);
		placeToCenterX(ascolor[0], 195);
		ascolor[0].setAlpha(0.0f);
		this.attachChild(ascolor[0]);
		ascolor[1] = getBaseActivity().getResourceUtil().getSprite("blue.png");
		ascolor[1].setScale(0.6f);
		placeToCenterX(ascolor[1], 195);
		ascolor[1].setAlpha(0.0f);
		this.attachChild(ascolor[1]);
		ascolor[2] = getBaseActivity().getResourceUtil().getSprite("yellow.png");
		ascolor[2].setScale(0.6f);
		placeToCenterX(ascolor[2], 195);
		ascolor[2].setAlpha(0.0f);
		this.attachChild(ascolor[2]);
		ascolor[3] = getBaseActivity().getResourceUtil().getSprite("green.png");
		ascolor[3].setScale(0.6f);
		placeToCenterX(ascolor[3], 195);
		ascolor[3].setAlpha(0.0f);
		this.attachChild(ascolor[3]);
		// The mask sits at the same center and y as the four colors, so it can cover whichever one
		// setAnswer makes opaque.
		secretColSprite = getBaseActivity().getResourceUtil().getSprite("color_mask.png");
		secretColSprite.setScale(0.6f);
		placeToCenterX(secretColSprite, 195);
		secretColSprite.setZIndex(3);
		secretColSprite.setAlpha(0.0f);
		this.attachChild(secretColSprite);

		// Digit sprites whose index equals the digit, so setAnswer can show digit n by index n.
		asnumber[0] = getBaseActivity().getResourceUtil().getSprite("0.png");
		asnumber[0].setScale(1.0f);
		placeToCenterX(asnumber[0], 250);
		asnumber[0].setAlpha(0.0f);
		this.attachChild(asnumber[0]);
		asnumber[1] = getBaseActivity().getResourceUtil().getSprite("1.png");
		asnumber[1].setScale(1.0f);
		placeToCenterX(asnumber[1], 250);
		asnumber[1].setAlpha(0.0f);
		this.attachChild(asnumber[1]);
		asnumber[2] = getBaseActivity().getResourceUtil().getSprite("2.png");
		asnumber[2].setScale(1.0f);
		placeToCenterX(asnumber[2], 250);
		asnumber[2].setAlpha(0.0f);
		this.attachChild(asnumber[2]);
		asnumber[3] = getBaseActivity().getResourceUtil().getSprite("3.png");
		asnumber[3].setScale(1.0f);
		placeToCenterX(asnumber[3], 250);
		asnumber[3].setAlpha(0.0f);
		this.attachChild(asnumber[3]);
		asnumber[4] = getBaseActivity().getResourceUtil().getSprite("4.png");
		asnumber[4].setScale(1.0f);
		placeToCenterX(asnumber[4], 250);
		asnumber[4].setAlpha(0.0f);
		this.attachChild(asnumber[4]);
		asnumber[5] = getBaseActivity().getResourceUtil().getSprite("5.png");
		asnumber[5].setScale(1.0f);
		placeToCenterX(asnumber[5], 250);
		asnumber[5].setAlpha(0.0f);
		this.attachChild(asnumber[5]);
		asnumber[6] = getBaseActivity().getResourceUtil().getSprite("6.png");
		asnumber[6].setScale(1.0f);
		placeToCenterX(asnumber[6], 250);
		asnumber[6].setAlpha(0.0f);
		this.attachChild(asnumber[6]);
		asnumber[7] = getBaseActivity().getResourceUtil().getSprite("7.png");
		asnumber[7].setScale(1.0f);
		placeToCenterX(asnumber[7], 250);
		asnumber[7].setAlpha(0.0f);
		this.attachChild(asnumber[7]);
		asnumber[8] = getBaseActivity().getResourceUtil().getSprite("8.png");
		asnumber[8].setScale(1.0f);
		placeToCenterX(asnumber[8], 250);
		asnumber[8].setAlpha(0.0f);
		this.attachChild(asnumber[8]);
		asnumber[9] = getBaseActivity().getResourceUtil().getSprite("9.png");
		asnumber[9].setScale(1.0f);
		placeToCenterX(asnumber[9], 250);
		asnumber[9].setAlpha(0.0f);
		this.attachChild(asnumber[9]);
		secretNoSprite = getBaseActivity().getResourceUtil().getSprite("number_mask.png");
		secretNoSprite.setScale(0.8f);
		placeToCenterX(secretNoSprite, 230);
		secretNoSprite.setZIndex(3);
		secretNoSprite.setAlpha(0.0f);
		this.attachChild(secretNoSprite);

		// Color buttons in a two-by-two grid, red and blue on the upper row and yellow and green
		// below. Each one reports to this scene's onClick.
		scolor[0] = getBaseActivity().getResourceUtil().getButtonSprite("red.png","red_b.png");
		placeTo(scolor[0],10,410);
		scolor[0].setScale(0.6f);
		scolor[0].setTag(COLOR_1);
		scolor[0].setOnClickListener(this);
		this.attachChild(scolor[0]);
		this.registerTouchArea(scolor[0]);
		scolor[1] = getBaseActivity().getResourceUtil().getButtonSprite("blue.png","blue_b.png");
		placeTo(scolor[1],200,410);
		scolor[1].setScale(0.6f);
		scolor[1].setTag(COLOR_2);
		scolor[1].setOnClickListener(this);
		this.attachChild(scolor[1]);
		this.registerTouchArea(scolor[1]);
		scolor[2] = getBaseActivity().getResourceUtil().getButtonSprite("yellow.png","yellow_b.png");
		placeTo(scolor[2],10,550);
		scolor[2].setScale(0.6f);
		scolor[2].setTag(COLOR_3);
		scolor[2].setOnClickListener(this);
		this.attachChild(scolor[2]);
		this.registerTouchArea(scolor[2]);
		scolor[3] = getBaseActivity().getResourceUtil().getButtonSprite("green.png","green_b.png");
		placeTo(scolor[3],200,550);
		scolor[3].setScale(0.6f);
		scolor[3].setTag(COLOR_4);
		scolor[3].setOnClickListener(this);
		this.attachChild(scolor[3]);
		this.registerTouchArea(scolor[3]);

		// Digit buttons in two rows of five, 0 to 4 above and 5 to 9 below, each tagged NUMBER_0
		// plus its digit.
		snumber[0] = getBaseActivity().getResourceUtil().getButtonSprite("0.png","0_b.png");
		placeTo(snumber[0],15,480);
		snumber[0].setScale(1.0f);
		snumber[0].setTag(NUMBER_0);
		snumber[0].setOnClickListener(this);
		this.attachChild(snumber[0]);
		this.registerTouchArea(snumber[0]);
		snumber[1] = getBaseActivity().getResourceUtil().getButtonSprite("1.png","1_b.png");
		placeTo(snumber[1],105,480);
		snumber[1].setScale(1.0f);
		snumber[1].setTag(NUMBER_1);
		snumber[1].setOnClickListener(this);
		this.attachChild(snumber[1]);
		this.registerTouchArea(snumber[1]);
		snumber[2] = getBaseActivity().getResourceUtil().getButtonSprite("2.png","2_b.png");
		placeTo(snumber[2],195,480);
		snumber[2].setScale(1.0f);
		snumber[2].setTag(NUMBER_2);
		snumber[2].setOnClickListener(this);
		this.attachChild(snumber[2]);
		this.registerTouchArea(snumber[2]);
		snumber[3] = getBaseActivity().getResourceUtil().getButtonSprite("3.png","3_b.png");
		placeTo(snumber[3],285,480);
		snumber[3].setScale(1.0f);
		snumber[3].setTag(NUMBER_3);
		snumber[3].setOnClickListener(this);
		this.attachChild(snumber[3]);
		this.registerTouchArea(snumber[3]);
		snumber[4] = getBaseActivity().getResourceUtil().getButtonSprite("4.png","4_b.png");
		placeTo(snumber[4],375,480);
		snumber[4].setScale(1.0f);
		snumber[4].setTag(NUMBER_4);
		snumber[4].setOnClickListener(this);
		this.attachChild(snumber[4]);
		this.registerTouchArea(snumber[4]);
		snumber[5] = getBaseActivity().getResourceUtil().getButtonSprite("5.png","5_b.png");
		placeTo(snumber[5],15,620);
		snumber[5].setScale(1.0f);
		snumber[5].setTag(NUMBER_5);
		snumber[5].setOnClickListener(this);
		this.attachChild(snumber[5]);
		this.registerTouchArea(snumber[5]);
		snumber[6] = getBaseActivity().getResourceUtil().getButtonSprite("6.png","6_b.png");
		placeTo(snumber[6],105,620);
		snumber[6].setScale(1.0f);
		snumber[6].setTag(NUMBER_6);
		snumber[6].setOnClickListener(this);
		this.attachChild(snumber[6]);
		this.registerTouchArea(snumber[6]);
		snumber[7] = getBaseActivity().getResourceUtil().getButtonSprite("7.png","7_b.png");
		placeTo(snumber[7],195,620);
		snumber[7].setScale(1.0f);
		snumber[7].setTag(NUMBER_7);
		snumber[7].setOnClickListener(this);
		this.attachChild(snumber[7]);
		this.registerTouchArea(snumber[7]);
		snumber[8] = getBaseActivity().getResourceUtil().getButtonSprite("8.png","8_b.png");
		placeTo(snumber[8],285,620);
		snumber[8].setScale(1.0f);
		snumber[8].setTag(NUMBER_8);
		snumber[8].setOnClickListener(this);
		this.attachChild(snumber[8]);
		this.registerTouchArea(snumber[8]);
		snumber[9] = getBaseActivity().getResourceUtil().getButtonSprite("9.png","9_b.png");
		placeTo(snumber[9],375,620);
		snumber[9].setScale(1.0f);
		snumber[9].setTag(NUMBER_9);
		snumber[9].setOnClickListener(this);
		this.attachChild(snumber[9]);
		this.registerTouchArea(snumber[9]);

		// The stored sound setting picks which icon is opaque and the volume: 0 means sound on at
		// volume 1, and any other value mutes to volume 0. audioSet needs prepareSoundAndMusic to
		// have created the three Sound objects before this point.
		btnSp = getBaseActivity().getResourceUtil().getButtonSprite("sp.png","sp.png");
		placeTo(btnSp, 300, 590);
		btnSp.setScale(0.25f);
		btnSp.setTag(MENU_SP);
		btnSp.setOnClickListener(this);
		this.attachChild(btnSp);
		this.registerTouchArea(btnSp);
		btnSpx = getBaseActivity().getResourceUtil().getButtonSprite("spx.png","spx.png");
		placeTo(btnSpx, 300, 590);
		btnSpx.setScale(0.25f);
		btnSpx.setTag(MENU_SP);
		btnSpx.setOnClickListener(this);
		this.attachChild(btnSpx);
		this.registerTouchArea(btnSpx);
		int curSp = SPUtil.getInstance(getBaseActivity()).getSp();
		if(curSp == 0) {
			btnSp.setAlpha(1.0f);
			btnSpx.setAlpha(0.0f);
			audioSet(1.0f);
		}
		else {
			btnSp.setAlpha(0.0f);
			btnSpx.setAlpha(1.0f);
			audioSet(0.0f);
		}
		// Share button, tagged MENU_TWEET, at the lower left.
		ButtonSprite twSprite = getBaseActivity().getResourceUtil().getButtonSprite("tw.png","tw.png");
		twSprite.setScale(0.3f);
		placeTo(twSprite, -20, 720);
		twSprite.setAlpha(1.0f);
		twSprite.setTag(MENU_TWEET);
		twSprite.setOnClickListener(this);
		this.attachChild(twSprite);
		this.registerTouchArea(twSprite);

		// Level 1 starts with all 20 rounds left, so the round label first reads Round 0 (20 - 20)
		// until setNewQuestion poses the first question.
		currentRoundsLeft = scrCnt[screen_no-1];
		currentOkCnt = 0;
		currentNgCnt = 0;
		// Clears the stored rank at the start of each scene. showGameOver writes a new one.
		SPUtil.getInstance(getBaseActivity()).setHighRank(0);

		currentScore = 0;
		bitmapFont = getBaseActivity().getBitmapFont();
		// Each Text is made with room for 20 characters, and the later setText calls must stay
		// within that.
		currentScoreText =
			new Text(20, 175, bitmapFont, "Score " + currentScore, 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.attachChild(currentScoreText);

		// The shown high score comes from storage, so it carries over between games.
		highScore = SPUtil.getInstance(getBaseActivity()).getHighScore();
		highScoreText =
			new Text(20, 205, bitmapFont, "High " + highScore, 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.attachChild(highScoreText);

		currentScreenText =
			new Text(300, 175, bitmapFont, "Level " + screen_no + "/4", 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.attachChild(currentScreenText);

		currentRoundText =
			new Text(300, 205, bitmapFont, "Round " + (scrCnt[screen_no-1] - currentRoundsLeft), 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.attachChild(currentRoundText);

		// screenSet refills the round count for level 1 and writes the Level label.
		screenSet();
		// A stored high score above zero starts play at once. At zero the instructions come first,
		// and their button starts play.
		if(highScore > 0) {
			setOnSceneTouchListener(this);
			this.registerUpdateHandler(updateHandler);
			setNewQuestion();
		}
		else {
			showHelp();
		}
	}
	
	/**
	 * Shows the instruction image and its button over the board. The button removes both and
	 * starts play; until then the scene has no touch listener or update handler.
	 */
	public void showHelp() {
		if(lang == LANG_JAPANESE) {
			instructionSprite = ResourceUtil.getInstance(getBaseActivity()).getSprite("instruction.png");
			instructionSprite.setScale(0.8f);
	        this.placeToCenter(instructionSprite);
	        this.attachChild(instructionSprite);
	        instructionBtn = ResourceUtil.getInstance(getBaseActivity()).getButtonSprite("instruction_btn.png", "instruction_btn_p.png");
		}
		else {
			instructionSprite = ResourceUtil.getInstance(getBaseActivity()).getSprite("instruction_e.png");
			instructionSprite.setScale(0.8f);
	        this.placeToCenter(instructionSprite);
	        this.attachChild(instructionSprite);
	        instructionBtn = ResourceUtil.getInstance(getBaseActivity()).getButtonSprite("instruction_btn_e.png", "instruction_btn_p_e.png");
		}
        this.placeToCenterX(instructionBtn, 600);
        this.attachChild(instructionBtn);
        this.registerTouchArea(instructionBtn);
        
        System.out.println("Set onClick() !!");
        // Starting play needs the touch listener and updateHandler registered before setNewQuestion
        // poses the first question.
        instructionBtn.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(ButtonSprite pButtonSprite,
    				float pTouchAreaLocalX, float pTouchAreaLocalY) {
        		System.out.println("Call onClick() !!");
        		// Both the image and the button leave the scene, and the button's touch area is
        		// dropped so it cannot fire again.
        		instructionSprite.detachSelf(); instructionBtn.detachSelf();
        		MainScene.this.unregisterTouchArea(instructionBtn);
        		setOnSceneTouchListener(MainScene.this);
    			registerUpdateHandler(updateHandler);
    			setNewQuestion();
    		}
        });
	}

	/**
	 * Has two roles. With new_question_f1 set, it only starts the result pause. Otherwise it hides
	 * the OK/NG marks, ends the level or the game when no rounds remain, and poses the next question.
	 */
	public void setNewQuestion() {
		if(new_question_f1==1) {
        	new_question_f1 = 0;
        	new_question_f2 = 1;
		}
		else {
			// The OK and NG marks are hidden only when a pause ends. On the first question and on
			// restart, f2 is already 0.
			if(new_question_f2==1) {
				okSprite.setAlpha(0.0f);
				ngSprite.setAlpha(0.0f);
			}
			new_question_f2 = 0;
	    	// Example: level 2 has 16 rounds. After its 16th question currentRoundsLeft is 0, so
	    	// the next call stores currentOkCnt into ansCnt[1] and moves to level 3. screenSet
	    	// then refills the count to 10, which is decremented to 9 for Round 1.
	    	if(currentRoundsLeft==0) {
	    		ansCnt[screen_no-1] = currentOkCnt;
	    		// After level 4 the game ends instead of posing a question. new_question_f2 is
	    		// already cleared, so updateHandler stays idle.
	    		if(screen_no==MAX_SCREEN_CNT) {
	    			showGameOver();
	    			return;
	    		}
                screen_no++;	    		
                screenSet();
	    	}
            // currentRoundsLeft counts rounds still to be posed. Level 1 starts at 20, so the first
            // question shows "Round 1", and the 21st call finds 0 and ends the level.
            currentRoundsLeft--;
            currentRoundText.setText("Round " + (scrCnt[screen_no-1] - currentRoundsLeft));
			// Touch state for the new question; answers are accepted again from here.
			touchStartPoint = new float[2];
			isTouchEnabled = true;
			isDragging = false;
			// Draws the new hidden answer. sortChildren then applies the z-indexes so the masks
			// cover the answer sprites.
			setScreenBefore(screen_no);
			sortChildren();
		}
	}

	/**
	 * Makes the sprite at col_ans and the one at num_ans opaque and all others transparent.
	 * ANS_NON (-1) matches no index, so passing it hides the whole group. Example: setAnswer(2,
	 * ANS_NON) shows only yellow and hides every digit.
	 */
	private void setAnswer(int col_ans, int num_ans) {
		for(int i=0;i<ascolor.length; i++) {
			if(col_ans==i) {	
				ascolor[i].setAlpha(1.0f);
			}
			else {
				ascolor[i].setAlpha(0.0f);
			}
		}
		for(int i=0;i<asnumber.length; i++) {
			if(num_ans==i) {	
				asnumber[i].setAlpha(1.0f);
			}
			else {
				asnumber[i].setAlpha(0.0f);
			}
		}
	}

	/**
	 * Poses one question for level screen_no (this parameter, not the field). It draws a random
	 * answer from that level's choices, makes its sprite opaque under the mask, and shows only the
	 * buttons the level offers. It also clears isGameover, which is how restart re-enables
	 * answers. The drawn index lands in gans for okngCheck.
	 */
	private void setScreenBefore(int screen_no) {
		int ans = ANS_NON;
		int ans_no = -1;

		isGameover = false;
		secretColSprite.setAlpha(0.0f);
		secretNoSprite.setAlpha(0.0f);

		
		// Level 1: Math.random() * 2 truncates to 0 or 1, so only red or blue can be drawn, and
		// only those two buttons are shown.
		if (screen_no == 1) {			// Color 2
			ans = (int) (Math.random() * 2);
			if(ans==0) {
				ans_no = COLOR_1;
			}
			else {
				ans_no = COLOR_2;
			}
			setAnswer(ans, ANS_NON);
			questionColSprite.setAlpha(1.0f);
			scolor[0].setAlpha(1.0f);scolor[0].setVisible(true);
			scolor[1].setAlpha(1.0f);scolor[1].setVisible(true);
			scolor[2].setAlpha(0.0f);scolor[2].setVisible(false);
			scolor[3].setAlpha(0.0f);scolor[3].setVisible(false);
			questionNoSprite.setAlpha(0.0f);
			snumber[0].setAlpha(0.0f); snumber[0].setVisible(false);
			snumber[1].setAlpha(0.0f); snumber[1].setVisible(false);
			snumber[2].setAlpha(0.0f); snumber[2].setVisible(false);
			snumber[3].setAlpha(0.0f); snumber[3].setVisible(false);
			snumber[4].setAlpha(0.0f); snumber[4].setVisible(false);
			snumber[5].setAlpha(0.0f); snumber[5].setVisible(false);
			snumber[6].setAlpha(0.0f); snumber[6].setVisible(false);
			snumber[7].setAlpha(0.0f); snumber[7].setVisible(false);
			snumber[8].setAlpha(0.0f); snumber[8].setVisible(false);
			snumber[9].setAlpha(0.0f); snumber[9].setVisible(false);
			secretColSprite.setAlpha(1.0f);
		} 
		else if (screen_no == 2) {		// Color 4
			// Level 2: any of the four colors, each with a chance of one in four.
			ans = (int) (Math.random() * MAX_COLOR_CNT);
			if(ans==0) {
				ans_no = COLOR_1;
			} 
			else if(ans==1) {
				ans_no = COLOR_2;
			} 
			else if(ans==2) {
				ans_no = COLOR_3;
			} 
			else {
				ans_no = COLOR_4;
			} 
			setAnswer(ans, ANS_NON);
			questionColSprite.setAlpha(1.0f);
			scolor[0].setAlpha(1.0f);scolor[0].setVisible(true);
			scolor[1].setAlpha(1.0f);scolor[1].setVisible(true);
			scolor[2].setAlpha(1.0f);scolor[2].setVisible(true);
			scolor[3].setAlpha(1.0f);scolor[3].setVisible(true);
			questionNoSprite.setAlpha(0.0f);
			snumber[0].setAlpha(0.0f); snumber[0].setVisible(false);
			snumber[1].setAlpha(0.0f); snumber[1].setVisible(false);
			snumber[2].setAlpha(0.0f); snumber[2].setVisible(false);
			snumber[3].setAlpha(0.0f); snumber[3].setVisible(false);
			snumber[4].setAlpha(0.0f); snumber[4].setVisible(false);
			snumber[5].setAlpha(0.0f); snumber[5].setVisible(false);
			snumber[6].setAlpha(0.0f); snumber[6].setVisible(false);
			snumber[7].setAlpha(0.0f); snumber[7].setVisible(false);
			snumber[8].setAlpha(0.0f); snumber[8].setVisible(false);
			snumber[9].setAlpha(0.0f); snumber[9].setVisible(false);
			secretColSprite.setAlpha(1.0f);
		} 
		else if (screen_no == 3) {		// Number 5
			// Level 3: digits 0 to 4 only, matching the five digit buttons shown. For example, a
			// random value of 0.73 gives 3.65, truncated to 3, so NUMBER_3.
			ans = (int) (Math.random() * 5);
			if(ans==0) {
				ans_no = NUMBER_0;
			}
			else if(ans==1) {
				ans_no = NUMBER_1;
			}
			else if(ans==2) {
				ans_no = NUMBER_2;
			}
			else if(ans==3) {
				ans_no = NUMBER_3;
			}
			else {
				ans_no = NUMBER_4;
			}
			setAnswer(ANS_NON, ans);
			questionColSprite.setAlpha(0.0f);
			scolor[0].setAlpha(0.0f);scolor[0].setVisible(false);
			scolor[1].setAlpha(0.0f);scolor[1].setVisible(false);
			scolor[2].setAlpha(0.0f);scolor[2].setVisible(false);
			scolor[3].setAlpha(0.0f);scolor[3].setVisible(false);
			questionNoSprite.setAlpha(1.0f);
			snumber[0].setAlpha(1.0f); snumber[0].setVisible(true);
			snumber[1].setAlpha(1.0f); snumber[1].setVisible(true);
			snumber[2].setAlpha(1.0f); snumber[2].setVisible(true);
			snumber[3].setAlpha(1.0f); snumber[3].setVisible(true);
			snumber[4].setAlpha(1.0f); snumber[4].setVisible(true);
			snumber[5].setAlpha(0.0f); snumber[5].setVisible(false);
			snumber[6].setAlpha(0.0f); snumber[6].setVisible(false);
			snumber[7].setAlpha(0.0f); snumber[7].setVisible(false);
			snumber[8].setAlpha(0.0f); snumber[8].setVisible(false);
			snumber[9].setAlpha(0.0f); snumber[9].setVisible(false);
			secretNoSprite.setAlpha(1.0f);
		} 
		else if (screen_no == 4) {		// Number 10
			// Level 4: any digit from 0 to 9, with all ten buttons shown.
			ans = (int) (Math.random() * MAX_NUMBER_CNT);
			if(ans==0) {
				ans_no = NUMBER_0;
			}
			else if(ans==1) {
				ans_no = NUMBER_1;
			}
			else if(ans==2) {
				ans_no = NUMBER_2;
			}
			else if(ans==3) {
				ans_no = NUMBER_3;
			}
			else if(ans==4) {
				ans_no = NUMBER_4;
			}
			else if(ans==5) {
				ans_no = NUMBER_5;
			}
			else if(ans==6) {
				ans_no = NUMBER_6;
			}
			else if(ans==7) {
				ans_no = NUMBER_7;
			}
			else if(ans==8) {
				ans_no = NUMBER_8;
			}
			else {
				ans_no = NUMBER_9;
			}			
			setAnswer(ANS_NON, ans);
			questionColSprite.setAlpha(0.0f);
			scolor[0].setAlpha(0.0f);scolor[0].setVisible(false);
			scolor[1].setAlpha(0.0f);scolor[1].setVisible(false);
			scolor[2].setAlpha(0.0f);scolor[2].setVisible(false);
			scolor[3].setAlpha(0.0f);scolor[3].setVisible(false);
			questionNoSprite.setAlpha(1.0f);
			snumber[0].setAlpha(1.0f); snumber[0].setVisible(true);
			snumber[1].setAlpha(1.0f); snumber[1].setVisible(true);
			snumber[2].setAlpha(1.0f); snumber[2].setVisible(true);
			snumber[3].setAlpha(1.0f); snumber[3].setVisible(true);
			snumber[4].setAlpha(1.0f); snumber[4].setVisible(true);
			snumber[5].setAlpha(1.0f); snumber[5].setVisible(true);
			snumber[6].setAlpha(1.0f); snumber[6].setVisible(true);
			snumber[7].setAlpha(1.0f); snumber[7].setVisible(true);
			snumber[8].setAlpha(1.0f); snumber[8].setVisible(true);
			snumber[9].setAlpha(1.0f); snumber[9].setVisible(true);
			secretNoSprite.setAlpha(1.0f);
		} 
	
		// For a screen_no outside 1 to 4, gans would stay at ANS_NON.
		gans = ans;
		gans_no = ans_no;
	}

	/**
	 * Loads the click, OK and NG sounds from assets. On an IOException the stack trace is printed,
	 * and the fields not yet reached stay unset.
	 */
	@Override
	public void prepareSoundAndMusic() {
		try {
			btnPressedSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "clock00.wav");
			okSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "ok.wav");
			ngSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "ng.wav");
		} 
		catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false for every key event, so this scene consumes none of them.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		return false;
	}

	/**
	 * Reports every scene touch as handled and does nothing else. Answers come only through the
	 * buttons' onClick.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		System.out.println("onSceneTouchEvent() Call !!");
		return true;
	}
	
	/**
	 * Judges a guess given as a button tag: the tag minus its group base is compared with gans,
	 * the mask over the answer is lifted, the matching sound plays and the mark pulses. It then
	 * arms the pause before the next question. It returns true only on a correct guess, which it
	 * also counts in currentOkCnt. Example: gans 1 and tag COLOR_2 (12) gives 12 - 11 = 1, so OK.
	 */
	public boolean okngCheck(int p_ans) {
		boolean ret = false;
		int okng = ANS_NON;

		if(p_ans>=COLOR_1 && p_ans<=COLOR_4) {
			int n_ans = p_ans - COLOR_1;
			if(n_ans==gans) {
				okng = ANS_OK;
			}
			else {
				okng = ANS_NG;
			}
			// The mask is lifted whatever the guess, so the player always sees the correct answer.
			secretColSprite.setAlpha(0.0f);
		}
		else if(p_ans>=NUMBER_0 && p_ans<=NUMBER_9) {
			int n_ans = p_ans - NUMBER_0;
			if(n_ans==gans) {
				okng = ANS_OK;
			}
			else {
				okng = ANS_NG;
			}		
			secretNoSprite.setAlpha(0.0f);
		}
		
		// okng stays ANS_NON only for a tag outside both ranges. onClick passes only tags inside
		// them.
		if(okng == ANS_OK) {
			okSound.play(); 
		}
		else if(okng == ANS_NG) {
			ngSound.play();
		}

		pikapika(okng);
	    // Arms the result pause: with new_question_f1 set, the setNewQuestion call below only
	    // raises new_question_f2. The next question comes from updateHandler once new_question_cnt
	    // runs out. At 60 ticks per second, 50 counts is about 51 frames, just under a second.
	    new_question_f1 = 1;
		new_question_cnt = 50;
		setNewQuestion();

		// The correct count rises after setNewQuestion returns. This works because that call only
		// armed the pause; the level end that reads currentOkCnt happens on a later call.
		if(okng==ANS_OK) {
			currentOkCnt++;
			ret = true;			
		}
		return ret;
	}
	
	/**
	 * Shows the OK or NG mark at full alpha and pulses it. Each loop scales from 1.0 to 1.4 and
	 * back over 0.4 s, so four loops take 1.6 s. ANS_NON shows nothing.
	 */
	public void pikapika(int okng) {
		gokng = okng;
		if(okng==ANS_OK) {
			okSprite.setAlpha(1.0f);
			okSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f,1.0f,1.4f),new ScaleModifier(0.2f,1.4f,1.0f)),4));
		}
		else if(okng==ANS_NG) {
			ngSprite.setAlpha(1.0f);
			ngSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f,1.0f,1.4f),new ScaleModifier(0.2f,1.4f,1.0f)),4));
		}
	}
		
	private double getAngleByTwoPosition(float[] from, float[] to) {
		float x_distance = to[0] - from[0];
		float y_distance = to[1] - from[1];
		return Math.atan2(y_distance, x_distance) * 180.0 / Math.PI + 270;
	}

	/**
	 * Handles every button of this scene by tag. The click sound plays first for any button, even
	 * when the tag's action is then blocked.
	 */
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		btnPressedSound.play();
		switch (pButtonSprite.getTag()) {
		case MENU_MENU:
			getBaseActivity().backToInitial();
			break;
		case MENU_TWEET:
			// Sends a fixed Japanese message with the high score read from storage, through an
			// ACTION_SEND intent of type text/plain.
			Intent sendIntent=new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_TEXT, "ハイスコア" + SPUtil.getInstance(getBaseActivity()).getHighScore() + "点！ハマる！Androidゲーム「ESPトレーナー」にあなたも挑戦 → http://game.example/fx/snow.html");
			getBaseActivity().startActivity(sendIntent);
			break;
		case MENU_RANKING:
			// The ranking scene becomes the engine's current scene and is also passed to the
			// activity's appendScene.
			final KeyListenScene rankingScene = new RankingScene(getBaseActivity());
			getBaseActivity().getEngine().setScene(rankingScene);
			getBaseActivity().appendScene(rankingScene);
			break;
		case MENU_SP:
			// Sound toggling is ignored while the results overlay is up. Each tap flips the stored
			// setting between 0 and 1, swaps which icon is opaque and sets all three volumes to
			// match.
			if(!isGameover && !isPaused) {
				int curSp = SPUtil.getInstance(getBaseActivity()).getSp();
				if(curSp == 0) {
					SPUtil.getInstance(getBaseActivity()).setSp(1);
					btnSp.setAlpha(0.0f);
					btnSpx.setAlpha(1.0f);
					audioSet(0.0f);
				}
				else {
					SPUtil.getInstance(getBaseActivity()).setSp(0);
					btnSp.setAlpha(1.0f);
					btnSpx.setAlpha(0.0f);
					audioSet(1.0f);
				}
			}
			break;
		case COLOR_1:
		case COLOR_2:
		case COLOR_3:
		case COLOR_4:
		case NUMBER_0:
		case NUMBER_1:
		case NUMBER_2:
		case NUMBER_3:
		case NUMBER_4:
		case NUMBER_5:
		case NUMBER_6:
		case NUMBER_7:
		case NUMBER_8:
		case NUMBER_9:
			// Answers count only outside the results screen and only once per question. Clearing
			// isTouchEnabled before okngCheck stops a second tap from scoring during the pause.
			if(!isGameover) {
				if(isTouchEnabled && !isPaused) {
					isTouchEnabled = false;
					boolean result = okngCheck(pButtonSprite.getTag());
					if(result) {
						// Points depend on the level: for example, a correct guess on level 3 adds
						// scrMult[2] = 50.
						currentScore += scrMult[screen_no-1];
						currentScoreText.setText("Score " + currentScore);
						// A new best updates the label at once and pulses it twice. It is saved to
						// storage only at game over.
						if(currentScore > highScore) {
							highScore = currentScore;
							highScoreText.setText("High " + highScore);
							highScoreText.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f,1.0f,1.4f),new ScaleModifier(0.2f,1.4f,1.0f)),2));
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Starts the level in screen_no: the full round count from scrCnt, cleared counters and a
	 * redrawn Level label. Callers set screen_no first.
	 */
	public void screenSet() {
		currentRoundsLeft = scrCnt[screen_no-1];
		currentOkCnt = 0;
		currentNgCnt = 0;
		currentScreenText.setText("Level " + screen_no + "/4");
	}

	/**
	 * Ends the game: saves the score and rank, posts the score, and lays a dimmed overlay. The
	 * overlay shows per-level hit rates beside chance-level references, plus buttons to restart,
	 * open the menu or see the ranking. isGameover stays true until restart calls setScreenBefore.
	 */
	public void showGameOver() {

		isGameover = true;

		// The number buttons are hidden so only the overlay buttons remain in view.
		// setScreenBefore shows them again on levels 3 and 4.
		for(int i=0; i<this.snumber.length; i++) {
			this.snumber[i].setVisible(false);
		}

		// setHigh receives the final score and returns a rank, which is stored for other scenes to
		// read.
		int curRank = SPUtil.getInstance(getBaseActivity()).setHigh(currentScore);
		SPUtil.getInstance(getBaseActivity()).setHighRank(curRank);

		// The cast needs the base activity to be a MainActivity. The score is posted under a fixed
		// board id, and displayInterstitial is then called.
		MainActivity ma = (MainActivity) getBaseActivity();
		ma.postScore("com.velnetor.esp_scoreboard1", String.valueOf(this.currentScore));
		ma.displayInterstitial();
		
		// Full-camera black layer at alpha 0.7 and z-index 8, above the masks (3) and the marks
		// (5). Every result sprite and text hangs from it, so detaching it clears the results
		// screen.
		overBg0 = new Rectangle(0, 0, getBaseActivity().getEngine().getCamera().getWidth(),
				getBaseActivity().getEngine().getCamera().getHeight(), getBaseActivity()
				.getVertexBufferObjectManager());
		overBg0.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		overBg0.setColor(0, 0, 0);
		overBg0.setAlpha(0.7f);
		overBg0.setZIndex(8);
		attachChild(overBg0);

		
		// Fully transparent layer used only as the parent of the three result buttons.
		overBg = new Rectangle(0, 0, getBaseActivity().getEngine().getCamera().getWidth(),
				getBaseActivity().getEngine().getCamera().getHeight(), getBaseActivity()
				.getVertexBufferObjectManager());
		overBg.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		overBg.setColor(0, 0, 0);
		overBg.setAlpha(0.0f);
		overBg.setZIndex(9);
		overBg0.attachChild(overBg);

		// The language branches differ only in file names and in the x of the reference heading
		// (320 or 270).
		if(lang == LANG_JAPANESE) {
			overSprite = getBaseActivity().getResourceUtil().getSprite("result.png");
			overSprite.setScale(0.6f);
			placeToCenterX(overSprite, 150);
			overSprite.setZIndex(10);
			overBg0.attachChild(overSprite);
			youSprite = getBaseActivity().getResourceUtil().getSprite("you.png");
			youSprite.setScale(1.0f);
			placeTo(youSprite, 140, 250);
			youSprite.setZIndex(10);
			overBg0.attachChild(youSprite);
			standardSprite = getBaseActivity().getResourceUtil().getSprite("standard.png");
			standardSprite.setScale(1.0f);
			placeTo(standardSprite, 320, 250);
			standardSprite.setZIndex(10);
			overBg0.attachChild(standardSprite);

			btnRestart =
				getBaseActivity().getResourceUtil().getButtonSprite("menu_btn_restart.png",
					"menu_btn_restart_p.png");
			btnRestart.setScale(0.6f);
			placeToCenterX(btnRestart, 500);
			btnRestart.setTag(MENU_RESTART);
			btnRestart.setZIndex(10);
			overBg.attachChild(btnRestart);
			// The restart button gets its listener after both branches, once the results are laid
			// out. The menu and ranking buttons use this scene's onClick.
			this.registerTouchArea(btnRestart);

			final ButtonSprite btnMenu;
			btnMenu =
				getBaseActivity().getResourceUtil().getButtonSprite("menu_btn_menu.png",
					"menu_btn_menu_p.png");
			btnMenu.setScale(0.6f);
			placeToCenterX(btnMenu, 580);
			btnMenu.setTag(MENU_MENU);
			btnMenu.setOnClickListener(this);
			overBg.attachChild(btnMenu);
			registerTouchArea(btnMenu);

			final ButtonSprite btnRanking;
			btnRanking =
				getBaseActivity().getResourceUtil().getButtonSprite("menu_btn_ranking.png",
					"menu_btn_ranking_p.png");
			btnRanking.setScale(0.6f);
			placeToCenterX(btnRanking, 660);
			btnRanking.setTag(MENU_RANKING);
			btnRanking.setOnClickListener(this);
			overBg.attachChild(btnRanking);
			registerTouchArea(btnRanking);
			
		}
		else {
			overSprite = getBaseActivity().getResourceUtil().getSprite("result_e.png");
			overSprite.setScale(0.6f);
			placeToCenterX(overSprite, 150);
			overSprite.setZIndex(10);
			overBg0.attachChild(overSprite);
			youSprite = getBaseActivity().getResourceUtil().getSprite("you_e.png");
			youSprite.setScale(1.0f);
			placeTo(youSprite, 140, 250);
			youSprite.setZIndex(10);
			overBg0.attachChild(youSprite);
			standardSprite = getBaseActivity().getResourceUtil().getSprite("standard_e.png");
			standardSprite.setScale(1.0f);
			placeTo(standardSprite, 270, 250);
			standardSprite.setZIndex(10);
			overBg0.attachChild(standardSprite);

			btnRestart =
				getBaseActivity().getResourceUtil().getButtonSprite("menu_btn_restart_e.png",
					"menu_btn_restart_p_e.png");
			btnRestart.setScale(0.6f);
			placeToCenterX(btnRestart, 500);
			btnRestart.setTag(MENU_RESTART);
			btnRestart.setZIndex(10);
			overBg.attachChild(btnRestart);
			this.registerTouchArea(btnRestart);

			final ButtonSprite btnMenu;
			btnMenu =
				getBaseActivity().getResourceUtil().getButtonSprite("menu_btn_menu_e.png",
					"menu_btn_menu_p_e.png");
			btnMenu.setScale(0.6f);
			placeToCenterX(btnMenu, 580);
			btnMenu.setTag(MENU_MENU);
			btnMenu.setOnClickListener(this);
			overBg.attachChild(btnMenu);
			registerTouchArea(btnMenu);

			final ButtonSprite btnRanking;
			btnRanking =
				getBaseActivity().getResourceUtil().getButtonSprite("menu_btn_ranking_e.png",
					"menu_btn_ranking_p_e.png");
			btnRanking.setScale(0.6f);
			placeToCenterX(btnRanking, 660);
			btnRanking.setTag(MENU_RANKING);
			btnRanking.setOnClickListener(this);
			overBg.attachChild(btnRanking);
			registerTouchArea(btnRanking);
			
		}

		
		// Hit rate per level in whole percent, truncated: for example, 7 correct of 16 on level 2
		// gives 700 / 16 = 43. scrCnt has no zero entry, so the division is always defined. ansCnt
		// holds all four levels here, because each level's end writes its slot before the game can
		// end.
		int percent[] = new int[MAX_SCREEN_CNT]; 
		for(int i=0; i<percent.length; i++) {
			percent[i] = (ansCnt[i] * 100) / scrCnt[i];
		}
		
		lev1Text = new Text(20, 330, bitmapFont, "Lev1.", 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        overBg0.attachChild(lev1Text);
		lev1YouText = new Text(150, 330, bitmapFont, percent[0] + "%", 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		lev1YouText.setColor(Color.RED);
        overBg0.attachChild(lev1YouText);
		// The blue references are the chance rates of each level: one in 2, 4, 5 and 10 choices.
		lev1StandardText = new Text(330, 330, bitmapFont, "50%", 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		lev1StandardText.setColor(Color.BLUE);
        overBg0.attachChild(lev1StandardText);

		lev2Text = new Text(20, 360, bitmapFont, "Lev2.", 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        overBg0.attachChild(lev2Text);
		lev2YouText = new Text(150, 360, bitmapFont, percent[1] + "%", 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		lev2YouText.setColor(Color.RED);
        overBg0.attachChild(lev2YouText);
		lev2StandardText = new Text(330, 360, bitmapFont, "25%", 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		lev2StandardText.setColor(Color.BLUE);
        overBg0.attachChild(lev2StandardText);

		lev3Text = new Text(20, 390, bitmapFont, "Lev3.", 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        overBg0.attachChild(lev3Text);
		lev3YouText = new Text(150, 390, bitmapFont, percent[2] + "%", 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		lev3YouText.setColor(Color.RED);
        overBg0.attachChild(lev3YouText);
		lev3StandardText = new Text(330, 390, bitmapFont, "20%", 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		lev3StandardText.setColor(Color.BLUE);
        overBg0.attachChild(lev3StandardText);

		lev4Text = new Text(20, 420, bitmapFont, "Lev4.", 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        overBg0.attachChild(lev4Text);
		lev4YouText = new Text(150, 420, bitmapFont, percent[3] + "%", 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		lev4YouText.setColor(Color.RED);
        overBg0.attachChild(lev4YouText);
		lev4StandardText = new Text(330, 420, bitmapFont, "10%", 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		lev4StandardText.setColor(Color.BLUE);
        overBg0.attachChild(lev4StandardText);

		scoreText = new Text(20, 480, bitmapFont, "Score", 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        overBg0.attachChild(scoreText);
		scoreYouText = new Text(150, 480, bitmapFont, Integer.toString(currentScore), 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		scoreYouText.setColor(Color.RED);
        overBg0.attachChild(scoreYouText);
		// Reference score 400: blind guessing earns on average 10 of 20 at 10 points, 4 of 16 at
		// 25, 2 of 10 at 50 and 1 of 10 at 100. That is 100 points per level.
		scoreStandardText = new Text(330, 480, bitmapFont, Integer.toString(100*MAX_SCREEN_CNT), 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		scoreStandardText.setColor(Color.BLUE);
        overBg0.attachChild(scoreStandardText);
		
		// No answers are taken during the results screen, on top of the isGameover guard.
		isTouchEnabled = false;
		isDragging = false;
		btnRestart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX,	final float pTouchAreaLocalY) {
				switch (pButtonSprite.getTag()) {
				// Restart removes the overlay, resets the level, counters and score, and poses a
				// new question.
				case MENU_RESTART:
					// Detaching the overlay is queued to run on the engine's update thread. Every
					// remaining child of overBg is a ButtonSprite, so the cast holds.
					getBaseActivity().runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							for(int i=0; i<overBg.getChildCount(); i++) {
								unregisterTouchArea((ButtonSprite) overBg.getChildByIndex(i));
							}
							overBg0.detachChildren();
							overBg0.detachSelf();
						}
					});
					// btnRestart is detached and unregistered here, before the queued loop runs, so
					// that loop may no longer find it among overBg's children.
					overSprite.detachSelf();
					btnRestart.detachSelf();
					unregisterTouchArea(btnRestart);
			        // ansCnt is not cleared, because each level's end overwrites its slot before
			        // the next game over reads it. highScore keeps its value across games.
			        screen_no = 1;
			        currentRoundsLeft = scrCnt[screen_no-1];
			        currentOkCnt = 0;
			        currentNgCnt = 0;
					currentScore = 0;
					SPUtil.getInstance(getBaseActivity()).setHighRank(0);
					currentScoreText.setText("Score " + currentScore);
			        currentRoundText.setText("Round " + (scrCnt[screen_no-1] - currentRoundsLeft));
			        // setScreenBefore clears isGameover and restores the buttons. setNewQuestion
			        // then poses the real first question, taking the round count from 20 to 19 so
			        // the label reads Round 1. The pause flags are already 0 here, since the game
			        // ended inside a call that ended a pause.
			        setScreenBefore(screen_no);
			        sortChildren();
			        screenSet();
			        setNewQuestion();
					break;
				default:
					break;
				}
	        }
		});

	}

	/**
	 * Sets one volume on all three sounds: 1.0 for on, 0.0 for muted. The sounds must already
	 * exist, so prepareSoundAndMusic has to run first.
	 */
	public void audioSet(float fvalue) {
		btnPressedSound.setVolume(fvalue);
		okSound.setVolume(fvalue);
		ngSound.setVolume(fvalue);
	}
}
