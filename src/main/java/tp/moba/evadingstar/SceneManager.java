/*
 * Holds the activity, engine and camera from the constructor in static fields and switches the
 * engine between scenes. loadResources must run before createSplash or loadGameSceneResources,
 * because it creates the ResourceManager they read from. Choosing MAINGAME builds a new game scene
 * each time and then shows it. createGame passes that scene to a GameManager and a CreateManager,
 * and checkScore compares the CreateManager's counter with the stored high score.
 */
package tp.moba.evadingstar;

import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class SceneManager {
	static Sprite sprite;
	static Sprite win;
	public static Text text;
	private static Text endText;
	
	private static Camera camera;
	private static Engine engine;
	private static BaseGameActivity activity;
	ResourceManager rs;
	HighScore hs;
	
	private static int CAMERA_WIDTH = 1280;
	private static int CAMERA_HEIGHT = 720;
	private float centerPlayX;
	private float centerPlayY;

	
	Random rand = new Random();
	protected int counter = 0;
	private static boolean isWinner=false;
	boolean check = false;
	
	//the current scene
	private SceneType currentScene;

	//the game scenes
	public static Scene splashScene;
	public Scene mainGameScene;
	public Scene winnerScene, endScene;
	//Respective managers
	GameManager gM;
	CreateManager cM;
	/**
	 * These go into static fields, so constructing a second SceneManager replaces them for every
	 * instance.
	 */
	public SceneManager(BaseGameActivity activity, Engine engine, Camera camera) {
		SceneManager.activity = activity;
		SceneManager.engine = engine;
		SceneManager.camera = camera;
		}
	/**
	 * rs is null until loadResources has run, so calling this first would fail.
	 */
	public void loadGameSceneResources() {
		rs.loadBall();
		rs.loadBackground();
		rs.loadBeams();
		rs.loadPointBeam();
		rs.loadText();
		rs.loadGameSounds();
		rs.loadMusic();
		rs.loadEffects();
		rs.loadButtons();
	}
	public SceneType getCurrentScene()
	{
	return currentScene;
	}
	public void setCurrentScene(SceneType scene)
	{
		currentScene = scene;
		// MAINGAME rebuilds its scene before showing it, while WINNER and END show whatever scenes
		// were assigned elsewhere. SPLASH and TITLE only record the type and leave the engine's
		// scene as it was.
		switch (scene)
		{
		
		case MAINGAME: 
			createGame();
			engine.setScene(mainGameScene);
		break;
		case WINNER: 
			engine.setScene(winnerScene);
		break;
		case END: 
			engine.setScene(endScene);
		break;
		default:
		break;
		}
	}
	public void loadResources() {
		rs = new ResourceManager(engine, activity, camera);
		rs.loadSplash();
		// The centre values are copied from the ResourceManager only after the splash has loaded.
		centerX = rs.centerX;
		centerY = rs.centerY;
	}
	 float centerX,centerY;
	public Scene createSplash(){
		splashScene = new Scene(); // Add new scene
		// The sprite starts at the origin and spans 1280x720, the camera constants above, so the
		// splash fills the view.
		SpriteBackground splash = new SpriteBackground(new Sprite(0, 0,
				CAMERA_WIDTH, CAMERA_HEIGHT, rs.mSplash,
				activity.getVertexBufferObjectManager()));
		splashScene.setBackground(splash);
		return splashScene;
	}

	public enum SceneType
	{
		SPLASH,
		TITLE,
		MAINGAME,
		WINNER,
		END
	}
	
	private Sprite noSound;
	private Sprite sound;
	private Sprite replay;
	private Sprite play;
	private Sprite rate;
	private Sprite home;
	private Sprite portal;
	private TextureRegion mSound;
	private TextureRegion mNoSound;
	private TextureRegion mHome;
	private TextureRegion mRate;
	
	private AnimatedSprite ghost;
	private static final FPSLogger fpsLogger = new FPSLogger();
	public Scene createGame() {
		// The same logger is taken off before it is registered, so repeated game starts add no
		// more loggers to the engine.
		engine.unregisterUpdateHandler(fpsLogger);
		engine.registerUpdateHandler(fpsLogger);
		//Create new scene
		mainGameScene = new Scene();
		
		//load managers
		gM = new GameManager(activity, engine, camera, this);
		// mainGameScene is already the new scene here, and both managers receive this SceneManager
		// along with it.
		gM.createGame();

		cM = new CreateManager(activity, engine, camera, this);
		cM.gameOn();

		return mainGameScene;
	}
	public int checkScore() {
		 // A new HighScore is built on each call, and cM is only set by createGame. For example, a
		 // counter of 12 against a stored 9 saves and returns 12. A counter of 9 against a stored
		 // 9 keeps 9.
		 hs = new HighScore(activity, engine, camera);
		int high = hs.getHighScore();
		if (cM.counter > high) {
			hs.setHighScore(cM.counter);
			high = cM.counter;
		}
		return high;
	}
	int beamLeft;
	TimerHandler spriteTimerHandler;
	float x;
	int beamRight;
	PathModifier mod;
	PhysicsHandler forDead;
	PhysicsHandler physicsHandler;
	private boolean wait= false;
	PhysicsHandler physicsHandler2;
	PhysicsHandler physicsHandler3;
}
