/*
 * Walks through the main menu, world select and level select with taps and the Back key, checking
 * after each step which scene SceneManager reports as current.
 */
package com.zenrarel.activity;

import static org.junit.Assert.assertTrue;

import com.soltetia.levelselect.WorldSelector;
import com.soltetia.scene.LevelSelectScene;
import com.soltetia.scene.MainMenuScene;
import com.soltetia.scene.WorldSelectScene;

import org.andengine.engine.camera.hud.HUD;
import org.junit.Test;

public class BackNavigationTest extends GameRun {

    @Test
    public void backGoesFromLevelSelectToWorldSelectToMenu() {
        start();
        tap(((MainMenuScene) scene()).playbutton);
        // The first child of the world selector opens the first world; the selector is read
        // through the static field on the scene class.
        tap(((WorldSelector) field(WorldSelectScene.class, "worldSelector")).getChildByIndex(0));
        assertTrue(scene() instanceof LevelSelectScene);
        // The back button sits on the level select's HUD.
        tap(((HUD) field(scene(), "mHud")).getFirstChild());
        assertTrue(scene() instanceof WorldSelectScene);

        tap(((WorldSelector) field(WorldSelectScene.class, "worldSelector")).getChildByIndex(0));
        // The Back key retraces the same path as the on-screen button: from level select to world
        // select, then to the main menu.
        back();
        assertTrue(scene() instanceof WorldSelectScene);
        back();
        assertTrue(scene() instanceof MainMenuScene);
    }
}
