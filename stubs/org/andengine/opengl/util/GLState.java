// Stand-in for AndEngine (org.andengine): GL state; only the model-view-projection matrix (identity).
package org.andengine.opengl.util;

public class GLState {
    /**
     * This always returns a new identity matrix; AndEngine's version multiplies its model-view and
     * projection stacks.
     */
    public float[] getModelViewProjectionGLMatrix() {
        return new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    }
}
