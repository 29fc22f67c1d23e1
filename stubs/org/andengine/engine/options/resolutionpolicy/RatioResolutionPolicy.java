// Stand-in for AndEngine (org.andengine): keeps the render view at a fixed aspect ratio.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
    private final float mRatio;

    public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
        mRatio = pWidthRatio / pHeightRatio;
    }
}
