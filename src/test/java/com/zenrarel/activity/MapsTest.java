/*
 * Loads each of the fifteen levels in each of six chapters, fires one shot and waits for the end
 * board. It then requires that nothing was logged at error level or above. Progress is saved as
 * 91, one past the 90 levels, before start.
 */
package com.zenrarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.soltetia.manager.SceneManager;
import com.soltetia.scene.GameScene;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MapsTest extends GameRun {

    @Test
    public void everyMapLoadsAndIsWonByOneShotWithNoAssetMissing() {
        saveProgress(91);
        start();
        for (int chapter = 1; chapter <= 6; chapter++) {
            SceneManager.getInstance().LoadWorld(chapter);
            for (int level = 1; level <= 15; level++) {
                SceneManager.getInstance().LoadLevel(level);
                final GameScene game = (GameScene) scene();
                shoot(game);
                final Entity board = field(game, "boardMenu");
                // Steps at most 100 times 0.05 s, so 5 s of game time, and stops as soon as the
                // board shows.
                for (int i = 0; i < 100 && !board.isVisible(); i++) {
                    idle(0.05f);
                }
                assertTrue("chapter " + chapter + " level " + level, board.isVisible());
            }
        }
        assertEquals(0, ShadowLog.getLogs().stream().filter(log -> log.type >= Log.ERROR).count());
    }
}
