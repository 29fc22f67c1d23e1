// Stand-in for AndEngine (org.andengine): a sprite showing one tile of a tiled region, animatable.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
    private int mCurrentTileIndex;
    private boolean mAnimationRunning, mLoop;
    private float mFrameDuration, mAnimationSeconds;

    public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public ITiledTextureRegion getTiledTextureRegion() {
        return (ITiledTextureRegion) mTextureRegion;
    }

    public int getTileCount() {
        return getTiledTextureRegion().getTileCount();
    }

    public int getCurrentTileIndex() {
        return mCurrentTileIndex;
    }

    public void setCurrentTileIndex(final int pCurrentTileIndex) {
        mCurrentTileIndex = pCurrentTileIndex;
    }

    /** Steps through all tiles, each shown pFrameDurationEach ms; without looping it stops on the last. */
    public void animate(final long pFrameDurationEach, final boolean pLoop) {
        mFrameDuration = pFrameDurationEach / 1000f;
        mLoop = pLoop;
        mAnimationSeconds = 0;
        mAnimationRunning = true;
        mCurrentTileIndex = 0;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        if (mAnimationRunning) {
            mAnimationSeconds += pSecondsElapsed;
            final int frame = (int) (mAnimationSeconds / mFrameDuration), tileCount = getTileCount();
            if (!mLoop && frame >= tileCount) {
                mAnimationRunning = false;
                mCurrentTileIndex = tileCount - 1;
            } else {
                mCurrentTileIndex = frame % tileCount;
            }
        }
        super.onManagedUpdate(pSecondsElapsed);
    }
}
