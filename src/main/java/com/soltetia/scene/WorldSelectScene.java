/*
 * Shows the world selection screen. createScene resets the camera centre, draws the background and
 * a drifting star particle system, and puts a back button on its own HUD. It then hands tile
 * building and display to a WorldSelector sized to 800x480, which gets the current level and this
 * scene. The back button and the back key both hide the HUD and load the menu scene. The scene
 * registers itself as its own scene and area touch listener.
 */
package com.soltetia.scene;

import com.soltetia.base.BaseScene;
import com.soltetia.base.GameData;
import com.soltetia.levelselect.WorldSelector;
import com.soltetia.manager.ResourcesManager;
import com.soltetia.manager.SceneManager;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.GravityParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

/**
 * World selection screen. The back button lives on its own HUD, and world tiles are built by
 * WorldSelector.
 */
public class WorldSelectScene extends BaseScene implements IOnSceneTouchListener, IOnAreaTouchListener {
    private HUD mHud;
    /**
     * Static, so one list is shared by every instance; initPart replaces it on each createScene.
     */
    private static ArrayList<Sprite> mLevelLists;
    /**
     * Static; each createScene replaces it with a new selector for the current level.
     */
    private static WorldSelector worldSelector;
    /**
     * Attached to the scene, so it is drawn behind anything attached later.
     */
    private SpriteParticleSystem particlesystemSnow;
    @Override
    public void createScene() {
        // Centres the camera on the middle of the 800x480 view before anything is placed.
        camera.setCenter(400, 240);
        createBackground();
        createBackgroundStar();
        createHud();
        initPart();
        // initPart has just made a new list, so this clear runs on an empty list.
        mLevelLists.clear();
        worldSelector = new WorldSelector(
                GameData.getInstance().getCurrentLevel(),
                800, 480,
                this,
                ResourcesManager.getInstance().engine);

        worldSelector.createTiles(
                ResourcesManager.getInstance().mWorld1boxRegion,
                ResourcesManager.getInstance().mLevelSelectLockRegion,
                ResourcesManager.getInstance().mLockStar2Region,
                ResourcesManager.getInstance().mLockStar3Region,
                ResourcesManager.getInstance().mLockStar4Region,
                ResourcesManager.getInstance().mLockStar5Region,
                ResourcesManager.getInstance().mLockStar6Region,
                ResourcesManager.getInstance().mLevelSelectStarGlowRegion,
                ResourcesManager.getInstance().mLevelSelectStarDarkRegion,
                ResourcesManager.getInstance().font);

        worldSelector.show();
        // Front-to-back traversal gives a touch to the topmost area first.
        setOnAreaTouchTraversalFrontToBack();
        setOnSceneTouchListener(this);
        setOnAreaTouchListener(this);
        // Binding on action-down sends later move and up events to the area that got the down,
        // even if the finger leaves it.
        setTouchAreaBindingOnActionDownEnabled(true);
    }

    @Override
    public void onBackKeyPressed() {
        // The list is cleared and the HUD hidden before the menu loads, so the back button stops
        // showing over the menu.
        CleanList();
        mHud.setVisible(false);
        SceneManager.getInstance().loadMenuScene(engine);
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return null;

    }

    @Override
    public void disposeScene() {

    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, ITouchArea iTouchArea, float v, float v2) {
        // Returning false claims none of the area touches passed to this listener.
        return false;

    }

    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
        // Returning true consumes every scene touch that reaches this listener.
        return true;
    }

    private void initPart() {
        mLevelLists = new ArrayList<Sprite>();
    }

    private void CleanList() {
        mLevelLists.clear();
    }

    private void createHud() {
        mHud = new HUD();
        // Grows to 1.1 while pressed and on release hides the HUD and loads the menu, like the
        // back key but without clearing the list.
        Sprite backbutton = new Sprite(0, 0, ResourcesManager.getInstance().mLevelSelectBackButtonRegion, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown())
                    this.setScale(1.1f);
                if (pSceneTouchEvent.isActionUp()) {
                    this.setScale(1.0f);
                    mHud.setVisible(false);
                    SceneManager.getInstance().loadMenuScene(engine);
                }
                return true;
            }
        };
        // Sits in the bottom-right corner, pushed 20 units right and 20 down past the edges.
        backbutton.setPosition(800 - backbutton.getWidth() * 0.5f + 20, backbutton.getHeight() * 0.5f - 20);
        registerTouchArea(backbutton);
        mHud.attachChild(backbutton);
        // This replaces the camera's current HUD with the one holding the back button.
        camera.setHUD(mHud);
    }

    private void createBackground() {
        Sprite bgd = new Sprite(400, 240, resourcesManager.mLevelSelectBackgroundRegion, vbom);
        attachChild(bgd);
    }

    private void createBackgroundStar() {
        // Centred at (0, 240) with size 400x480, it spawns across x -200..200 over the full
        // height, so about half the stars start off screen to the left.
        RectangleParticleEmitter rectemitter = new RectangleParticleEmitter(0, 240, 400, 480);
        // Spawns 5 to 10 particles a second, with at most 30 alive at once.
        particlesystemSnow = new SpriteParticleSystem(
                rectemitter,
                5,
                10,
                30,
                ResourcesManager.getInstance().mBackgroundStarRegion,
                vbom);

        // Source alpha over one gives additive blending, so stars glow.
        particlesystemSnow.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GL10.GL_SRC_ALPHA, GL10.GL_ONE));
        particlesystemSnow.addParticleInitializer(new ColorParticleInitializer<Sprite>(1.0f,1.0f,1.0f));
        particlesystemSnow.addParticleInitializer(new AlphaParticleInitializer<Sprite>(0.2f,0.8f));
        // An x speed of 25..100 and a small downward y speed make the stars drift right while
        // sinking.
        particlesystemSnow.addParticleInitializer(new VelocityParticleInitializer<Sprite>(25f,100f,-5f,-10f));
        particlesystemSnow.addParticleInitializer(new GravityParticleInitializer<Sprite>());
        particlesystemSnow.addParticleInitializer(new RotationParticleInitializer<Sprite>(0, 360));
        particlesystemSnow.addParticleInitializer(new ScaleParticleInitializer<Sprite>(0.3f));
        // Each star lives between 0 and 10 seconds.
        particlesystemSnow.addParticleInitializer(new ExpireParticleInitializer<Sprite> (0, 10));
        // The extra acceleration keeps pushing stars right (5..14) and down (-9.8..-18.6).
        particlesystemSnow.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(5f,14f,-9.8f, -18.6f));
        // Over each star's first 8 seconds it grows from scale 0.3 to 0.5.
        particlesystemSnow.addParticleModifier(new ScaleParticleModifier<Sprite>(0f,8f,0.3f, 0.5f));
        attachChild(particlesystemSnow);
    }

}
