/*
 * Runs one slingshot physics level: createScene reads the chosen chapter and level from GameData,
 * builds a fixed-step Box2D world, loads the matching TMX map, and passes every map object to
 * Entities.addEntity along with this scene. A drag that starts beside mBase pulls mStaticBall
 * back, capped at MAXR pixels. Releasing the drag fires the ball through addball. A per-frame
 * handler tracks coins and the goal lock, and when the ball reaches goalRectangle it calls
 * roundWon, which shows the result board, awards stars by attempt count, saves stats and unlocks
 * progress. The shared flags mCanCheckWon, goallocked, ismenushowed and isover gate touches, win
 * checks and menus so that each event fires once.
 */
package com.soltetia.scene;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.liquidfun.ParticleDef;
import com.badlogic.gdx.physics.box2d.liquidfun.ParticleGroupDef;
import com.badlogic.gdx.physics.box2d.liquidfun.ParticleSystem;
import com.badlogic.gdx.physics.box2d.liquidfun.ParticleSystemDef;
import com.soltetia.base.BaseScene;
import com.soltetia.base.GameData;
import com.soltetia.manager.ResourcesManager;
import com.soltetia.manager.SFXManager;
import com.soltetia.manager.SceneManager;
import com.soltetia.tiledmap.BlockSprite;
import com.soltetia.tiledmap.CoinSprite;
import com.soltetia.tiledmap.Entities;
import com.soltetia.tiledmap.ParticleSystemCrashPool;
import com.soltetia.tiledmap.Teleporter;
import com.soltetia.tiledmap.WaterMesh;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseExponentialOut;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class GameScene extends BaseScene implements IOnSceneTouchListener,IOnAreaTouchListener {


    /**
     * Converts the pixel offset between mBase and the pulled-back ball into launch velocity in
     * addball; a full 80 px pull (MAXR) gives 80 × 0.22 = 17.6 along the pull axis.
     */
    public static final float SCALE_FACTOR = 0.22f;

    /**
     * ballUpdateHandler looks up the ball's "teleport" user-data value in this map, so every name
     * that can be put there must be a key here.
     */
    public HashMap<String, Teleporter> mTeleports;

    /**
     * Collision category bits: WALL is bit 0 and OBJECT is bit 1, and MASK is WALL | OBJECT
     * (0x0003), so fixtures built with MASK collide with both categories.
     */
    private static final short WALL = 0x0001; // 0001
    private static final short OBJECT = 0x0002; // 0010
    private static final short MASK = 0x0003; // 0011


    /**
     * Rebuilt on each createScene because it holds this scene; CrashExplode takes a particle
     * system from it and returns it two seconds later.
     */
    private static ParticleSystemCrashPool PARTICLESYSTEMCRASH_POOL;

    /**
     * Stepped as an update handler of this scene, so it pauses whenever setIgnoreUpdate(true) is
     * on; disposeScene sets it to null, and onSceneTouchEvent then ignores touches.
     */
    public FixedStepPhysicsWorld mPhysicsWorld;

    /**
     * Arguments are density, elasticity, friction, sensor flag, category, mask and group;
     * elasticity 1 makes contacts fully bouncy, and addTestBox uses this for its dynamic box.
     */
    public static final FixtureDef STATIC_FIXTURE_DEF = PhysicsFactory.createFixtureDef(
            1, 1, 0.2f, false, WALL, MASK, (short) 0);

    /**
     * The ball's circle fixture: restitution 0.4 and friction 0.1, in the OBJECT category,
     * colliding with walls and objects.
     */
    public static final FixtureDef OBJECT_FIXTURE_DEF = PhysicsFactory.createFixtureDef(
            1, 0.4f, 0.1f, false, OBJECT, MASK, (short) 0);

    /**
     * Built without filter arguments, so it keeps Box2D's default category and mask rather than
     * WALL/OBJECT.
     */
    public static final FixtureDef OBJECT_BODY_FIXTURE_DEF = PhysicsFactory.createFixtureDef(
            1, 0.4f, 0.5f, false);

    /**
     * A sensor fixture: it reports contacts to the listener but produces no collision response, so
     * its zero density and high friction have no physical effect.
     */
    public static final FixtureDef STATIC_GOAL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(
            0f, 0f, 10f, true, WALL, MASK, (short) 0);


    /**
     * Zero restitution, so an object using it does not bounce off what it hits.
     */
    public static final FixtureDef GOAL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(
            1, 0f, 0.1f, false, OBJECT, MASK, (short) 0);


    /**
     * A WorldContact built with this scene, installed in createScene after the map objects exist.
     */
    private ContactListener mContactListener;

    private TMXTiledMap mTMXTiledMap;

    /**
     * Camera centre recorded when the scene is created; exitGameScene restores it after the camera
     * stops chasing an entity.
     */
    private float camcenterX;
    private float camcenterY;

    public HashMap<String, Vector2> mPaths;
    /**
     * Coins the ball must collect; checkunlock opens the goal only once every one is dead, and
     * resetlockstatus brings them all back on each new shot.
     */
    public ArrayList<CoinSprite> mWaypointSprite;
    /**
     * The per-frame handler tests overlap of this rectangle with mBall, so it must be set before
     * the first shot.
     */
    public Rectangle goalRectangle;

    public Vector2 mContactVector;

    /**
     * mBall and mBallBody are created on the first shot and reused for every later one, so they
     * stay null until then.
     */
    public AnimatedSprite mBall;
    public Body mBallBody;

    /**
     * Its tile is set back to 0 on every release; it may be null when the level has none.
     */
    public AnimatedSprite mJumpbutton;
    /**
     * While true, the per-frame handler checks coins and tries to unlock; unlockgoal clears it and
     * resetlockstatus sets it again.
     */
    public boolean goallocked;

    /**
     * The lock opens by moving mGoallockBody to (-300, -300) px rather than destroying it, so
     * resetlockstatus can move it back to mGoallockrealSprite's position.
     */
    public Sprite mGoallockSprite;
    public AnimatedSprite mGoallockrealSprite;
    public Body mGoallockBody;

    /**
     * Index-addressed by removeBlock; resetBlock moves every block back to its getPX/getPY
     * position.
     */
    public ArrayList<BlockSprite> mBlocks;

    private WaterMesh waterMesh;

    private ParticleSystem particleSystemWater;

    /**
     * mStaticBall is the handle the player drags and mBase is the anchor the drag starts from;
     * both must exist before createScene builds the sling line.
     */
    public Sprite mStaticBall;
    public Sprite mBase;
    /**
     * Armed by a touch-down near mBase and cleared when the shot is fired; while set, every touch
     * event is treated as part of the drag.
     */
    private boolean mDragReady;

    public Rectangle mForceRectangle;
    /**
     * Drawn from mBase to mStaticBall and moved every frame by the scene update handler, so it
     * follows the handle's eased movement.
     */
    private Line mSlingLine;
    /**
     * Distance in pixels from mBase to the latest touch, worked out on each move event.
     */
    private float tempr;
    /**
     * Largest pull radius in pixels; set in init.
     */
    private float MAXR;
    private int mChapter;
    private int mLevel;

    /**
     * Counts shots (and test boxes); showStarEffect awards 3 stars for 1, 2 stars for 2 and 1 star
     * for 3 or more, and saveLevel stores it.
     */
    private int mAttempts;

    /**
     * Translucent marker left where the last shot was released; it starts off screen at (-300,
     * -300).
     */
    private Sprite mLast;

    /**
     * Shown at the top edge when the ball rises above y = 480.
     */
    private Sprite mArrow;

    /**
     * Shared board for the pause menu and the results screen; it is hidden at (1000, 1000) and
     * shown at the screen centre (400, 240).
     */
    private Sprite boardMenu;


    /**
     * Glow stars start at (-1000, -1000) on the board and are only moved in by showStarEffect's
     * modifiers, which place them over the dark placeholders.
     */
    private Sprite star1;
    private Sprite star2;
    private Sprite star3;

    private Sprite blackstar1;
    private Sprite blackstar2;
    private Sprite blackstar3;

    private HUD hud;
    private Text mLevelText;
    private Text mBoardLine1Text;
    private Text mBoardLine2Text;
    private Sprite nextMenu;

    private Sprite exitMenu;
    private Sprite restartMenu;
    /**
     * Set by showMenu and showMenuWithstar and cleared by hideMenu; the back key uses it to
     * toggle, and while it is set a touch-down cannot start a drag.
     */
    private Boolean ismenushowed;
    /**
     * Lets roundWon run its body only once per scene.
     */
    private Boolean isover;

    /**
     * Mud particle system built once by initPSystem on the first shot; ballUpdateHandler turns off
     * its spawning when mudTime runs out.
     */
    public SpriteParticleSystem particleSystem;
    /**
     * initPSystem creates both: the emitter at (0, 0) and an initializer with an all-zero velocity
     * range.
     */
    public PointParticleEmitter ppe;
    public VelocityParticleInitializer<Sprite> initialv;


    private Entity lastlayer;

    /**
     * Background, sling line, ball, marker and test boxes are attached through getFirstChild(),
     * which is firstlayer because it is attached first.
     */
    private Entity firstlayer;
    /**
     * Armed by addball and cleared the moment the ball first overlaps the goal, so one shot can
     * trigger at most one win.
     */
    public boolean mCanCheckWon;

    /**
     * Creation time in milliseconds, passed to GameData.sStats.saveLevel when the round is won.
     */
    private long mTime;

    private long thinktime;

    /**
     * Seconds of mud spawning still left; ballUpdateHandler subtracts the frame time, so the
     * starting 0.01 s runs out within about the first frame of the ball's updates.
     */
    public float mudTime = 0.01f;

    /**
     * Drops a 64 × 64 px dynamic box with fully elastic STATIC_FIXTURE_DEF at the given point,
     * tags its body with type "box", and counts it as an attempt, which lowers the star award.
     */
    private void addTestBox(final float pX, final float pY) {

        HashMap<String, String> attachinfo = new HashMap<>();
        final Rectangle object = new Rectangle(pX, pY, 64f, 64f, ResourcesManager.getInstance().vbom);
        getFirstChild().attachChild(object);
        object.setZIndex(3);
        final Body testbody = PhysicsFactory.createBoxBody(mPhysicsWorld, object, BodyDef.BodyType.DynamicBody, STATIC_FIXTURE_DEF);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(object, testbody, true, true));
        attachinfo.put("type", "box");
        testbody.setUserData(attachinfo);
        mAttempts++;

    }




    /**
     * Resets the per-round flags and copies the selected chapter and level; createScene calls it
     * first because the background path, the TMX path and all texts depend on mChapter and mLevel.
     */
    private void init() {
        mAttempts = 0;
        mCanCheckWon = false;
        mDragReady = false;
        MAXR = 80;
        goallocked = false;
        ismenushowed = false;
        isover = false;
        thinktime = 0;
        mChapter = GameData.getInstance().SelectedChapter;
        mLevel = GameData.getInstance().SelectedLevel;

    }

    @Override
    public void onBackKeyPressed() {
        // The back key toggles the board: it opens the pause menu or closes whichever board is
        // showing.
        if (ismenushowed) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return null;
    }

    /**
     * Saves preferences, stops the camera chasing the ball, puts the camera back where it was when
     * the scene began, and then switches to the level scene.
     */
    private void exitGameScene() {
        final ResourcesManager resourcesManager = ResourcesManager.getInstance();
        resourcesManager.activity.savePreferences();
        resourcesManager.camera.setChaseEntity(null);
        resourcesManager.camera.setCenter(camcenterX, camcenterY);
        SceneManager.getInstance().loadlevelScene(engine);
    }

    /**
     * Creates a new HUD with a level label and installs it on the camera, replacing any HUD
     * already there.
     */
    private void createHUD() {
        // CREATE HUD
        hud = new HUD();

        // The text is built with capacity for 10 characters; "Level " uses 6, which leaves 4 for
        // the number.
        mLevelText = new Text(5, 25, ResourcesManager.getInstance().font, "Level " + mLevel, 10, ResourcesManager.getInstance().vbom);
        mLevelText.setAnchorCenterX(0);
        mLevelText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        hud.attachChild(mLevelText);
        // The label stays fully visible for 1.5 s and then fades from alpha 1 to 0 over 2 s.
        mLevelText.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(1.5f),
                new AlphaModifier(2f, 1, 0)
        ));

        ResourcesManager.getInstance().camera.setHUD(hud);
    }

    @Override
    public void disposeScene() {
        // Teardown runs on the update thread, so the physics world is never disposed while it is
        // being stepped.
        resourcesManager.engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {

                // The world is unregistered from both the engine and this scene, its connectors
                // are cleared, and then it is disposed; setting it to null makes onSceneTouchEvent
                // ignore later touches.
                if (mPhysicsWorld != null) {
                    resourcesManager.engine.unregisterUpdateHandler(mPhysicsWorld);
                    unregisterUpdateHandler(mPhysicsWorld);
                    mPhysicsWorld.clearPhysicsConnectors();
                    mPhysicsWorld.dispose();
                    mPhysicsWorld = null;
                }

                detachChildren();
                clearEntityModifiers();
                clearUpdateHandlers();
                clearTouchAreas();
                // The background atlas is created per scene in createBackground, so it is unloaded
                // here along with the scene.
                backgroundTextureAtlas.unload();
                dispose();
                System.gc();
            }
        });
    }

    /**
     * Builds the board off screen with its title texts, three buttons and star placeholders; the
     * buttons register as touch areas here, while showMenu and showMenuWithstar choose whether
     * Next is active.
     */
    private void initBoard() {
        boardMenu = new Sprite(0, 0, ResourcesManager.getInstance().mBoardMenu, vbom);
        boardMenu.setPosition(1000, 1000);
        boardMenu.setVisible(false);
        boardMenu.setCullingEnabled(true);
        getLastChild().attachChild(boardMenu);

        // Capacity 10: "Chapter " takes 8 characters, which leaves 2 digits for the chapter
        // number.
        mBoardLine1Text = new Text(boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.75f, ResourcesManager.getInstance().font, "Chapter " + mChapter, 10, vbom);
        mBoardLine1Text.setCullingEnabled(true);
        boardMenu.attachChild(mBoardLine1Text);

        mBoardLine2Text = new Text(boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.6f, ResourcesManager.getInstance().font, "Level " + mLevel, 10, vbom);
        mBoardLine2Text.setCullingEnabled(true);
        boardMenu.attachChild(mBoardLine2Text);

        // Each button grows to 1.1× on touch-down and acts on touch-up; returning true marks the
        // touch handled, so the scene's area listener does not see it.
        exitMenu = new Sprite(0, 0, ResourcesManager.getInstance().mExitMenu, vbom) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    this.setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    this.setScale(1.0f);
                    // The board is hidden before leaving, which also clears the scene's
                    // update-ignore flag.
                    hideMenu();
                    exitGameScene();
                }
                return true;
            }

        };
        exitMenu.setPosition(boardMenu.getWidth() * 0.16f, boardMenu.getHeight() * 0.25f);
        exitMenu.setCullingEnabled(true);
        registerTouchArea(exitMenu);
        boardMenu.attachChild(exitMenu);

        restartMenu = new Sprite(0, 0, ResourcesManager.getInstance().mRestartMenu, vbom) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    this.setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    this.setScale(1.0f);
                    // Restart hides the banner that roundWon may have shown, then reloads the game
                    // scene through resetGame.
                    ResourcesManager.getInstance().activity.hideBannerAds();
                    resetGame();
                }
                return true;
            }
        };
        restartMenu.setPosition(boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.25f);
        restartMenu.setCullingEnabled(true);
        registerTouchArea(restartMenu);
        boardMenu.attachChild(restartMenu);

        nextMenu = new Sprite(0, 0, ResourcesManager.getInstance().mNextMenu, vbom) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    this.setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    this.setScale(1.0f);
                    ResourcesManager.getInstance().activity.hideBannerAds();
                    // Moves to the next level, or to the world scene once past the last level of a
                    // chapter; levels per chapter is MAXLEVELS / MAXWORLDS in integer division, so
                    // with a quotient of 20, leaving level 20 gives 21 > 20.
                    mLevel += 1;
                    if (mLevel > GameData.MAXLEVELS / GameData.MAXWORLDS) {
                        SceneManager.getInstance().loadWorldScene(engine);
                    } else {
                        SceneManager.getInstance().LoadLevel(mLevel);

                    }
                }
                return true;
            }
        };
        nextMenu.setPosition(boardMenu.getWidth() * 0.83f, boardMenu.getHeight() * 0.25f);
        nextMenu.setCullingEnabled(true);
        registerTouchArea(nextMenu);
        boardMenu.attachChild(nextMenu);

        // Dark placeholder stars: the board's results view shows them, and showStarEffect lands
        // the glow stars at their positions.
        blackstar1 = new Sprite(boardMenu.getWidth() * 0.2f, boardMenu.getHeight() * 0.75f, ResourcesManager.getInstance().mStarDarkMenu, vbom);
        boardMenu.attachChild(blackstar1);
        blackstar1.setCullingEnabled(true);


        blackstar2 = new Sprite(boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.82f, ResourcesManager.getInstance().mStarDarkMenu, vbom);
        boardMenu.attachChild(blackstar2);
        blackstar2.setCullingEnabled(true);

        blackstar3 = new Sprite(boardMenu.getWidth() * 0.8f, boardMenu.getHeight() * 0.75f, ResourcesManager.getInstance().mStarDarkMenu, vbom);
        boardMenu.attachChild(blackstar3);
        blackstar3.setCullingEnabled(true);


        star1 = new Sprite(-1000
                , -1000
                , ResourcesManager.getInstance().mStarGlowMenu, vbom);
        star1.setCullingEnabled(true);
        star1.setZIndex(5);
        boardMenu.attachChild(star1);

        sortChildren();

        star2 = new Sprite(-1000
                , -1000
                , ResourcesManager.getInstance().mStarGlowMenu, vbom);
        star2.setCullingEnabled(true);
        star2.setZIndex(5);
        boardMenu.attachChild(star2);
        sortChildren();

        star3 = new Sprite(-1000
                , -1000
                , ResourcesManager.getInstance().mStarGlowMenu, vbom);
        star3.setCullingEnabled(true);
        star3.setZIndex(5);
        boardMenu.attachChild(star3);
        sortChildren();

    }

    /**
     * Steps run in a set order: flags and chapter/level first, then the layers, background, world
     * and map objects, then the sling line and marker (which need mBase and mStaticBall from the
     * map objects), and finally the board, HUD, listeners and update handlers.
     */
    @Override
    public void createScene() {
        init();
        mPaths = new HashMap<>();
        mWaypointSprite = new ArrayList<>();
        mTeleports = new HashMap<>();
        mBlocks = new ArrayList<>();

        // A new pool bound to this scene replaces the static one left by any previous scene.
        PARTICLESYSTEMCRASH_POOL = new ParticleSystemCrashPool(ResourcesManager.getInstance().mParticleCrashRegion, ResourcesManager.getInstance().activity, this);


        camcenterX = resourcesManager.camera.getCenterX();
        camcenterY = resourcesManager.camera.getCenterY();

        // firstlayer is attached before lastlayer, so it is the scene's first child and draws
        // beneath the later children.
        firstlayer = new Entity();
        attachChild(firstlayer);
        lastlayer = new Entity();
        attachChild(lastlayer);

        createBackground();
        // Steps 60 times a second with gravity of 1.6 × 9.80665 = 15.69064 m/s² pointing down the
        // y axis, allows bodies to sleep, and uses 8 velocity and 3 position iterations.
        mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -15.69064f), true, 8, 3);


        try {
            final TMXLoader tmxLoader = new TMXLoader(this.activity.getAssets(), this.engine.getTextureManager(), vbom);
            // For example, chapter 1 and level 3 load tmx/Chapter1/Level3.tmx from the assets.
            mTMXTiledMap = tmxLoader.loadFromAsset("tmx/Chapter"+mChapter+"/Level" + mLevel + ".tmx");
        } catch (final TMXLoadException e) {

        }

        // The map size comes from the first layer only and is passed to every Entities.addEntity
        // call.
        float mapwidth = 0, mapheight = 0;
        for (final TMXLayer tmxLayer : this.mTMXTiledMap.getTMXLayers()) {
            if (mapwidth == 0 && mapheight == 0) {
                mapwidth = tmxLayer.getWidth();
                mapheight = tmxLayer.getHeight();
            }


            // Each tile layer is moved directly under the scene with z-index 8, so it sorts above
            // children with a lower z-index.
            tmxLayer.detachSelf();
            attachChild(tmxLayer);
            tmxLayer.setZIndex(8);

        }

        // Each object is named by its group's first property value, and an object's own "type"
        // property overrides that name; all of the object's properties are passed along as
        // attachinfo.
        for (final TMXObjectGroup tmxObjectGroup : this.mTMXTiledMap.getTMXObjectGroups()) {
            for (final TMXObject tmxObject : tmxObjectGroup.getTMXObjects()) {
                String name = "";
                if (tmxObjectGroup.getTMXObjectGroupProperties().size() > 0)
                    name = tmxObjectGroup.getTMXObjectGroupProperties().get(0).getValue();

                HashMap<String, String> attachinfo = new HashMap<>();
                for (int i = 0, j = tmxObject.getTMXObjectProperties().size(); i < j; i++) {
                    attachinfo.put(tmxObject.getTMXObjectProperties().get(i).getName(), tmxObject.getTMXObjectProperties().get(i).getValue());
                }
                if (attachinfo.containsKey("type")) name = attachinfo.get("type");

                Entities.addEntity(ResourcesManager.getInstance().activity, this, tmxObject.getX(), tmxObject.getY(), tmxObject.getWidth(), tmxObject.getHeight(), name, mapwidth, mapheight, attachinfo);
            }
        }

        // Hidden off-screen indicator; ballUpdateHandler shows it when the ball leaves through the
        // top.
        mArrow = new Sprite(0, 0, ResourcesManager.getInstance().mArrowRegion, vbom);
        mArrow.setVisible(false);
        getLastChild().attachChild(mArrow);


        // mBase and mStaticBall are dereferenced here, so the map objects must have set both.
        mSlingLine = new Line(mBase.getX(), mBase.getY(), mStaticBall.getX(), mStaticBall.getY(), vbom);
        mSlingLine.setColor(1, 1, 1);
        mSlingLine.setVisible(false);
        mSlingLine.setLineWidth(2);
        getFirstChild().attachChild(mSlingLine);


        // 0.2 alpha with standard alpha blending leaves the last release point as a faint ghost.
        mLast = new Sprite(-300, -300, ResourcesManager.getInstance().mBallRegion, vbom);
        getFirstChild().attachChild(mLast);
        mLast.setAlpha(0.2f);
        mLast.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        initBoard();

        createHUD();

        setOnSceneTouchListener(this);
        setOnAreaTouchListener(this);
        // The physics world is stepped as a scene update handler, so showMenu's
        // setIgnoreUpdate(true) freezes the simulation along with the win check.
        registerUpdateHandler(mPhysicsWorld);

        if (resourcesManager.activity.DEBUG) {
        }

        // The listener is installed after the map objects are built, so it has the full level to
        // work with.
        mContactListener = new WorldContact(resourcesManager.activity, this);
        mPhysicsWorld.setContactListener(mContactListener);

        mTime = System.currentTimeMillis();
        thinktime = System.currentTimeMillis();

        // Per-frame scene handler: it keeps the sling line on the handle and, once the ball
        // exists, handles coins while the goal is locked and detects reaching the goal.
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(float pSecondsElapsed) {


                if (mSlingLine != null)
                    mSlingLine.setPosition(mBase.getX(), mBase.getY(), mStaticBall.getX(), mStaticBall.getY());

                if (mBall != null) {
                    if (goallocked) {
                        updateCoins();
                        checkunlock();
                    }

                    // A win needs an overlap with the goal while a shot is armed; clearing
                    // mCanCheckWon first stops later frames of the same overlap from firing again.
                    if (goalRectangle.collidesWith(mBall) && mCanCheckWon) {
                        mCanCheckWon = false;

                        SFXManager.playsEatSound(1, 1);
                        mBall.setCurrentTileIndex(1);
                        // Any other running modifiers are cleared so that the only thing on the
                        // ball is the 2 s delay before roundWon, which shows tile 1 during the
                        // wait.
                        mBall.clearEntityModifiers();
                        mBall.registerEntityModifier(
                                new DelayModifier(2.0f, new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
                                    }

                                    @Override
                                    public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {

                                        roundWon();

                                    }
                                }));
                    }
                }
            }

        });
    }

    /**
     * Works as a small state machine: a touch-down within a 100 × 100 px square centred on mBase
     * arms a drag; move events then pull the handle; any other event while armed fires the shot.
     */
    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {

        if (mPhysicsWorld != null) {
            float x = pSceneTouchEvent.getX();
            float y = pSceneTouchEvent.getY();
            if (mDragReady) {
                if (pSceneTouchEvent.isActionMove()) {
                    // Euclidean distance in pixels from mBase to the finger.
                    tempr = (float) Math.sqrt((pSceneTouchEvent.getX() - mBase.getX()) * ((pSceneTouchEvent.getX() - mBase.getX())) + (pSceneTouchEvent.getY() - mBase.getY()) * (pSceneTouchEvent.getY() - mBase.getY()));
                    mStaticBall.setVisible(true);
                    float mEndX = pSceneTouchEvent.getX();
                    float mEndY = pSceneTouchEvent.getY();

                    // Inside the radius the handle eases to the finger over 0.2 s; the previous
                    // MoveModifier is cleared first so successive moves don't fight.
                    if (tempr <= MAXR) {
                        mStaticBall.clearEntityModifiers();
                        mStaticBall.registerEntityModifier(new MoveModifier(0.2f, mStaticBall.getX(), mStaticBall.getY(), mEndX, mEndY, EaseQuadOut.getInstance()));
                    } else {
                        // Outside the radius the offset is scaled to length MAXR: a finger offset
                        // of (-120, -160) has length 200, so it becomes (-48, -64), which is 80 px
                        // from the base in the same direction.
                        float xx = (pSceneTouchEvent.getX() - mBase.getX()) * MAXR / tempr;
                        float yy = (pSceneTouchEvent.getY() - mBase.getY()) * MAXR / tempr;
                        mStaticBall.clearEntityModifiers();
                        mStaticBall.registerEntityModifier(new MoveModifier(0.2f, mStaticBall.getX(), mStaticBall.getY(), mBase.getX() + xx, mBase.getY() + yy, EaseQuadOut.getInstance()));
                    }

                } else {
                    // Release: the line and handle are hidden, coins, the goal lock and blocks are
                    // reset, the last position is marked, and the ball is fired from mBase's
                    // position.
                    mSlingLine.setVisible(false);
                    mStaticBall.setVisible(false);
                    resetlockstatus();
                    resetBlock();
                    if (mJumpbutton != null) {
                        mJumpbutton.setCurrentTileIndex(0);
                    }
                    // addball reads mStaticBall's position at this moment, so a shot fired
                    // mid-ease uses where the handle has got to rather than the finger.
                    mLast.setPosition(mStaticBall.getX(), mStaticBall.getY());
                    addball(mBase.getX(), mBase.getY());
                    mAttempts++;
                    mDragReady = false;

                }
                return true;
            }

            // Only a touch-down while the board is hidden can start a drag; it returns false, so
            // the event is not marked as handled.
            if (pSceneTouchEvent.isActionDown() && x >= (mBase.getX() - 50) && x <= (mBase.getX() + 50) && y >= (mBase.getY() - 50) && y <= (mBase.getY() + 50) && !ismenushowed) {
                mDragReady = true;
                mBase.setVisible(true);
                mSlingLine.setVisible(true);
                return false;
            }
        }
        return false;
    }

    /**
     * Loads gfx/Chapter<n>/back.png into an 800 × 480 atlas and centres it at (400, 240) on the
     * first layer.
     */
    private void createBackground() {

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        backgroundTextureAtlas = new BitmapTextureAtlas(ResourcesManager.getInstance().activity.getTextureManager(), 800, 480, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        backgroundregion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "Chapter"+mChapter+"/back.png", 0, 0);
        backgroundTextureAtlas.load();

        getFirstChild().attachChild(new Sprite(400, 240, backgroundregion, vbom));
    }


    private BitmapTextureAtlas backgroundTextureAtlas;
    private ITextureRegion backgroundregion;

    /**
     * Returning false leaves area touches unhandled here; the board buttons act through their own
     * onAreaTouched overrides.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }

    /**
     * Runs once per scene: it shows the results board, animates stars for mAttempts, saves the
     * attempts and start time, and posts message 1 to the stats handler.
     */
    public void roundWon() {
        if (!isover) {
            isover = true;
            showMenuWithstar();
            showStarEffect(mAttempts);

            GameData.sStats.saveLevel(mLevel, mAttempts, mTime);
            ResourcesManager.getInstance().activity.statsHandler.sendEmptyMessage(1);


            // A level's global index is (chapter − 1) × levels-per-chapter + level; with 20 per
            // chapter, chapter 2 level 3 is 23, and progress advances only when that equals the
            // current unlocked level.
            if ((((mChapter - 1) * (GameData.MAXLEVELS / GameData.MAXWORLDS))+ mLevel) == GameData.getInstance().getCurrentLevel())
                GameData.getInstance().unlockNextLevel();



            // Every fifth level shows an interstitial after 0.8 s; the handler removes itself once
            // it has fired. Other levels show a banner right away.
            if (mLevel % 5 == 0) {
                resourcesManager.engine.registerUpdateHandler(new TimerHandler(0.8f,new ITimerCallback() {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        ResourcesManager.getInstance().activity.showInterstitialAds();
                        resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);

                    }
                }));

            } else {
                ResourcesManager.getInstance().activity.showBannerAds();
            }
        }
    }

    /**
     * Only saves preferences.
     */
    public void GameOver() {

        final ResourcesManager resourcesManager = ResourcesManager.getInstance();
        resourcesManager.activity.savePreferences();

    }

    /**
     * Saves preferences and then has SceneManager load the game scene again.
     */
    public void resetGame() {
        final ResourcesManager resourcesManager = ResourcesManager.getInstance();
        resourcesManager.activity.savePreferences();

        SceneManager.getInstance().loadGameScene(engine);

    }


    /**
     * 1 attempt lands three stars, 2 attempts land two, and 3 or more land one; 0 attempts lands
     * none. Each star drops 300 px and shrinks from 10× to 1× over 0.3 s, and the 0.2 s and 0.4 s
     * delays make them land one after another.
     */
    private void showStarEffect(int attempts) {

        if (attempts == 1) {
            SFXManager.playsWin3Sound(1, 1);

            // Target positions are copied to finals for the modifiers; stars and placeholders are
            // both children of boardMenu, so they share coordinates.
            final float star1XX = blackstar1.getX();
            final float star1YY = blackstar1.getY();


            star1.registerEntityModifier(new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {

                @Override
                public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

                }

                @Override
                public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {

                    // On landing, a particle burst covers the placeholder's area, the camera
                    // shakes for 0.3 s at intensity 3, and a bang plays.
                    addFlystar(blackstar1.getX(), blackstar1.getY(), blackstar1.getWidth(), blackstar1.getHeight(), ResourcesManager.getInstance().mParticleStarRegion, SceneManager.getInstance().getCurrentScene());
                    GameScene.this.camera.shake(0.3f,3);
                    SFXManager.playsBang(1f,0.5f);

                }
            }, new MoveModifier(0.3f, star1XX, 300 + star1YY, star1XX, star1YY, EaseExponentialOut.getInstance()), new ScaleModifier(0.3f, 10f, 1f, EaseExponentialOut.getInstance())));

            final float star2XX = blackstar2.getX();
            final float star2YY = blackstar2.getY();

            star2.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {

                @Override
                public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

                }

                @Override
                public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                    addFlystar(blackstar2.getX(), blackstar2.getY(), blackstar2.getWidth(), blackstar2.getHeight(), ResourcesManager.getInstance().mParticleStarRegion, SceneManager.getInstance().getCurrentScene());
                    GameScene.this.camera.shake(0.3f,3);
                    SFXManager.playsBang(1f,0.5f);
                }

            }, new DelayModifier(0.2f), new ParallelEntityModifier(new MoveModifier(0.3f, star2XX, 300 + star2YY, star2XX, star2YY, EaseExponentialOut.getInstance()), new ScaleModifier(0.3f, 10f, 1f, EaseExponentialOut.getInstance()))));
            final float star3XX = blackstar3.getX();
            final float star3YY = blackstar3.getY();

            star3.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {

                @Override
                public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

                }

                @Override
                public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {

                    addFlystar(blackstar3.getX(), blackstar3.getY(), blackstar3.getWidth(), blackstar3.getHeight(), ResourcesManager.getInstance().mParticleStarRegion, SceneManager.getInstance().getCurrentScene());
                    GameScene.this.camera.shake(0.3f,3);
                    SFXManager.playsBang(1f,0.5f);
                }
            }, new DelayModifier(0.4f), new ParallelEntityModifier(new MoveModifier(0.3f, star3XX, 300 + star3YY, star3XX, star3YY, EaseExponentialOut.getInstance()), new ScaleModifier(0.3f, 10f, 1f, EaseExponentialOut.getInstance()))));
        }

        if (attempts == 2) {
            SFXManager.playsWin2Sound(1, 1);

            final float star1XX = blackstar1.getX();
            final float star1YY = blackstar1.getY();


            star1.registerEntityModifier(new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {

                @Override
                public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

                }

                @Override
                public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {

                    addFlystar(blackstar1.getX(), blackstar1.getY(), blackstar1.getWidth(), blackstar1.getHeight(), ResourcesManager.getInstance().mParticleStarRegion, SceneManager.getInstance().getCurrentScene());
                    GameScene.this.camera.shake(0.3f,3);
                    SFXManager.playsBang(1f,0.5f);
                }
            }, new MoveModifier(0.3f, star1XX, 300 + star1YY, star1XX, star1YY, EaseExponentialOut.getInstance()), new ScaleModifier(0.3f, 10f, 1f, EaseExponentialOut.getInstance())));

            final float star2XX = blackstar2.getX();
            final float star2YY = blackstar2.getY();

            star2.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {

                @Override
                public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

                }

                @Override
                public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                    addFlystar(blackstar2.getX(), blackstar2.getY(), blackstar2.getWidth(), blackstar2.getHeight(), ResourcesManager.getInstance().mParticleStarRegion, SceneManager.getInstance().getCurrentScene());
                    GameScene.this.camera.shake(0.3f,3);
                    SFXManager.playsBang(1f,0.5f);
                }

            }, new DelayModifier(0.2f), new ParallelEntityModifier(new MoveModifier(0.3f, star2XX, 300 + star2YY, star2XX, star2YY, EaseExponentialOut.getInstance()), new ScaleModifier(0.3f, 10f, 1f, EaseExponentialOut.getInstance()))));
        }

        if (attempts >= 3) {
            SFXManager.playsWin1Sound(1, 1);

            final float star1XX = blackstar1.getX();
            final float star1YY = blackstar1.getY();


            star1.registerEntityModifier(new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {

                @Override
                public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

                }

                @Override
                public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {

                    addFlystar(blackstar1.getX(), blackstar1.getY(), blackstar1.getWidth(), blackstar1.getHeight(), ResourcesManager.getInstance().mParticleStarRegion, SceneManager.getInstance().getCurrentScene());
                    GameScene.this.camera.shake(0.3f,3);
                    SFXManager.playsBang(1f,0.5f);
                }
            }, new MoveModifier(0.3f, star1XX, 300 + star1YY, star1XX, star1YY, EaseExponentialOut.getInstance()), new ScaleModifier(0.3f, 10f, 1f, EaseExponentialOut.getInstance())));
        }


    }

    /**
     * Emits a short burst over a rectangle centred at (pX, pY) of size dx × dy on boardMenu:
     * 60–100 particles a second for 0.2 s, which is about 12–20 particles, rising at 30–60 px/s
     * before the −100 acceleration pulls them down, and lasting 1.5–2.8 s.
     */
    private void addFlystar(final float pX, final float pY, final float dx, final float dy, final ITextureRegion pTexture, final Scene pScene) {

        final IParticleEmitter emitter = new RectangleParticleEmitter(pX, pY, dx, dy);
        final SpriteParticleSystem particleSystem = new SpriteParticleSystem(emitter, 60, 100, 200, pTexture, vbom);

        particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
        particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-40, 40, 30, 60));
        particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0, -100));
        particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f, 360.0f));
        particleSystem.addParticleInitializer(new AlphaParticleInitializer<Sprite>(0.6f));

        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.7f, 1f, 1.0f, 0.6f));
        particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0.0f, 2.0f, 1.4f, 0.2f));

        particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1.5f, 2.8f));
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.0f, 2.0f, 0.7f, 0.0f));
        particleSystem.setZIndex(9);
        boardMenu.attachChild(particleSystem);

        sortChildren();
        // The timer runs on the engine, not the scene, so the burst still stops after 0.2 s while
        // the scene's updates are ignored.
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                particleSystem.setParticlesSpawnEnabled(false);
                resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
            }
        }));

    }


    /**
     * Results view: dark stars and Next are shown and the title texts hidden. Unlike showMenu it
     * does not pause scene updates, so the star modifiers keep running.
     */
    private void showMenuWithstar() {
        if (!boardMenu.isVisible()) {
            ismenushowed = true;

            blackstar1.setVisible(true);
            blackstar2.setVisible(true);
            blackstar3.setVisible(true);
            mBoardLine1Text.setVisible(false);
            mBoardLine2Text.setVisible(false);
            nextMenu.setVisible(true);
            registerTouchArea(nextMenu);
            boardMenu.setPosition(400, 240);
            boardMenu.setVisible(true);
        }
    }


    private void showMenu() {
        ismenushowed = true;
        // Stops scene updates, which pauses the physics world, the per-frame win check and the
        // ball's handler.
        setIgnoreUpdate(true);
        blackstar1.setVisible(false);
        blackstar2.setVisible(false);
        blackstar3.setVisible(false);
        mBoardLine1Text.setVisible(true);
        mBoardLine2Text.setVisible(true);

        // Next is offered only when progress within this chapter is past this level: with 20 per
        // chapter and current level 25 in chapter 2, 25 − 20 = 5 shows Next on level 3 but hides
        // it on level 5.
        if(((GameData.getInstance().getCurrentLevel()-(mChapter-1)*(GameData.MAXLEVELS / GameData.MAXWORLDS)) > mLevel)) {
            nextMenu.setVisible(true);
            registerTouchArea(nextMenu);
        }else {
            nextMenu.setVisible(false);
            unregisterTouchArea(nextMenu);
        }
        boardMenu.setPosition(400, 240);
        boardMenu.setVisible(true);
    }

    /**
     * Resumes scene updates and parks the board off screen at (1000, 1000).
     */
    private void hideMenu() {
        ismenushowed = false;
        setIgnoreUpdate(false);
        boardMenu.setPosition(1000, 1000);
        boardMenu.setVisible(false);
    }


    /**
     * Velocity is (base − handle) × SCALE_FACTOR, so the ball flies away from the pull: a handle
     * 60 px left of and 40 px below the base gives (13.2, 8.8). Setting mCanCheckWon arms this
     * shot's win check.
     */
    private void addball(final float x, final float y) {

        final Vector2 mShotforceVector = Vector2Pool.obtain((x - mStaticBall.getX()) * GameScene.SCALE_FACTOR, (y - mStaticBall.getY()) * GameScene.SCALE_FACTOR);
        mCanCheckWon = true;

        if (mBallBody != null) {

            // Pixel positions are divided by the pixel-to-meter ratio because Box2D transforms are
            // in meters.
            final Vector2 startpos = Vector2Pool.obtain(mStaticBall.getX() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, mStaticBall.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);

            mBallBody.setTransform(startpos, 0);
            // The type is set back to dynamic because bombbang may have left the body static; the
            // body copies the vector components, so the pooled vectors can be recycled right away.
            mBallBody.setType(BodyType.DynamicBody);
            mBall.setVisible(true);
            mBallBody.setLinearVelocity(mShotforceVector);
            mBallBody.setAngularVelocity(2);
            Vector2Pool.recycle(mShotforceVector);
            Vector2Pool.recycle(startpos);
        } else {
            final HashMap<String, String> attachinfo = new HashMap<>();
            mBall = new AnimatedSprite(mStaticBall.getX(), mStaticBall.getY(), ResourcesManager.getInstance().mBallRegion, vbom);

            // The first shot builds the ball from OBJECT_FIXTURE_DEF and marks it a bullet, so
            // Box2D runs continuous collision for it and it does not pass through thin bodies at
            // speed.
            mBallBody = PhysicsFactory.createCircleBody(mPhysicsWorld, mBall, BodyType.DynamicBody, OBJECT_FIXTURE_DEF);
            mBallBody.setBullet(true);

            mBallBody.setLinearVelocity(mShotforceVector);
            Vector2Pool.recycle(mShotforceVector);
            mBall.registerUpdateHandler(ballUpdateHandler);
            getFirstChild().attachChild(mBall);

            mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBall, mBallBody, true, true));
            // The same map is stored on both the sprite and the body, so an entry such as
            // "teleport" added through either one is what ballUpdateHandler reads from the sprite.
            mBall.setUserData(attachinfo);
            attachinfo.put("type", "ball");
            mBallBody.setUserData(attachinfo);
            mBallBody.setAngularDamping(0.5f);

            // The mud particle system is created only on this first-shot path.
            initPSystem();
        }

    }


    /**
     * Registered on mBall, so it runs each frame the ball's entity updates: it counts down the mud
     * timer, resets coins and blocks while the ball is off the left, right or bottom edge, and
     * carries out pending teleports.
     */
    public IUpdateHandler ballUpdateHandler = new IUpdateHandler() {

        @Override
        public void reset() {
        }

        @Override
        public void onUpdate(float pSecondsElapsed) {
            // Passes a fixed 1 second to the camera's update instead of the frame time.
            ResourcesManager.getInstance().camera.onUpdate(1f);
            if (mudTime > 0)
                mudTime -= pSecondsElapsed;
            else
                particleSystem.setParticlesSpawnEnabled(false);

            // The reset repeats on every frame that the ball stays out of bounds.
            if (mBall.getY() < 0 || mBall.getX() > 800 || mBall.getX() < 0) {
                resetlockstatus();
                resetBlock();
            }

            // Above the 480 px top edge, the arrow follows the ball's x at y = 475.
            if (mBall.getY() > 480) {
                mArrow.setVisible(true);
                mArrow.setPosition(mBall.getX(), 475);
            } else
                mArrow.setVisible(false);


            final HashMap<String, String> attachinfo = (HashMap<String, String>) mBall.getUserData();
            // A pending teleport moves the body to the Teleporter's vector with angle 0 and then
            // removes the key, so each request moves the ball once; this runs on the update thread
            // outside the world step.
            if (attachinfo.containsKey("teleport")) {
                final Teleporter teleport = mTeleports.get(attachinfo.get("teleport"));
                final Body body = mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(mBall);
                body.setTransform(teleport.getVector(), 0);
                attachinfo.remove("teleport");
                mBall.setUserData(attachinfo);
            }


        }
    };

    /**
     * Returns the angle in degrees from one point to another, with y counted downward:
     * (0,0)→(10,−10) gives atan(1) = 45°, and (0,0)→(−10,−10) gives −45° + 180 = 135°. A vertical
     * line divides by zero to ±Infinity, which atan turns into ±90°; identical points give NaN.
     * Results fall in [−90°, 270°].
     */
    private float rotateFromPointToPoint(final float fromx, final float fromy, final float tox, final float toy) {
        final float k1 = fromy - toy, k2 = tox - fromx;
        final float tan = k1 / k2;
        final float angle = (float) Math.atan(tan); // angle in radians
        float rotation = (float) Math.toDegrees(angle);
        if (tox < fromx)
            rotation = (float) Math.toDegrees(angle) + 180;
        return rotation;
    }


    /**
     * Marks each live coin that overlaps the ball as dead, hides it and plays a sound; it is only
     * called while the goal is locked.
     */
    private void updateCoins() {

        if (mWaypointSprite.size() > 0) {

            for (final CoinSprite f : mWaypointSprite) {

                if (f != null && !f.isDead()) {
                    if (f.collidesWith(mBall)) {
                        f.markDead();
                        f.setVisible(false);
                        SFXManager.playsKeySound(1.0f, 1.0f);
                    }
                }
            }
        }
    }

    /**
     * Unlocks the goal only when every coin is dead; with no coins it never unlocks from here.
     */
    private void checkunlock() {

        int count = 0, size = mWaypointSprite.size();

        if (size > 0) {
            for (final CoinSprite f : mWaypointSprite) {
                if (f != null)
                    if (f.isDead())
                        count++;
            }
            if (count == size) {
                unlockgoal();
            }
        }
    }

    /**
     * Clearing goallocked stops the per-frame coin checks; the lock body moves to (−300, −300) px,
     * off screen, and the lock sprite plays its animation once at 50 ms per frame.
     */
    private void unlockgoal() {
        goallocked = false;
        final Vector2 startpos = Vector2Pool.obtain(-300 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, -300 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
        mGoallockBody.setTransform(startpos, 0);
        Vector2Pool.recycle(startpos);
        mGoallockrealSprite.animate(50, false);
    }

    /**
     * Runs before each shot and when the ball leaves the screen: it revives all coins and, if the
     * lock had been opened, puts mGoallockBody back and locks the goal again.
     */
    private void resetlockstatus() {


        if (mWaypointSprite.size() > 0) {

            for (final CoinSprite f : mWaypointSprite) {
                if (f != null) {
                    f.setVisible(true);
                    f.resetDead();
                }
            }
        }

        if (mGoallockSprite != null) {

            if (mGoallockBody != null) {
                // A negative y on mGoallockSprite is read as "lock moved away", so that sprite
                // must follow mGoallockBody for the lock to be restored.
                if (mGoallockSprite.getY() < 0) {
                    Vector2 startpos = Vector2Pool.obtain(mGoallockrealSprite.getX() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, mGoallockrealSprite.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
                    mGoallockBody.setTransform(startpos, 0);
                    Vector2Pool.recycle(startpos);
                    goallocked = true;
                }
            }
        }
        if (mGoallockrealSprite != null) {

            mGoallockrealSprite.setCurrentTileIndex(0);
        }
    }


    /**
     * Keeps the horizontal velocity and sets the vertical velocity to 15 m/s upward; nothing
     * happens before the first shot creates the body.
     */
    public void jumpBall() {

        if (mBallBody != null) {
            final Vector2 jumpvector = Vector2Pool.obtain(mBallBody.getLinearVelocity().x, 15);// then set Y force.

            mBallBody.setLinearVelocity(jumpvector);
            Vector2Pool.recycle(jumpvector);
        }
    }

    /**
     * Deferred to the update thread because a body's transform cannot be changed while the world
     * is locked in a step. An index past the end is ignored. The block is parked off screen rather
     * than destroyed, so resetBlock can restore it.
     */
    public void removeBlock(final int i) {

        ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                if (i < mBlocks.size()) {

                    final BlockSprite face = mBlocks.get(i);

                    final Body body = mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(face);

                    if (body != null) {

                        final Vector2 startpos = Vector2Pool.obtain(-300 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, -300 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
                        body.setTransform(startpos, 0);

                        Vector2Pool.recycle(startpos);
                        CrashExplode(face.getX(), face.getY());
                        face.setVisible(false);
                    }
                }
            }

        });
    }

    /**
     * Moves every block's body back to its stored pixel position, converted to meters, with angle
     * 0, and shows the block again; a sprite without a body is only made visible.
     */
    private void resetBlock() {

        if (mBlocks.size() > 0) {

            for (final BlockSprite f : mBlocks) {

                if (f != null) {
                    Body body = mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(f);

                    if (body != null) {

                        final Vector2 startpos = Vector2Pool.obtain(f.getPX() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, f.getPY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
                        body.setTransform(startpos, 0);
                        Vector2Pool.recycle(startpos);
                    }
                    f.setVisible(true);
                }
            }
        }
    }


    /**
     * Mud emitter at (0, 0) with zero initial velocity: 20 particles a second, at most 50, falling
     * under −400 acceleration, each lasting 1 s while it shrinks from 0.6 to 0.3 and fades from 1
     * to 0.6 in its last 0.3 s.
     */
    void initPSystem() {
        ppe = new PointParticleEmitter(0, 0);
        particleSystem = new SpriteParticleSystem(ppe, 20, 20, 50, ResourcesManager.getInstance().mParticleMudRegion, ResourcesManager.getInstance().vbom);
        initialv = new VelocityParticleInitializer<Sprite>(0, 0, 0, 0);
        particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA));
        particleSystem.addParticleInitializer(initialv);
        particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0, -400));
        particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f, 360.0f));

        particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 1.0f, 0.6f, 0.3f));
        particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1.0f));

        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.7f, 1f, 1.0f, 0.6f));

        getLastChild().attachChild(particleSystem);

    }


    /**
     * Takes a pooled system at the point, stops spawning after 0.2 s, and returns it to the pool
     * after 2 s, after the last particle's 1 s lifetime has ended.
     */
    public void CrashExplode(final float pX, final float pY) {

        final SpriteParticleSystem particleSystem = PARTICLESYSTEMCRASH_POOL.obtainParticleSystem(pX, pY);
        particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));

        particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-20, 20, 10, 30));
        particleSystem.addParticleInitializer(new AlphaParticleInitializer<Sprite>(0.6f));
        particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0, -100));
        particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(0.5f, 1f));
        particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0.0f, 1.0f, 1.4f, 0.2f));
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.0f, 1, 0.7f, 0.0f));

        ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                particleSystem.setParticlesSpawnEnabled(false);
                ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
            }
        }));

        ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                PARTICLESYSTEMCRASH_POOL.recyclePoolItem(particleSystem);
                ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
            }
        }));
    }

    /**
     * A 0.1 s burst over a dx × dy area at (pX, pY); its timers are registered on pScene, so they
     * only advance while that scene updates, and after 1 s the system is detached.
     */
    private void addBang(float pX, float pY, float dx, float dy, ITextureRegion pTexture, final Scene pScene) {
        final IParticleEmitter emitter = new RectangleParticleEmitter(pX, pY, dx, dy);
        final SpriteParticleSystem particleSystem = new SpriteParticleSystem(emitter, 40, 60, 180, pTexture, ResourcesManager.getInstance().vbom);

        particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-150, 150, 130, 150));

        particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0, -150));

        particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0f, 2f, 1f, 0.2f));
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0f, 2f, 1f, 0f));

        particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1.1f, 2.1f));

        pScene.getLastChild().attachChild(particleSystem);

        pScene.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                particleSystem.setParticlesSpawnEnabled(false);
                pScene.unregisterUpdateHandler(pTimerHandler);
            }
        }));

        pScene.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {

                particleSystem.detachChildren();
                pScene.detachChild(particleSystem);

                pScene.unregisterUpdateHandler(pTimerHandler);
            }
        }));
    }


    /**
     * Needs mBall to exist; it plays the death sound and bursts particles at the ball. Hiding the
     * ball takes effect at once, while the body type change waits for the update thread.
     */
    public void bombbang() {

        SFXManager.playsDeadSound(1, 1);
        GameScene.this.addBang(mBall.getX(), mBall.getY(), 22, 22, ResourcesManager.getInstance().mParticleLauncherRegion, this);
        // Making the body static freezes the ball in place until the next shot sets it back to
        // dynamic. The world is locked during the contact, so the change waits for the update
        // thread, as removeBlock does.
        ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                mBallBody.setType(BodyType.StaticBody);
            }
        });
        mBall.setVisible(false);
    }

    /**
     * Creates a LiquidFun water particle system in the physics world, capped at count particles,
     * fills a box at the given pixel point with water particles, and attaches a WaterMesh that
     * renders them.
     */
    public void addWater(final float px, final float py, int count) {

        particleSystemWater = new ParticleSystem(mPhysicsWorld, new ParticleSystemDef());
        particleSystemWater.setParticleMaxCount(count);

        ParticleGroupDef groupDef = new ParticleGroupDef();
        groupDef.flags.add(ParticleDef.ParticleType.b2_waterParticle);

        // Pixel position is converted to meters with the physics world's pixel-to-meter ratio.
        groupDef.position.set(px / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, py / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);

        final PolygonShape parShape = new PolygonShape();
        // Half-extents of 1 m by 2.4 m, so the water block is 2 m wide and 4.8 m tall.
        parShape.setAsBox(1, 2.4f);

        groupDef.shape = parShape;

        groupDef.linearVelocity.set(0, 0);

        // The radius is set before the group is created because it decides how closely the shape
        // is filled with particles.
        particleSystemWater.setParticleRadius(0.06875f);

        //create particle
        particleSystemWater.createParticleGroup(groupDef);

        // Each call replaces particleSystemWater and waterMesh with the new system and its mesh.
        waterMesh = new WaterMesh(particleSystemWater, vbom);
        getLastChild().attachChild(waterMesh);

    }

}
