// Stand-in for AndEngine (org.andengine): the camera rectangle and its HUD.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

public class Camera {
    private float mXMin, mXMax, mYMin, mYMax;
    private HUD mHUD;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        mXMin = pX;
        mXMax = pX + pWidth;
        mYMin = pY;
        mYMax = pY + pHeight;
    }

    public float getWidth() {
        return mXMax - mXMin;
    }

    public float getHeight() {
        return mYMax - mYMin;
    }

    public float getCenterX() {
        return (mXMin + mXMax) * 0.5f;
    }

    public float getCenterY() {
        return (mYMin + mYMax) * 0.5f;
    }

    public void setCenter(final float pCenterX, final float pCenterY) {
        final float dX = pCenterX - getCenterX(), dY = pCenterY - getCenterY();
        mXMin += dX;
        mXMax += dX;
        mYMin += dY;
        mYMax += dY;
    }

    public HUD getHUD() {
        return mHUD;
    }

    public void setHUD(final HUD pHUD) {
        mHUD = pHUD;
    }

    /** The game only clears the chase entity, so the camera follows none. */
    public void setChaseEntity(final IEntity pChaseEntity) {
    }

    public void onUpdate(final float pSecondsElapsed) {
        if (mHUD != null) {
            mHUD.onUpdate(pSecondsElapsed);
        }
    }
}
