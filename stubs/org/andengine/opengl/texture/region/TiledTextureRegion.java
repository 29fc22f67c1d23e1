// Stand-in for AndEngine (org.andengine): a region split into columns x rows tiles.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
    private final int mTileColumns, mTileRows;

    public TiledTextureRegion(final ITexture pTexture, final int pTextureWidth, final int pTextureHeight, final int pTileColumns, final int pTileRows) {
        super(pTexture, pTextureWidth, pTextureHeight);
        mTileColumns = pTileColumns;
        mTileRows = pTileRows;
    }

    @Override
    public float getWidth() {
        // AndEngine uses the current tile region's width; this stub has no current tile.
        return (float) mTextureWidth / mTileColumns;
    }

    @Override
    public float getHeight() {
        return (float) mTextureHeight / mTileRows;
    }

    @Override
    public int getTileCount() {
        return mTileColumns * mTileRows;
    }
}
