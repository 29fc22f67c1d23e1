/*
 * Plays level 1 of chapter 1 to its end: one shot, then game time is stepped while the ball
 * reaches the goal, the stars settle and the board and banner appear. The background stats write
 * is then polled from storage. Finally the test leaves for level select and world select and reads
 * them with LevelSelectTest.tileState and WorldSelectTest.locks, checking that the three stars and
 * the unlocked level 2 appear there.
 */
package com.zenrarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.soltetia.base.GameData;
import com.soltetia.base.Stats;
import com.soltetia.levelselect.LevelSelector;
import com.soltetia.manager.ResourcesManager;
import com.soltetia.scene.GameScene;
import com.soltetia.scene.LevelSelectScene;
import com.soltetia.scene.WorldSelectScene;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PlayLevelTest extends GameRun {

    @Test
    public void oneShotIntoTheGoalWinsThreeStarsSavesStatsAndUnlocksTheNextLevel() throws InterruptedException {
        start();
        final GameScene game = openLevel(1, 1);
        assertEquals(View.INVISIBLE, GameActivity.adView.getVisibility());
        shoot(game);
        idle(1.2f);
        assertTrue(game.goalRectangle.collidesWith(game.mBall));
        final Sprite board = field(game, "boardMenu");
        // At 1.2 s the ball already lies in the goal, but the board only appears after the stars
        // have landed.
        assertFalse(board.isVisible());
        idle(2f);
        // The camera shakes as each star lands.
        final ShakeCamera camera = ResourcesManager.getInstance().camera;
        boolean shaken = false;
        for (int i = 0; i < 60; i++) {
            idle(1 / 60f);
            // The camera rests centred at 400 by 240, as the check after the loop confirms, so any
            // other centre in a frame counts as a shake.
            shaken |= camera.getCenterX() != 400 || camera.getCenterY() != 240;
        }
        assertTrue(shaken);
        assertEquals(400, camera.getCenterX(), 0);
        assertTrue(board.isVisible());
        assertEquals(400, board.getX(), 0);
        for (int i = 1; i <= 3; i++) {
            final IEntity star = field(game, "star" + i), slot = field(game, "blackstar" + i);
            assertEquals(slot.getX(), star.getX(), 0.01f);
            assertEquals(slot.getY(), star.getY(), 0.01f);
        }
        assertEquals(View.VISIBLE, GameActivity.adView.getVisibility());
        assertEquals(2, GameData.getInstance().getCurrentLevel());

        // StatsTask writes the chapter's stats in the background.
        Stats saved = null;
        // Polls up to 100 times. Each round sleeps 50 ms of real time for the background write,
        // steps 0.05 s of game time and tries to read the file back.
        for (int i = 0; i < 100 && saved == null; i++) {
            Thread.sleep(50);
            idle(0.05f);
            saved = new Stats(RuntimeEnvironment.getApplication(), "stats_data", "").readObject(RuntimeEnvironment.getApplication());
        }
        assertNotNull(saved);
        assertEquals(1, saved.getLevel(1).getAttempts());

        // Level select and world select read them back.
        tap((IEntity) field(game, "exitMenu"));
        assertTrue(scene() instanceof LevelSelectScene);
        final LevelSelector levels = field(LevelSelectScene.class, "levelSelector");
        // Level 1 now shows three stars, and level 2 is unlocked with none.
        assertEquals("3", LevelSelectTest.tileState((LevelSelector.LevelTile) levels.getChildByIndex(0)));
        assertEquals("0", LevelSelectTest.tileState((LevelSelector.LevelTile) levels.getChildByIndex(1)));
        back();
        final ArrayList<String> counts = new ArrayList<>();
        WorldSelectTest.locks(field(WorldSelectScene.class, "worldSelector"), counts);
        // Only world 1 is open, so there is one count: 3 of its 45 stars.
        assertEquals("[3/45]", counts.toString());
    }
}
