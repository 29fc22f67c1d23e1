/*
 * Drives the main menu's exit board through the exit button, its No button and the Back key,
 * comparing positions against those recorded at start. It then checks where the ad on the board
 * sends the player, both when a store is available and when none is. Finally it taps Yes under a
 * security manager that turns System.exit into an exception, so the test can observe the exit
 * status.
 */
package com.zenrarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.soltetia.scene.MainMenuScene;
import com.soltetia.tiledmap.ADboard;

import java.security.Permission;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ExitBoardTest extends GameRun {

    @Test
    public void exitBoardSlidesInAndOutAndYesEndsTheProcess() {
        start();
        final MainMenuScene menu = (MainMenuScene) scene();
        final ADboard adBoard = field(menu, "mADboard");
        final Sprite board = field(adBoard, "menuBoardSprite");
        // Positions are recorded before any tap so the No presses can be checked against where the
        // board and the ad began.
        final float outX = board.getX();
        final float restY = adBoard.getY();

        tap(menu.exitbutton);
        // The wait of 1.1 s lets the slide animation finish before positions are read.
        idle(1.1f);
        assertTrue(ADboard.isexitmenushowed);
        // Fully in, the board's right edge meets the 800-wide camera's edge, so its centre sits
        // half its width to the left of 800.
        assertEquals(800 - board.getWidth() / 2, board.getX(), 0.5f);

        tap((IEntity) field(adBoard, "menuNoSprite"));
        idle(1.1f);
        assertFalse(ADboard.isexitmenushowed);
        assertEquals(outX, board.getX(), 0.5f);

        // No pressed while the board still slides in: the ad goes back to where it rests.
        tap(menu.exitbutton);
        // Tapped with no wait after the exit button, so the No press arrives while the slide is
        // still running.
        tap((IEntity) field(adBoard, "menuNoSprite"));
        idle(1.1f);
        assertEquals(restY, adBoard.getY(), 0.5f);

        back();
        idle(1.1f);
        assertTrue(ADboard.isexitmenushowed);

        // The board's first child is the ad, which starts an ACTION_VIEW intent whose URI uses the
        // market scheme.
        tap(adBoard.getFirstChild());
        final Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());

        // With no app store to open the listing, the tap opens nothing and the game goes on.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(adBoard.getFirstChild());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Every permission is allowed except exit, which throws and carries the exit status, so
        // the JVM keeps running and the test can read the code.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission pPermission) {
            }

            @Override
            public void checkExit(int pStatus) {
                throw new SecurityException("exit " + pStatus);
            }
        });
        try {
            tap((IEntity) field(adBoard, "menuYesSprite"));
            fail("Yes did not end the process");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in the finally block so that a failing assertion does not leave exit blocked
            // for anything that runs afterwards.
            System.setSecurityManager(null);
        }
    }
}
