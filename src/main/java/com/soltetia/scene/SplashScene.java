package com.soltetia.scene;

import com.soltetia.base.BaseScene;
import com.soltetia.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;

/**
 * First scene: the splash image at the centre of the screen until the menu is built.
 */
public class SplashScene extends BaseScene {

    @Override
    public void createScene() {
        // (400, 240) is the centre of the 800 x 480 camera the game uses.
        attachChild(new Sprite(400, 240, resourcesManager.splash_region, vbom));
    }

    /**
     * Back is ignored while the splash shows.
     */
    @Override
    public void onBackKeyPressed() {
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_SPLASH;
    }

    @Override
    public void disposeScene() {
        // Children are detached before the scene disposes itself.
        detachChildren();
        dispose();
    }
}
