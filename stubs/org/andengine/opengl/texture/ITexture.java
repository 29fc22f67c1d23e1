// Stand-in for AndEngine (org.andengine): a texture; keeps its size, options and loaded state.
package org.andengine.opengl.texture;

public interface ITexture {
    int getWidth();

    int getHeight();

    TextureOptions getTextureOptions();

    void load();

    void unload();

    boolean isLoadedToHardware();
}
