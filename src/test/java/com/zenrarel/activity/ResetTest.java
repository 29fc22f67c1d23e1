/*
 * Calls reset on a started game. Both the scene manager and the engine must show a splash scene
 * again, and 0.2 s later a new main menu object must replace the old one.
 */
package com.zenrarel.activity;

import static org.junit.Assert.assertTrue;

import com.soltetia.manager.ResourcesManager;
import com.soltetia.scene.MainMenuScene;
import com.soltetia.scene.SplashScene;

import java.io.IOException;

import org.junit.Test;

public class ResetTest extends GameRun {

    @Test
    public void resetBuildsTheGameAgainFromTheSplash() throws IOException {
        start();
        final MainMenuScene oldMenu = (MainMenuScene) scene();
        activity.reset();
        assertTrue(scene() instanceof SplashScene);
        assertTrue(ResourcesManager.getInstance().engine.getScene() instanceof SplashScene);
        idle(0.2f);
        assertTrue(scene() instanceof MainMenuScene);
        assertTrue(scene() != oldMenu);
    }
}
