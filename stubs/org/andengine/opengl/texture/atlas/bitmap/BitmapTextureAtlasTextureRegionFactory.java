// Stand-in for AndEngine (org.andengine): makes texture regions from PNG assets, sized by their IHDR.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.debug.Debug;

public final class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    /**
     * pTextureX and pTextureY are ignored, and nothing is drawn onto or added to the atlas. The
     * region only takes the PNG's size, whereas the library draws the bitmap at that position.
     */
    public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
        final int[] size = readPngSize(pContext, pAssetPath);
        return new TextureRegion(pBitmapTextureAtlas, size[0], size[1]);
    }

    public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath) {
        final TextureRegion region = createFromAsset(pBitmapTextureAtlas, pContext, pAssetPath, 0, 0);
        pBitmapTextureAtlas.addTextureAtlasSource(region);
        return region;
    }

    public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
        final int[] size = readPngSize(pContext, pAssetPath);
        final TiledTextureRegion region = new TiledTextureRegion(pBitmapTextureAtlas, size[0], size[1], pTileColumns, pTileRows);
        pBitmapTextureAtlas.addTextureAtlasSource(region);
        return region;
    }

    /** Width and height from the PNG header; a missing asset is logged and gives 0 x 0, as the engine gives an empty region. */
    private static int[] readPngSize(final Context pContext, final String pAssetPath) {
        final String path = sAssetBasePath + pAssetPath;
        try (DataInputStream in = new DataInputStream(pContext.getAssets().open(path))) {
            in.readFully(new byte[16]); // signature, IHDR length and type
            return new int[] {in.readInt(), in.readInt()};
        } catch (final IOException e) {
            Debug.e("Could not read texture asset " + path, e);
            return new int[2];
        }
    }
}
