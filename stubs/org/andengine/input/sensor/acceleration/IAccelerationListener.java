// Stand-in for AndEngine (org.andengine): receives accelerometer readings.
package org.andengine.input.sensor.acceleration;

public interface IAccelerationListener {
    void onAccelerationAccuracyChanged(AccelerationData pAccelerationData);

    void onAccelerationChanged(AccelerationData pAccelerationData);
}
