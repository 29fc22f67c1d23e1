package com.zenrarel.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.soltetia.scene.MainMenuScene;
import com.soltetia.scene.WorldSelectScene;

import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;

public class WorldLockTest extends GameRun {

    @Test
    public void worldsReachedByProgressStayLockedWithoutTheirStars() throws IOException {
        // Chapters 1 and 2 won with three or more shots a level, one star each: world 3 is reached
        // by progress, but needs 60 stars counted up to it, and has 30.
        saveProgress(31);
        // Chapter 1 is 15 levels × one star = 15 stars. Chapter 2 is 14 × 3 shots plus one level
        // at 5 shots, also 15 stars. That makes 30 in all.
        saveStats(1, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3);
        saveStats(2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 5);
        start();
        tap(((MainMenuScene) scene()).playbutton);
        final ArrayList<String> counts = new ArrayList<>();
        final boolean[] locks = WorldSelectTest.locks(field(WorldSelectScene.class, "worldSelector"), counts);
        // Worlds 1 and 2 are open, and 3 to 6 stay locked.
        assertArrayEquals(new boolean[] {false, false, true, true, true, true}, locks);
        // Only the open worlds show a count, so there are two entries.
        assertEquals("[15/45, 15/45]", counts.toString());
    }
}
