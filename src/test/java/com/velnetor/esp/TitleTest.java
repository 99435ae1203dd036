/*
 * Robolectric tests of the title scene and the screens reached from it: launch state,
 * locale-dependent images, the stored sound toggle, the local and world rankings, the back and
 * menu keys, and pause and resume. Image choice is checked through the keys of ResourceUtil's
 * texture pool, which are the bare asset file names.
 */
package com.velnetor.esp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.Map;
import java.util.Set;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import com.google.android.gms.ads.InterstitialAd;

public class TitleTest extends EspTestBase {
	private Map<?, ?> pool() throws Exception {
		// Read by reflection, so it holds exactly the file names loaded since the last
		// resetAllTexture.
		return (Map<?, ?>) get(activity.getResourceUtil(), "textureRegionPool");
	}

	private boolean key(int keyCode) {
		// The key goes through the activity, so the forwarding to the scene on screen is part of
		// what is tested; true means the key was consumed.
		return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	@Test
	public void startOpensTitleWithBannerAndEnglishImages() throws Exception {
		assertTrue(scene() instanceof InitialScene);
		// Tags 1, 2, 4 and 5 are start, ranking, world ranking and sound on the title, as the
		// other tests' taps show.
		for (int tag : new int[] {1, 2, 4, 5}) {
			assertNotNull(find(scene(), tag));
		}
		assertSame(activity.findViewById(R.id.linearLayout), activity.adView.getParent());
		// The default test locale selects the images with the _e suffix.
		assertTrue(pool().containsKey("initial_title_e.png"));
		assertTrue(((InterstitialAd) get(activity, "interstitial")).isLoaded());
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void japaneseLocaleUsesJapaneseImages() throws Exception {
		assertTrue(pool().containsKey("initial_title.png"));
		tap(2);
		assertTrue(scene() instanceof RankingScene);
		// Under the Japanese locale no English image is loaded, even on the ranking screen.
		assertFalse(pool().containsKey("initial_btn_ranking_e.png"));
		tap(1);
		startGame();
		assertTrue(pool().containsKey("title.png") && pool().containsKey("instruction.png"));
		playGame(true);
		assertTrue(pool().containsKey("result.png") && pool().containsKey("menu_btn_restart.png"));
		assertFalse(pool().containsKey("title_e.png") || pool().containsKey("result_e.png"));
	}

	@Test
	public void soundToggleIsStoredAndFollowedByEveryScreen() throws Exception {
		tap(5);
		assertEquals(1, sp().getSp());
		// Muting hides btnSp, shows btnSpx and sets the button sound's volume to 0.
		assertEquals(0f, ((Entity) get(scene(), "btnSp")).getAlpha(), 0);
		assertEquals(1f, ((Entity) get(scene(), "btnSpx")).getAlpha(), 0);
		assertEquals(0f, ((Sound) get(scene(), "btnPressedSound")).getVolume(), 0);
		startGame();
		// The game scene reads the stored setting when it is built, so its sounds start muted.
		assertEquals(0f, ((Sound) get(scene(), "okSound")).getVolume(), 0);
		// Tag 5 in the game scene toggles the same stored value back to 0 and restores full
		// volume.
		tap(5);
		assertEquals(0, sp().getSp());
		assertEquals(1f, ((Entity) get(scene(), "btnSp")).getAlpha(), 0);
		assertEquals(1f, ((Sound) get(scene(), "ngSound")).getVolume(), 0);
	}

	@Test
	public void rankingShowsStoredScoresAndGoesBack() throws Exception {
		KeyListenScene title = scene();
		for (int score : new int[] {300, 200, 100}) {
			sp().setHigh(score);
		}
		// Three scores fill ranks 1 to 3, and rank 2 is then marked as the latest, which the
		// ranking shows in red.
		sp().setHighRank(2);
		tap(2);
		assertEquals("Rank  1:   300", text("highScoreText1"));
		// Empty rows show 0, and the label keeps a fixed width: two spaces before a one-digit rank
		// and none before 10.
		assertEquals("Rank10:   0", text("highScoreText10"));
		assertSame(Color.RED, ((Text) get(scene(), "highScoreText2")).getColor());
		assertSame(Color.WHITE, ((Text) get(scene(), "highScoreText3")).getColor());
		tap(1);
		assertSame(title, scene());
		assertEquals(1, activity.getSceneArray().size());
		Set<?> loaded = (Set<?>) get(activity.getTextureManager(), "texturesLoaded");
		int count = loaded.size();
		tap(2);
		tap(1);
		// An equal size after reopening the ranking shows its textures were not loaded a second
		// time.
		assertEquals(count, loaded.size());
	}

	@Test
	public void worldRankingShowsPostedScores() {
		// Posted directly so the board holds a score before the world ranking button shows it.
		activity.postScore("com.velnetor.esp_scoreboard1", "150");
		tap(4);
		String board = ShadowLog.getLogsForTag("ScoreCenter").get(0).msg;
		assertTrue(board, board.startsWith("com.velnetor.esp_scoreboard1 [") && board.contains("150"));
	}

	@Test
	public void backPopsScreensAndMenuKeyIsConsumed() throws Exception {
		KeyListenScene title = scene();
		startGame();
		// In the game scene, menu is consumed and back returns to the title scene.
		assertTrue(key(KeyEvent.KEYCODE_MENU));
		assertTrue(key(KeyEvent.KEYCODE_BACK));
		assertSame(title, scene());
		tap(2);
		assertTrue(key(KeyEvent.KEYCODE_MENU));
		assertTrue(key(KeyEvent.KEYCODE_BACK));
		assertSame(title, scene());
		assertEquals(1, activity.getSceneArray().size());
		assertTrue(key(KeyEvent.KEYCODE_MENU));
		assertFalse(activity.isFinishing());
		// On the title, menu is still consumed, but back finishes the activity.
		assertTrue(key(KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseUnloadsTexturesAndResumeKeepsTheScreen() throws Exception {
		KeyListenScene title = scene();
		Sprite start = find(title, 1);
		controller.pause();
		// Pausing unloads every pooled texture and empties the pool.
		assertFalse(start.getTextureRegion().getTexture().isLoadedToHardware());
		assertTrue(pool().isEmpty());
		controller.resume();
		// Resume keeps the same title scene object, and its start button still works.
		assertSame(title, scene());
		tap(1);
		assertTrue(scene() instanceof MainScene);
	}
}
