/*
 * Holds one shared set of AndEngine textures, texture regions and a font for the splash, menu and
 * in-game scenes. It also keeps the engine, activity, camera, context and vertex buffer manager
 * that scenes read from it. prepareManager must run first: every loader reaches the texture
 * manager through the activity it stores, and it also registers the water shader. Each loader
 * points the region factory at an asset folder, creates atlases and cuts regions from image files,
 * then packs and uploads the atlases, leaving the regions in public fields. Matching unload
 * methods release the GPU textures, after which those regions cannot be drawn until reloaded.
 */
package com.soltetia.manager;

import android.content.Context;
import android.graphics.Color;

import com.zenrarel.activity.GameActivity;
import com.zenrarel.activity.ShakeCamera;
import com.soltetia.tiledmap.WaterMesh;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * Every field is public or reached through getInstance(), so all callers share the same regions; a
 * region field stays null until the loader that fills it has run.
 */
public class ResourcesManager {

	// ===========================================================
	// Constants
	// ===========================================================

	public static final int CAMERA_WIDTH = 800;
	/**
	 * Fixed size of 800 by 480, exposed for other classes; nothing in this class reads these two
	 * constants.
	 */
	public static final int CAMERA_HEIGHT = 480;
	/**
	 * Created eagerly when the class loads, so getInstance() never returns null, but its engine
	 * and activity fields stay null until prepareManager runs.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	// ===========================================================
	// Fields
	// ===========================================================

	public Engine engine;
	/**
	 * Source of the texture, font and shader managers and of the assets; every load method
	 * dereferences it, so it must be set before any of them is called.
	 */
	public GameActivity activity;
	public ShakeCamera camera;
	public VertexBufferObjectManager vbom;
	public Font font;
	public Context context;

	/**
	 * Menu images are split across three 1024 by 1024 packed atlases: main menu, level select, and
	 * world boxes.
	 */
	private BuildableBitmapTextureAtlas menuTextureAtlas;
	private BuildableBitmapTextureAtlas menuOtherAtlas;
	private BuildableBitmapTextureAtlas menuOther2Atlas;
	/**
	 * Unlike the menu atlases these are public, and each loadGameResources call replaces them with
	 * new objects; unloadGameTextures releases whatever objects the fields hold at that moment.
	 */
	public BuildableBitmapTextureAtlas EnemyTextureAtlas;
	public BuildableBitmapTextureAtlas GuyTextureAtals;
	public BuildableBitmapTextureAtlas GameMenuTextureAtals;
	
	private BitmapTextureAtlas splashTextureAtlas;
	/**
	 * Fixed-size textures rather than packed atlases, so wall and water each own a whole texture
	 * that can repeat.
	 */
	private BitmapTextureAtlas wallTextureAtlas, waterTextureAtlas;

	public ITextureRegion menu_background_region;
	public ITiledTextureRegion soundMenuRegion;
	public ITextureRegion mPlayButtonRegion;
	public ITextureRegion mMonsterRegion;
	public ITextureRegion mExitButtonRegion;
	public ITextureRegion mShareButtonRegion;
	
	public ITextureRegion splash_region;
	
	public ITextureRegion mLevelboxRegion;
	public ITextureRegion mLevelSelectBackgroundRegion;
	public ITextureRegion mLevelSelectBackButtonRegion;
	public ITextureRegion mLevelSelectLockRegion;
	public ITextureRegion mLevelSelectStarDarkRegion;
	public ITextureRegion mLevelSelectStarGlowRegion;
	public ITextureRegion mLockStar2Region;
	public ITextureRegion mLockStar3Region;
	public ITextureRegion mLockStar4Region;
	public ITextureRegion mLockStar5Region;
	public ITextureRegion mLockStar6Region;
	public ITextureRegion mBackgroundStarRegion;
	
	public ITextureRegion mWaterRegion, mWallRegion;
	
	public ITextureRegion mWorld1boxRegion, mWorld2boxRegion, mWorld3boxRegion, mWorld4boxRegion, mWorld5boxRegion, mWorld6boxRegion;
	public ITextureRegion mWorld2boxlockRegion, mWorld3boxlockRegion, mWorld4boxlockRegion, mWorld5boxlockRegion, mWorld6boxlockRegion;
	public ITextureRegion mKeyRegion, mBoardMenu, mExitMenu, mNextMenu, mRestartMenu, mStarDarkMenu, mStarGlowMenu;
	public ITextureRegion mParticleStarRegion, mHandRegion, mPlatformRegion;
	/**
	 * Tiled regions split one image into equal frames; for example, dude.png and jumpbutton.png
	 * are each cut into 2 columns by 1 row.
	 */
	public ITiledTextureRegion mBallRegion, mJumpRegion;
	public ITiledTextureRegion mGoalRegion, mGoalLockRegion;
	public ITextureRegion mLockRegion, mPuntoRegion, mEyeRegion, mEyesRegion, mArrowRegion, mMarkRegion;
	public ITextureRegion mLastRegion;
	public ITextureRegion mBox1Region, mBox2Region, mBox3Region, mBox4Region, mBox5Region, mBox6Region, mBox7Region, mBox8Region, mBox9Region;
	public ITextureRegion mCircleRegion, mCircle2Region, mCircle3Region, mTeleportRegion; 
	
	public ITextureRegion mParticleLauncherRegion;
	
	public ITextureRegion mParticleMudRegion,mParticleCrashRegion, mEatRegion;

	// ===========================================================
	// Methods
	// ===========================================================

	public void loadMenuResources() {
		// Graphics go first; the font step sets its own asset base path, independent of the region
		// factory path.
		loadMenuGraphics();
		loadMenuAudio();
		loadMenuFonts();
	}
	/**
	 * Loads the in-game atlases into new atlas objects on every call. Call unloadGameTextures()
	 * between runs so earlier game atlases are released.
	 */
	public void loadGameResources() {
		loadNewGameGraphics();
		loadGameFonts();
	}

	private void loadMenuGraphics() {
		// The factory's base path is static and shared, so it is set here before any asset name is
		// resolved; every region below is read from gfx/menu/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		// A buildable atlas only records sources at this point; each region gets its final
		// position in the texture when build() runs further down.
		menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "menu_background.png");
		mPlayButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "play.png");
		// 2 by 1 tiling gives two frames of equal width, so a 128 by 64 image would yield two 64
		// by 64 tiles, selected by frame index 0 or 1.
		soundMenuRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "menu_sound.png", 2,1);
		//Monster
		mMonsterRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "monster.png");
		
		//exit button
		mExitButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "exit.png");
		
		//share button
		mShareButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "share.png");
		
		menuOtherAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		//level box
		mLevelboxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "level_box.png");
		//background level select
		mLevelSelectBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "levelselect.png");
		//back button level select
		mLevelSelectBackButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "hud_back.png");
		//lock level select
		mLevelSelectLockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "lock.png");
		//dark star level select
		mLevelSelectStarDarkRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "star_dark.png");
		//glowing star level select
		mLevelSelectStarGlowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "star_glow.png");
		// Files 2.png to 6.png fill the lock-star regions numbered 2 to 6; no lock-star region for
		// 1 is loaded.
		mLockStar2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "2.png");
		mLockStar3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "3.png");
		mLockStar4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "4.png");
		mLockStar5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "5.png");
		mLockStar6Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "6.png");
		//star particle select level
		mBackgroundStarRegion= BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "star_particle.png");
		
		menuOther2Atlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		//World1box
		mWorld1boxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOther2Atlas, activity, "world 01_box.png");

		//World2box
		mWorld2boxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOther2Atlas, activity, "world 02_box.png");

		//World3box
		mWorld3boxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOther2Atlas, activity, "world 03_box.png");

		//World4box
		mWorld4boxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOther2Atlas, activity, "world 04_box.png");

		//World5box
		mWorld5boxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOther2Atlas, activity, "world 05_box.png");

		//World6box
		mWorld6boxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOther2Atlas, activity, "world 06_box.png");

		//World2lockbox
		mWorld2boxlockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOther2Atlas, activity, "world 022_box.png");

		//World3lockbox
		mWorld3boxlockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOther2Atlas, activity, "world 032_box.png");

		//World4lockbox
		mWorld4boxlockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOther2Atlas, activity, "world 042_box.png");

		//World5lockbox
		mWorld5boxlockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOther2Atlas, activity, "world 052_box.png");

		//World6lockbox
		mWorld6boxlockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOther2Atlas, activity, "world 062_box.png");
		

		// Each atlas is built and then loaded in turn inside one try. If a build throws because
		// the packed images do not fit, that atlas and any after it are never uploaded, and their
		// regions have no valid coordinates.
		try {
			// The builder arguments are border spacing 0, source spacing 0 and source padding 1,
			// which puts a one-pixel margin around each image so bilinear sampling at its edges
			// does not pick up a neighbour.
			this.menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.menuTextureAtlas.load();

			this.menuOtherAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.menuOtherAtlas.load();

			this.menuOther2Atlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.menuOther2Atlas.load();


		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// The failure is only logged, so the caller carries on as if loading had succeeded.
			Debug.e(e);
		}
	}

	private void loadMenuAudio() {

	}

	private void loadMenuFonts() {
		// FontFactory keeps its own static base path, so the font file is read from font/ whatever
		// the region factory is set to.
		FontFactory.setAssetBasePath("font/");
		// The font gets a texture of its own, separate from the menu atlases, to hold its glyphs.
		final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// 48-pixel antialiased white glyphs with a 2-pixel black stroke; the colours are Android
		// ARGB ints.
		font = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "font.ttf", 48, true, Color.WHITE, 2, Color.BLACK);
		font.load();
	}
	
	private void loadNewGameGraphics() {
		
		
		
		// Game assets sit in gfx/, so the shared base path is reset here; otherwise it could still
		// point at gfx/menu/ from loadMenuGraphics.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Each call builds new atlases and regions, replacing the objects these fields held
		// before.
		EnemyTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		mBox1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "box1.png");
		mBox2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "box2.png");
		mBox3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "box3.png");
		mBox4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "box4.png");
		mBox5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "box5.png");
		mBox6Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "box6.png");
		mBox7Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "box7.png");
		mBox8Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "box8.png");
		mBox9Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "box9.png");
		
		mCircleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "circle.png");
		mCircle2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "circle2.png");
		mCircle3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "circle3.png");
		
		mKeyRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "key.png");
		mTeleportRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "teleport.png");
		
		// Two-frame jump button, using the same 2 by 1 split as the menu sound toggle.
		mJumpRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas, activity, "jumpbutton.png", 2,1);
		
		
		GameMenuTextureAtals = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		mBoardMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "menuboard.png");
		mExitMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "menu_exit.png");
		mRestartMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "menu_reset.png");
		mNextMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "menu_next.png");
		mStarDarkMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "large_star_dark.png");
		mStarGlowMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "large_star_glow.png");
		
		mParticleStarRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "particle_star.png");
		mHandRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "hand.png");
		
		mPlatformRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "platform.png");
		
		GuyTextureAtals = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		mBallRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtals, activity, "dude.png", 2,1);

		mPuntoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "punto.png");
		
		mLastRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "last.png");
		
		mMarkRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "mark.png");
		
		
		mGoalRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtals, activity, "goal.png", 2,1);

		// 4 by 1 tiling gives four frames; a 256 by 64 image would give 64 by 64 frames indexed 0
		// to 3.
		mGoalLockRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtals, activity, "goallockreal.png", 4,1);
		
		
		mEyesRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "eyes.png");
		mEyeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "eye.png");
		
		
		mArrowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "arrow.png");
		mLockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "goallock.png");

		mParticleLauncherRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "particle_launcher.png");
		
		mParticleCrashRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "particleCrash.png");
		mParticleMudRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "particle_mud.png");
		mEatRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "eat.png");
		
		
		
		
		// 128 by 128 texture with repeating wrap and the image placed at 0,0, so wall.png must fit
		// within it; it is uploaded at once rather than in the build step below.
		wallTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.REPEATING_BILINEAR);
		mWallRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(wallTextureAtlas, activity, "wall.png", 0, 0);
		wallTextureAtlas.load();
		
		waterTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.REPEATING_BILINEAR);
		mWaterRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(waterTextureAtlas, activity, "water.png", 0, 0);
		waterTextureAtlas.load();



		// All three builds run before any load, so a build failure in any one skips uploading all
		// three; wall and water were already loaded above and are unaffected.
		try {
			this.EnemyTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.GameMenuTextureAtals.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.GuyTextureAtals.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			


			this.EnemyTextureAtlas.load();
			this.GameMenuTextureAtals.load();
			this.GuyTextureAtals.load();


		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	private void loadGameFonts() {

	}

	public void loadSplashScreen() {
        // Sets the shared base path itself, so the splash loads from gfx/ whichever loader ran
        // last.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // Plain 256 by 256 atlas with the image placed at 0,0; splash.png must fit within it.
        splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity, "splash.png", 0, 0);
        splashTextureAtlas.load();
	}
	
	public void unloadSplashScreen() {
		// Throws NullPointerException if loadSplashScreen has not run, because the atlas field is
		// only assigned there.
		splashTextureAtlas.unload();
		// The region is null after this, so code reading splash_region must not use it once the
		// splash is unloaded.
		splash_region = null;
	}
	
	/**
	 * Unloads the three packed game atlases and the wall and water textures.
	 */
	public void unloadGameTextures() {
		// Each of these fields must have been set by loadGameResources first, or the first unload
		// throws NullPointerException.
		EnemyTextureAtlas.unload();
		GameMenuTextureAtals.unload();
		GuyTextureAtals.unload();
		wallTextureAtlas.unload();
		waterTextureAtlas.unload();
		// Only a request to the Java garbage collector; GPU memory is released by the unload()
		// calls above.
		System.gc();
	}

	public void unloadMenuTextures() {
		// Only the first of the three menu atlases is released; the level-select and world-box
		// atlases stay uploaded.
		menuTextureAtlas.unload();
	}
	
	public void loadMenuTextures() {
		// Re-uploads the atlas built earlier; the regions keep their packed positions, so no
		// rebuild is needed.
		menuTextureAtlas.load();
	}

	/**
	 * Stores the shared references on the singleton; it must run before any load method, because
	 * they all reach the texture manager through activity.
	 */
	public static void prepareManager(Engine engine, GameActivity activity, ShakeCamera camera, Context context, VertexBufferObjectManager vbom) {
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
		getInstance().context = context;
		
		
		// Registers the water shader with the activity's shader program manager, which relies on
		// activity being assigned a few lines above.
		getInstance().activity.getShaderProgramManager().loadShaderProgram(WaterMesh.WaterShaderProgram.getInstance());


	}

	/**
	 * Returns the single eagerly created instance, which is never replaced.
	 */
	public static ResourcesManager getInstance() {
		return INSTANCE;
	}



}
