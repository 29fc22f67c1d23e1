// Stand-in for AndEngine (org.andengine): the steps a game goes through, each continued by its callback.
package org.andengine.ui;

import java.io.IOException;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

/**
 * Only creation steps here; AndEngine's also declares pause, resume and destroy hooks.
 */
public interface IGameInterface {
    EngineOptions onCreateEngineOptions();

    void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException;

    void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException;

    void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException;

    interface OnCreateResourcesCallback {
        void onCreateResourcesFinished();
    }

    interface OnCreateSceneCallback {
        void onCreateSceneFinished(Scene pScene);
    }

    interface OnPopulateSceneCallback {
        void onPopulateSceneFinished();
    }
}
