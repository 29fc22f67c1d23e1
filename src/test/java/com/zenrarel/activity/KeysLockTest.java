/*
 * On level 2, shoots the ball through its three keys and checks that collecting all of them marks
 * each key dead, hides it and moves the lock body off to a negative x. It then moves the ball body
 * below the screen and checks that, by the next update, the keys return and the lock is back where
 * it started.
 */
package com.zenrarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltetia.scene.GameScene;
import com.soltetia.tiledmap.CoinSprite;

import org.andengine.entity.Entity;
import org.junit.Test;

public class KeysLockTest extends GameRun {

    @Test
    public void keysUnlockTheGoalAndTheBallLeavingTheScreenResetsThem() {
        saveProgress(2);
        start();
        final GameScene game = openLevel(1, 2);
        assertTrue(game.goallocked);
        // Level 2 places exactly three keys.
        assertEquals(3, game.mWaypointSprite.size());
        // The lock's starting x, in metres, to compare with after the reset.
        final float lockX = game.mGoallockBody.getPosition().x;

        shoot(game);
        // Polls in steps of 0.05 s, giving up after 40 steps, which is 2 s, until the lock opens.
        for (int i = 0; i < 40 && game.goallocked; i++) {
            idle(0.05f);
        }
        assertFalse(game.goallocked);
        for (final CoinSprite key : game.mWaypointSprite) {
            assertTrue(key.isDead());
            assertFalse(key.isVisible());
        }
        assertTrue(game.mGoallockBody.getPosition().x < 0);
        idle(3f);
        assertTrue(((Entity) field(game, "boardMenu")).isVisible());

        // Out of the screen: the keys come back and the lock closes again.
        game.mBallBody.setTransform(5, -5, 0);
        idle(0.1f);
        assertTrue(game.goallocked);
        // The lock body returns to its starting x, within a thousandth of a metre.
        assertEquals(lockX, game.mGoallockBody.getPosition().x, 0.001f);
        for (final CoinSprite key : game.mWaypointSprite) {
            assertFalse(key.isDead());
            assertTrue(key.isVisible());
        }
    }
}
