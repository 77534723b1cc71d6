/*
 * AndEngine activity that sets up a 1280x720 landscape camera with sound and music, creates the
 * SceneManager and shows its splash scene. Two seconds later it loads the game resources and
 * switches to the main game scene. It also hosts the charge stopwatch, driven by Handler messages.
 * timerStart begins sampling the uptime clock every 10 ms. timerUpdate copies the reading into
 * GameManager over and over, and timerStop takes a final reading and resets everything. The render
 * surface fills the window, with a banner ad layered in the bottom-right corner.
 */
package tp.moba.evadingstar;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

public class MainActivity extends BaseGameActivity {

	private static int CAMERA_WIDTH = 1280;
	private static int CAMERA_HEIGHT = 720;

	private Camera mCamera;
	/**
	 * Stays 0 until the play button is tapped; GameManager then sets it to 1 so later createGame
	 * calls skip the menu.
	 */
	public static int replayOrNah = 0;
	AdView mAdView;
	public static AdView adView;

	GameManager gameManager;
	public static SceneManager sceneManager;

	private static long startTime = 0L;
	private static Handler customHandler = new Handler();

	private static long time;
	private static long updateTime = 0L;
	private static long secs = 0L;
	private static long milliseconds = 0L;
	private static long timeSwap = 0L;
	private static long finalTime = 0L;

	public EngineOptions onCreateEngineOptions() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		EngineOptions en = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new FillResolutionPolicy(), this.mCamera);
		en.getAudioOptions().setNeedsSound(true).setNeedsMusic(true);

		return en;
	}

	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		sceneManager = new SceneManager(this, this.mEngine, this.mCamera);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		sceneManager.loadResources();
		pOnCreateSceneCallback.onCreateSceneFinished(sceneManager.createSplash());
	}

	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// The splash stays up for this 2 s timer; the callback unregisters itself so the game
		// scene is built only once.
		this.mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				sceneManager.loadGameSceneResources();
				MainActivity.this.mEngine.unregisterUpdateHandler(pTimerHandler);
				sceneManager.createGame();
				sceneManager.setCurrentScene(SceneManager.SceneType.MAINGAME);
			}
		}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// Detect the back button
	public void onBackPressed() {
		Scene scene = this.mEngine.getScene();
		// Back on the main game scene ends the process; from any other scene it returns to the
		// main game.
		if (scene == sceneManager.mainGameScene) {
			System.exit(0);
		} else {
			sceneManager.setCurrentScene(SceneManager.SceneType.MAINGAME);
		}
	}

	protected void onDestroy() {
		sceneManager.rs.music_birds.release();
		sceneManager.rs.music_cicadas.release();
		sceneManager.rs.music_wind.release();
		super.onDestroy();
	}

	protected void onPause() {

		// Only the first playing track found is paused, matching createGame, which keeps one
		// ambience track playing at a time.
		if (sceneManager.rs.music_birds.isPlaying()) {
			sceneManager.rs.music_birds.pause();
		} else if (sceneManager.rs.music_cicadas.isPlaying()) {
			sceneManager.rs.music_cicadas.pause();
		} else if (sceneManager.rs.music_wind.isPlaying()) {
			sceneManager.rs.music_wind.pause();
		}

		super.onPause();
	}

	/**
	 * Every 10 ms it recomputes finalTime as time since start plus the banked timeSwap, then
	 * splits it: 1375 ms becomes secs 1 and milliseconds 375.
	 */
	private static Runnable updateTimerThread = new Runnable() {

		public void run() {

			time = SystemClock.uptimeMillis() - startTime;

			finalTime = timeSwap + time;

			secs = finalTime / 1000;
			milliseconds = finalTime % 1000;

			customHandler.postDelayed(this, 10); // ten milli

		}

	};

	/**
	 * Resets the start point and posts the first tick at once; each tick re-posts itself.
	 */
	public static void start() {
		startTime = SystemClock.uptimeMillis();
		customHandler.postDelayed(updateTimerThread, 0);
	}

	/**
	 * Banks the current run into timeSwap before stopping the ticks. destroyTimer() then zeroes it, so
	 * each charge is timed from zero.
	 */
	public static void pause() {
		timeSwap += time;
		customHandler.removeCallbacks(updateTimerThread);

	}

	/**
	 * Clears every stopwatch field and pending tick so the next start counts from zero.
	 */
	public static void destroyTimer() {
		time = 0;
		timeSwap = 0;
		finalTime = 0;
		secs = 0;
		milliseconds = 0;
		customHandler.removeCallbacks(updateTimerThread);
	}

	static final int timerStart = 0;
	static final int timerUpdate = 1;
	static final int timerStop = 2;

	static Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			switch (msg.what) {

			case timerStart:
				MainActivity.start();
				// Each timerUpdate re-sends itself, so updates keep running back to back on the
				// handler's thread until timerStop removes the pending ones.
				MainActivity.mHandler.sendEmptyMessage(timerUpdate);
				break;
			case timerUpdate:
				GameManager.getTime(milliseconds, secs);
				GameManager.convert();

				// time above 375 means the hold passed 750 ms; the charge indicator stops rising,
				// but time keeps growing until touch-up.
				if (GameManager.time > 375f) {
					CreateManager.physicsHandlerCharge.setVelocity(0);
				}
				MainActivity.mHandler.sendEmptyMessage(timerUpdate);
				break;
			case timerStop:
				// The final reading is taken before pause() and destroyTimer() reset the stopwatch.
				// Reversing the order would give a time of 0.
				GameManager.getTime(milliseconds, secs);
				GameManager.convert();
				MainActivity.mHandler.removeMessages(timerUpdate);
				MainActivity.pause();
				MainActivity.destroyTimer();
				break;

			}

		}
	};

	@Override
	protected void onSetContentView() {
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT
				| Gravity.BOTTOM);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);

		final AdRequest adRequest = new AdRequest.Builder().build();

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(AdView.LayoutParams.FILL_PARENT, AdView.LayoutParams.FILL_PARENT);
		// The render surface is added first and the ad second, so the banner is drawn over the
		// game in the bottom-right corner.
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView(adView, adViewLayoutParams);
		this.setContentView(frameLayout, frameLayoutLayoutParams);
		// The ad request is sent only after the layout is set as the content view.
		adView.loadAd(adRequest);

	}

}
