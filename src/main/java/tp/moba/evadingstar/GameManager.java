/*
 * Builds the main game scene's opening screen and turns touches into a charged jump followed by a
 * second action. createGame picks one of three backgrounds with its looping ambience track and
 * puts it in a parallax layer. On the first run (MainActivity.replayOrNah is 0) it adds play,
 * options, sound and help buttons; on a replay it resets the round and goes straight to touch
 * handling. A touch-down on the ground sends timerStart to MainActivity.mHandler, and a touch-up
 * sends timerStop. The handler reports elapsed time back through getTime and convert into the
 * static time field, which sizes the jump impulse. Most of this state is static and read or
 * written by CreateManager and MainActivity.
 */
package tp.moba.evadingstar;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;

public class GameManager implements IOnSceneTouchListener {

	/**
	 * These must stay equal to the codes MainActivity.mHandler switches on, because
	 * onSceneTouchEvent sends these values to that handler.
	 */
	static final int timerStart = 0;
	static final int timerUpdate = 1;
	static final int timerStop = 2;
	
	private static final int CAMERA_WIDTH = 1280;
	private static final int CAMERA_HEIGHT = 720;
	public static Sprite contactBall = null;

	public static Text text;
	public static Text frictionText;

	private static SceneManager sM;
	/**
	 * convert writes it from the stopwatch as half the elapsed milliseconds, so a hold of 800 ms
	 * gives 400.
	 */
	public static float time = 0;// charge time, used for the jump impulse
	private static int jumps = 0;

	/**
	 * Set once the jump impulse is applied; from then on a touch-down triggers the horizontal move
	 * instead of a new charge.
	 */
	static boolean inAir = false;
	static boolean inProgress = true;

	private static BaseGameActivity activity;
	private static Engine engine;
	private static Camera camera;

	private static long milliseconds;
	private static long seconds;

	/**
	 * The assignments go to static fields, so each new instance overwrites the activity, engine,
	 * camera and scene manager shared by every instance.
	 */
	public GameManager(BaseGameActivity activity, Engine engine, Camera camera, SceneManager sM) {
		this.activity = activity;
		this.engine = engine;
		this.camera = camera;
		this.sM = sM;
	}

	/**
	 * Restores per-round fields before a replay; createGame's replay branch calls it before
	 * setTouch, so the first new touch starts from a zero charge and the ground state.
	 */
	public void resetVar() {
		contactBall = null;

		rand = new Random();

		check = false;

		time = 0;

		i = 0;

		checkPosition = 0;
		startingPosition = 0;
		// Back to the same starting value as its field initializer.
		temp = CAMERA_WIDTH;

		inAir = false;

		inProgress = true;

		isOpen = false;
	}

	private Sprite front;

	Random rand = new Random();
	boolean check = false;
	int i = 0;

	AnimatedSprite leftWall;
	AnimatedSprite rightWall;
	AnimatedSprite ground;// these are the sprites for the sides

	IUpdateHandler hand;
	PhysicsHandler physicsHandler;
	PhysicsHandler physicsHandler2;
	PhysicsHandler physicsHandler3;

	private float checkPosition = 0;
	private float startingPosition = 0;
	private float temp = CAMERA_WIDTH;

	public static ParallaxLayer parallaxLayer; 

	boolean isOpen = false;

	float centerX;
	float centerY;
	int beamLeft;
	int beamRight;
	
	public Sprite moveX;
	public Sprite moveY;

	TimerHandler spriteTimerHandler;

	PathModifier mod;

	MoveXModifier moveXSound;
	MoveXModifier moveXNoSound;
	MoveXModifier moveXHelp;
	MoveYModifier vert;
	MoveXModifier toOrigin;

	private Sprite replay;
	private Sprite play;
	private Sprite options;
	private Sprite sound;
	private Sprite noSound;
	private Sprite help;
	private Sprite home;
	private Sprite rate;

	ResourceManager rs;

	private static final FPSLogger fpsLogger = new FPSLogger();

	public void createGame() {
		// Unregistering first means repeated createGame calls keep one FPSLogger registered
		// instead of adding another each time.
		engine.unregisterUpdateHandler(fpsLogger);
		engine.registerUpdateHandler(fpsLogger);

		// Loading Graphics and Sound
		rs = new ResourceManager(engine, activity, camera);

		// The initial string's length sets how many characters this Text can later show, so later
		// setText calls longer than it would be cut.
		text = new Text(sM.rs.centerX - 100, 0, sM.rs.font, "0000000000000000000", activity.getVertexBufferObjectManager());
		text.setText("Score");
		text.setZIndex(100);
		
		frictionText = new Text(sM.rs.centerX+40, 0, sM.rs.font, "0000000000000000000", activity.getVertexBufferObjectManager());
		frictionText.setText("Friction");
		frictionText.setZIndex(100);
		sM.mainGameScene.attachChild(frictionText);
		
		// Pauses the ambience left playing from an earlier round so only the one chosen below is
		// heard; only the first playing track found is paused.
		if (sM.rs.music_birds.isPlaying()) {
			sM.rs.music_birds.pause();
		} else if (sM.rs.music_cicadas.isPlaying()) {
			sM.rs.music_cicadas.pause();
		} else if (sM.rs.music_wind.isPlaying()) {
			sM.rs.music_wind.pause();
		}
		Random r = new Random();
		// num is 0, 1 or 2, and each case sets front, so the default branch is not reached and
		// front is non-null at setSize.
		int num = r.nextInt(3);
		switch (num) {
		case 0:
			front = new Sprite(0, 0, sM.rs.mBack, activity.getVertexBufferObjectManager());
			sM.rs.music_birds.play();
			sM.rs.music_birds.setLooping(true);
			break;
		case 1:
			front = new Sprite(0, 0, sM.rs.mBack_moon, activity.getVertexBufferObjectManager());
			sM.rs.music_cicadas.play();
			sM.rs.music_cicadas.setLooping(true);
			break;
		case 2:
			front = new Sprite(0, 0, sM.rs.mBack_trees, activity.getVertexBufferObjectManager());
			sM.rs.music_wind.play();
			sM.rs.music_wind.setLooping(true);
			break;

		default:
			break;
		}

		front.setSize(5000, CAMERA_HEIGHT);

		// A change per second of 0 keeps the layer from scrolling by itself; the background moves
		// only when the parallax value is changed elsewhere.
		parallaxLayer = new ParallaxLayer(camera, true, 4000, true);
		parallaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(-10, front));
		parallaxLayer.setParallaxChangePerSecond(0);

		sM.mainGameScene.attachChild(parallaxLayer);

		// 0 means no round has started yet, so the menu is built; any other value skips straight
		// to a new round.
		if (MainActivity.replayOrNah == 0) {
			play = new Sprite(sM.rs.centerPlayX, sM.rs.centerPlayY, sM.rs.mPlay, activity.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionUp()) {
						// detachSelf returns false once play has no parent, so a second touch-up
						// on it does not start the round twice.
						if (play.detachSelf()) {
							CreateManager.indicator();
							MainActivity.replayOrNah = 1;
							text.setVisible(true);

							// Detaching and unregistering are deferred to the update thread so the
							// scene's child and touch-area lists are not changed while a touch is
							// still being dispatched.
							activity.runOnUpdateThread(new Runnable() {

								@Override
								public void run() {
									play.detachSelf();
									noSound.detachSelf();
									sound.detachSelf();
									help.detachSelf();
									options.detachSelf();

									sM.mainGameScene.unregisterTouchArea(play);
									sM.mainGameScene.unregisterTouchArea(sound);
									sM.mainGameScene.unregisterTouchArea(help);
									sM.mainGameScene.unregisterTouchArea(options);

								}
							});

							text.setText("0");
							frictionText.setText(String.valueOf(CreateManager.getFriction()));

							// The charge listener is installed only now, so taps on the menu
							// cannot start a charge.
							setTouch();
						}
					}
					return true;
				}
			};

			play.setScale(0.90f, 0.5f);
			sM.mainGameScene.attachChild(play);
			sM.mainGameScene.registerTouchArea(play);

			options = new Sprite(-sM.rs.mOptions.getWidth() / 2f, CAMERA_HEIGHT - sM.rs.sound.getHeight() * (1.1f), sM.rs.mOptions, activity.getVertexBufferObjectManager()) {
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionUp()) {
						// Opening builds fresh modifiers that slide each button from -width to
						// -width/2 over 0.5 s; the registration below runs on both branches.
						if (!isOpen) {
							moveXSound = new MoveXModifier(0.5f, -sM.rs.mOptions.getWidth(), -sM.rs.mOptions.getWidth() / 2f);
							moveXNoSound = new MoveXModifier(0.5f, -sM.rs.mOptions.getWidth(), -sM.rs.mOptions.getWidth() / 2f);
							moveXHelp = new MoveXModifier(0.5f, -sM.rs.mOptions.getWidth(), -sM.rs.mOptions.getWidth() / 2f);
							isOpen = true;
						} else {
							isOpen = false;
						}

						// noSound and sound each get their own modifier, since a modifier keeps one
						// elapsed time for every entity it is registered on.
						noSound.registerEntityModifier(moveXNoSound);
						sound.registerEntityModifier(moveXSound);
						help.registerEntityModifier(moveXHelp);
					}
					return true;
				}
			};
			options.setScaleX(0.4f);
			options.setScaleY(0.2f);

			options.setZIndex(1000);
			sM.mainGameScene.sortChildren();

			sM.mainGameScene.attachChild(options);
			sM.mainGameScene.registerTouchArea(options);

			// noSound starts hidden and is never registered as a touch area; the sound sprite's
			// handler toggles both icons.
			noSound = new Sprite(sM.rs.sound.getWidth() + CAMERA_WIDTH + 100, CAMERA_HEIGHT - sM.rs.sound.getHeight() * 1.3f, sM.rs.mNoSound, activity.getVertexBufferObjectManager());
			noSound.setVisible(false);

			sound = new Sprite(sM.rs.sound.getWidth() + CAMERA_WIDTH, CAMERA_HEIGHT - sM.rs.sound.getHeight() * 1.3f, sM.rs.mSound, activity.getVertexBufferObjectManager()) {
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionUp()) {
						// A visible speaker means audio is on: tapping sets both sound and music
						// master volume to 0 and shows the muted icon, and tapping again restores
						// volume 1.
						if (sound.isVisible()) {
							sound.setVisible(false);
							noSound.setVisible(true);
							activity.getEngine().getSoundManager().setMasterVolume(0f);
							activity.getEngine().getMusicManager().setMasterVolume(0f);


						} else {
							sound.setVisible(true);
							activity.getEngine().getSoundManager().setMasterVolume(1f);
							activity.getEngine().getMusicManager().setMasterVolume(1f);

							noSound.setVisible(false);
						}
					}
					return true;
				}
			};

			sound.setScaleX(0.4f);
			sound.setScaleY(0.2f);

			noSound.setScaleX(0.4f);
			noSound.setScaleY(0.2f);

			sM.mainGameScene.attachChild(sound);
			sM.mainGameScene.attachChild(noSound);

			sM.mainGameScene.registerTouchArea(sound);

			help = new Sprite(sM.rs.sound.getWidth() + CAMERA_WIDTH, CAMERA_HEIGHT - sM.rs.sound.getHeight() * 1.5f, sM.rs.mHelp, activity.getVertexBufferObjectManager()) {
				private AnimatedSprite help_animation;
				private Sprite fric;
				private Sprite exit;
				private Sprite help_back;

				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionUp()) {

						// While the help overlay is open, play's touch area is removed so taps
						// cannot start the game underneath; the exit button registers it again.
						sM.mainGameScene.unregisterTouchArea(play);

						help_back = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, sM.rs.mBlue, activity.getVertexBufferObjectManager());
						sM.mainGameScene.attachChild(help_back);

						exit = new Sprite(0, 0, sM.rs.mExit, activity.getVertexBufferObjectManager()) {
							@Override
							public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
								if (pSceneTouchEvent.isActionUp()) {
									sM.mainGameScene.registerTouchArea(play);
									help_animation.setVisible(false);
									fric.setVisible(false);
									setVisible(false);
									help_back.setVisible(false);

									// Inside the Runnable, this would refer to the Runnable, so
									// the exit sprite is captured here for detaching and
									// unregistering.
									final Sprite o = this;
									activity.runOnUpdateThread(new Runnable() {

										@Override
										public void run() {
											help_animation.detachSelf();
											fric.detachSelf();
											o.detachSelf();
											help_back.detachSelf();
											sM.mainGameScene.unregisterTouchArea(o);

										}
									});

								}
								return true;
							}
						};
						exit.setSize(50, 50);
						sM.mainGameScene.attachChild(exit);
						sM.mainGameScene.registerTouchArea(exit);

						help_animation = new AnimatedSprite((CAMERA_WIDTH - sM.rs.mHelpAnimation.getWidth()) / 2, (CAMERA_HEIGHT - sM.rs.mHelpAnimation.getWidth()) / 3, sM.rs.mHelpAnimation, activity.getVertexBufferObjectManager());

						// 50 ms per frame, looping until exit detaches it.
						help_animation.animate(50, true);
						sM.mainGameScene.attachChild(help_animation);

						fric = new Sprite(((CAMERA_WIDTH - sM.rs.mFriction.getWidth()) / 2), 0, sM.rs.mFriction, activity.getVertexBufferObjectManager());

						sM.mainGameScene.attachChild(fric);
					}
					return true;
				}
			};

			help.setScaleX(0.4f);
			help.setScaleY(0.2f);

			sM.mainGameScene.attachChild(help);

			sM.mainGameScene.registerTouchArea(help);

			// Draw order after sorting: help above sound, sound above noSound.
			noSound.setZIndex(1);
			sound.setZIndex(2);
			help.setZIndex(5);
			sM.mainGameScene.sortChildren();

		} else {
			resetVar();
			CreateManager.indicator();
			setTouch();
		}

		sM.mainGameScene.attachChild(text);
	}

	public void setTouch() {
		sM.mainGameScene.setOnSceneTouchListener(this);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// On the ground, touch-down moves the charge indicator up at 150 px/s and starts the
		// stopwatch; touch-up stops both and reads the charge.
		if (!inAir) {
			if (pSceneTouchEvent.isActionDown()) {
				CreateManager.physicsHandlerCharge.setVelocityY(-150);
				MainActivity.mHandler.sendEmptyMessage(timerStart);
			}

			if (pSceneTouchEvent.isActionUp()) {
				CreateManager.physicsHandlerCharge.setVelocityY(0);
				MainActivity.mHandler.sendEmptyMessage(timerStop);
				// The hold must exceed 100 ms (time 50). For example, 800 ms gives time 400 and an
				// upward impulse of 100, since -time/4 = -100.
				if (time > 50) {
					CreateManager.charge.setVisible(false);
					CreateManager.chargeBeam.setVisible(false);

					CreateManager.body.applyLinearImpulse(new Vector2(0, -time / 4), CreateManager.body.getWorldCenter(), true);
					inAir = true;
					sM.rs.flying.play();
				} else {
					// A press too short to jump only snaps the charge beam back to its start
					// position, and inAir stays false.
					CreateManager.chargeBeam.setPosition(-sM.rs.mChargeBeam.getWidth() / 2, CreateManager.charge.getHeightScaled() * (4.25f));
				}
			}
		} else {
			// In the air, the first touch-down places otherBallPos at x 0, level with contactBall,
			// and sends it right at 1200 px/s. Removing the listener ignores further touches until
			// setTouch is called again.
			if (pSceneTouchEvent.isActionDown()) {

				CreateManager.inProgress = false;

				CreateManager.otherBallPos.setPosition(0, CreateManager.contactBall.getY());
				CreateManager.physicsHandlerPos.setVelocity(1200, 0);
				sM.rs.flying.play();
				sM.mainGameScene.setOnSceneTouchListener(null);
			}
		}

		return false;
	}

	/**
	 * Only stores the stopwatch reading; convert must be called afterwards for time to change.
	 */
	public static void getTime(long milli, long secs) {

		milliseconds = milli;

		seconds = secs;

	}

	public static void convert() {
		// Integer division happens before the float assignment: secs 1 with 251 ms gives 1251 / 2
		// = 625, not 625.5.
		time = (seconds * 1000 + milliseconds) / 2;
	}
}
