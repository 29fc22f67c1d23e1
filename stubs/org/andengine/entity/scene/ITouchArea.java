// Stand-in for AndEngine (org.andengine): something a scene can hand touches to.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
    boolean contains(float pX, float pY);

    float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);

    boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
