// Stand-in for AndEngine (org.andengine): one accelerometer reading.
package org.andengine.input.sensor.acceleration;

/**
 * There is no getZ here, unlike the library's class, so mZ cannot be read.
 */
public class AccelerationData {
    private final float mX, mY, mZ;

    public AccelerationData(final float pX, final float pY, final float pZ) {
        mX = pX;
        mY = pY;
        mZ = pZ;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
