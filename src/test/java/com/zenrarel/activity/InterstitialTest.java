/*
 * Wins level 5 with the standard shot and follows the full-screen ad's flag and the banner through
 * the moments after the win board appears.
 */
package com.zenrarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.soltetia.base.GameData;
import com.soltetia.scene.GameScene;

import org.andengine.entity.Entity;
import org.junit.Test;

public class InterstitialTest extends GameRun {

    @Test
    public void winningAFifthLevelShowsAnInterstitialNotTheBanner() {
        saveProgress(5);
        start();
        // The ad is checked as loaded before the shot, so any change afterwards comes from the
        // win.
        final GameScene game = openLevel(1, 5);
        final InterstitialAd interstitial = field(activity, "interstitialAd");
        assertTrue(GameData.getInstance().isfulladloaded);
        assertTrue(interstitial.isLoaded());
        shoot(game);
        final Entity board = field(game, "boardMenu");
        // Polls in steps of 0.05 s, giving up after 100 steps, which is 5 s, for the win board to
        // show.
        for (int i = 0; i < 100 && !board.isVisible(); i++) {
            idle(0.05f);
        }
        assertTrue(board.isVisible());
        // At 0.7 s after the board the ad is still marked loaded; by 0.85 s it has been shown.
        idle(0.7f);
        assertTrue(GameData.getInstance().isfulladloaded);
        idle(0.15f);
        // Shown and closed at once; closing loads the next one.
        assertFalse(GameData.getInstance().isfulladloaded);
        assertTrue(interstitial.isLoaded());
        // The banner stays hidden while the full-screen ad takes its turn.
        assertEquals(View.INVISIBLE, GameActivity.adView.getVisibility());
    }
}
