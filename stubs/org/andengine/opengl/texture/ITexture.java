// Stand-in for AndEngine (org.andengine): a texture; keeps its size and options.
package org.andengine.opengl.texture;

import org.andengine.opengl.util.GLState;

public interface ITexture {
    int getWidth();

    int getHeight();

    TextureOptions getTextureOptions();

    void load();

    void unload();

    void bind(GLState pGLState);
}
