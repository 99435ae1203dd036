/*
 * End-to-end Robolectric tests of a game: the instructions shown on a first game, scoring by level
 * and round, the result screen and what it saves and posts, restart, leaving to the title or
 * ranking, sharing the high score, the SPUtil top-ten table and interstitial timing. Scenes are
 * driven only through EspTestBase taps and looper time, and state is read by reflection on private
 * fields, so renaming those fields breaks these tests.
 */
package com.velnetor.esp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import com.google.android.gms.ads.InterstitialAd;

public class GameTest extends EspTestBase {
	private float alpha(String field) throws Exception {
		return ((Entity) get(scene(), field)).getAlpha();
	}

	@Test
	public void firstGameShowsInstructionsWhoseButtonStartsPlay() throws Exception {
		tap(1);
		assertTrue(scene() instanceof MainScene);
		assertNotNull(find(scene(), 0));
		// Touch stays off while the instructions cover the board and turns on once the button
		// tagged 0 dismisses them.
		assertFalse((Boolean) get(scene(), "isTouchEnabled"));
		tap(0);
		assertNull(find(scene(), 0));
		assertEquals("Round 1", text("currentRoundText"));
		assertTrue((Boolean) get(scene(), "isTouchEnabled"));
	}

	@Test
	public void storedHighScoreStartsPlayAtOnce() throws Exception {
		// Any stored high score skips the instructions, so the first tap lands straight in round
		// 1.
		sp().setHighScore(40);
		tap(1);
		assertNull(find(scene(), 0));
		assertEquals("High 40", text("highScoreText"));
		assertEquals("Round 1", text("currentRoundText"));
	}

	@Test
	public void answersScoreByLevelAndRoundsAdvance() throws Exception {
		startGame();
		int right = (Integer) get(scene(), "gans_no");
		tap(right);
		assertEquals(1f, alpha("okSprite"), 0);
		assertEquals("Score 10", text("currentScoreText"));
		assertEquals("High 10", text("highScoreText"));
		// Tapping another answer to the same question leaves the score at 10, so only the first
		// tap on a question counts.
		tap(right == 11 ? 12 : 11);
		assertEquals("Score 10", text("currentScoreText"));
		advance(1000);
		assertEquals(0f, alpha("okSprite"), 0);
		assertEquals("Round 2", text("currentRoundText"));
		tap((Integer) get(scene(), "gans_no") == 11 ? 12 : 11);
		assertEquals(1f, alpha("ngSprite"), 0);
		assertEquals("Score 10", text("currentScoreText"));
		advance(1000);
		// Rounds 3 to 20 finish level 1, after which the level reads 2 of 4 and the round counter
		// starts again at 1.
		for (int round = 3; round <= 20; round++) {
			answer(true);
		}
		assertEquals("Level 2/4", text("currentScreenText"));
		assertEquals("Round 1", text("currentRoundText"));
		answer(true);
		// Level 1 ends with 10 + 0 + 18 x 10 = 190 points, so reaching 215 means a right answer in
		// level 2 is worth 25.
		assertEquals("Score 215", text("currentScoreText"));
	}

	@Test
	public void gameOverShowsResultSavesAndPostsScore() throws Exception {
		sp().setHigh(3000);
		startGame();
		// 56 right answers total 2100, which ranks second below the stored 3000.
		playGame(true);
		assertTrue((Boolean) get(scene(), "isGameover"));
		assertEquals("100%", text("lev4YouText"));
		assertEquals("2100", text("scoreYouText"));
		assertEquals("400", text("scoreStandardText"));
		assertEquals(2100, sp().getHighScore2());
		assertEquals(2, sp().getHighRank());
		activity.showScore("com.velnetor.esp_scoreboard1");
		// show logs the board under the ScoreCenter tag, so the posted 2100 must appear in the
		// first log line.
		assertTrue(ShadowLog.getLogsForTag("ScoreCenter").get(0).msg.contains("2100"));
		tap(5);
		assertEquals(0, sp().getSp());
	}

	@Test
	public void restartBeginsLevelOneWithScoreZero() throws Exception {
		startGame();
		playGame(false);
		// Captured before the restart so the test can prove the overlay was detached from the
		// scene.
		Entity overlay = (Entity) get(scene(), "overBg0");
		tap(4);
		assertNull(overlay.getParent());
		assertFalse((Boolean) get(scene(), "isGameover"));
		assertEquals("Level 1/4", text("currentScreenText"));
		assertEquals("Score 0", text("currentScoreText"));
		assertEquals("Round 1", text("currentRoundText"));
		answer(true);
		// A right answer after restart scores 10 again, the level 1 value.
		assertEquals("Score 10", text("currentScoreText"));
	}

	@Test
	public void menuFromResultOpensFreshTitle() throws Exception {
		KeyListenScene title = scene();
		startGame();
		playGame(false);
		tap(1);
		assertTrue(scene() instanceof InitialScene);
		// The menu builds a new InitialScene instead of going back to the first one, and the stack
		// holds only that scene.
		assertFalse(title == scene());
		assertEquals(1, activity.getSceneArray().size());
		assertEquals(0, sp().getHighRank());
	}

	@Test
	public void rankingFromResultShowsNewScoreInRed() throws Exception {
		KeyListenScene game;
		sp().setHigh(3000);
		startGame();
		game = scene();
		playGame(true);
		tap(3);
		assertTrue(scene() instanceof RankingScene);
		// 2100 falls below 3000, so row 2 shows it, in red as the rank just set.
		assertEquals("Rank  2:   2100", text("highScoreText2"));
		assertSame(Color.RED, ((Text) get(scene(), "highScoreText2")).getColor());
		tap(1);
		// Back from the ranking returns to the same game scene object, so the ranking was pushed
		// on top of it.
		assertSame(game, scene());
	}

	@Test
	public void tweetSharesHighScore() throws Exception {
		sp().setHighScore(70);
		startGame();
		tap(2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		// The shared text embeds the stored high score, 70.
		assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains("ハイスコア70点"));
	}

	@Test
	public void setHighInsertsIntoTopTen() {
		SPUtil table = sp();
		assertEquals(1, table.setHigh(50));
		assertEquals(1, table.setHigh(70));
		assertEquals(2, table.setHigh(60));
		// An equal score takes the first position among its equals, so the second 60 also returns
		// 2 and pushes the first 60 down to rank 3.
		assertEquals(2, table.setHigh(60));
		assertEquals(70, table.getHighScore());
		assertEquals(60, table.getHighScore3());
		assertEquals(50, table.getHighScore4());
		for (int i = 0; i < 6; i++) {
			table.setHigh(80);
		}
		// Six 80s fill the table as 80 x6, 70, 60, 60, 50; 40 ranks outside the ten and returns 0,
		// while 55 displaces 50 at rank 10.
		assertEquals(0, table.setHigh(40));
		assertEquals(50, table.getHighScore10());
		assertEquals(10, table.setHigh(55));
		assertEquals(55, table.getHighScore10());
	}

	@Test
	public void interstitialLoadsAfterTenSecondsAndShowsAfterFiveMinutes() throws Exception {
		InterstitialAd ad = (InterstitialAd) get(activity, "interstitial");
		long start = MainActivity.lstart;
		// 299 s since lstart is one second short of the five-minute threshold, so nothing shows;
		// at exactly 300 s the ad shows once.
		MainActivity.lstart = start - 299000;
		activity.displayInterstitial();
		// Lets work posted to the main looper run before the counts are read.
		advance(10);
		assertEquals(0, ad.getShowCount());
		MainActivity.lstart = start - 300000;
		activity.displayInterstitial();
		advance(10);
		assertEquals(1, ad.getShowCount());
		// Right after a show the ad stays unloaded, even after a second call.
		assertFalse(ad.isLoaded());
		activity.displayInterstitial();
		advance(10);
		assertFalse(ad.isLoaded());
		// Once lstart has moved back another 300 s in total, the call leaves the ad loaded again,
		// and the show count stays at 1.
		MainActivity.lstart -= 10000;
		MainActivity.lstart -= 290000;
		activity.displayInterstitial();
		advance(10);
		assertTrue(ad.isLoaded());
		assertEquals(1, ad.getShowCount());
	}
}
