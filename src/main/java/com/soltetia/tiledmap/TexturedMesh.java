/*
 * Builds an interleaved float buffer of VERTEX_SIZE floats per vertex in the constructor, fills
 * the position and texture slots in onUpdateVertices and the colour slot in onUpdateColor, and
 * flags the buffer dirty after each so it is uploaded again. On each frame preDraw binds the
 * texture and then the buffer, draw issues one call over every vertex in the chosen primitive, and
 * postDraw unbinds in reverse order. The vertex arrays are stored as passed, so later edits to
 * them reach the buffer only when onUpdateVertices runs again.
 */
package com.soltetia.tiledmap;

import android.opengl.GLES20;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.Shape;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.IVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributesBuilder;

/**
 * A polygon filled with a texture that repeats across it, as walls and force areas draw. Each
 * vertex holds x, y, the shape's packed colour and the texture coordinates u, v, which grow by one
 * per texture size so a repeating texture tiles the shape.
 */
public class TexturedMesh extends Shape {
    /**
     * Float offsets inside one vertex's block; vertex i starts at i * VERTEX_SIZE, so the colour
     * of vertex 2 sits at 2 * 5 + 2 = 12.
     */
    public static final int VERTEX_INDEX_X = 0;
    public static final int VERTEX_INDEX_Y = 1;
    public static final int COLOR_INDEX = 2;
    public static final int TEXTURECOORDINATES_INDEX_U = 3;
    public static final int TEXTURECOORDINATES_INDEX_V = 4;
    public static final int VERTEX_SIZE = 5;
    /**
     * Two floats of position, four normalised bytes of colour (packed in one float) and two floats
     * of texture coordinates, as PositionColorTextureCoordinatesShaderProgram reads them.
     */
    public static final VertexBufferObjectAttributes VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT = new VertexBufferObjectAttributesBuilder(3).add(0, "a_position", 2, GLES20.GL_FLOAT, false).add(1, "a_color", 4, GLES20.GL_UNSIGNED_BYTE, true).add(3, "a_textureCoordinates", 2, GLES20.GL_FLOAT, false).build();

    /**
     * Only the GL triangle fan is offered: vertex 0 is the hub and each later neighbouring pair
     * forms a triangle with it, so an outline that cannot be fanned from its first vertex draws
     * triangles outside the shape.
     */
    public enum DrawMode {
        TRIANGLE_FAN(GLES20.GL_TRIANGLE_FAN);

        /**
         * The GL primitive constant handed to the draw call.
         */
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
    /**
     * The vertex count comes from the X array alone, so a Y array shorter than X throws
     * ArrayIndexOutOfBoundsException in onUpdateVertices.
     */
    private final float[] mVerticesX, mVerticesY;
    private final int mVertexCount;
    private final int mDrawMode;

    public TexturedMesh(final float pX, final float pY, final float[] pVerticesX, final float[] pVerticesY, final DrawMode pDrawMode, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
        // This shader reads position, colour and texture coordinates, matching the three
        // attributes declared above.
        super(pX, pY, PositionColorTextureCoordinatesShaderProgram.getInstance());
        mTextureRegion = pTextureRegion;
        mVerticesX = pVerticesX;
        mVerticesY = pVerticesY;
        mVertexCount = pVerticesX.length;
        mDrawMode = pDrawMode.getUsage();

        // One float slot per vertex field, e.g. a four-corner quad takes 4 * 5 = 20 floats; the
        // slots start at zero and are filled just below.
        mMeshVertexBufferObject = new HighPerformanceVertexBufferObject(pVertexBufferObjectManager, new float[mVertexCount * VERTEX_SIZE], pDrawType, true, VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT);
        setBlendingEnabled(true);
        // The blend function is taken from the texture region, so the fill blends in the same way
        // as the texture's ordinary sprites.
        initBlendFunction(pTextureRegion);
        // Both updates write into the buffer, so they must run after it is created; each fills
        // only its own slots, and either may run first.
        onUpdateVertices();
        onUpdateColor();
    }

    @Override
    public IVertexBufferObject getVertexBufferObject() {
        return mMeshVertexBufferObject;
    }

    /**
     * Writes each vertex's position and its texture coordinates, measured against the whole
     * texture as GL measures them.
     */
    @Override
    protected void onUpdateVertices() {
        // For a 64-pixel-wide texture, a vertex at x = 96 gets u = 96 / 64 = 1.5, so the texture
        // spans one and a half widths across that distance; any region offset within the texture
        // plays no part.
        final float[] bufferData = mMeshVertexBufferObject.getBufferData();
        final ITexture texture = mTextureRegion.getTexture();
        for (int i = 0; i < mVertexCount; i++) {
            bufferData[i * VERTEX_SIZE + VERTEX_INDEX_X] = mVerticesX[i];
            bufferData[i * VERTEX_SIZE + VERTEX_INDEX_Y] = mVerticesY[i];
            bufferData[i * VERTEX_SIZE + TEXTURECOORDINATES_INDEX_U] = mVerticesX[i] / texture.getWidth();
            bufferData[i * VERTEX_SIZE + TEXTURECOORDINATES_INDEX_V] = mVerticesY[i] / texture.getHeight();
        }
        // Without this flag the GPU keeps the previously uploaded data and the new values never
        // show.
        mMeshVertexBufferObject.setDirtyOnHardware();
    }

    @Override
    protected void onUpdateColor() {
        final float[] bufferData = mMeshVertexBufferObject.getBufferData();
        // One packed ABGR float stands for all four colour bytes, and every vertex gets the same
        // value, so the fill has a single tint.
        final float packedColor = getColor().getABGRPackedFloat();
        for (int i = 0; i < mVertexCount; i++) {
            bufferData[i * VERTEX_SIZE + COLOR_INDEX] = packedColor;
        }
        mMeshVertexBufferObject.setDirtyOnHardware();
    }

    @Override
    protected void preDraw(final GLState pGLState, final Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        // The texture is bound before the buffer so the shader samples this mesh's texture while
        // the buffer's attributes are being set up.
        mTextureRegion.getTexture().bind(pGLState);
        mMeshVertexBufferObject.bind(pGLState, mShaderProgram);
    }

    @Override
    protected void draw(final GLState pGLState, final Camera pCamera) {
        // Draws mVertexCount vertices from the start of the buffer in the mode chosen at
        // construction.
        mMeshVertexBufferObject.draw(mDrawMode, mVertexCount);
    }

    @Override
    protected void postDraw(final GLState pGLState, final Camera pCamera) {
        // The buffer is unbound before the base class cleans up, the reverse of the order in
        // preDraw.
        mMeshVertexBufferObject.unbind(pGLState, mShaderProgram);
        super.postDraw(pGLState, pCamera);
    }
}
