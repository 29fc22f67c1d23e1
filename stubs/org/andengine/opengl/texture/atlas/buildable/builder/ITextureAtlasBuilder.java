// Stand-in for AndEngine (org.andengine): packs sources into an atlas.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public interface ITextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends ITexture> {
    void build(T pTextureAtlas, List<S> pTextureAtlasSources) throws TextureAtlasBuilderException;

    class TextureAtlasBuilderException extends Exception {
        public TextureAtlasBuilderException(final String pMessage) {
            super(pMessage);
        }
    }
}
