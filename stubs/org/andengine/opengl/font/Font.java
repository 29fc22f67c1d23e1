// Stand-in for AndEngine (org.andengine): a font of a size on its texture.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public class Font {
    private final ITexture mTexture;
    private final float mSize;

    public Font(final ITexture pTexture, final float pSize) {
        mTexture = pTexture;
        mSize = pSize;
    }

    public float getSize() {
        return mSize;
    }

    public void load() {
        mTexture.load();
    }
}
