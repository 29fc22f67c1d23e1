// Stand-in for AndEngine (org.andengine): a region of an atlas, also the bitmap source packed into it.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * Records only a size, with no x and y within the texture, unlike AndEngine's TextureRegion.
 */
public class TextureRegion implements ITextureRegion, IBitmapTextureAtlasSource {
    protected final ITexture mTexture;
    protected final int mTextureWidth, mTextureHeight;

    public TextureRegion(final ITexture pTexture, final int pTextureWidth, final int pTextureHeight) {
        mTexture = pTexture;
        mTextureWidth = pTextureWidth;
        mTextureHeight = pTextureHeight;
    }

    @Override
    public float getWidth() {
        return mTextureWidth;
    }

    @Override
    public float getHeight() {
        return mTextureHeight;
    }

    @Override
    public ITexture getTexture() {
        return mTexture;
    }

    @Override
    public int getTextureWidth() {
        return mTextureWidth;
    }

    @Override
    public int getTextureHeight() {
        return mTextureHeight;
    }
}
