/*
 * Opens a level, presses Back to show the pause board, and uses its restart, next and exit entries
 * in turn, checking which scene each one leads to and whether updates are paused. Saved progress
 * decides whether the next entry is offered.
 */
package com.zenrarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.soltetia.base.GameData;
import com.soltetia.levelselect.LevelSelector;
import com.soltetia.scene.GameScene;
import com.soltetia.scene.LevelSelectScene;
import com.soltetia.scene.WorldSelectScene;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.Test;

public class InGameMenuTest extends GameRun {

    @Test
    public void backPausesAndOffersRestartExitAndNext() {
        // Progress 15 unlocks levels up to 15, so on level 14 the next entry is shown.
        saveProgress(15);
        start();
        GameScene game = openLevel(1, 14);
        back();
        assertTrue(((Entity) field(game, "boardMenu")).isVisible());
        assertTrue(game.isIgnoreUpdate());
        assertTrue(((Entity) field(game, "nextMenu")).isVisible());

        // Restart replaces the scene with a new GameScene, which starts unpaused, and the old
        // scene's background atlas is unloaded from hardware.
        tap((Entity) field(game, "restartMenu"));
        final GameScene restarted = (GameScene) scene();
        assertNotSame(game, restarted);
        assertFalse(restarted.isIgnoreUpdate());
        assertFalse(((BitmapTextureAtlas) field(game, "backgroundTextureAtlas")).isLoadedToHardware());

        back();
        // Next from level 14 makes level 15 the selected level.
        tap((Entity) field(restarted, "nextMenu"));
        game = (GameScene) scene();
        assertEquals(15, GameData.getInstance().SelectedLevel);

        // Level 15 is not passed yet: no next; exit goes back to level select.
        back();
        assertFalse(((Entity) field(game, "nextMenu")).isVisible());
        tap((Entity) field(game, "exitMenu"));
        assertTrue(scene() instanceof LevelSelectScene);

        // Won, the chapter's last level leads on to world select.
        tap(((LevelSelector) field(LevelSelectScene.class, "levelSelector")).getChildByIndex(14));
        game = (GameScene) scene();
        // The standard shot wins this level, and the wait of 4 s lets the win board appear before
        // next is tapped.
        shoot(game);
        idle(4f);
        tap((Entity) field(game, "nextMenu"));
        assertTrue(scene() instanceof WorldSelectScene);
    }
}
