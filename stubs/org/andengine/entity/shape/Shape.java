// Stand-in for AndEngine (org.andengine): base of drawn entities; holds shader and blend state, draws nothing.
package org.andengine.entity.shape;

import android.opengl.GLES20;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.IVertexBufferObject;

public abstract class Shape extends Entity implements IShape, ITouchArea {
    protected ShaderProgram mShaderProgram;
    protected boolean mBlendingEnabled;
    protected int mBlendFunctionSource = GLES20.GL_SRC_ALPHA;
    protected int mBlendFunctionDestination = GLES20.GL_ONE_MINUS_SRC_ALPHA;

    public Shape(final float pX, final float pY, final ShaderProgram pShaderProgram) {
        this(pX, pY, 0, 0, pShaderProgram);
    }

    public Shape(final float pX, final float pY, final float pWidth, final float pHeight, final ShaderProgram pShaderProgram) {
        super(pX, pY, pWidth, pHeight);
        mShaderProgram = pShaderProgram;
    }

    public void setShaderProgram(final ShaderProgram pShaderProgram) {
        mShaderProgram = pShaderProgram;
    }

    public void setBlendingEnabled(final boolean pBlendingEnabled) {
        mBlendingEnabled = pBlendingEnabled;
    }

    public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
        mBlendFunctionSource = pBlendFunctionSource;
        mBlendFunctionDestination = pBlendFunctionDestination;
    }

    protected void initBlendFunction(final ITextureRegion pTextureRegion) {
        initBlendFunction(pTextureRegion.getTexture());
    }

    protected void initBlendFunction(final ITexture pTexture) {
        if (pTexture.getTextureOptions().mPreMultiplyAlpha) {
            setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    /**
     * Always null in this stub; in AndEngine a shape returns the vertex buffer it draws from.
     */
    public IVertexBufferObject getVertexBufferObject() {
        return null;
    }

    protected void onUpdateVertices() {
    }

    protected void onUpdateColor() {
    }

    protected void preDraw(final GLState pGLState, final Camera pCamera) {
    }

    /**
     * Empty here, unlike AndEngine, so no shape is ever rendered.
     */
    protected void draw(final GLState pGLState, final Camera pCamera) {
    }

    protected void postDraw(final GLState pGLState, final Camera pCamera) {
    }

    /** Scene point inside this shape's local rectangle (through the parents' transforms). */
    public boolean contains(final float pX, final float pY) {
        final float[] local = convertSceneCoordinatesToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
    }

    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }
}
