/*
 * Writes both sound switches as off to the game's shared preferences before start. The menu must
 * then show tile 1 of the sound switch, the music must not be playing and both mutes must be on.
 */
package com.zenrarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.soltetia.manager.SFXManager;
import com.soltetia.scene.MainMenuScene;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SoundSwitchSavedTest extends GameRun {

    @Test
    public void savedSwitchOffIsShownAndSilentOnTheNextStart() {
        // commit writes synchronously, so the values are stored before start reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences(GameActivity.MYPREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("musicswitch", false).putBoolean("soundswitch", false).commit();
        start();
        final Music music = field(SFXManager.class, "mMusic");
        assertEquals(1, ((MainMenuScene) scene()).soundMenu.getCurrentTileIndex());
        assertFalse(music.isPlaying());
        assertTrue(SFXManager.isMusicMuted());
        assertTrue(SFXManager.isSoundMuted());
    }
}
