// Stand-in for AndEngine (org.andengine): a shape showing a texture region, sized from it unless given.
package org.andengine.entity.sprite;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Shape {
    protected final ITextureRegion mTextureRegion;

    public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
    }

    /**
     * Ignores the manager; unlike AndEngine, no vertex buffer is built for the sprite.
     */
    public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, PositionColorTextureCoordinatesShaderProgram.getInstance());
        mTextureRegion = pTextureRegion;
        initBlendFunction(pTextureRegion);
    }

    public ITextureRegion getTextureRegion() {
        return mTextureRegion;
    }
}
