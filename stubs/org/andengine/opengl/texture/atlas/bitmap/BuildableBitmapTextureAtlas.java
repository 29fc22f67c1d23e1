// Stand-in for AndEngine (org.andengine): an atlas whose sources are packed by a builder.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
    private final ArrayList<IBitmapTextureAtlasSource> mTextureAtlasSources = new ArrayList<>();

    public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
        super(pTextureManager, pWidth, pHeight, pTextureOptions);
    }

    public void addTextureAtlasSource(final IBitmapTextureAtlasSource pTextureAtlasSource) {
        mTextureAtlasSources.add(pTextureAtlasSource);
    }

    public BuildableBitmapTextureAtlas build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder) throws TextureAtlasBuilderException {
        pTextureAtlasBuilder.build(this, mTextureAtlasSources);
        return this;
    }
}
