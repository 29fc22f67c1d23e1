/*
 * Taps the main menu's share button and reads the started intent from the activity's Robolectric
 * shadow. It must be a chooser wrapping a plain-text send intent whose text contains the package
 * name.
 */
package com.zenrarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.soltetia.scene.MainMenuScene;

import org.junit.Test;

public class ShareTest extends GameRun {

    @Test
    public void shareOpensAChooserForPlainTextNamingThePackage() {
        start();
        tap(((MainMenuScene) scene()).sharebutton);
        // Takes the intent started by the tap and removes it from the shadow's queue.
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.zenrarel.wheee"));
    }
}
