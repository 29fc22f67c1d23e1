// Stand-in for AndEngine (org.andengine): a bitmap texture atlas; keeps its size, options and loaded state.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.util.GLState;

public class BitmapTextureAtlas implements ITexture {
    private final int mWidth, mHeight;
    private final TextureOptions mTextureOptions;
    private boolean mLoadedToHardware;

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
        // Nothing is loaded without GL; only the state is kept.
        mLoadedToHardware = true;
    }

    @Override
    public void unload() {
        mLoadedToHardware = false;
    }

    public boolean isLoadedToHardware() {
        return mLoadedToHardware;
    }

    @Override
    public void bind(final GLState pGLState) {
        // Nothing is bound without GL.
    }
}
