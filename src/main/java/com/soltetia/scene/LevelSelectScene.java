/*
 * Builds the level-select screen: a background, a drift of additive star particles, a HUD back
 * button, and the level tiles that LevelSelector creates from the current level and the chapter
 * stored in GameData. The back button and the back key both hide the HUD and ask SceneManager for
 * the world-select screen. The selector and the sprite list are static, so they are shared across
 * instances and are replaced or cleared each time a scene is built.
 */
package com.soltetia.scene;

import com.soltetia.base.BaseScene;
import com.soltetia.base.GameData;
import com.soltetia.levelselect.LevelSelector;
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

public class LevelSelectScene extends BaseScene implements IOnSceneTouchListener, IOnAreaTouchListener
{
	private HUD mHud;
	private SpriteParticleSystem particlesystemSnow;
	/**
	 * Static, so building a new scene overwrites the selector left by the previous one.
	 */
	private static LevelSelector levelSelector = null;
	private static ArrayList<Sprite> mLevelLists;
	// ---------------------------------------------
	// METHODS FROM SUPERCLASS
	// ---------------------------------------------
	@Override
	public void createScene()
	{
		// Centres the camera on the middle of the 800 x 480 layout used by the background, the
		// selector and the HUD.
		camera.setCenter(400, 240);
		// Attach order is draw order, so the background goes first and the stars render over it.
		createBackground();
		createBackgroundStar();
		createHud();
		// initPart must run before CleanList because the list is only created there.
		initPart();
		CleanList();


		// The selector gets the current level, the chosen chapter, the 800 x 480 area, this scene
		// and the engine.
		levelSelector = new LevelSelector(GameData.getInstance().getCurrentLevel(),GameData.getInstance().SelectedChapter, 800, 480, this, ResourcesManager.getInstance().engine);

		levelSelector.createTiles(ResourcesManager.getInstance().mLevelboxRegion, ResourcesManager.getInstance().mLevelSelectLockRegion, ResourcesManager.getInstance().mLevelSelectStarGlowRegion, ResourcesManager.getInstance().mLevelSelectStarDarkRegion, ResourcesManager.getInstance().font);

		levelSelector.show();

		// Front-to-back traversal gives the top-most touch area the first chance at a touch.
		// Binding on action down keeps sending move and up events to the area that got the down
		// event, even if the finger slides off it.
		setOnAreaTouchTraversalFrontToBack();

		setOnSceneTouchListener(this);
		setOnAreaTouchListener(this);
		setTouchAreaBindingOnActionDownEnabled(true);

	}

	@Override
	public void onBackKeyPressed()
	{

		// The HUD is hidden here, and loadWorldScene then detaches it from the camera.
		CleanList();
		mHud.setVisible(false);
		SceneManager.getInstance().loadWorldScene(engine);
	}

	@Override
	public SceneManager.SceneType getSceneType()
	{
		// Returns null, so after SceneManager.setScene shows this scene, its current scene type is
		// null.
		return null;
	}

	/**
	 * Empty, so when SceneManager disposes this screen, nothing is released here.
	 */
	@Override
	public void disposeScene()
	{

	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{

		// Returning false leaves area touches unhandled at the scene level; the back button
		// handles its own touches.
		return false;
	}
	private void initPart()
	{
		mLevelLists=new ArrayList<Sprite>();
	}
	private void CleanList()
	{
		mLevelLists.clear();
	}

	private void createHud()
	{
		mHud=new HUD();

		final Sprite backbutton=new Sprite(0, 0, ResourcesManager.getInstance().mLevelSelectBackButtonRegion, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Grows on press and returns to normal size on release. Navigation happens only on
				// release, and returning true claims every event on the button.
				if(pSceneTouchEvent.isActionDown())
					this.setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
					{
						this.setScale(1);
						mHud.setVisible(false);
						SceneManager.getInstance().loadWorldScene(engine);
					}

				return true;
			}
		};
		// The button is placed in the bottom-right corner of the 800 x 480 HUD, pushed 20 px past
		// the right and bottom edges.
		backbutton.setPosition(800-backbutton.getWidth()*0.5f+20, backbutton.getHeight()*0.5f-20);
		registerTouchArea(backbutton);
		mHud.attachChild(backbutton);
		camera.setHUD(mHud);
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent)
	{
		// Consumes every scene touch without acting on it.
		return true;
	}

	private void createBackground()
	{
		attachChild(new Sprite(400, 240, resourcesManager.mLevelSelectBackgroundRegion, vbom));

	}

	private void createBackgroundStar()
	{
		// The emitter is centred at (0, 240) and is 400 wide and 480 tall, so stars spawn between
		// x -200 and 200 over the full screen height.
		final RectangleParticleEmitter rectemitter=new RectangleParticleEmitter(0, 240, 400, 480);
		// Emits 5 to 10 particles per second, with at most 30 alive at once.
		particlesystemSnow=new SpriteParticleSystem(rectemitter, 5, 10, 30, ResourcesManager.getInstance().mBackgroundStarRegion, vbom);
		// Source-alpha with GL_ONE blending adds each star's colour to what lies beneath it,
		// brightening it.
		particlesystemSnow.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GL10.GL_SRC_ALPHA, GL10.GL_ONE));
		particlesystemSnow.addParticleInitializer(new ColorParticleInitializer<Sprite>(1, 1, 1));
		particlesystemSnow.addParticleInitializer(new AlphaParticleInitializer<Sprite>(0.2f, 0.8f));
		// Stars drift right at 25 to 100 px/s and slightly downward, and the gravity and
		// acceleration initializers keep pulling them down over a life of 0 to 10 seconds.
		particlesystemSnow.addParticleInitializer(new VelocityParticleInitializer<Sprite>(25, 100, -5, -10));
		particlesystemSnow.addParticleInitializer(new GravityParticleInitializer<Sprite>());
		particlesystemSnow.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f, 360.0f));
		particlesystemSnow.addParticleInitializer(new ScaleParticleInitializer<Sprite>(0.3f));
		particlesystemSnow.addParticleInitializer(new ExpireParticleInitializer<Sprite>(0, 10));
		particlesystemSnow.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(5, 14, -9.8f, -18.6f));
		// Over the first 8 seconds, each star grows from scale 0.3 to 0.5.
		particlesystemSnow.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 8, 0.3f, 0.5f));
		attachChild(particlesystemSnow);

	}
}
