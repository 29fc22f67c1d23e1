// Stand-in for AndEngine (org.andengine): a bitmap texture atlas; keeps its size and options.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.util.GLState;

public class BitmapTextureAtlas implements ITexture {
    private final int mWidth, mHeight;
    private final TextureOptions mTextureOptions;

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
        mWidth = pWidth;
        mHeight = pHeight;
        mTextureOptions = pTextureOptions;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public TextureOptions getTextureOptions() {
        return mTextureOptions;
    }

    @Override
    public void load() {
        // Nothing is loaded without GL.
    }

    @Override
    public void unload() {
    }

    @Override
    public void bind(final GLState pGLState) {
        // Nothing is bound without GL.
    }
}
