/*
 * Registers a shadow accelerometer, starts the game and sends one reading through the sensor
 * manager's shadow. The reading's x and y must reach the activity's gravity vector unchanged.
 */
package com.zenrarel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class TiltTest extends GameRun {

    @Test
    public void accelerometerReadingReachesTheActivity() {
        final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
        start();
        // The z value 0.3 is sent but not checked; only x and y are compared, with zero tolerance.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {2.5f, -9.1f, 0.3f}).build());
        assertEquals(2.5f, activity.gravity.x, 0);
        assertEquals(-9.1f, activity.gravity.y, 0);
    }
}
