// Stand-in for AndEngine (org.andengine): the root entity; hands touches to its touch areas and listeners.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

/**
 * Unlike AndEngine's scene, this one has no background and no child scene, so touches go straight
 * to its own areas and listeners.
 */
public class Scene extends Entity {
    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<>();
    private final HashMap<Integer, ITouchArea> mBoundTouchAreas = new HashMap<>();
    private IOnSceneTouchListener mOnSceneTouchListener;
    private IOnAreaTouchListener mOnAreaTouchListener;
    private boolean mOnAreaTouchTraversalFrontToBack;
    private boolean mTouchAreaBindingOnActionDownEnabled;

    public void registerTouchArea(final ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
        return mTouchAreas.remove(pTouchArea);
    }

    public void clearTouchAreas() {
        mTouchAreas.clear();
    }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
        mOnAreaTouchListener = pOnAreaTouchListener;
    }

    public void setOnAreaTouchTraversalFrontToBack() {
        mOnAreaTouchTraversalFrontToBack = true;
    }

    public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
        mTouchAreaBindingOnActionDownEnabled = pEnabled;
        if (!pEnabled) {
            mBoundTouchAreas.clear();
        }
    }

    /**
     * An area bound by an earlier DOWN gets the MOVE/UP first; then the touch areas containing
     * the point, the area touch listener before the area itself; then the scene touch listener.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
        if (mTouchAreaBindingOnActionDownEnabled && !pSceneTouchEvent.isActionDown()) {
            final Integer pointerID = pSceneTouchEvent.getPointerID();
            final ITouchArea bound = pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel() ? mBoundTouchAreas.remove(pointerID) : mBoundTouchAreas.get(pointerID);
            if (bound != null && onAreaTouchEvent(pSceneTouchEvent, x, y, bound)) {
                return true;
            }
        }
        final ArrayList<ITouchArea> touchAreas = new ArrayList<>(mTouchAreas);
        if (mOnAreaTouchTraversalFrontToBack) {
            Collections.reverse(touchAreas);
        }
        for (final ITouchArea touchArea : touchAreas) {
            if (touchArea.contains(x, y) && onAreaTouchEvent(pSceneTouchEvent, x, y, touchArea)) {
                if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
                    mBoundTouchAreas.put(pSceneTouchEvent.getPointerID(), touchArea);
                }
                return true;
            }
        }
        return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }

    private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final float pX, final float pY, final ITouchArea pTouchArea) {
        final float[] local = pTouchArea.convertSceneCoordinatesToLocalCoordinates(pX, pY);
        return mOnAreaTouchListener != null && mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, pTouchArea, local[0], local[1])
                || pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
    }
}
