/*
 * Covers the main menu once the 3000 ms splash is over. It tests the options slide-out, the sound
 * toggle and the help overlay. It also checks that back ends the process, that pause and destroy
 * stop and release the music, and where the ad banner sits. Each test acts through Play's
 * camera-pixel taps and its screen listing.
 */
package tp.moba.evadingstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import java.security.Permission;

import org.andengine.entity.Entity;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void gameScene() {
		Play.start();
		Play.run(3000);
	}

	/**
	 * Returns the first visible entity showing this image; it throws IndexOutOfBoundsException
	 * when none is shown.
	 */
	private static Entity button(String image) {
		return Play.shown(image).get(0);
	}

	@Test
	public void optionsSlidesSoundAndHelpInAndAgainLeavesThem() {
		// Options sits at 100 566. 234 ms after the tap, help is mid-slide between -1024 and -512;
		// 300 ms later both buttons rest at -512.
		Play.step("tap 100 566; wait 234");
		float x = button("gfx/helpRight.png").getX();
		assertTrue(x > -1024 && x < -512);
		Play.run(300);
		for (String image : new String[] { "gfx/soundOnRight.png", "gfx/helpRight.png" }) {
			assertEquals(-512, button(image).getX(), 0);
		}
		// A second options tap is expected to leave both buttons at -512, even 500 ms on.
		Play.step("tap 100 566; wait 500");
		assertEquals(-512, button("gfx/soundOnRight.png").getX(), 0);
		assertEquals(-512, button("gfx/helpRight.png").getX(), 0);
	}

	@Test
	public void soundMutesEverythingAndBack() {
		// Taps sound at 100 515 once the slide is done. The off image replaces the on image at its
		// box, and both master volumes drop to 0; a second tap restores 1.
		Play.step("tap 100 566; wait 600; tap 100 515");
		assertTrue(Play.screen(), Play.screen().contains("gfx/soundOffRight.png -205 490 410 51\n"));
		assertTrue(Play.shown("gfx/soundOnRight.png").isEmpty());
		assertEquals(0, Play.activity.getEngine().getSoundManager().getMasterVolume(), 0);
		assertEquals(0, Play.activity.getEngine().getMusicManager().getMasterVolume(), 0);

		Play.step("tap 100 515");
		assertEquals(1, Play.shown("gfx/soundOnRight.png").size());
		assertTrue(Play.shown("gfx/soundOffRight.png").isEmpty());
		assertEquals(1, Play.activity.getEngine().getSoundManager().getMasterVolume(), 0);
		assertEquals(1, Play.activity.getEngine().getMusicManager().getMasterVolume(), 0);
	}

	@Test
	public void helpOverlayHoldsPlayUntilExit() {
		// Help at 100 464 shows a full-camera overlay, a 50 by 50 exit at the top left, a running
		// animation and the friction image.
		Play.step("tap 100 566; wait 600; tap 100 464; wait 200");
		String screen = Play.screen();
		for (String shown : new String[] { "gfx/blue2.png 0 0 1280 720", "gfx/exit.png 0 0 50 50", "gfx/help_animation.png", "gfx/friction.png" }) {
			assertTrue(shown + " in " + screen, screen.contains(shown));
		}
		assertTrue(((org.andengine.entity.sprite.AnimatedSprite) button("gfx/help_animation.png")).isAnimationRunning());
		// While the overlay is up, a centre tap does not start a round: Score is still shown.
		Play.step("tap 640 360");
		assertEquals(1, Play.shown("\"Score\"").size());

		// The overlay is kept before exit because Play.shown finds only visible entities. After
		// the tap at 25 25, each one is hidden and detached, and a centre tap then starts a round.
		Entity[] overlay = { button("gfx/blue2.png"), button("gfx/exit.png"), button("gfx/help_animation.png"), button("gfx/friction.png") };
		Play.step("tap 25 25");
		for (Entity shown : overlay) {
			assertFalse(shown.isVisible());
			assertEquals(null, shown.getParent());
		}
		Play.step("tap 640 360");
		assertEquals(1, Play.shown("\"0\"").size());
	}

	@Test
	public void backOnTheGameSceneEndsTheProcess() {
		// checkExit records the status and throws, so a System.exit from the back press does not
		// end the test JVM. checkPermission allows all, so the swap back in finally goes through.
		// The status is expected to be 0.
		SecurityManager before = System.getSecurityManager();
		int[] status = { -1 };
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int exitStatus) {
				status[0] = exitStatus;
				throw new SecurityException("exit");
			}

			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			Play.activity.onBackPressed();
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(before);
		}
		assertEquals(0, status[0]);
	}

	@Test
	public void pauseHoldsTheTrackAndCloseReleasesAll() {
		// Whichever of the three tracks plays stops on pause; stop and destroy release all three.
		ResourceManager rs = MainActivity.sceneManager.rs;
		assertTrue(rs.music_birds.isPlaying() || rs.music_cicadas.isPlaying() || rs.music_wind.isPlaying());
		Play.controller.pause();
		assertFalse(rs.music_birds.isPlaying() || rs.music_cicadas.isPlaying() || rs.music_wind.isPlaying());
		Play.controller.stop().destroy();
		assertTrue(rs.music_birds.isReleased() && rs.music_cicadas.isReleased() && rs.music_wind.isReleased());
	}

	@Test
	public void theAdBannerSitsAboveTheGameAtTheBottomRight() {
		// The content's first child is a frame with the render view first and the ad view second,
		// so the banner is drawn over the game; its gravity pins it bottom right.
		ViewGroup frame = (ViewGroup) ((ViewGroup) Play.activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(frame.getChildAt(0) instanceof RenderSurfaceView);
		assertSame(MainActivity.adView, frame.getChildAt(1));
		assertTrue(frame.getChildAt(1) instanceof AdView);
		assertEquals(Gravity.RIGHT | Gravity.BOTTOM, ((FrameLayout.LayoutParams) MainActivity.adView.getLayoutParams()).gravity);
	}
}
