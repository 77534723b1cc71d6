/*
 * Runs one round of a side-scrolling launch game on an AndEngine scene, then shows the end menu.
 * An invisible Box2D-backed sprite (contactBall) rises and falls under a random gravity, and two
 * invisible marker sprites moved by PhysicsHandlers carry the visible animations. gameOn builds
 * everything and registers two scene update handlers: one launches the right-moving marker once
 * contactBall stops rising, and the other keeps the animated sprites on the markers. Invisible
 * trigger sprites then drive the round: CounterBeam scores, FloorMover scrolls the land left,
 * LeftBeam resets for the next launch, and any Beam touched by the marker plays smoke and calls
 * endGame. State is shared through static fields and through the beams and platforms lists, and
 * mPhysicsWorld must exist before createWalls or setFriction runs.
 */
package tp.moba.evadingstar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.color.Color;

public class CreateManager {
    /**
     * User-data tags attached to the two static Box2D bodies made in createWalls.
     */
    final String BODY_WALL = "wall";
    final String CEILING_WALL = "wall4";
    private static SceneManager sM;
    private static BaseGameActivity activity;
    private static Engine engine;
    private static Camera camera;
    /**
     * Logical camera resolution, 1280 by 720, on which all layout arithmetic below is based.
     */
    private static int CAMERA_WIDTH = 1280;
    private static int CAMERA_HEIGHT = 720;
    private GameManager gM;

    /**
     * Starts at 1280, which is larger than any on-screen Y. On the first moving frame the launch
     * test therefore fails and the real Y is stored.
     */
    private float lastBallY = CAMERA_WIDTH;

    private Platform groundLeft, groundRight;
    private Beam wallTop, wallBot;

    /**
     * True while a launch is awaited. The first update handler clears it so a launch fires once
     * per round, and LeftBeam and resetVar set it back.
     */
    static boolean inProgress = true;
    public static Body body;

    private PhysicsWorld mPhysicsWorld;
    /**
     * Current gravity Y value drawn by setFriction, always in the range 10 to 54.
     */
    private static int frictionNumber;

    private AnimatedSprite buu, buu2, buuIdle;
    private AnimatedSprite buuStop;
    private AnimatedSprite ceiling;
    private AnimatedSprite smoke;
    private Sprite highscoreEffect, topEffect;

    private Sprite grassLand, facebook, twitter, replay, rate;
    private AnimatedSprite ground;

    private Text endText;
	/**
	 * Marker that scrolls left during the land change; buuIdle rides on it after a point.
	 */
	private Sprite otherBallNeg;
	/**
	 * Marker for the flying character: launched right, dropped by CounterBeam, and tested by every
	 * trigger and Beam.
	 */
	public static Sprite otherBallPos;
	private PhysicsHandler physicsHandlerNeg;
	public static PhysicsHandler physicsHandlerPos;
    private Random rand = new Random();

    public CreateManager(BaseGameActivity activity, Engine engine, Camera camera, SceneManager sM) {
        CreateManager.activity = activity;
        CreateManager.engine = engine;
        CreateManager.camera = camera;
        CreateManager.sM = sM;

    }

    /**
     * Clears per-round state before gameOn builds a new round. Fresh lists mean the scroll loops
     * never touch beams or platforms from an earlier game.
     */
    public void resetVar() {
        rand = new Random();
        lastBallY = CAMERA_WIDTH;
        inProgress = true;
        counter = 0;
        beams = new ArrayList<Beam>();
        platforms = new ArrayList<Platform>();
    }

    /**
     * Score for the current game; CounterBeam increments it and shows it in GameManager.text.
     */
    protected int counter = 0;

    /**
     * Order matters here. createContactBall makes mPhysicsWorld, which createWalls and setFriction
     * need. createOtherBall makes the markers before the triggers and walls that test them start
     * updating.
     */
    public void gameOn() {
        resetVar();
        gM = new GameManager(activity, engine, camera, sM);
        createContactBall();
        createOtherBall();
        createWalls();
        recreateBeams();


        createLand();

        // Flying animation, hidden until the second update handler sees the marker leave its start
        // spot.
        buu = new AnimatedSprite(50, CAMERA_HEIGHT - sM.rs.mInvis.getHeight() - 100,
                sM.rs.mBuu, activity.getVertexBufferObjectManager());
        buu.animate(10);
        buu.setScaleX(.65f);
        buu.setScaleY(.35f);
        buu.setVisible(false);

        sM.mainGameScene.attachChild(buu);

        // Rotated a quarter turn and shown by the second handler while contactBall is above its
        // resting height.
        buu2 = new AnimatedSprite(-sM.rs.mBuu.getWidth() / 6, CAMERA_HEIGHT - sM.rs.mInvis.getHeight() - 115,
                sM.rs.mBuu, activity.getVertexBufferObjectManager());
        buu2.animate(20);
        buu2.setScaleX(.35f);
        buu2.setScaleY(.65f);
        buu2.setRotation(-90.0f);

        sM.mainGameScene.attachChild(buu2);

        // Resting animation, visible at the start and again after a point is scored.
        buuIdle = new AnimatedSprite(60, CAMERA_HEIGHT - sM.rs.mInvis.getHeight() - 135,
                sM.rs.mBuuIdle, activity.getVertexBufferObjectManager());
        buuIdle.animate(200);
        buuIdle.setScaleX(.8f);
        buuIdle.setScaleY(.35f);

        sM.mainGameScene.attachChild(buuIdle);

        // Faint strip at the top of the screen. endGame later reads this field's X of 350 to place
        // the high-score text.
        topEffect = new Sprite(350, 0, sM.rs.mTopEffect2, activity.getVertexBufferObjectManager());
        topEffect.setSize(150f, 40.0f);
        topEffect.setZIndex(2);
        topEffect.setAlpha(.1f);
        sM.mainGameScene.attachChild(topEffect);

        // Second, slightly stronger strip at x 500 with a lower z-index, held only by the scene.
        Sprite topEffect = new Sprite(500, 0, sM.rs.mTopEffect2, activity.getVertexBufferObjectManager());
        topEffect.setSize(150f, 40.0f);
        topEffect.setZIndex(1);
        topEffect.setAlpha(.3f);
        sM.mainGameScene.attachChild(topEffect);

        // Hidden until a Beam hit plays it once at the marker's position.
        smoke = new AnimatedSprite(500, 500, sM.rs.mSmokeCloud,
                activity.getVertexBufferObjectManager());
        sM.mainGameScene.attachChild(smoke);
        smoke.setScaleX(1.5f);
        smoke.setScaleY(.75f);
        smoke.setVisible(false);

        // Picks the first round's gravity, which stays at zero until this call.
        setFriction();

        // Launch detection: Y grows downward, so while contactBall rises its Y shrinks and is
        // stored each frame. Example: Y values 600, 580, 560 are stored, then 562 is not below
        // 560, so the launch fires.
        sM.mainGameScene.registerUpdateHandler(new IUpdateHandler() {
            public void onUpdate(float pSecondsElapsed) {
                float ballY = contactBall.getY();
                // An unchanged Y, as when the ball is resting, is skipped, so lastBallY only
                // follows real movement.
                if (lastBallY != ballY) {
                    // Fires on the first frame the ball stops rising or touches the ceiling
                    // sprite, but only while inProgress. The marker starts at x 0 at the ball's
                    // height and moves right at 1200 units per second.
                    if ((((lastBallY <= ballY) && inProgress) ||
                            (contactBall.collidesWith(ceiling)) && inProgress)) {
                        otherBallPos.setPosition(0, contactBall.getY());
                        physicsHandlerPos.setVelocityX(1200);
                        // Removes input until LeftBeam calls gM.setTouch for the next round.
                        sM.mainGameScene.setOnSceneTouchListener(null);
                        inProgress = false;
                        sM.rs.flying.play();

                    } else {
                        lastBallY = ballY;
                    }
                }

            }

            @Override
            public void reset() {
            }


        });


        // Places the animated sprites on the invisible bodies every frame, after they are built
        // above.
        sM.mainGameScene.registerUpdateHandler(new IUpdateHandler() {
			public void onUpdate(float pSecondsElapsed) {
				// Applies while contactBall is at least 100 above its resting line and the marker
				// has not yet left x 0. In that case the rotated sprite follows the ball and the
				// idle sprite hides.
				if(contactBall.getY() <= CAMERA_HEIGHT - sM.rs.mInvis.getHeight() - 100
						&& otherBallPos.getX() <= 0){
					buu2.setVisible(true);
					buu2.setPosition(-sM.rs.mBuu.getWidth() / 6, contactBall.getY() - 10);
					buuIdle.setVisible(false);

				}else{
					buu2.setVisible(false);

				}
				// Any position with Y above 0 or X above 0 counts as in flight. The start spot (0,
				// -200) fails both, so buu stays hidden before a launch.
				if((otherBallPos.getY() > 0) || (otherBallPos.getX() > 0)){
					buu.setVisible(true);
					buu.setPosition(otherBallPos.getX() - sM.rs.mBuu.getWidth() / 3 - 30,
							otherBallPos.getY() - sM.rs.mBuu.getHeight() / 5 - 10);
				}else{
					buu.setVisible(false);
				}
				// After a point, buuIdle is carried along by the scrolling left marker, if it is
				// visible.
				if(isHit)
					if(buuIdle.isVisible())
						buuIdle.setPosition(otherBallNeg.getX() + sM.rs.mBuuIdle.getWidth() / 6,
							otherBallNeg.getY() - sM.rs.mBuuIdle.getHeight() / 2.9f);
			}
			@Override
			public void reset() {
				
			}
		});

    }

    /**
     * Charge gauge sprites; they exist only after indicator() has run, and LeftBeam shows and
     * repositions them.
     */
    protected static Sprite charge, chargeBeam;
    static Sprite contactBall;

    protected static PhysicsHandler physicsHandlerCharge;

    /**
     * Builds the charge gauge at the top left and a thin black bar beneath it. The bar gets its
     * own PhysicsHandler so its movement can be driven by velocity, and LeftBeam puts it back at
     * this same start position each round.
     */
    public static void indicator() {
        charge = new Sprite(-sM.rs.mCharge.getWidth() / 2.5f, -sM.rs.mCharge.getHeight() / 10,
                sM.rs.mCharge, activity.getVertexBufferObjectManager());
        sM.mainGameScene.attachChild(charge);
        charge.setScaleX(.15f);
        charge.setScaleY(.1f);

        chargeBeam = new Sprite(-sM.rs.mChargeBeam.getWidth() / 2,
                charge.getHeightScaled() * 4.25f, sM.rs.mChargeBeam, activity.getVertexBufferObjectManager());
        sM.mainGameScene.attachChild(chargeBeam);
        chargeBeam.setScaleX(.15f);
        chargeBeam.setScaleY(.04f);
        chargeBeam.setColor(Color.BLACK);
        physicsHandlerCharge = new PhysicsHandler(chargeBeam);
        chargeBeam.registerUpdateHandler(physicsHandlerCharge);
    }

    /**
     * Set when CounterBeam scores and cleared by LeftBeam; it gates the buuIdle tracking above.
     */
    protected boolean isHit = false;

    /**
     * Places the three invisible triggers for one round. Each detaches itself after its first hit,
     * so this runs at game start and again from LeftBeam.
     */
    public void recreateBeams() {
        final CounterBeam counterBeam = new CounterBeam(CAMERA_WIDTH, 0, sM.rs.mBeam,
                activity.getVertexBufferObjectManager());

        counterBeam.setVisible(false);
        sM.mainGameScene.attachChild(counterBeam);

        // With a height of 720 this puts the trigger at y 600 on the right edge, turned upright so
        // it spans the drop path.
        final FloorMover floorMover = new FloorMover(CAMERA_WIDTH, CAMERA_HEIGHT - CAMERA_HEIGHT/6, sM.rs.mBeam,
                activity.getVertexBufferObjectManager());
        floorMover.setRotationCenter(.5f, .5f);
        floorMover.setRotation(90.0f);
        floorMover.setVisible(false);


        sM.mainGameScene.attachChild(floorMover);

        final LeftBeam leftBeam = new LeftBeam(sM.rs.mBeam.getWidth(), 0, sM.rs.mBeam,
                activity.getVertexBufferObjectManager());
        leftBeam.setVisible(false);

        sM.mainGameScene.attachChild(leftBeam);
    }

    // Invisible trigger: when the flying ball reaches it, the level scrolls to the next land.
    private class FloorMover extends AnimatedSprite {

        public FloorMover(float pX, float pY,
                          ITiledTextureRegion pTiledTextureRegion,
                          VertexBufferObjectManager SpriteVertexBufferObject) {
            super(pX, pY, pTiledTextureRegion, SpriteVertexBufferObject);

        }

        /**
         * Checks every frame; the detach is queued on the update thread so the entity is not
         * removed while the scene iterates its children.
         */
        @Override
        protected void onManagedUpdate(float pSecondsElapsed) {

            if (this.collidesWith(otherBallPos)) {
                activity.runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        FloorMover.this.detachSelf();
                    }
                });
                // Runs before the marker is parked below, because recreateLand reads
                // otherBallPos.getX() to decide how far right to place the new land.
                recreateLand();

                // The left marker starts at the right edge near ground level. It moves left at
                // 500, the same speed as the land, so it reaches LeftBeam as the scroll ends.
                otherBallNeg.setPosition(CAMERA_WIDTH - sM.rs.mInvis.getWidth(),
                        CAMERA_HEIGHT - sM.rs.mInvis.getHeight() - 95);
                physicsHandlerPos.setVelocity(0, 0);
                physicsHandlerNeg.setVelocity(-500, 0);
                GameManager.parallaxLayer.setParallaxChangePerSecond(3.0f);

                // Every wall and platform in the lists scrolls left at 500, including those
                // recreateLand just added.
                for (int i = 0; i < beams.size(); i++)
                    beams.get(i).mPhysicsHandler.setVelocityX(-500);
                for (int i = 0; i < platforms.size(); i++)
                    platforms.get(i).mPhysicsHandler.setVelocityX(-500);

                buuIdle.setVisible(true);
                buu.setVisible(false);
                otherBallPos.setPosition(300, -1400);

            }
        }
    }

    // Invisible trigger: when the scrolling ball reaches the left side, the next round is set up.
    private class LeftBeam extends AnimatedSprite {

        public LeftBeam(float pX, float pY,
                        ITiledTextureRegion pTiledTextureRegion,
                        VertexBufferObjectManager SpriteVertexBufferObject) {
            super(pX, pY, pTiledTextureRegion, SpriteVertexBufferObject);

        }

        @Override
        protected void onManagedUpdate(float pSecondsElapsed) {

            // Ends the scroll. It stops and parks both markers at their start spots, stops the
            // parallax, lays new triggers and re-enables input.
            if (this.collidesWith(otherBallNeg)) {
                activity.runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        LeftBeam.this.detachSelf();
                    }
                });
                physicsHandlerNeg.setVelocity(0, 0);
                otherBallNeg.setPosition(CAMERA_WIDTH - sM.rs.mBuu.getWidth(), 0);
                physicsHandlerPos.setVelocity(0, 0);
                otherBallPos.setPosition(0, -200);
                GameManager.parallaxLayer.setParallaxChangePerSecond(0.0f);
                recreateBeams();
                inProgress = true;
                gM.setTouch();
                GameManager.inAir = false;

                for (int i = 0; i < beams.size(); i++)
                    beams.get(i).mPhysicsHandler.setVelocityX(0);
                for (int i = 0; i < platforms.size(); i++)
                    platforms.get(i).mPhysicsHandler.setVelocityX(0);

                // Puts the newest walls and right ground back at the x values createLand uses; the
                // walls keep their random heights.
                wallTop.setPosition(CAMERA_WIDTH - sM.rs.mWall.getWidth() - 75, wallTop.getY());
                wallBot.setPosition(CAMERA_WIDTH - sM.rs.mWall.getWidth() - 75, wallBot.getY());
                groundRight.setPosition(CAMERA_WIDTH - 100, CAMERA_HEIGHT - 120);
                // Each round draws a new gravity and shows it in frictionText.
                setFriction();
                GameManager.frictionText.setText(String.valueOf(getFriction()));
                gM.setTouch();

                // Shows the charge gauge again and returns its bar to the start position used by
                // indicator().
                charge.setVisible(true);
                chargeBeam.setVisible(true);

                chargeBeam.setPosition(-sM.rs.mChargeBeam.getWidth() / 2,
                        charge.getHeightScaled() * 4.25f);

                isHit = false;
            }
        }
    }

    // Invisible trigger: counts a point when the flying ball passes the wall.
    private class CounterBeam extends AnimatedSprite {

        public CounterBeam(float pX, float pY,

                           ITiledTextureRegion pTiledTextureRegion,
                           VertexBufferObjectManager SpriteVertexBufferObject) {
            super(pX, pY, pTiledTextureRegion, SpriteVertexBufferObject);

        }

        @Override
        protected void onManagedUpdate(float pSecondsElapsed) {

            // On the marker's first contact it scores once, then detaches. The marker switches to
            // falling at 500 straight down, where FloorMover catches it.
            if (this.collidesWith(otherBallPos)) {
                activity.runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        CounterBeam.this.detachSelf();
                    }
                });

                counter++;
                GameManager.text.setText(String.valueOf(counter));
                physicsHandlerPos.setVelocity(0, 500);
                isHit = true;
                buu.setVisible(false);
            }

        }
    }

    /**
     * Every Beam and Platform created is appended. Entries are only dropped when resetVar replaces
     * the lists, so detached ones still get their velocity set.
     */
    private ArrayList<Beam> beams = new ArrayList<Beam>();
    private ArrayList<Platform> platforms = new ArrayList<Platform>();

    /**
     * Draws the wall gap at random. beam1 falls in 395 to 720 and beam2 is always 575 less.
     * Example: beam1 500 puts the top wall at y -500 and the bottom wall at y 75.
     */
    public void createLand() {

        int min = CAMERA_HEIGHT - 325;
        int max = CAMERA_HEIGHT;
        int beam1 = rand.nextInt(max - min + 1) + min;
        int beam2 = beam1 - 575;

        wallTop = new Beam(CAMERA_WIDTH - sM.rs.mWall.getWidth() - 75, -beam1,
                sM.rs.mWall, activity.getVertexBufferObjectManager());
        wallBot = new Beam(CAMERA_WIDTH - sM.rs.mWall.getWidth() - 75, -beam2,
                sM.rs.mWall, activity.getVertexBufferObjectManager());
        wallTop.setScale(.4f);
        wallBot.setScale(.4f);
        // Turns the top wall over so it hangs down from above.
        wallTop.setRotation(180);
        sM.mainGameScene.attachChild(wallTop);
        sM.mainGameScene.attachChild(wallBot);

        groundLeft = new Platform(0, CAMERA_HEIGHT - 120,
                sM.rs.mGround, activity.getVertexBufferObjectManager());

        groundRight = new Platform(CAMERA_WIDTH - 100, CAMERA_HEIGHT - 120,
                sM.rs.mGround,
                activity.getVertexBufferObjectManager());

        groundLeft.setSize(200, 50);
        groundRight.setSize(200, 50);

        sM.mainGameScene.attachChild(groundLeft);
        sM.mainGameScene.attachChild(groundRight);
        beams.add(wallTop);
        beams.add(wallBot);
        platforms.add(groundLeft);
        platforms.add(groundRight);

        // Z-index 10 makes later sorts draw the grass over the walls and grounds, which
        // recreateLand sets to 1.
        grassLand = new Sprite(0f, CAMERA_HEIGHT - sM.rs.mGrassFloor.getHeight() + 25, sM.rs.mGrassFloor,
                activity.getVertexBufferObjectManager());

        grassLand.setSize(2000, 100);
        grassLand.setZIndex(10);
        sM.mainGameScene.sortChildren();
        sM.mainGameScene.attachChild(grassLand);
    }

    /**
     * Builds the next walls and right ground with the same random gap. They are shifted right by
     * the marker's distance from contactBall, minus half a beam width, so they scroll into view.
     * Example: marker at 1250 and ball at 50 shift everything by 1200 minus half the beam width.
     */
    public void recreateLand() {

        int min = CAMERA_HEIGHT - 325;
        int max = CAMERA_HEIGHT;
        int beam1 = rand.nextInt(max - min + 1) + min;
        int beam2 = beam1 - 575;
        wallTop = new Beam(wallTop.getX() + (otherBallPos.getX() - contactBall.getX()) - sM.rs.mBeam.getWidth() / 2, -beam1,
                sM.rs.mWall, activity.getVertexBufferObjectManager());
        wallBot = new Beam(wallBot.getX() + (otherBallPos.getX() - contactBall.getX()) - sM.rs.mBeam.getWidth() / 2, -beam2,
                sM.rs.mWall, activity.getVertexBufferObjectManager());
        wallTop.setScale(.4f);
        wallBot.setScale(.4f);
        wallTop.setRotation(180);
        sM.mainGameScene.attachChild(wallTop);
        sM.mainGameScene.attachChild(wallBot);
        wallBot.setZIndex(1);
        wallTop.setZIndex(1);
        grassLand.setZIndex(10);
        groundRight.setZIndex(1);
        groundLeft.setZIndex(1);
        sM.mainGameScene.sortChildren();
        // Reads the previous groundRight's X before the field is replaced.
        groundRight = new Platform(groundRight.getX() + (otherBallPos.getX() - contactBall.getX()) - sM.rs.mBeam.getWidth() / 2, CAMERA_HEIGHT - 120,
                sM.rs.mGround, activity.getVertexBufferObjectManager());
        groundRight.setSize(200, 50);
        sM.mainGameScene.attachChild(groundRight);
        beams.add(wallTop);
        beams.add(wallBot);
        platforms.add(groundRight);

    }

    /**
     * Static so callers without an instance can read the gravity value shown in frictionText.
     */
    public static int getFriction() {
        return frictionNumber;
    }

    /**
     * nextInt(45) gives 0 to 44, so gravity is 10 to 54 downward, since Y grows down. It needs
     * mPhysicsWorld to exist.
     */
    public void setFriction() {
        frictionNumber = rand.nextInt(45) + 10;
        mPhysicsWorld.setGravity(new Vector2(0f, frictionNumber));
        Log.e("fric", String.valueOf(frictionNumber));
    }

    /**
     * Creates the world with zero gravity and sleeping disabled, and a box body with density 1,
     * elasticity 0 and friction 0.5. The connector copies the body's position and rotation onto
     * the sprite. Registering the world on the scene steps it every frame.
     */
    public void createContactBall() {
        contactBall = new Sprite(50, CAMERA_HEIGHT - sM.rs.mInvis.getHeight() - 80,
                sM.rs.mInvis, activity.getVertexBufferObjectManager());
        contactBall.setVisible(false);
        contactBall.setScale(0.7f, 0.45f);
        sM.mainGameScene.attachChild(contactBall);

        mPhysicsWorld = new PhysicsWorld(new Vector2(0, 0), false);

        FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0, 0.5f);
        body = PhysicsFactory.createBoxBody(mPhysicsWorld, contactBall,
                BodyDef.BodyType.DynamicBody, objectFixtureDef);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(contactBall, body,
                true, true));
        sM.mainGameScene.registerUpdateHandler(mPhysicsWorld);


    }

    /**
     * Both markers are invisible and move only through their PhysicsHandler velocities, not Box2D.
     * The positive marker waits above the screen at (0, -200).
     */
    public void createOtherBall() {
        otherBallPos = new Sprite(0, -200, sM.rs.mInvis,
                activity.getVertexBufferObjectManager());
        otherBallPos.setScale(0.7f, 0.5f);
        otherBallPos.setVisible(false);
        sM.mainGameScene.attachChild(otherBallPos);
        physicsHandlerPos = new PhysicsHandler(otherBallPos);
        otherBallPos.registerUpdateHandler(physicsHandlerPos);


        otherBallNeg = new Sprite(CAMERA_WIDTH - sM.rs.mBuu.getWidth(), 0, sM.rs.mInvis,
                activity.getVertexBufferObjectManager());
        otherBallNeg.setScale(0.7f, 0.5f);
        otherBallNeg.setVisible(false);
        sM.mainGameScene.attachChild(otherBallNeg);
        physicsHandlerNeg = new PhysicsHandler(otherBallNeg);
        otherBallNeg.registerUpdateHandler(physicsHandlerNeg);
    }

    /**
     * The floor and ceiling are static boxes with friction 1 and no bounce. Only the ceiling
     * sprite is attached, since the first update handler tests collidesWith against it.
     */
    private void createWalls() {


        ground = new AnimatedSprite(-100, CAMERA_HEIGHT - sM.rs.mFloor.getHeight() - 80, sM.rs.mFloor,
                activity.getVertexBufferObjectManager());

        FixtureDef WALL_FIXTURE = PhysicsFactory.createFixtureDef(1, 0, 1, false);
        final Body ground_body = PhysicsFactory.createBoxBody(mPhysicsWorld, ground,
                BodyDef.BodyType.StaticBody,
                WALL_FIXTURE);
        ground_body.setUserData(BODY_WALL);

        ceiling = new AnimatedSprite(-100, -sM.rs.mFloor.getHeight(), sM.rs.mFloor,
                activity.getVertexBufferObjectManager());
        final Body ceiling_body = PhysicsFactory.createBoxBody(mPhysicsWorld, ceiling,
                BodyDef.BodyType.StaticBody,
                WALL_FIXTURE);
        ceiling_body.setUserData(CEILING_WALL);
        sM.mainGameScene.attachChild(ceiling);
    }

    /**
     * A wall piece with its own PhysicsHandler so the scroll can move it. Touching the flying
     * marker ends the game.
     */
    private class Beam extends AnimatedSprite {
        private final PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);

        public Beam(float pX, float pY,
                    ITiledTextureRegion pTiledTextureRegion,
                    VertexBufferObjectManager SpriteVertexBufferObject) {
            super(pX, pY, pTiledTextureRegion, SpriteVertexBufferObject);
            registerUpdateHandler(this.mPhysicsHandler);
        }

        @Override
        protected void onManagedUpdate(float pSecondsElapsed) {

            // Plays the smoke once at 5 ms per frame and calls endGame when it finishes. The
            // marker is moved far off-screen and its handlers cleared so it cannot hit anything
            // again.
            if (this.collidesWith(otherBallPos)) {

                smoke.setVisible(true);
                smoke.setPosition(otherBallPos.getX(), otherBallPos.getY());

                smoke.animate(5, false, new IAnimationListener() {
                    @Override
                    public void onAnimationStarted(
                            AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
                        sM.rs.dying.play();
                    }

                    @Override
                    public void onAnimationFrameChanged(
                            AnimatedSprite pAnimatedSprite,
                            int pOldFrameIndex, int pNewFrameIndex) {

                    }

                    @Override
                    public void onAnimationLoopFinished(
                            AnimatedSprite pAnimatedSprite,
                            int pRemainingLoopCount, int pInitialLoopCount) {

                    }

                    @Override
                    public void onAnimationFinished(
                            AnimatedSprite pAnimatedSprite) {

                        smoke.setVisible(false);
                        endGame();
                    }
                });
                buu.setVisible(false);
                buuIdle.setVisible(false);
                buu2.setVisible(false);
                // Stops this wall from moving.
                unregisterUpdateHandler(mPhysicsHandler);
                otherBallPos.setPosition(2000, -1800);
                physicsHandlerPos.setVelocity(0);
                otherBallPos.clearEntityModifiers();
                otherBallPos.clearUpdateHandlers();
            }
            // Once a wall has scrolled 50 units past the left edge it removes itself.
            if (mX < -50) {
                activity.runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        Beam.this.detachSelf();
                    }
                });
            }

            // Keeps the animation and the PhysicsHandler registered above running.
            super.onManagedUpdate(pSecondsElapsed);
        }
    }

    /**
     * Ground piece that only scrolls with its PhysicsHandler and removes itself once off the left
     * edge.
     */
    private class Platform extends AnimatedSprite {
        private final PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);

        public Platform(float pX, float pY,
                        ITiledTextureRegion pTiledTextureRegion,
                        VertexBufferObjectManager SpriteVertexBufferObject) {
            super(pX, pY, pTiledTextureRegion, SpriteVertexBufferObject);
            registerUpdateHandler(this.mPhysicsHandler);
        }

        @Override
        protected void onManagedUpdate(float pSecondsElapsed) {

            if (mX < -50) {
                activity.runOnUpdateThread(new Runnable() {

                    @Override
                    public void run() {
                        Platform.this.detachSelf();

                    }
                });
            }

            super.onManagedUpdate(pSecondsElapsed);
        }
    }

    /**
     * Clearing the scene's update handlers stops the physics world and both gameOn handlers.
     * Handlers registered on entities themselves remain.
     */
    public void endGame() {
        sM.mainGameScene.setOnSceneTouchListener(null);
        sM.mainGameScene.clearEntityModifiers();
        sM.mainGameScene.clearUpdateHandlers();

        GameManager.parallaxLayer.setParallaxChangePerSecond(0.0f);
        
        // Pauses only the first ambient track found playing, checked in this order.
        if (sM.rs.music_birds.isPlaying())
            sM.rs.music_birds.pause();
        else if (sM.rs.music_cicadas.isPlaying())
            sM.rs.music_cicadas.pause();
        else if (sM.rs.music_wind.isPlaying())
            sM.rs.music_wind.pause();
        
        // Full-screen dim layer at z 100, under the menu items at 101 and the text at 102.
        Sprite endScene = new Sprite(0f, 0f, CAMERA_WIDTH, CAMERA_HEIGHT,
                sM.rs.mEndEffect, activity.getVertexBufferObjectManager());

        sM.mainGameScene.attachChild(endScene);
        endScene.setAlpha(0.55f);
        endScene.setZIndex(100);
        // Each slides a button from fully left of the screen to x -200. The durations of 0.2 to
        // 0.35 s make them arrive staggered, with replay last.
        MoveXModifier x1 = new MoveXModifier(.2f, -CAMERA_WIDTH - sM.rs.mReplay.getWidth(), -200);
        MoveXModifier x2 = new MoveXModifier(.25f, -CAMERA_WIDTH - sM.rs.mReplay.getWidth(), -200);
        MoveXModifier x3 = new MoveXModifier(.3f, -CAMERA_WIDTH - sM.rs.mReplay.getWidth(), -200);
        MoveXModifier x4 = new MoveXModifier(.35f, -CAMERA_WIDTH - sM.rs.mReplay.getWidth(), -200);

        // On touch release it switches back to the main game scene, draws new gravity and resets
        // both labels. Returning true consumes every touch on the button.
        replay = new Sprite(-200, (CAMERA_HEIGHT - (sM.rs.mReplay.getHeight() - 75)),
                sM.rs.mReplay, activity.getVertexBufferObjectManager()) {
            @Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					sM.setCurrentScene(SceneManager.SceneType.MAINGAME);
					setFriction();
					GameManager.text.setText("0");
					GameManager.frictionText.setText(String.valueOf(getFriction()));
				}
				return true;
				
			}

        };
         
        replay.setSize(CAMERA_WIDTH + 300, 75f);
        sM.mainGameScene.attachChild(replay);
        sM.mainGameScene.registerTouchArea(replay);
        replay.registerEntityModifier(x4);
        replay.setZIndex(101);

        // Each following button sits half a replay-button height above the previous one, stacking
        // the menu upward.
        rate = new Sprite(-200, replay.getY() - sM.rs.mReplay.getHeight() / 2,
                sM.rs.mRate, activity.getVertexBufferObjectManager()) {
            @Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					// Opens the store page through the market scheme, and falls back to the web
					// store page when no app handles that scheme.
					Uri uri = Uri.parse("market://details?id=tp.moba.evadingstar");
		             Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		             try {
		            	 activity.startActivity(goToMarket);
		             } catch (ActivityNotFoundException e) {
		                 activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + 
		                "tp.moba.evadingstar")));
		             }
				}
				return true;
			}
		};

        rate.setSize(CAMERA_WIDTH, 75f);
        sM.mainGameScene.registerTouchArea(rate);
        sM.mainGameScene.attachChild(rate);

        rate.registerEntityModifier(x3);
        rate.setZIndex(101);

        twitter = new Sprite(-200, rate.getY() - sM.rs.mReplay.getHeight() / 2,
                sM.rs.mTwitter, activity.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					// Opens the service's site through any app that handles a view intent.
					Uri uri = Uri.parse("http://www.twitter.com");
		             Intent goToTwitter = new Intent(Intent.ACTION_VIEW, uri);
		             try {
		            	 activity.startActivity(goToTwitter);
		             } catch (ActivityNotFoundException e) {
		                 activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("" +
		                "")));
		             }
				}
				return true;
			}

        };
        twitter.setSize(CAMERA_WIDTH, 75f);
        sM.mainGameScene.registerTouchArea(twitter);
        sM.mainGameScene.attachChild(twitter);
        twitter.registerEntityModifier(x2);
        twitter.setZIndex(101);

        facebook = new Sprite(-200, twitter.getY() - sM.rs.mReplay.getHeight() / 2,
                sM.rs.mFacebook, activity.getVertexBufferObjectManager()) {
            @Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					Uri uri = Uri.parse("http://www.facebook.com");
		             Intent goToFacebook = new Intent(Intent.ACTION_VIEW, uri);
		             try {
		            	 activity.startActivity(goToFacebook);
		             } catch (ActivityNotFoundException e) {
		                 activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("" +
		                "")));
		             }
		             
				}
				return true;
			}

        };
        facebook.setSize(CAMERA_WIDTH, 75f);
        sM.mainGameScene.registerTouchArea(facebook);
        sM.mainGameScene.attachChild(facebook);

        facebook.registerEntityModifier(x1);
        facebook.setZIndex(101);


        // Banner strip behind the high-score text near the top.
        highscoreEffect = new Sprite(-175, sM.rs.mHighscoreEffect.getHeight() / 3,
                sM.rs.mHighscoreEffect, activity.getVertexBufferObjectManager());
        highscoreEffect.setSize(CAMERA_WIDTH + 300, 40f);
        sM.mainGameScene.attachChild(highscoreEffect);
        highscoreEffect.setZIndex(101);

        // The X works out to centerX minus 350/3, using the field strip. The 28-character
        // placeholder sizes the text buffer so later setText calls up to that length fit.
        endText = new Text(sM.rs.centerX - topEffect.getX() / 3,
                sM.rs.mTopEffect1.getHeight() / 3, sM.rs.font2,
                "0000000000000000000000000000", activity.getVertexBufferObjectManager());
        endText.setText("HIGHSCORE:  " + String.valueOf(sM.checkScore()));
        sM.mainGameScene.attachChild(endText);
        endText.setZIndex(102);
        // Applies the z-indices so the menu and text draw above the dim layer.
        sM.mainGameScene.sortChildren();
    }
}
