/*
 * Taps the main menu's sound switch twice after a fresh start. The first tap shows tile 1, mutes
 * sound and music, stops the music and saves both switches as off. The second shows tile 0,
 * unmutes the music, plays it again and saves the music switch as on.
 */
package com.zenrarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltetia.manager.SFXManager;
import com.soltetia.scene.MainMenuScene;

import org.andengine.audio.music.Music;
import org.junit.Test;

public class SoundSwitchTest extends GameRun {

    @Test
    public void switchMutesAndUnmutesAndIsSaved() {
        start();
        final MainMenuScene menu = (MainMenuScene) scene();
        final Music music = field(SFXManager.class, "mMusic");
        final SharedPreferences prefs = activity.getSharedPreferences(GameActivity.MYPREFS, Context.MODE_PRIVATE);
        assertEquals(0, menu.soundMenu.getCurrentTileIndex());

        tap(menu.soundMenu);
        assertEquals(1, menu.soundMenu.getCurrentTileIndex());
        assertTrue(SFXManager.isSoundMuted());
        assertFalse(music.isPlaying());
        // Each default is the opposite of the value expected, so a key that was never written
        // fails the check.
        assertFalse(prefs.getBoolean("musicswitch", true));
        assertFalse(prefs.getBoolean("soundswitch", true));

        tap(menu.soundMenu);
        assertEquals(0, menu.soundMenu.getCurrentTileIndex());
        assertFalse(SFXManager.isMusicMuted());
        assertTrue(music.isPlaying());
        assertTrue(prefs.getBoolean("musicswitch", false));
    }
}
