/*
 * Taps Play on the main menu and checks the world-select screen: six world tiles, locked or open
 * by the saved progress, and the star count shown for each open world. locks walks the selector's
 * children once. It collects tile locks into the returned array and text labels into the caller's
 * list, both in child order. WorldLockTest and PlayLevelTest use it too.
 */
package com.zenrarel.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltetia.levelselect.WorldSelector;
import com.soltetia.scene.MainMenuScene;
import com.soltetia.scene.WorldSelectScene;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Test;

public class WorldSelectTest extends GameRun {

    /** Each world's lock, and the star counts shown under the open ones. */
    static boolean[] locks(WorldSelector pSelector, ArrayList<String> pCounts) {
        final ArrayList<Boolean> locks = new ArrayList<>();
        for (int i = 0; i < pSelector.getChildCount(); i++) {
            final IEntity child = pSelector.getChildByIndex(i);
            // Children that are neither tiles nor texts are skipped, so the array has one entry
            // per tile in child order.
            if (child instanceof WorldSelector.LevelTile) {
                locks.add(((WorldSelector.LevelTile) child).isLocked());
            } else if (child instanceof Text) {
                pCounts.add(((Text) child).getText().toString());
            }
        }
        final boolean[] result = new boolean[locks.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = locks.get(i);
        }
        return result;
    }

    @Test
    public void playShowsSixWorldsLockedByProgressWithStarCounts() throws IOException {
        // Level 15 is unlocked but not won yet: 14 levels in one shot each, and a record of no
        // attempts for level 15, which counts no stars.
        saveProgress(15);
        saveStats(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0);
        start();
        tap(((MainMenuScene) scene()).playbutton);
        assertTrue(scene() instanceof WorldSelectScene);
        final ArrayList<String> counts = new ArrayList<>();
        final boolean[] locks = locks(field(WorldSelectScene.class, "worldSelector"), counts);
        assertArrayEquals(new boolean[] {false, true, true, true, true, true}, locks);
        // Fourteen levels at three stars each give 42 of the world's 45 stars. Only world 1 is
        // open, so there is one count.
        assertEquals("[42/45]", counts.toString());
    }
}
