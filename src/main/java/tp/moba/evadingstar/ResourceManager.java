/*
 * Creates and loads the game's graphics, fonts, sounds and music through AndEngine, and keeps each
 * resulting texture region, font and audio object in a field for other code to read. Each graphics
 * loader builds one bitmap texture atlas per image and cuts a plain or tiled region from the asset
 * at the atlas origin. It then calls load() so the texture goes to the activity's texture manager,
 * and some loaders also derive screen positions from a 1280 by 720 camera size. The graphics base
 * path is a static factory setting, so loadButtons and loadEffects rely on an earlier loader
 * having set "gfx/".
 */
package tp.moba.evadingstar;

import android.graphics.Typeface;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class ResourceManager {
	/**
	 * Logical screen size used only in the centering arithmetic below; the subtraction with a
	 * region's float size makes each result a float, so an odd difference keeps its half pixel.
	 */
	private static int CAMERA_WIDTH = 1280;
	private static int CAMERA_HEIGHT = 720;
	/**
	 * Supplies the sound and music managers used by the audio loaders.
	 */
	private Engine engine;
	/**
	 * Supplies the texture manager, font manager and Context that every graphics and font loader
	 * uses.
	 */
	private BaseGameActivity activity;
	private Camera camera;
	private VertexBufferObjectManager vbom;
	protected BitmapTextureAtlas smokeCloud;
	public TextureRegion mParallaxLayerBack;
	public TextureRegion mParallaxLayerMid;
	protected Music music_birds, music_cicadas, music_wind;
	public TextureRegion mParallaxLayerFloor, mParallaxLayerFront;
	public TextureRegion mHelp, mInvis, mSplash, mHighscoreEffect;
	public TextureRegion mReplay, mRate, mSound, mNoSound, mOptions, mFacebook, mTwitter, mHome, mPortal, mWinner;
	/**
	 * Each atlas field holds exactly one image placed at 0,0, so its width and height must be at
	 * least that image's size.
	 */
	public BitmapTextureAtlas play, replay, rate, sound, noSound, options, home, portal;
	public BitmapTextureAtlas winner, topEffect1, topEffect2, endEffect;
	private BitmapTextureAtlas exit, facebook, twitter;
	public BitmapTextureAtlas invis, splash, ghost, beam, movingFloor, score, help;
	private BitmapTextureAtlas back_moon, back_trees, grassFloor, highscoreEffect;
	public BitmapTextureAtlas fontTextureAtlas;
	protected BitmapTextureAtlas charge, chargeBeam;
	public BitmapTextureAtlas buu, buuStop, buuIdle;
	/**
	 * Tiled regions cut as a one by one grid, giving a single frame typed as a TiledTextureRegion.
	 */
	public TiledTextureRegion mBeam, mScore;
	public BitmapTextureAtlas mBitmapTextureAtlas, back, back2, back3, mid, mid2, floor, front;
	public TextureRegion mBack, mMid, mFront, mBack2, mBack3, mMid2, mFloors, mPlay;
	public TiledTextureRegion mFloor, mGround;
	public TiledTextureRegion mMovingFloor;
	protected TiledTextureRegion mSmokeCloud;
	private BitmapTextureAtlas friction, blue;
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	public BitmapTextureAtlas ground, floors, wall;
	public TiledTextureRegion mWall;
	public TextureRegion mGrassFloor;
	public TextureRegion mTopEffect1;
	public TextureRegion mTopEffect2;
	public TextureRegion mEndEffect;
	protected TextureRegion mBack_moon;
	protected TextureRegion mBack_trees;
	public TiledTextureRegion mBuu, mBuuStop, mGhost, mBuuIdle;
	protected Sound flying;
	public Sound dying, boing;
	/**
	 * font is black bold default type with score glyphs prepared; font2 is white bold serif.
	 */
	public Font font,font2;
	public Font helpFont;
	protected BitmapTextureAtlas helpAnimation;
	protected TiledTextureRegion mHelpAnimation;
	/**
	 * centerX, centerY and bottomY are set by loadBall, and centerPlayX and centerPlayY by
	 * loadButtons; read earlier, they still hold the float default 0.
	 */
	public float centerX,centerY,bottomY,centerPlayX, centerPlayY,centerHomeX,centerHomeY;
	public Font boostFont;
	public Sound heaven;
	//constructor
	public ResourceManager(Engine engine, BaseGameActivity activity, Camera camera) {
		// Only stores the references; nothing is loaded until one of the load methods is called.
		this.engine =engine;
		this.activity = activity;
		this.camera = camera;
	}
		

	/**
	 * Loads the splash image and sets the graphics base path, so calling it first also serves the
	 * loaders that set no path of their own.
	 */
	public void loadSplash() {
		//1. Set the base path(in assets directory) from which all other asset paths should calculated 
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		//2. create texture atlas and texture region
		splash = new BitmapTextureAtlas(activity.getTextureManager(), 1024,620,TextureOptions.BILINEAR_PREMULTIPLYALPHA );
		// The region covers the whole image at the atlas origin, so splash.png must fit within
		// 1024 by 620.
		mSplash = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splash,activity.getApplicationContext(),"splash.png",0,0);
		// Hands the atlas to the texture manager; without this call the region would point at a
		// texture that was never loaded.
		splash.load();	
	}
	public void loadBall(){
		buu = new BitmapTextureAtlas(activity.getTextureManager(), 1900, 700, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Splits spinning.png into 6 columns and 5 rows, giving 30 animation frames; the path set
		// just above is what this call resolves "spinning.png" against.
		mBuu = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.buu,this.activity,"spinning.png",0,0,6, 5);
		// Positions come from the region's reported size, so this must follow region creation; for
		// a 200 pixel tall region, centerY = (720 - 200) / 2 = 260 and bottomY = 720 - 200 = 520,
		// which puts the sprite's bottom edge on the screen's bottom edge.
		centerY = (CAMERA_HEIGHT - this.mBuu.getHeight())/2;
		centerX = (CAMERA_WIDTH -this.mBuu.getWidth())/2;
		bottomY = CAMERA_HEIGHT - this.mBuu.getHeight();
		buu.load();
		//slow spinning ball
		buuIdle = new BitmapTextureAtlas(activity.getTextureManager(), 522, 500, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Uses the same 6 by 5 grid as the fast spin, so both animations have 30 frames.
		mBuuIdle = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.buuIdle,this.activity,"idle_slow.png",0,0,6, 5);
		buuIdle.load();

		invis = new BitmapTextureAtlas(activity.getTextureManager(), 100,60,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mInvis = BitmapTextureAtlasTextureRegionFactory.createFromAsset(invis, activity.getApplicationContext(),"metalball.png",0,0);
		invis.load();
	}
	
	/**
	 * Loads every menu button image into its own atlas; it sets no base path and so depends on
	 * "gfx/" having been set by an earlier loader.
	 */
	public void loadButtons(){
		//play button
		play = new BitmapTextureAtlas(activity.getTextureManager(), 1024,640, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mPlay= BitmapTextureAtlasTextureRegionFactory.createFromAsset(play, activity.getApplicationContext(), "play.png",0,0);
		play.load();
		// Computed after the region exists because it needs the button's size; a 400 by 200 play
		// region gives centerPlayX = (1280 - 400) / 2 = 440 and centerPlayY = (720 - 200) / 2 =
		// 260.
		centerPlayY = (CAMERA_HEIGHT - mPlay.getHeight())/2;
		centerPlayX = (CAMERA_WIDTH -mPlay.getWidth())/2;
		//replay button
		replay =new BitmapTextureAtlas(activity.getTextureManager(), 1024,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA );
		mReplay= BitmapTextureAtlasTextureRegionFactory.createFromAsset(replay, activity.getApplicationContext(), "replayRight.png",0,0);
		replay.load();
		//rate
		rate =new BitmapTextureAtlas(activity.getTextureManager(), 1024,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA );
		mRate= BitmapTextureAtlasTextureRegionFactory.createFromAsset(rate, activity.getApplicationContext(), "rateRight.png",0,0);
		rate.load();
		//sound on
		sound =new BitmapTextureAtlas(activity.getTextureManager(),1024,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Sound-on and sound-off images are both kept loaded so either one can be shown without
		// loading again.
		mSound= BitmapTextureAtlasTextureRegionFactory.createFromAsset(sound, activity.getApplicationContext(), "soundOnRight.png",0,0);
		sound.load();
		//sound off
		noSound =new BitmapTextureAtlas(activity.getTextureManager(), 1024,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA );
		mNoSound = BitmapTextureAtlasTextureRegionFactory.createFromAsset(noSound, activity.getApplicationContext(), "soundOffRight.png",0,0);
		noSound.load();
		//help
		help =new BitmapTextureAtlas(activity.getTextureManager(), 1024,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA );
		mHelp= BitmapTextureAtlasTextureRegionFactory.createFromAsset(help, activity.getApplicationContext(), "helpRight.png",0,0);
		help.load();
		//options
		options =new BitmapTextureAtlas(activity.getTextureManager(),1024,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA );
		mOptions= BitmapTextureAtlasTextureRegionFactory.createFromAsset(options, activity.getApplicationContext(), "optionsRight.png",0,0);
		options.load();
		//facebook
		facebook =new BitmapTextureAtlas(activity.getTextureManager(),1024,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA );
		mFacebook= BitmapTextureAtlasTextureRegionFactory.createFromAsset(facebook, activity.getApplicationContext(), "facebook.png",0,0);
		facebook.load();
		//twitter
		twitter =new BitmapTextureAtlas(activity.getTextureManager(),1024,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA );
		mTwitter= BitmapTextureAtlasTextureRegionFactory.createFromAsset(twitter, activity.getApplicationContext(), "twitter.png",0,0);
		twitter.load();
	}
	/**
	 * Loads overlay, particle and help images; like loadButtons it sets no base path and depends
	 * on an earlier "gfx/" setting.
	 */
	public void loadEffects(){
		topEffect1 = new BitmapTextureAtlas(activity.getTextureManager(), 1024,100,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTopEffect1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(topEffect1, activity.getApplicationContext(),"effect1.png",0,0);
		topEffect1.load();
		topEffect2 = new BitmapTextureAtlas(activity.getTextureManager(), 1024,100,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTopEffect2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(topEffect2, activity.getApplicationContext(),"effect2.png",0,0);
		topEffect2.load();
		endEffect = new BitmapTextureAtlas(activity.getTextureManager(), 1280,800,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mEndEffect = BitmapTextureAtlasTextureRegionFactory.createFromAsset(endEffect, activity.getApplicationContext(),"black.png",0,0);
		endEffect.load();
		highscoreEffect = new BitmapTextureAtlas(activity.getTextureManager(), 1280,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mHighscoreEffect = BitmapTextureAtlasTextureRegionFactory.createFromAsset(highscoreEffect, activity.getApplicationContext(),"highscoreEffect.png",0,0);
		highscoreEffect.load();
		smokeCloud = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);		
		// A 4 by 4 grid over smoke.png gives 16 frames.
		mSmokeCloud = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.smokeCloud,activity,"smoke.png",0,0,4,4);
		smokeCloud.load();
		charge = new BitmapTextureAtlas(activity.getTextureManager(), 400,1200,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mCharge = BitmapTextureAtlasTextureRegionFactory.createFromAsset(charge, activity,"charge.png",0,0);
		charge.load();
		chargeBeam = new BitmapTextureAtlas(activity.getTextureManager(), 1200,100,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mChargeBeam = BitmapTextureAtlasTextureRegionFactory.createFromAsset(chargeBeam, activity,"laser_green.png",0,0);
		chargeBeam.load();
		blue = new BitmapTextureAtlas(activity.getTextureManager(), 1280,780,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBlue = BitmapTextureAtlasTextureRegionFactory.createFromAsset(blue, activity,"blue2.png",0,0);
		blue.load();
		friction = new BitmapTextureAtlas(activity.getTextureManager(), 720,320,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFriction = BitmapTextureAtlasTextureRegionFactory.createFromAsset(friction, activity,"friction.png",0,0);
		friction.load();
		helpAnimation = new BitmapTextureAtlas(activity.getTextureManager(), 1770,2800,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// A 5 by 5 grid gives 25 help animation frames, which need the large 1770 by 2800 atlas.
		mHelpAnimation = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(helpAnimation, activity.getApplicationContext(),"help_animation.png",0,0,5,5);
		helpAnimation.load();
		exit = new BitmapTextureAtlas(activity.getTextureManager(),320,320,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(exit, activity,"exit.png",0,0);
		exit.load();
	}
	
	/**
	 * These fields are declared below loadEffects, which assigns them; Java field order does not
	 * affect that method.
	 */
	protected TextureRegion mChargeBeam;
	protected TextureRegion mCharge;
	protected TextureRegion mBlue;
	protected TextureRegion mFriction;
	protected TextureRegion mExit;
	
	/**
	 * Loads the background layers and ground strip, setting the graphics base path itself before
	 * the first asset lookup.
	 */
	public void loadBackground(){
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		back = new BitmapTextureAtlas(activity.getTextureManager(), 1280, 800, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.back,activity.getApplicationContext(),"back2.png",0,0);
		back.load();
		back_moon = new BitmapTextureAtlas(activity.getTextureManager(), 1280, 800, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBack_moon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.back_moon,activity.getApplicationContext(),"background_moon2.png",0,0);
		back_moon.load();
		back_trees = new BitmapTextureAtlas(activity.getTextureManager(), 1280, 800, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBack_trees = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.back_trees,activity.getApplicationContext(),"background_trees3.png",0,0);
		back_trees.load();
		ground = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 640, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// A one by one grid yields a single-frame tiled region for the ground.
		mGround = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.ground,activity.getApplicationContext(),"ground1.png",0,0,1,1);
		ground.load();
		grassFloor = new BitmapTextureAtlas(activity.getTextureManager(), 1280, 100, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGrassFloor = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.grassFloor,activity.getApplicationContext(),"grassFloor.png",0,0);
		grassFloor.load();
	}
	/**
	 * Loads the vertical beam, pole, static floor and moving floor images; the base path is set
	 * before the first region is cut.
	 */
	public void loadBeams(){
		//beam
		beam = new BitmapTextureAtlas(activity.getTextureManager(), 30,1200,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mBeam = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.beam,this.activity,"vert_beam.png",0,0,1, 1);
		wall = new BitmapTextureAtlas(activity.getTextureManager(), 200,1200,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mWall = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(wall,activity.getApplicationContext(),"pole_final2.png",0,0,1,1);	
		wall.load();
		floor = new BitmapTextureAtlas(activity.getTextureManager(), 2100,50,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFloor = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(floor,this.activity,"beam_green.png",0,0,1,1);
		floor.load();
		// The beam atlas was created first but is loaded here; each atlas just needs its load()
		// call after its region is cut.
		beam.load();
		movingFloor = new BitmapTextureAtlas(activity.getTextureManager(), 2100, 50, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mMovingFloor = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(movingFloor,this.activity,"moving_beam.png",0,0,1,1);
		movingFloor.load();
	}
	/**
	 * Loads the score beam, which uses the same 30 by 1200 atlas size as the vertical beam, as a
	 * single frame.
	 */
	public void loadPointBeam() {
		score = new BitmapTextureAtlas(activity.getTextureManager(), 30,1200,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mScore = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.score,this.activity,"vert_count_beam.png",0,0,1, 1);
		score.load();	
	}
	/**
	 * Load the fonts for the game.
	 */
	public void loadText(){
		//create the font
		font = FontFactory.create(activity.getFontManager(), activity.getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT,Typeface.BOLD), 32.0f, android.graphics.Color.BLACK);
		// Glyphs for the digits and the letters of "Score:" are built up front; any other
		// character is added to the font texture only when text using it is first drawn.
		font.prepareLetters("0123456789Score:".toCharArray());
		font.load();
		//highscore font
		font2 = FontFactory.create(activity.getFontManager(), activity.getTextureManager(), 256, 256, Typeface.create(Typeface.SERIF,Typeface.BOLD), 32.0f, android.graphics.Color.WHITE);
		// No letters are prepared for font2, so each glyph is built the first time text using it
		// is drawn.
		font2.load();
	}
	/**
	 * Load the sounds for the game
	 */
	public void loadGameSounds() {
		// The sound base path is static, so "fly.wav" resolves to sfx/fly.wav, and later
		// SoundFactory calls elsewhere use it too.
		SoundFactory.setAssetBasePath("sfx/");
		// Each sound has its own try block so a failing fly.wav does not stop die.wav from
		// loading; on failure the stack trace is printed and the field keeps its old value, null
		// on a first call.
		try{
			flying = SoundFactory.createSoundFromAsset(engine.getSoundManager(), this.activity, "fly.wav");
		} catch(IOException e) {
			e.printStackTrace();
		}try{
			dying = SoundFactory.createSoundFromAsset(engine.getSoundManager(), this.activity, "die.wav");
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Load music for the game
	 */
	public void loadMusic() {
		// Each music name carries its own mfx/ folder rather than using a base path; as with the
		// sounds, a separate try per track lets the other tracks load when one fails.
		try{
			music_birds = MusicFactory.createMusicFromAsset(engine.getMusicManager(), this.activity,"mfx/birds.wav");

		}catch(IOException e){
			e.printStackTrace();
		}
		try{
			music_cicadas = MusicFactory.createMusicFromAsset(engine.getMusicManager(), this.activity,"mfx/Cicada.wav");
		}catch(IOException e){
			e.printStackTrace();
		}
		try{
			music_wind = MusicFactory.createMusicFromAsset(engine.getMusicManager(), this.activity,"mfx/leaves_rustling_wind.wav");
		}catch(IOException e){
			e.printStackTrace();
		}
	}
}
