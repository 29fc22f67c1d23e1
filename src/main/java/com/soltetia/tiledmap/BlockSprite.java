/*
 * Holds a second x and y pair beside the sprite's own position; setPXPY writes the pair, the
 * getters read it back, and none of the three moves the sprite.
 */
package com.soltetia.tiledmap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A removable block that remembers its home position, where resetBlock puts it back.
 */
public class BlockSprite extends Sprite {

    /**
     * Both stay 0 until setPXPY is called, because the constructor's pX and pY go only to the
     * sprite's own position.
     */
    private float mPX;
    private float mPY;

    public BlockSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }

    public void setPXPY(float pX, float pY) {
        mPX = pX;
        mPY = pY;
    }

    public float getPX() {
        return mPX;
    }

    public float getPY() {
        return mPY;
    }
}
