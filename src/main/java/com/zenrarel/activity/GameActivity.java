/*
 * Runs the game on AndEngine with a fixed 800x480 landscape ShakeCamera, a 60 FPS engine and a
 * banner ad laid over the render surface. Startup follows the engine's callbacks in order.
 * onCreateEngineOptions builds the camera, and onCreateResources hands the engine, camera and
 * buffer manager to ResourcesManager. onCreateScene shows the splash scene, starts music and sets
 * up the interstitial, and onPopulateScene switches to the menu a tenth of a second later. Music
 * and the accelerometer follow pause and resume, and GameData.isfulladloaded limits interstitial
 * requests.
 */
package com.zenrarel.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.badlogic.gdx.math.Vector2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.soltetia.base.GameData;
import com.soltetia.base.StatsTask;
import com.soltetia.manager.ResourcesManager;
import com.soltetia.manager.SFXManager;
import com.soltetia.manager.SceneManager;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.controller.MultiTouch;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

public class GameActivity extends BaseGameActivity implements  IAccelerationListener{

    public boolean DEBUG = false;

    private ShakeCamera camera;

    public static final String MYPREFS = "GAME";

    public boolean mMotionStreaking = false;
    public int LastTwo = 0;
    public int LastOne = 0;
    public Vector2 gravity;
    private IGameInterface.OnCreateSceneCallback onCreateSceneCallback;

    /**
     * Any message posted here, whatever its content, starts a StatsTask with the static
     * GameData.sStats and the application context.
     */
    public Handler statsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            new StatsTask().execute(GameData.sStats, getApplicationContext());
        }
    };

    /**
     * Assigned in onSetContentView; showBannerAds and hideBannerAds dereference it, so that method
     * must have run before they are called.
     */
    public static AdView adView;
    private final static String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    private InterstitialAd interstitialAd;
    private final static String FULLAD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public void showBannerAds() {
        // Views may only be changed on the UI thread, so the change is posted there, which lets
        // callers such as the engine's update thread use these methods.
        runOnUiThread(new Runnable() {
            public void run() {
                adView.setVisibility(AdView.VISIBLE);
            }
        });
    }

    public void hideBannerAds() {
        runOnUiThread(new Runnable() {
            public void run() {
                adView.setVisibility(AdView.INVISIBLE);
            }
        });
    }

    public void showInterstitialAds() {
        runOnUiThread(new Runnable() {
            public void run() {
                // If no load has finished, the call does nothing. Clearing isfulladloaded after a
                // show lets the next loadInterstitialAds send a new request.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    GameData.getInstance().isfulladloaded = false;
                }
            }
        });
    }

    public void loadInterstitialAds() {

        // The flag is set when a load is requested, not when it completes, so repeated calls send
        // a single request until showInterstitialAds clears it.
        if (!GameData.getInstance().isfulladloaded) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    GameData.getInstance().isfulladloaded = true;

                }
            });
        }
    }

    @Override
    protected void onSetContentView() {


        final FrameLayout frameLayout = new FrameLayout(this);
        final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        adView.refreshDrawableState();
        adView.setVisibility(AdView.VISIBLE);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setBackgroundColor(Color.TRANSPARENT);
        final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.FILL_PARENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);


        // Overriding onSetContentView replaces BaseGameActivity's own layout, so this method must
        // itself create mRenderSurfaceView and attach the engine as its renderer.
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine, this);

        final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(BaseGameActivity.createSurfaceViewLayoutParams());
        // The surface is added before the banner, so the FrameLayout draws the banner on top of
        // the game view.
        frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
        frameLayout.addView(adView, adViewLayoutParams);
        this.setContentView(frameLayout, frameLayoutLayoutParams);


    }


    @Override
    public void onConfigurationChanged(final Configuration pConfig) {
        super.onConfigurationChanged(pConfig);

    }

    @Override
    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        return new LimitedFPSEngine(pEngineOptions, 60);
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        // Create ShakeCamera for shaking effects
        camera = new ShakeCamera(0, 0, 800, 480);
        // Ratio fixed screen
        EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(800, 480), this.camera);
        engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
        engineOptions.getRenderOptions().getConfigChooserOptions().setRequestedMultiSampling(true);
        engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);
        if (MultiTouch.isSupported(this)) {
            if (MultiTouch.isSupportedDistinct(this)) {

            }
        }

        return engineOptions;
    }

    // Back key saves preferences and is passed on to the current scene
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            savePreferences();
            SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
        }
        // Returns false for every key and never calls super.onKeyDown.
        return false;
    }


    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
        // BaseScene's constructor copies its references from ResourcesManager, so this call must
        // happen before any scene is built.
        ResourcesManager.prepareManager(mEngine, this, camera, this, getVertexBufferObjectManager());
        pOnCreateResourcesCallback.onCreateResourcesFinished();

    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
        SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
        SFXManager.playMusic();
        // Stored so that reset can run this method again later.
        onCreateSceneCallback = pOnCreateSceneCallback;

        this.interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(FULLAD_UNIT_ID);

        // After a shown ad closes, a new one is requested directly without touching
        // isfulladloaded, which showInterstitialAds has already cleared.
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.

                interstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });
    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
        // A one-shot 0.1 s timer removes itself and builds the menu on a later engine update;
        // population is reported finished immediately, before the timer fires.
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                SceneManager.getInstance().createMenuScene();

            }
        }));

        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Saving and exiting happen only once the engine start sequence has completed. System.exit
        // then ends the whole process, which discards static state such as GameData's cached
        // values.
        if (isGameLoaded()) {
            savePreferences();
            System.exit(0);
        }
    }

    @Override
    public void onResumeGame() {
        super.onResumeGame();
        loadPreferences();

        // Until loading completes, there may be no music started by onCreateScene to resume or
        // pause.
        if (this.isGameLoaded()) {
            SFXManager.resumeMusic();
        }


        // The listener is registered on each resume and removed on each pause, so acceleration
        // events arrive only while the game is in the foreground.
        this.enableAccelerationSensor(this);

    }

    @Override
    public void onPauseGame() {
        super.onPauseGame();
        savePreferences();

        if (this.isGameLoaded()) {
            SFXManager.pauseMusic();
        }

        this.disableAccelerationSensor();
    }

    public void savePreferences() {
    }

    public void loadPreferences() {
    }

    /**
     * Rebuilds from the splash scene using the callback stored by onCreateScene; it must not be
     * called before the menu has first loaded the game's resources, which it releases so that the
     * new run loads them afresh.
     */
    public void reset() throws IOException {

        ResourcesManager.getInstance().unloadGameTextures();
        // Running onCreateScene again also creates a new InterstitialAd with its listener and
        // calls SFXManager.playMusic again.
        this.onCreateScene(onCreateSceneCallback);


    }

    @Override
    public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {

    }

    @Override
    public void onAccelerationChanged(AccelerationData pAccelerationData) {
        gravity = Vector2Pool.obtain(pAccelerationData.getX(), pAccelerationData.getY());

        Vector2Pool.recycle(gravity);
    }


}
