/*
 * Follows a fresh start: landscape orientation, then the splash alone at 500 ms. At 3000 ms the
 * game scene shows one of three 5000 px backgrounds, the menu at its boxes and two poles. The one
 * looping track that plays is tied to that background.
 */
package tp.moba.evadingstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashShowsThenTheGameSceneWithItsTrack() {
		Play.start();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, Play.activity.getRequestedOrientation());
		Play.run(500);
		assertSame(SceneManager.splashScene, Play.activity.getEngine().getScene());
		// Nothing but the full-camera splash is listed before the volume line.
		assertTrue(Play.screen(), Play.screen().startsWith("--- screen\ngfx/splash.png 0 0 1280 720\nvolume"));

		Play.run(2500);
		assertSame(MainActivity.sceneManager.mainGameScene, Play.activity.getEngine().getScene());
		String screen = Play.screen();
		assertTrue(screen, screen.matches("(?s)--- screen\ngfx/(back2|background_moon2|background_trees3)\\.png 0 0 5000 720\n.*"));
		for (String shown : new String[] { "gfx/play.png 179 200 922 320", "gfx/optionsRight.png -205 541 410 51", "gfx/soundOnRight.png",
				"gfx/helpRight.png", "\"Score\"", "\"Friction\"", "gfx/grassFloor.png 0 645 2000 100", "gfx/ground1.png 0 600 200 50",
				"gfx/ground1.png 1180 600 200 50" }) {
			assertTrue(shown + " in " + screen, screen.contains(shown));
		}
		assertEquals(2, Play.shown("gfx/pole_final2.png").size());
		assertFalse(screen.contains("gfx/soundOffRight.png"));
		ResourceManager rs = MainActivity.sceneManager.rs;
		// back2 goes with birds and moon2 with cicadas; anything else means wind. That track must
		// be the one playing, and it must loop.
		String track = screen.contains("back2.png") ? "birds" : screen.contains("moon2") ? "cicadas" : "wind";
		assertTrue(screen, screen.endsWith("playing " + track + "\n"));
		assertTrue((track.equals("birds") ? rs.music_birds : track.equals("cicadas") ? rs.music_cicadas : rs.music_wind).isLooping());
	}
}
