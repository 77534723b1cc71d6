/*
 * Checks one round from the play tap on: arming, charging by holding, the jump on release, the
 * launch, and scoring through the gap to the next land. The @Before waits out the splash, taps
 * play and keeps the game scene. Each test presses at 640 500 and reads static state of
 * CreateManager and GameManager next to Play's screen.
 */
package tp.moba.evadingstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {
	private Scene scene;

	@Before
	public void playTapped() {
		Play.start();
		Play.step("wait 3000; tap 640 360; wait 100");
		scene = MainActivity.sceneManager.mainGameScene;
	}

	@Test
	public void playRemovesTheMenuAndArmsTheRound() {
		String screen = Play.screen();
		for (String gone : new String[] { "play.png", "optionsRight.png", "soundOnRight.png", "helpRight.png", "\"Score\"" }) {
			assertFalse(gone + " in " + screen, screen.contains(gone));
		}
		assertEquals(1, Play.shown("\"0\"").size());
		// The friction is expected in 10..54 and shown as a text.
		int friction = CreateManager.getFriction();
		assertTrue(friction >= 10 && friction <= 54);
		assertEquals(1, Play.shown("\"" + friction + "\"").size());
		assertEquals(1, Play.shown("gfx/charge.png").size());
		assertEquals(1, Play.shown("gfx/laser_green.png").size());
		assertTrue(scene.getOnSceneTouchListener() instanceof GameManager);
		// replayOrNah reads 1 after play; Play.start resets it to 0.
		assertEquals(1, MainActivity.replayOrNah);
	}

	@Test
	public void holdingChargesTheBarAndReleaseJumps() {
		float barY = CreateManager.chargeBeam.getY();
		float ballY = CreateManager.contactBall.getY();
		// The down's 16 ms frame plus 284 ms lifts the bar over 30 px. After 600 ms more it stops
		// and stays still for 200 ms.
		Play.step("down 640 500; wait 284");
		assertTrue(CreateManager.chargeBeam.getY() < barY - 30);
		Play.run(600);
		float stopped = CreateManager.chargeBeam.getY();
		Play.run(200);
		assertEquals(stopped, CreateManager.chargeBeam.getY(), 0);
		// The stopped bar sits 0.75 of 150 px, 112.5 px, above its start, within 6 px.
		assertEquals(barY - 150 * 0.75f, stopped, 150 * 0.04f);

		Play.step("up 640 500");
		// After some 1100 ms of holding (16+284+600+200), time reads 550 within 10. The release
		// puts the flyer in the air, plays the flying sound, hides the bar and lifts the ball over
		// 10 px.
		assertEquals(550, GameManager.time, 10);
		assertTrue(GameManager.inAir);
		assertTrue(MainActivity.sceneManager.rs.flying.isPlaying());
		assertFalse(CreateManager.chargeBeam.isVisible());
		assertTrue(CreateManager.contactBall.getY() < ballY - 10);
	}

	@Test
	public void aReleaseAtCharge50OrLessPutsTheBarBackWithoutAJump() {
		float barY = CreateManager.chargeBeam.getY();
		float ballY = CreateManager.contactBall.getY();
		// A hold of 64 ms, 80 ms with the down's frame, leaves time in 1..50. That release neither
		// jumps nor moves the bar, and the ball moves under 1 px.
		Play.step("down 640 500; wait 64; up 640 500; wait 200");
		assertTrue(GameManager.time > 0 && GameManager.time <= 50);
		assertFalse(GameManager.inAir);
		assertEquals(barY, CreateManager.chargeBeam.getY(), 0);
		assertTrue(CreateManager.chargeBeam.isVisible());
		assertEquals(ballY, CreateManager.contactBall.getY(), 1);
	}

	@Test
	public void aPressInTheAirLaunchesTheFlyerOnce() {
		Play.step("down 640 500; wait 284; up 640 500; wait 50");
		float ballY = CreateManager.contactBall.getY();
		// Only a down is sent, one 16 ms frame, so the press itself must launch. The flyer starts
		// at the ball's y with x velocity 1200, and after one frame x is within 0..38.4 (19.2 ±
		// 1200 × 0.016).
		Play.touch(android.view.MotionEvent.ACTION_DOWN, "down 640 500".split(" "));
		assertEquals(ballY, CreateManager.otherBallPos.getY(), 0);
		assertEquals(1200 * 0.016f, CreateManager.otherBallPos.getX(), 1200 * 0.016f);
		assertEquals(1200, CreateManager.physicsHandlerPos.getVelocityX(), 0);
		// The launch drops the scene's touch listener and clears inProgress.
		assertNull(scene.getOnSceneTouchListener());
		assertFalse(CreateManager.inProgress);

		// Neither the top of the jump nor another press launches it again.
		for (int i = 0; i < 6; i++) {
			float x = CreateManager.otherBallPos.getX();
			Play.step("tap 640 500; wait 50");
			assertTrue(CreateManager.otherBallPos.getX() > x);
		}
	}

	@Test
	public void theTopOfTheJumpLaunchesTheFlyerByItself() {
		// A 184 ms hold jumps without a press to launch. The loop tracks the ball's least y, its
		// top, until velocityX turns non-zero, for up to 100 frames; the flyer must start within
		// 20 px of it.
		Play.step("down 640 500; wait 184; up 640 500");
		float top = CreateManager.contactBall.getY();
		for (int i = 0; i < 100 && CreateManager.physicsHandlerPos.getVelocityX() == 0; i++) {
			top = Math.min(top, CreateManager.contactBall.getY());
			Play.run(16);
		}
		assertEquals(top, CreateManager.otherBallPos.getY(), 20);
		assertFalse(CreateManager.inProgress);
		assertNull(scene.getOnSceneTouchListener());
	}

	@Test
	public void aFlightThroughTheGapScoresAndScrollsToTheNextLand() {
		// The background is first in Play.shown's draw order.
		Entity background = Play.shown().get(0);
		Play.step("down 640 500; wait 284; up 640 500; wait 50; tap 640 500");
		Entity wallTop = Play.shown("gfx/pole_final2.png").get(0), wallBot = Play.shown("gfx/pole_final2.png").get(1);
		// Midpoint of the gap, between the upper wall's bottom edge and the lower wall's top edge.
		// The flyer goes 30 px above it.
		float gap = (wallTop.getSceneBounds()[3] + wallBot.getSceneBounds()[1]) / 2;
		CreateManager.otherBallPos.setPosition(CreateManager.otherBallPos.getX(), gap - 30);
		// Up to 100 frames until the score reads 1; the flyer then has y velocity 500.
		for (int i = 0; i < 100 && Play.shown("\"1\"").isEmpty(); i++) {
			Play.run(16);
		}
		assertEquals(1, Play.shown("\"1\"").size());
		assertEquals(500, CreateManager.physicsHandlerPos.getVelocityY(), 0);

		// Waits until four pole images show; the background has not moved yet.
		for (int i = 0; i < 100 && Play.shown("gfx/pole_final2.png").size() < 4; i++) {
			Play.run(16);
		}
		assertEquals(0, background.getX(), 0);
		float wallX = wallTop.getX();
		// Over 500 ms the old walls slide 250 px left (500 px/s), within 10, and the background
		// scrolls.
		Play.run(500);
		assertEquals(wallX - 250, wallTop.getX(), 10);
		assertTrue(background.getX() < 0);

		// After 2500 ms more, the background holds still for 500 ms and every wall's left edge is
		// at 1065. The new friction matches its text and the world's gravity y, and the round is
		// armed again on the same scene.
		Play.run(2500);
		float backgroundX = background.getX();
		Play.run(500);
		assertEquals(backgroundX, background.getX(), 0);
		for (Entity wall : Play.shown("gfx/pole_final2.png")) {
			assertEquals(1065, wall.getSceneBounds()[0], 0.5f);
		}
		int friction = CreateManager.getFriction();
		assertEquals(1, Play.shown("\"" + friction + "\"").size());
		assertEquals(friction, CreateManager.body.getWorld().getGravity().y, 0);
		assertTrue(CreateManager.charge.isVisible() && CreateManager.chargeBeam.isVisible());
		assertFalse(GameManager.inAir);
		assertTrue(CreateManager.inProgress);
		assertTrue(scene.getOnSceneTouchListener() instanceof GameManager);
		assertSame(scene, Play.activity.getEngine().getScene());
	}
}
