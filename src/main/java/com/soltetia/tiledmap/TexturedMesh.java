package com.soltetia.tiledmap;

import android.opengl.GLES20;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.Shape;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.IVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributesBuilder;

/**
 * A polygon filled with a texture region that repeats across it, as walls and force areas draw.
 * Each vertex holds x, y and the texture coordinates u, v, which grow by one per region size so a
 * repeating texture tiles the shape.
 */
public class TexturedMesh extends Shape {
    public static final int VERTEX_SIZE = 4;
    public static final VertexBufferObjectAttributes VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT = new VertexBufferObjectAttributesBuilder(2).add(0, "a_position", 2, 5126, false).add(3, "a_textureCoordinates", 2, 5126, false).build();

    public enum DrawMode {
        TRIANGLE_FAN(GLES20.GL_TRIANGLE_FAN);

        private final int mUsage;

        DrawMode(final int pUsage) {
            mUsage = pUsage;
        }

        public int getUsage() {
            return mUsage;
        }
    }

    protected final ITextureRegion mTextureRegion;
    protected final HighPerformanceVertexBufferObject mMeshVertexBufferObject;
    private final int mVertexCount;
    private final int mDrawMode;

    public TexturedMesh(final float pX, final float pY, final float[] pVerticesX, final float[] pVerticesY, final DrawMode pDrawMode, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
        super(pX, pY, PositionColorTextureCoordinatesShaderProgram.getInstance());
        mTextureRegion = pTextureRegion;
        mVertexCount = pVerticesX.length;
        mDrawMode = pDrawMode.getUsage();

        final float[] bufferData = new float[mVertexCount * VERTEX_SIZE];
        for (int i = 0; i < mVertexCount; i++) {
            bufferData[i * VERTEX_SIZE] = pVerticesX[i];
            bufferData[i * VERTEX_SIZE + 1] = pVerticesY[i];
            bufferData[i * VERTEX_SIZE + 2] = pVerticesX[i] / pTextureRegion.getWidth();
            bufferData[i * VERTEX_SIZE + 3] = pVerticesY[i] / pTextureRegion.getHeight();
        }
        mMeshVertexBufferObject = new HighPerformanceVertexBufferObject(pVertexBufferObjectManager, bufferData, pDrawType, true, VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT);
        setBlendingEnabled(true);
        initBlendFunction(pTextureRegion);
        mMeshVertexBufferObject.setDirtyOnHardware();
    }

    @Override
    public IVertexBufferObject getVertexBufferObject() {
        return mMeshVertexBufferObject;
    }

    @Override
    protected void preDraw(final GLState pGLState, final Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        mMeshVertexBufferObject.bind(pGLState, mShaderProgram);
    }

    @Override
    protected void draw(final GLState pGLState, final Camera pCamera) {
        mMeshVertexBufferObject.draw(mDrawMode, mVertexCount);
    }

    @Override
    protected void postDraw(final GLState pGLState, final Camera pCamera) {
        mMeshVertexBufferObject.unbind(pGLState, mShaderProgram);
        super.postDraw(pGLState, pCamera);
    }
}
