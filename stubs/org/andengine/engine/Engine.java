// Stand-in for AndEngine (org.andengine): updates handlers, scene and camera on the main Looper.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.shader.ShaderProgramManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
    private final EngineOptions mEngineOptions;
    private final int mFramesPerSecond;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<>();
    private final MusicManager mMusicManager = new MusicManager();
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final ShaderProgramManager mShaderProgramManager = new ShaderProgramManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private Scene mScene;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 1000 / mFramesPerSecond);
            onUpdate(1f / mFramesPerSecond);
        }
    };

    protected Engine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
        mEngineOptions = pEngineOptions;
        mFramesPerSecond = pFramesPerSecond;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mHandler.postDelayed(mTick, 1000 / mFramesPerSecond);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    protected void onUpdate(final float pSecondsElapsed) {
        for (final IUpdateHandler updateHandler : new ArrayList<>(mUpdateHandlers)) {
            updateHandler.onUpdate(pSecondsElapsed);
        }
        final ArrayList<Runnable> runnables = new ArrayList<>(mUpdateThreadRunnables);
        mUpdateThreadRunnables.clear();
        for (final Runnable runnable : runnables) {
            runnable.run();
        }
        if (mScene != null) {
            mScene.onUpdate(pSecondsElapsed);
        }
        getCamera().onUpdate(pSecondsElapsed);
    }

    /** The camera's HUD gets the event first, then the scene. */
    public boolean onTouchEvent(final TouchEvent pTouchEvent) {
        final HUD hud = getCamera().getHUD();
        if ((hud == null || !hud.onSceneTouchEvent(pTouchEvent)) && mScene != null) {
            mScene.onSceneTouchEvent(pTouchEvent);
        }
        return true;
    }

    public void runOnUpdateThread(final Runnable pRunnable) {
        mUpdateThreadRunnables.add(pRunnable);
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.remove(pUpdateHandler);
    }

    public Camera getCamera() {
        return mEngineOptions.getCamera();
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(final Scene pScene) {
        mScene = pScene;
    }

    public MusicManager getMusicManager() {
        return mMusicManager;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public ShaderProgramManager getShaderProgramManager() {
        return mShaderProgramManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }
}
