// Stand-in for AndEngine (org.andengine): back-out (overshoots at the end) ease.
package org.andengine.util.modifier.ease;

public class EaseBackOut implements IEaseFunction {
    private static final EaseBackOut INSTANCE = new EaseBackOut();

    public static EaseBackOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        final float t = pSecondsElapsed / pDuration;
        return (t - 1) * (t - 1) * (2.70158f * (t - 1) + 1.70158f) + 1;
    }
}
