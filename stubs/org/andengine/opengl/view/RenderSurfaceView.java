// Stand-in for AndEngine (org.andengine): the game's view; turns its touches into camera-space TouchEvents.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

/**
 * A plain View here; AndEngine's version extends GLSurfaceView and renders through the engine.
 */
public class RenderSurfaceView extends View {
    private Engine mEngine;

    public RenderSurfaceView(final Context pContext) {
        super(pContext);
    }

    /** Nothing renders, so the listener is never called. */
    public void setRenderer(final Engine pEngine, final IRendererListener pRendererListener) {
        mEngine = pEngine;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent pMotionEvent) {
        if (mEngine == null) {
            return false;
        }
        final int action;
        switch (pMotionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                action = TouchEvent.ACTION_DOWN;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                action = TouchEvent.ACTION_UP;
                break;
            case MotionEvent.ACTION_MOVE:
                action = TouchEvent.ACTION_MOVE;
                break;
            case MotionEvent.ACTION_CANCEL:
                action = TouchEvent.ACTION_CANCEL;
                break;
            default:
                return false;
        }
        // A move reports every pointer; the other actions only the pointer they are about.
        final boolean move = action == TouchEvent.ACTION_MOVE;
        final int first = move ? 0 : pMotionEvent.getActionIndex();
        final int last = move ? pMotionEvent.getPointerCount() - 1 : first;
        final Camera camera = mEngine.getCamera();
        // An unmeasured view (width 0) is taken to be the camera's size.
        final float scaleX = getWidth() == 0 ? 1 : camera.getWidth() / getWidth();
        final float scaleY = getHeight() == 0 ? 1 : camera.getHeight() / getHeight();
        for (int i = first; i <= last; i++) {
            mEngine.onTouchEvent(new TouchEvent(pMotionEvent.getX(i) * scaleX, camera.getHeight() - pMotionEvent.getY(i) * scaleY, action, pMotionEvent.getPointerId(i)));
        }
        return true;
    }
}
