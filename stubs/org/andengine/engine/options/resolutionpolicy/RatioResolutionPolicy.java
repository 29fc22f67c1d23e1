// Stand-in for AndEngine (org.andengine): a policy that holds the width to height ratio it is given; nothing reads it.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
    private final float mRatio;

    public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
        mRatio = pWidthRatio / pHeightRatio;
    }
}
