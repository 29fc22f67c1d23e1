/*
 * Draws a LiquidFun particle system as round, soft-edged blue point sprites. At construction the
 * particle position array is wrapped in a vertex buffer, and the particle radius sets the point
 * size on a shared shader singleton. Each frame preDraw points the buffer at the current
 * positions, marks it dirty and binds it with the shader; draw issues one point per live particle;
 * postDraw unbinds. The shader scales the model-view-projection matrix by the pixel-to-meter ratio
 * so that positions given in meters land in pixel space, and a zoom camera, if set, scales the
 * point size.
 */
package com.soltetia.tiledmap;

import android.opengl.GLES20;

import com.badlogic.gdx.physics.box2d.liquidfun.ParticleSystem;

import java.nio.FloatBuffer;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.shape.Shape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.IVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributesBuilder;

public class WaterMesh extends Shape {
    public static final int VERTEX_SIZE = 2;
    public static final int VERTEX_INDEX_X = 0;
    public static final int VERTEX_INDEX_Y = 1;
    /**
     * Declares one attribute, a_position, with two floats per vertex, matching VERTEX_SIZE and the
     * x,y pairs in the particle position array.
     */
    public static final VertexBufferObjectAttributes VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT = new VertexBufferObjectAttributesBuilder(1).add(0, "a_position", 2, GLES20.GL_FLOAT, false).build();
    private ParticleSystem mLiquidFunParticleSystem;

    protected ITextureRegion mTextureRegion;
    protected final IWaterMeshVertexBufferObject mWaterMeshBufferObject;
    /**
     * Points are the only primitive this mesh draws, so each particle becomes one sprite.
     */
    private int mDrawMode = GLES20.GL_POINTS;

    public WaterMesh(final ParticleSystem pLiquidFunParticleSystem, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pLiquidFunParticleSystem, (ITextureRegion)null, pVertexBufferObjectManager, DrawType.STATIC);
    }

    public WaterMesh(final ParticleSystem pLiquidFunParticleSystem, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pLiquidFunParticleSystem, pTextureRegion, pVertexBufferObjectManager, DrawType.STATIC);
    }

    public WaterMesh(final ParticleSystem pLiquidFunParticleSystem, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
        this(pLiquidFunParticleSystem, (ITextureRegion)null, pVertexBufferObjectManager, pDrawType);
    }

    public WaterMesh(final ParticleSystem pLiquidFunParticleSystem, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
        // The buffer takes its data from the particle system's position array and is sized by its
        // maximum particle count. The shader attribute reads two floats per vertex, which matches
        // the x,y pairs in that array.
        this(pLiquidFunParticleSystem, pTextureRegion, new HighPerformanceWaterMeshVertexBufferObject(pVertexBufferObjectManager, pLiquidFunParticleSystem.getParticlePositionBufferArray(true), (int)pLiquidFunParticleSystem.getMaxParticleCount(), pDrawType, true, VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT));
    }

    /**
     * Every other constructor ends here. The shape sits at 0,0 because its vertex positions come
     * straight from the particle system, and the shader given to super is replaced further down.
     */
    public WaterMesh(final ParticleSystem pLiquidFunParticleSystem, final ITextureRegion pTextureRegion, final IWaterMeshVertexBufferObject pMeshVertexBufferObject) {
        super(0.0F, 0.0F, PositionColorTextureCoordinatesShaderProgram.getInstance());

        mTextureRegion = pTextureRegion;

        mWaterMeshBufferObject = pMeshVertexBufferObject;
        mLiquidFunParticleSystem = pLiquidFunParticleSystem;

        if (pTextureRegion != null) {
            this.setBlendingEnabled(true);
            this.initBlendFunction(pTextureRegion);
        }

        this.onUpdateVertices();
        this.onUpdateColor();
        // Flags the buffer so that its first bind uploads the data, even before any frame has run
        // preDraw.
        this.mWaterMeshBufferObject.setDirtyOnHardware();

        this.setBlendingEnabled(true);
        setShaderProgram(WaterShaderProgram.getInstance());
        // The point size is the radius converted to pixels, times four. With a radius of 0.05 and
        // a ratio of 32 it is 0.05 × 32 × 4 = 6.4 pixels. Because the shader is a singleton, the
        // last mesh constructed sets the size for all meshes.
        WaterShaderProgram.getInstance().setParticleSize(mLiquidFunParticleSystem.getParticleRadius()*PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT*4);
    }



    public float[] getBufferData() {
        return this.mWaterMeshBufferObject.getBufferData();
    }

    public ITextureRegion getTextureRegion() {
        return this.mTextureRegion;
    }

    /**
     * Stores the camera on the shared shader, so it affects every WaterMesh. bind then uses the
     * camera's zoom factor as the point-size scale.
     */
    public void setZoomCamera(final ZoomCamera zoomcamera){
        WaterShaderProgram.getInstance().setZoomCamera(zoomcamera);
    }

    /**
     * Left empty because the vertex data is not computed here; preDraw takes it from the particle
     * system.
     */
    protected void onUpdateVertices() {

    }

    @Override
    public IWaterMeshVertexBufferObject getVertexBufferObject() {
        return this.mWaterMeshBufferObject;
    }

    @Override
    protected void onUpdateColor() {
    }

    /**
     * After a reset the blend function is rebuilt from the region's texture, as at construction
     * when a texture region is given.
     */
    @Override
    public void reset() {
        super.reset();
        if (this.getTextureRegion() != null) {
            this.initBlendFunction(this.getTextureRegion().getTexture());
        }
    }

    @Override
    protected void preDraw(final GLState pGLState, final Camera pCamera) {
        super.preDraw(pGLState, pCamera);

        // Let the vertex shader set the point size and draw points as sprites.
        GLES20.glEnable(34370);
        GLES20.glEnable(34913);

        // Runs every frame because the particles move each simulation step. Marking the buffer
        // dirty makes the following bind upload the current positions.
        this.mWaterMeshBufferObject.onUpdateVertices(mLiquidFunParticleSystem.getParticlePositionBufferArray(true));
        // Binding uploads the dirty data and binds the shader, which sets the matrix and
        // point-size uniforms before draw.
        this.mWaterMeshBufferObject.bind(pGLState, mShaderProgram);
    }

    @Override
    protected void draw(final GLState pGLState, final Camera pCamera) {
        // Draws only the live particle count, not the buffer's capacity, so slots beyond it are
        // not rendered. With zero particles nothing is drawn.
        this.mWaterMeshBufferObject.draw(this.mDrawMode, mLiquidFunParticleSystem.getParticleCount());
    }

    @Override
    protected void postDraw(final GLState pGLState, final Camera pCamera) {
        // Unbinds in the reverse order of preDraw, before the superclass finishes its own state.
        this.mWaterMeshBufferObject.unbind(pGLState, mShaderProgram);
        super.postDraw(pGLState, pCamera);
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    public interface IWaterMeshVertexBufferObject extends IVertexBufferObject {
        /**
         * Returns the float array the buffer currently reads from.
         */
        public float[] getBufferData();
        /**
         * Takes the latest position array as the buffer's source and flags the buffer for upload.
         */
        public void onUpdateVertices(float[] pLiquidFunParticlePositionBufferArray);
    }

    /**
     * Vertex buffer fed from the particle system's position array and refreshed by
     * onUpdateVertices each frame.
     */
    public static class HighPerformanceWaterMeshVertexBufferObject extends HighPerformanceVertexBufferObject implements IWaterMeshVertexBufferObject {
        protected FloatBuffer mFloatBuffer;
        protected float[] mBufferData;
        private int mVertexCount;

        public HighPerformanceWaterMeshVertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager, final float[] pBufferData, final int pVertexCount, final DrawType pDrawType, final boolean pAutoDispose, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
            super(pVertexBufferObjectManager, pBufferData, pDrawType, pAutoDispose, pVertexBufferObjectAttributes);
            this.mVertexCount = pVertexCount;
        }

        @Override
        public void onUpdateVertices(float[] pLiquidFunParticlePositionBufferArray) {

            // Replaces the reference only when the particle system hands back a different array.
            if(mBufferData != pLiquidFunParticlePositionBufferArray) {
                mBufferData = pLiquidFunParticlePositionBufferArray;
            }
            // Runs even when the array is the same, because its contents have moved and must be
            // uploaded again.
            this.setDirtyOnHardware();
        }

    }

    /**
     * Shader that turns each particle vertex into a round point sprite. Every WaterMesh shares one
     * instance through getInstance.
     */
    public static class WaterShaderProgram extends ShaderProgram {
        /**
         * Created lazily on the first getInstance call and never replaced.
         */
        private static WaterShaderProgram INSTANCE;

        /**
         * Stores the location of the uniform, named "u_modelViewProjectionMatrix", in the compiled shader program.
         */
        public static int sUniformModelViewPositionMatrixLocation = ShaderProgramConstants.LOCATION_INVALID;

        /**
         * The point size is the particle size times the scale uniform, so a zoom of 2 turns a
         * 6.4-pixel point into a 12.8-pixel point.
         */
        public static final String VERTEXSHADER =
                "uniform mat4 u_modelViewProjectionMatrix;\n"
                        + "attribute vec4 a_position;\n"
                        + "uniform float particlesize;\n"
                        + "uniform float scale;\n"
                        + "void main() {\n"
                        + "       gl_Position = u_modelViewProjectionMatrix * a_position;\n"
                        + "   gl_PointSize = scale * particlesize;\n"
                        + "}";
        /**
         * Fragments within 0.5 of the sprite centre get alpha 1 − 1.8 × distance, which fades from
         * 1 at the centre to 0.1 at the rim. Fragments outside that radius are fully transparent,
         * so the square point shows as a soft disc.
         */
        public static final String FRAGMENTSHADER =
                "#ifdef GL_ES\n"
                        + "#define LOWP lowp\n"
                        + "precision mediump float;\n"
                        + "#else\n"
                        + "#define LOWP \n"
                        + "#endif\n"
                        + "void main()\n"
                        + "{\n"
                        + " float len = length(vec2(gl_PointCoord.x - 0.5, gl_PointCoord.y - 0.5));\n"
                        + " if(len <= 0.5) {\n"
                        + "     gl_FragColor = vec4(0,0.635,1, 1.0 * (1.0 - len * 1.8));\n"
                        + " } else {\n"
                        + "     gl_FragColor = vec4(0,0.635,1, 0);\n"
                        + " }\n"
                        + "}";

        /**
         * These defaults of 1 hold until setParticleSize is called, and while no zoom camera is
         * set.
         */
        private float mParticleSize = 1f;
        private float mParticleScale = 1f;
        /**
         * These uniform locations are valid only after link has run.
         */
        private int particleSizeLocation, scaleLocation;
        private ZoomCamera mZoomCamera;

        /**
         * Lazily creates the single instance. The WaterMesh constructor and setZoomCamera both
         * reach the shader through this method.
         */
        public static WaterShaderProgram getInstance() {
            if(INSTANCE == null) {
                INSTANCE = new WaterShaderProgram();
            }
            return INSTANCE;
        }

        private WaterShaderProgram() {
            super(WaterShaderProgram.VERTEXSHADER, WaterShaderProgram.FRAGMENTSHADER);
        }

        /**
         * Only stores the value; it reaches the GPU on the next bind.
         */
        public void setParticleSize(float pParticleSize) {
            this.mParticleSize = pParticleSize;
        }

        public void setZoomCamera(ZoomCamera pZoomCamera) {
            this.mZoomCamera = pZoomCamera;
        }

        /**
         * The attribute location has to be bound before the program is linked, because GL applies
         * such bindings at link time. Uniform locations can only be queried after linking.
         */
        @Override
        protected void link(final GLState pGLState) throws ShaderProgramLinkException {
            GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION);
            super.link(pGLState);

            // Kept in the static field so that every later bind of this program can use it.
            WaterShaderProgram.sUniformModelViewPositionMatrixLocation = this.getUniformLocation(ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX);
            scaleLocation = this.getUniformLocation("scale");
            particleSizeLocation = this.getUniformLocation("particlesize");
        }

        @Override
        public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
            super.bind(pGLState, pVertexBufferObjectAttributes);
            // Scaling diagonal entries 0, 5 and 10 multiplies the incoming x, y and z by the
            // pixel-to-meter ratio. With an unrotated matrix and a ratio of 32, a particle at 2
            // meters is placed as if it were at 64 pixels.
            final float[] MVPmatrix = pGLState.getModelViewProjectionGLMatrix();
            MVPmatrix[0] = MVPmatrix[0] * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
            MVPmatrix[5] = MVPmatrix[5] * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
            MVPmatrix[10] = MVPmatrix[10] * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
            GLES20.glUniformMatrix4fv(WaterShaderProgram.sUniformModelViewPositionMatrixLocation, 1, false, MVPmatrix, 0);
            GLES20.glUniform1f(particleSizeLocation, mParticleSize);
            // Without a zoom camera the scale is 1, so points keep the size set by
            // setParticleSize.
            if(mZoomCamera != null)
                GLES20.glUniform1f(scaleLocation, mZoomCamera.getZoomFactor());
            else
                GLES20.glUniform1f(scaleLocation, 1f);
        }

        @Override
        public void unbind(final GLState pGLState) {
            super.unbind(pGLState);
        }
    }
}
