// Stand-in for AndEngine (org.andengine): a bitmap to be packed into an atlas.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
    int getTextureWidth();

    int getTextureHeight();
}
