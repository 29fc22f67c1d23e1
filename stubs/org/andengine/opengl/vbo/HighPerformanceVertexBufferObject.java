// Stand-in for AndEngine (org.andengine): a vertex buffer over a float array; draws nothing.
package org.andengine.opengl.vbo;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

/**
 * Holds the data only: setDirtyOnHardware, bind, unbind and draw are empty here, whereas AndEngine
 * uploads the buffer, binds it and draws with GL.
 */
public class HighPerformanceVertexBufferObject implements IVertexBufferObject {
    protected final VertexBufferObjectManager mVertexBufferObjectManager;
    protected final float[] mBufferData;
    protected final DrawType mDrawType;
    protected final boolean mAutoDispose;
    protected final VertexBufferObjectAttributes mVertexBufferObjectAttributes;

    public HighPerformanceVertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager, final float[] pBufferData, final DrawType pDrawType, final boolean pAutoDispose, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
        mVertexBufferObjectManager = pVertexBufferObjectManager;
        mBufferData = pBufferData;
        mDrawType = pDrawType;
        mAutoDispose = pAutoDispose;
        mVertexBufferObjectAttributes = pVertexBufferObjectAttributes;
    }

    public float[] getBufferData() {
        return mBufferData;
    }

    @Override
    public void setDirtyOnHardware() {
        // Nothing is uploaded without GL.
    }

    @Override
    public void bind(final GLState pGLState, final ShaderProgram pShaderProgram) {
    }

    @Override
    public void unbind(final GLState pGLState, final ShaderProgram pShaderProgram) {
    }

    @Override
    public void draw(final int pPrimitiveType, final int pCount) {
    }
}
