// Stand-in for AndEngine (org.andengine): back-in (overshoots backwards at the start) ease.
package org.andengine.util.modifier.ease;

public class EaseBackIn implements IEaseFunction {
    private static final EaseBackIn INSTANCE = new EaseBackIn();

    public static EaseBackIn getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        final float t = pSecondsElapsed / pDuration;
        return t * t * (2.70158f * t - 1.70158f);
    }
}
