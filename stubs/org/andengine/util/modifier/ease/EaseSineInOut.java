// Stand-in for AndEngine (org.andengine): sine-in-out ease.
package org.andengine.util.modifier.ease;

public class EaseSineInOut implements IEaseFunction {
    private static final EaseSineInOut INSTANCE = new EaseSineInOut();

    public static EaseSineInOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        final float t = pSecondsElapsed / pDuration;
        return (float) (1 - Math.cos(Math.PI * t)) * 0.5f;
    }
}
