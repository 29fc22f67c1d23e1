/*
 * Opens the first world's level select from the main menu, with saved progress and shot counts,
 * and checks its fifteen tiles in order. tileState turns a tile into one character, "L" when
 * locked or else its lit-star count, so the whole screen compares as one string. PlayLevelTest
 * reuses tileState.
 */
package com.zenrarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltetia.levelselect.LevelSelector;
import com.soltetia.levelselect.WorldSelector;
import com.soltetia.manager.ResourcesManager;
import com.soltetia.scene.LevelSelectScene;
import com.soltetia.scene.MainMenuScene;
import com.soltetia.scene.WorldSelectScene;

import java.io.IOException;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class LevelSelectTest extends GameRun {

    /** The level's lock and its glowing stars, as "L" or the count. */
    static String tileState(LevelSelector.LevelTile pTile) {
        if (pTile.isLocked()) {
            return "L";
        }
        int glow = 0;
        for (int i = 0; i < pTile.getChildCount(); i++) {
            final IEntity child = pTile.getChildByIndex(i);
            // Matches the shared glow region by identity, so only sprites drawn with that exact
            // region object count as lit stars.
            if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == ResourcesManager.getInstance().mLevelSelectStarGlowRegion) {
                glow++;
            }
        }
        return String.valueOf(glow);
    }

    @Test
    public void worldShowsItsFifteenLevelsLockedByProgressWithStarsByBestShots() throws IOException {
        saveProgress(4);
        saveStats(1, 1, 2, 3);
        start();
        tap(((MainMenuScene) scene()).playbutton);
        final WorldSelector worlds = field(WorldSelectScene.class, "worldSelector");
        tap(worlds.getChildByIndex(0));
        assertTrue(scene() instanceof LevelSelectScene);
        final LevelSelector levels = field(LevelSelectScene.class, "levelSelector");
        final StringBuilder states = new StringBuilder();
        for (int i = 0; i < levels.getChildCount(); i++) {
            final LevelSelector.LevelTile tile = (LevelSelector.LevelTile) levels.getChildByIndex(i);
            assertEquals(i + 1, tile.getLevelNumber());
            states.append(tileState(tile));
        }
        // Levels won in 1, 2 and 3 shots show 3, 2 and 1 stars. Level 4 is open by progress but
        // has no record, so it shows 0. The other eleven are locked.
        assertEquals("3210LLLLLLLLLLL", states.toString());
    }
}
