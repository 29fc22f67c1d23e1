/*
 * Pauses and resumes the activity through the Robolectric controller. The menu music and the
 * accelerometer listener must stop and restart together. After a tap on the sound switch, the
 * music must stay off across another pause and resume.
 */
package com.zenrarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.soltetia.manager.SFXManager;
import com.soltetia.scene.MainMenuScene;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

public class PauseResumeTest extends GameRun {

    @Test
    public void pauseStopsMusicAndSensorAndResumeRestartsThemUnlessMuted() {
        final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Added before start so that the game finds an accelerometer to register a listener on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        start();
        final Music music = field(SFXManager.class, "mMusic");

        controller.pause();
        assertFalse(music.isPlaying());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        controller.resume();
        assertTrue(music.isPlaying());
        assertEquals(1, shadowOf(sensors).getListeners().size());

        // One tap turns the switch off, so the resume that follows must not restart the music.
        tap(((MainMenuScene) scene()).soundMenu);
        controller.pause();
        controller.resume();
        assertFalse(music.isPlaying());
    }
}
