/*
 * Adds one boolean flag to a sprite; markDead sets it and resetDead clears it, and the sprite's
 * visibility is left to the caller.
 */
package com.soltetia.tiledmap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A key the ball collects; dead once collected, until the keys are reset.
 */
public class CoinSprite extends Sprite {

    /**
     * Starts false, so a newly built key counts as not collected.
     */
    private boolean mDead;

    public CoinSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }

    public boolean isDead() {
        return mDead;
    }

    public void markDead() {
        mDead = true;
    }

    public void resetDead() {
        mDead = false;
    }
}
