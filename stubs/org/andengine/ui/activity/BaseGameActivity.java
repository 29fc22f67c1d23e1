// Stand-in for AndEngine (org.andengine): the Activity that creates the engine and the game and runs it.
package org.andengine.ui.activity;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.shader.ShaderProgramManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface, IRendererListener {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean mGameCreated, mGameLoaded;
    private SensorEventListener mAccelerationSensorListener;

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = onCreateEngine(onCreateEngineOptions());
        onSetContentView();
    }

    public abstract Engine onCreateEngine(EngineOptions pEngineOptions);

    protected void onSetContentView() {
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);
        setContentView(mRenderSurfaceView, createSurfaceViewLayoutParams());
    }

    /** The game is created on the first resume; every resume then resumes it. */
    @Override
    protected void onResume() {
        super.onResume();
        // Creation starts here on the UI thread during onResume, where AndEngine's activity starts
        // it from the renderer's surface-created callback on the GL thread.
        if (!mGameCreated) {
            mGameCreated = true;
            final GameCallbacks callbacks = new GameCallbacks();
            run(() -> onCreateResources(callbacks));
        }
        onResumeGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseGame();
    }

    public void onResumeGame() {
        mEngine.start();
    }

    public void onPauseGame() {
        mEngine.stop();
    }

    public boolean isGameLoaded() {
        return mGameLoaded;
    }

    public void runOnUpdateThread(final Runnable pRunnable) {
        mEngine.runOnUpdateThread(pRunnable);
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    public FontManager getFontManager() {
        return mEngine.getFontManager();
    }

    public ShaderProgramManager getShaderProgramManager() {
        return mEngine.getShaderProgramManager();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    public boolean enableAccelerationSensor(final IAccelerationListener pAccelerationListener) {
        final SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        disableAccelerationSensor();
        // AndEngine hands this to the Engine, which reuses one AccelerationData; here the activity
        // registers itself and builds a new object for each event.
        mAccelerationSensorListener = new SensorEventListener() {
            private AccelerationData mAccelerationData = new AccelerationData(0, 0, 0);

            @Override
            public void onSensorChanged(final SensorEvent pEvent) {
                mAccelerationData = new AccelerationData(pEvent.values[0], pEvent.values[1], pEvent.values[2]);
                pAccelerationListener.onAccelerationChanged(mAccelerationData);
            }

            @Override
            public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
                pAccelerationListener.onAccelerationAccuracyChanged(mAccelerationData);
            }
        };
        return sensorManager.registerListener(mAccelerationSensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    public boolean disableAccelerationSensor() {
        if (mAccelerationSensorListener == null) {
            return false;
        }
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(mAccelerationSensorListener);
        mAccelerationSensorListener = null;
        return true;
    }

    public static FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    private interface GameStep {
        void run() throws IOException;
    }

    /**
     * An IOException is rethrown unchecked and ends the step, where AndEngine's activity catches
     * creation failures and logs them.
     */
    private static void run(final GameStep pGameStep) {
        try {
            pGameStep.run();
        } catch (final IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Resources, then scene (set on the engine), then populating it; after that the game is loaded. */
    private class GameCallbacks implements OnCreateResourcesCallback, OnCreateSceneCallback, OnPopulateSceneCallback {
        @Override
        public void onCreateResourcesFinished() {
            run(() -> onCreateScene(this));
        }

        @Override
        public void onCreateSceneFinished(final Scene pScene) {
            mEngine.setScene(pScene);
            run(() -> onPopulateScene(pScene, this));
        }

        @Override
        public void onPopulateSceneFinished() {
            // AndEngine goes on to its game-created and resume calls here; this stub only marks
            // the game loaded.
            mGameLoaded = true;
        }
    }
}
