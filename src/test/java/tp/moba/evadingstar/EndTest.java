/*
 * Drives the end of a round through Play. Each test starts a fresh app and crashes the flyer into
 * the lower wall with crash(). It then checks the smoke and end screen, the saved high score, and
 * the replay, rate and social buttons. The end screen is only read after 500 ms more of clock, and
 * touches are given in camera pixels.
 */
package tp.moba.evadingstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EndTest {
	/**
	 * The four end-screen buttons, each expected to rest at x -200 once the end screen is up.
	 */
	private static final String[] BARS = { "gfx/replayRight.png", "gfx/rateRight.png", "gfx/twitter.png", "gfx/facebook.png" };

	@Before
	public void start() {
		Play.start();
	}

	/** Plays a round whose flyer is sent into the lower wall. */
	private static void crash() {
		// Waits out the 3000 ms splash and taps play, then holds for 284 ms to jump and presses
		// again in the air to launch the flyer.
		Play.step("wait 3000; tap 640 360; wait 100; down 640 500; wait 284; up 640 500; wait 50; tap 640 500");
		// The second pole image in draw order is taken as the lower wall; RoundTest reads the
		// first as the upper one.
		Entity wallBot = Play.shown("gfx/pole_final2.png").get(1);
		// Puts the flyer 10 px below the lower wall's top edge, so it runs into the wall.
		CreateManager.otherBallPos.setPosition(CreateManager.otherBallPos.getX(), wallBot.getSceneBounds()[1] + 10);
		// Runs 16 ms frames until smoke shows, for at most 100 frames (1.6 s). If no crash
		// happens, the loop still ends and the asserts fail instead of hanging.
		for (int i = 0; i < 100 && Play.shown("gfx/smoke.png").isEmpty(); i++) {
			Play.run(16);
		}
	}

	@Test
	public void aWallCrashPlaysTheSmokeThenShowsTheEndScreen() {
		crash();
		assertEquals(1, Play.shown("gfx/smoke.png").size());
		assertTrue(MainActivity.sceneManager.rs.dying.isPlaying());
		assertEquals(0, Play.shown("gfx/black.png").size());

		// 500 ms later the smoke is gone and the black backdrop covers the whole 1280 by 720
		// camera.
		Play.run(500);
		Scene scene = MainActivity.sceneManager.mainGameScene;
		assertEquals(0, Play.shown("gfx/smoke.png").size());
		String screen = Play.screen();
		assertTrue(screen, screen.contains("gfx/black.png 0 0 1280 720"));
		for (String bar : BARS) {
			assertEquals(-200, Play.shown(bar).get(0).getX(), 0);
		}
		// Texts are matched by their quoted text; with no score the high score reads 0.
		assertEquals(1, Play.shown("\"HIGHSCORE:  0\"").size());
		assertTrue(screen, screen.endsWith("no track playing\n"));
		// With no touch listener, taps go nowhere, and the ball keeps its y over a further 500 ms.
		assertNull(scene.getOnSceneTouchListener());
		float ballY = CreateManager.contactBall.getY();
		Play.run(500);
		assertEquals(ballY, CreateManager.contactBall.getY(), 0);
	}

	@Test
	public void theHighScoreIsRaisedOnlyByABetterScoreAndOutlivesARestart() {
		crash();
		// The counter is set while the smoke shows, before the end screen reads it.
		MainActivity.sceneManager.cM.counter = 4;
		Play.run(500);
		assertEquals(1, Play.shown("\"HIGHSCORE:  4\"").size());

		// Destroys the activity and starts a new one, so the 4 must come back from the
		// GAME_USERDATA preferences, under the key HIGHSCORE. A lower score of 3 leaves it at 4.
		Play.controller.pause().stop().destroy();
		Play.start();
		crash();
		MainActivity.sceneManager.cM.counter = 3;
		Play.run(500);
		assertEquals(1, Play.shown("\"HIGHSCORE:  4\"").size());
		assertEquals(4, Play.activity.getSharedPreferences("GAME_USERDATA", 0).getInt("HIGHSCORE", 0));
	}

	@Test
	public void replayStartsAFreshRoundAtOnce() {
		crash();
		// The tap at 640 576 is replay; 100 ms later the same scene object holds a new round.
		Play.step("wait 500; tap 640 576; wait 100");
		Scene scene = MainActivity.sceneManager.mainGameScene;
		assertEquals(scene, Play.activity.getEngine().getScene());
		String screen = Play.screen();
		for (String gone : new String[] { "play.png", "optionsRight.png", "black.png", "replayRight.png" }) {
			assertFalse(gone + " in " + screen, screen.contains(gone));
		}
		assertEquals(1, Play.shown("\"0\"").size());
		assertEquals(1, Play.shown("\"" + CreateManager.getFriction() + "\"").size());
		assertEquals(1, Play.shown("gfx/charge.png").size());
		assertTrue(scene.getOnSceneTouchListener() instanceof GameManager);
		// The round is armed but not yet in the air; the 284 ms hold below lifts it.
		assertFalse(GameManager.inAir);

		Play.step("down 640 500; wait 284; up 640 500");
		assertTrue(GameManager.inAir);
	}

	@Test
	public void rateOpensTheStoreAppOrElseTheWebStore() {
		crash();
		Play.step("wait 500; tap 640 448");
		assertEquals("market://details?id=tp.moba.evadingstar", started().getData().toString());

		// Only the web link gets a browser. checkActivities(true) makes Robolectric fail activity
		// starts that nothing resolves, so the second tap on rate must fall back to the web store.
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=tp.moba.evadingstar"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Play.step("tap 640 448");
		assertEquals(web.getData(), started().getData());
	}

	@Test
	public void twitterAndFacebookOpenTheirPages() {
		crash();
		// After the end screen is up, the taps at y 320 and 192 must each start a view intent for
		// their site.
		Play.step("wait 500; tap 640 320");
		assertEquals("http://www.twitter.com", started().getData().toString());
		Play.step("tap 640 192");
		assertEquals("http://www.facebook.com", started().getData().toString());
	}

	/**
	 * Takes the next recorded start and requires it to be a view intent; if nothing was started,
	 * the null gives a NullPointerException.
	 */
	private static Intent started() {
		Intent intent = shadowOf(Play.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent;
	}
}
