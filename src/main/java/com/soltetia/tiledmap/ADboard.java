/*
 * Draws an exit prompt and an ad panel on a HUD and slides them in or out together. init loads six
 * textures into one atlas, picks one of six ad images at random, builds the sprites and registers
 * their touch areas. It must run before show(), which uses those sprites. show() toggles on the
 * static isexitmenushowed flag: the first call spreads the background sprite over the screen,
 * slides the menu board in from the right and raises this panel, and the next call undoes all
 * three. The board's Yes button ends the process, and No calls show() again to close.
 */
package com.soltetia.tiledmap;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.soltetia.manager.ResourcesManager;

import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class ADboard extends Rectangle {
	/**
	 * Static, so every ADboard shares it; show() reads it to choose between opening and closing,
	 * then flips it.
	 */
	public static boolean isexitmenushowed = false;
	private HUD hud;
	private Sprite menuBoardSprite;
	private Sprite menuBKSprite;
	private Sprite menuYesSprite;
	private Sprite menuNoSprite;
	private int index;
	private Random mRandom;

	private BuildableBitmapTextureAtlas GamesTextureAtlas;
	private ITextureRegion mADRegion;
	private ITextureRegion mStoreRegion;
	private ITextureRegion mExitBoardMenu;
	private ITextureRegion mYesMenu;
	private ITextureRegion mNoMenu;
	private ITextureRegion mBKMenu;

	private VertexBufferObjectManager mVertexBufferObjectManager;
	private int PADDING = 16;
	private Intent intent;
	private float mRestX, mRestY;

	public ADboard(float px, float py, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(px, py, pWidth, pHeight, pVertexBufferObjectManager);

		// Sets only the rectangle's own alpha to zero; the content that shows is the sprites
		// attached in init.
		this.setAlpha(0);
		mVertexBufferObjectManager = pVertexBufferObjectManager;

	}

	public void init(HUD phud) {
		hud = phud;
		// Where the board rests while the menu is closed; the slides are measured from here.
		mRestX = getX();
		mRestY = getY();
		mRandom = new Random(System.currentTimeMillis());

		// nextInt(6) yields 0 to 5, so index is 1 to 6 and selects one of ad1.png through ad6.png.
		// The same value later decides which listing clickAD opens.
		index = mRandom.nextInt(6) + 1;

		// Asset names below are resolved under ads/. This base path is set on the shared region
		// factory, so later asset loads elsewhere also see it until they set their own.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("ads/");
		// All six regions share one 1024 by 1024 atlas, so the images together must fit in it
		// after packing.
		GamesTextureAtlas = new BuildableBitmapTextureAtlas(
				ResourcesManager.getInstance().activity.getTextureManager(),
				1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mADRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas,
						ResourcesManager.getInstance().activity, "ad" + index
								+ ".png");
		mStoreRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GamesTextureAtlas,
				ResourcesManager.getInstance().activity, "store.png");

		mExitBoardMenu = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GamesTextureAtlas,
						ResourcesManager.getInstance().activity,
						"menuboard.png");
		mYesMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GamesTextureAtlas,
				ResourcesManager.getInstance().activity, "menuyes.png");
		mNoMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GamesTextureAtlas,
				ResourcesManager.getInstance().activity, "menuno.png");
		mBKMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				GamesTextureAtlas,
				ResourcesManager.getInstance().activity, "menubk.png");

		// build packs the regions with zero border and source spacing and 1 pixel padding. A
		// packing failure is only logged, and init goes on to build sprites from the regions.
		try {
			GamesTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			GamesTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		menuBKSprite = new Sprite(0, 0, mBKMenu, mVertexBufferObjectManager);
		// Parked at -1000,-1000 while the prompt is closed; show() moves it onto the screen and
		// scales it instead of toggling visibility.
		menuBKSprite.setPosition(-1000, -1000);
		hud.attachChild(menuBKSprite);

		menuBoardSprite = new Sprite(0, 0, mExitBoardMenu,
				mVertexBufferObjectManager);
		// Starts with its left edge at x 800: a 300-wide board has its centre at 950. show()
		// slides the centre to 650, which puts its right edge at 800.
		menuBoardSprite.setPosition(800 + menuBoardSprite.getWidth() * 0.5f,
				240);
		hud.attachChild(menuBoardSprite);

		// Press enlarges the button by 10%; release restores its scale and calls System.exit(0),
		// which ends the whole process.
		menuYesSprite = new Sprite(0, 0, mYesMenu,mVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				float mAdjustX = 0.1F;
				float mAdjustY = 0.1F;
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.0F + mAdjustX, 1.0F + mAdjustY);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0F);
					System.exit(0);
				}
				return true;
			}
		};
		// Placed in the board's local coordinates, centred horizontally at 60% of the board's
		// height; as a child, it moves with the board's slides.
		menuYesSprite.setPosition(menuBoardSprite.getWidth() * 0.5f,
				menuBoardSprite.getHeight() * 0.6f);
		// Stays registered with the HUD while the board is off screen, and is hit only where it is
		// currently drawn.
		hud.registerTouchArea(menuYesSprite);
		menuBoardSprite.attachChild(menuYesSprite);

		// Release calls show(), which takes its close branch because the flag is already true
		// while the prompt is up.
		menuNoSprite = new Sprite(0, 0, mNoMenu, mVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				float mAdjustX = 0.1F;
				float mAdjustY = 0.1F;
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.0F + mAdjustX, 1.0F + mAdjustY);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0F);
					ADboard.this.show();
				}
				return true;
			}
		};
		menuNoSprite.setPosition(menuBoardSprite.getWidth() * 0.5f,
				menuBoardSprite.getHeight() * 0.35f);
		hud.registerTouchArea(menuNoSprite);
		menuBoardSprite.attachChild(menuNoSprite);

		Sprite mAD = new Sprite(0, 0, mADRegion, mVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1F);
				}

				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.0F);
					// Uses the index chosen in init(), so the link always matches the ad image
					// shown. With no app to open the listing, the tap opens nothing.
					try {
						clickAD(index);
					} catch (ActivityNotFoundException e) {
						Debug.e(e);
					}
				}
				return true;
			}
		};
		mAD.setPosition(getWidth() * 0.5F, getHeight() * 0.5f);
		hud.registerTouchArea(mAD);
		// Unlike the buttons, the ad is a child of this rectangle, so it moves with the
		// showADBoard and hideADBoard slides.
		attachChild(mAD);

		Sprite mstoreSprite = new Sprite(0, 0, mStoreRegion,
				mVertexBufferObjectManager);
		// Places the badge's right edge 10 in from the ad's right edge and its edge 10 in from y
		// 0. For example, an ad 200 wide and a 40 by 20 badge give x 200-20-10=170 and y 10+10=20.
		mstoreSprite.setPosition(mAD.getWidth() - mstoreSprite.getWidth()
				* 0.5F - 10F, mstoreSprite.getHeight() * 0.5F
				+ 10F);
		mAD.attachChild(mstoreSprite);
	}

	/**
	 * Builds a VIEW intent for a store listing and starts it from the shared activity. Indexes 2
	 * to 6 open the same listing, while 1 (or any value outside 2 to 6) falls to default and opens
	 * another. startActivity throws ActivityNotFoundException when nothing handles the link, and
	 * the caller catches it.
	 */
	private void clickAD(int index) {
		switch (index) {
		case 2:
			this.intent = new Intent(Intent.ACTION_VIEW);
			this.intent.setData(Uri.parse("market://details?id=com.example.cardgame"));
			ResourcesManager.getInstance().activity.startActivity(this.intent);
			break;
		case 3:
			this.intent = new Intent(Intent.ACTION_VIEW);
			this.intent.setData(Uri.parse("market://details?id=com.example.cardgame"));
			ResourcesManager.getInstance().activity.startActivity(this.intent);
			break;
		case 4:
			this.intent = new Intent(Intent.ACTION_VIEW);
			this.intent.setData(Uri.parse("market://details?id=com.example.cardgame"));
			ResourcesManager.getInstance().activity.startActivity(this.intent);
			break;
		case 5:
			this.intent = new Intent(Intent.ACTION_VIEW);
			this.intent.setData(Uri.parse("market://details?id=com.example.cardgame"));
			ResourcesManager.getInstance().activity.startActivity(this.intent);
			break;
		case 6:
			this.intent = new Intent(Intent.ACTION_VIEW);
			this.intent.setData(Uri.parse("market://details?id=com.example.cardgame"));
			ResourcesManager.getInstance().activity.startActivity(this.intent);
			break;
		default:
			this.intent = new Intent(Intent.ACTION_VIEW);
			this.intent.setData(Uri.parse("market://details?id=com.example.puzzlegame"));
			ResourcesManager.getInstance().activity.startActivity(this.intent);
			break;
		}
	}

	private void showADBoard() {
		// Clearing first drops a hide slide that is still running, so two MoveModifiers never
		// drive the position at once.
		this.clearEntityModifiers();
		// Slides over 1 s from where it is to 60 left of and 400 above its rest position.
		this.registerEntityModifier(new MoveModifier(1.0F, mRestX - 60F,
				getY(), mRestX - 60F, mRestY + 400F, EaseStrongOut
						.getInstance()));
	}

	private void hideADBoard() {
		// Inverse of showADBoard; clearing first keeps a half-finished slide from stacking, and
		// the board goes back to its rest position from wherever it is now.
		this.clearEntityModifiers();
		this.registerEntityModifier(new MoveModifier(1.0F, mRestX,
				getY(), mRestX, mRestY, EaseStrongOut
						.getInstance()));
	}

	public void show() {
		if (!isexitmenushowed) {
			isexitmenushowed = true;
			// Spreads the background over an 820 by 500 area centred at 400,240; a 100 by 50
			// texture gets a scale of 8.2 by 10.
			menuBKSprite.setPosition(400, 240);
			menuBKSprite.setScale(820F / menuBKSprite.getWidth(), 500F
					/ menuBKSprite.getHeight());
			// The slide's x endpoints are fixed, so reopening during a close makes the board jump
			// to its off-screen start before it slides in.
			menuBoardSprite.clearEntityModifiers();
			menuBoardSprite
					.registerEntityModifier(new MoveModifier(1.0F,
							menuBoardSprite.getWidth() * 0.5f + 800,
							menuBoardSprite.getY(), 800
									- menuBoardSprite.getWidth() * 0.5f,
							menuBoardSprite.getY(), EaseStrongOut
									.getInstance()));
			showADBoard();
		} else {
			// Closing undoes each opening step: the background is unscaled and parked, the board
			// slides back to centre 800 plus half its width, and the panel returns to rest.
			menuBKSprite.setScale(1.0F);
			menuBKSprite.setPosition(-1000, -1000);
			menuBoardSprite.clearEntityModifiers();
			menuBoardSprite
					.registerEntityModifier(new MoveModifier(1.0F, 800
							- menuBoardSprite.getWidth() * 0.5f,
							menuBoardSprite.getY(), menuBoardSprite.getWidth()
									* 0.5f + 800, menuBoardSprite.getY(),
							EaseStrongOut.getInstance()));
			hideADBoard();
			isexitmenushowed = false;
		}

	}

}
