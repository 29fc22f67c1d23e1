// Stand-in for AndEngine (org.andengine): checks that the sources fit the atlas (guillotine packing).
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends ITexture> implements ITextureAtlasBuilder<S, T> {
    private final int mBorderSpacing, mSourceSpacing, mSourcePadding;

    public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSourceSpacing, final int pSourcePadding) {
        mBorderSpacing = pBorderSpacing;
        mSourceSpacing = pSourceSpacing;
        mSourcePadding = pSourcePadding;
    }

    /** Places the largest sources first, each into the first free rectangle it fits, splitting the rest. */
    @Override
    public void build(final T pTextureAtlas, final List<S> pTextureAtlasSources) throws TextureAtlasBuilderException {
        final List<S> sources = new ArrayList<>(pTextureAtlasSources);
        sources.sort((a, b) -> Integer.compare(b.getTextureWidth() * b.getTextureHeight(), a.getTextureWidth() * a.getTextureHeight()));
        final ArrayList<int[]> free = new ArrayList<>();
        free.add(new int[] {mBorderSpacing, mBorderSpacing, pTextureAtlas.getWidth() - 2 * mBorderSpacing + mSourceSpacing, pTextureAtlas.getHeight() - 2 * mBorderSpacing + mSourceSpacing});
        for (final S source : sources) {
            final int w = source.getTextureWidth() + 2 * mSourcePadding + mSourceSpacing;
            final int h = source.getTextureHeight() + 2 * mSourcePadding + mSourceSpacing;
            int[] slot = null;
            for (final int[] rect : free) {
                if (rect[2] >= w && rect[3] >= h) {
                    slot = rect;
                    break;
                }
            }
            if (slot == null) {
                throw new TextureAtlasBuilderException("Could not build: not all sources fit into the texture atlas.");
            }
            // The slot found for each source is dropped once it is split. No source is told its
            // position, whereas the library's builder places each source in the atlas.
            free.remove(slot);
            free.add(new int[] {slot[0] + w, slot[1], slot[2] - w, h});
            free.add(new int[] {slot[0], slot[1] + h, slot[2], slot[3] - h});
        }
    }
}
