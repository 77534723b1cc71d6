package tp.moba.evadingstar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The start, not a test: Robolectric builds MainActivity and runs it, and this gives it the user's
 * steps and prints the screen.
 * mvn -q test -Dtest=Play -Dsteps="wait 3000; tap 640 360; show"
 * Steps: wait MS, down X Y, up X Y, tap X Y (camera pixels), back, pause, show.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	static ActivityController<MainActivity> controller;
	static MainActivity activity;
	/**
	 * Reading an intent takes it from the shadow, so screen() keeps them here to list them on
	 * every call.
	 */
	static final List<Intent> started = new ArrayList<Intent>();
	private static long downTime;

	@Test
	public void play() {
		start();
		step(System.getProperty("steps", ""));
		System.out.println(screen());
	}

	/** Starts the app as a fresh process would: no replay, no round in the air, no timer running. */
	static MainActivity start() {
		// These statics and the static handler outlive an activity, so each start resets them
		// before building a new one.
		MainActivity.replayOrNah = 0;
		GameManager.inAir = false;
		MainActivity.mHandler.removeCallbacksAndMessages(null);
		started.clear();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return activity = controller.get();
	}

	static void step(String steps) {
		// An empty steps string gives one empty word, which the "" case skips.
		for (String step : steps.split(";")) {
			String[] word = step.trim().split("\\s+");
			switch (word[0]) {
			case "wait": run(Long.parseLong(word[1])); break;
			case "down": touch(MotionEvent.ACTION_DOWN, word); break;
			case "up": touch(MotionEvent.ACTION_UP, word); break;
			case "tap": touch(MotionEvent.ACTION_DOWN, word); touch(MotionEvent.ACTION_UP, word); break;
			// run(0) runs what is already due without moving the clock.
			case "back": activity.onBackPressed(); run(0); break;
			case "pause": controller.pause(); break;
			case "show": System.out.println(screen()); break;
			case "": break;
			default: throw new IllegalArgumentException("Unknown step: " + step);
			}
		}
	}

	/**
	 * Lets the app run for ms of clock. While a finger is down the charge timer re-sends a message
	 * with no delay, so the looper is stepped a task at a time and the clock is moved on by hand.
	 */
	static void run(long ms) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = SystemClock.uptimeMillis() + ms;
		int tasksThisMillisecond = 0;
		while (true) {
			long now = SystemClock.uptimeMillis();
			// 0 means nothing is queued; then the clock just moves to the end.
			long next = looper.getNextScheduledTaskTime().toMillis();
			if (next == 0 || next > end) {
				ShadowSystemClock.advanceBy(Duration.ofMillis(end - now));
				return;
			} else if (next > now) {
				ShadowSystemClock.advanceBy(Duration.ofMillis(next - now));
				tasksThisMillisecond = 0;
			} else if (++tasksThisMillisecond > 20) {
				ShadowSystemClock.advanceBy(Duration.ofMillis(1));
				tasksThisMillisecond = 0;
			} else {
				looper.runOneTask();
			}
		}
	}

	/** Sends a touch at camera pixels to the activity's window, as a finger on the render view would; it takes a frame (16 ms). */
	static void touch(int action, String[] word) {
		// The content view's child is the frame; the frame's first child is the render view.
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		view = ((ViewGroup) view).getChildAt(0);
		int[] location = new int[2];
		view.getLocationInWindow(location);
		// The camera is 1280x720, so on a 640x360 view camera x 640 lands at view x 320.
		float x = location[0] + Float.parseFloat(word[1]) * view.getWidth() / 1280f;
		float y = location[1] + Float.parseFloat(word[2]) * view.getHeight() / 720f;
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			// An up keeps the down's time, as every event of one gesture shares its downTime.
			downTime = now;
		}
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
		// One 16 ms engine tick passes after the touch.
		run(16);
	}

	/** Each visible entity in draw order: its image or text, and the box it covers on the camera; then activities, volumes and track. */
	static String screen() {
		StringBuilder out = new StringBuilder("--- screen\n");
		for (Entity entity : shown()) {
			float[] box = entity.getSceneBounds();
			// The box prints as x, y, width and height on the camera, rounded to whole pixels.
			out.append(String.format("%s %.0f %.0f %.0f %.0f%n", describe(entity), box[0], box[1], box[2] - box[0], box[3] - box[1]));
		}
		// Moves newly started intents into started before listing them all.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
			started.add(intent);
		}
		for (Intent intent : started) {
			out.append("started ").append(intent.getAction()).append(' ').append(intent.getData()).append('\n');
		}
		out.append("volume sound ").append(activity.getEngine().getSoundManager().getMasterVolume())
				.append(" music ").append(activity.getEngine().getMusicManager().getMasterVolume());
		ResourceManager rs = MainActivity.sceneManager.rs;
		// The tracks are only set once resources are loaded; until then no track is printed.
		if (rs.music_birds != null) {
			out.append(rs.music_birds.isPlaying() ? ", playing birds" : rs.music_cicadas.isPlaying() ? ", playing cicadas"
					: rs.music_wind.isPlaying() ? ", playing wind" : ", no track playing");
		}
		return out.append('\n').toString();
	}

	/** The visible images and texts of the engine's scene, in draw order, the background first. */
	static List<Entity> shown() {
		List<Entity> shown = new ArrayList<Entity>();
		Scene scene = activity.getEngine().getScene();
		if (scene.getBackground() != null) {
			shown.add(scene.getBackground().getSprite());
		}
		collect(shown, scene);
		return shown;
	}

	/** The visible entities that show this image file, or this text in quotes. */
	static List<Entity> shown(String what) {
		List<Entity> shown = shown();
		shown.removeIf(entity -> !describe(entity).equals(what));
		return shown;
	}

	private static void collect(List<Entity> shown, Entity entity) {
		// An invisible entity hides its whole subtree.
		if (entity.isVisible()) {
			if (entity instanceof Sprite || entity instanceof Text) {
				shown.add(entity);
			}
			for (int i = 0; i < entity.getChildCount(); i++) {
				collect(shown, entity.getChildByIndex(i));
			}
		}
	}

	private static String describe(Entity entity) {
		// Only Sprite and Text reach here, since collect adds nothing else.
		return entity instanceof Sprite ? ((Sprite) entity).getTextureRegion().getAssetPath() : "\"" + ((Text) entity).getText() + "\"";
	}
}
