// Stand-in for AndEngine (org.andengine): a camera with a zoom factor.
package org.andengine.engine.camera;

public class ZoomCamera extends Camera {
    private float mZoomFactor = 1;

    public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    public float getZoomFactor() {
        return mZoomFactor;
    }
}
