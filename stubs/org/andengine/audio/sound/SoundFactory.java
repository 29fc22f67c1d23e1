// Stand-in for AndEngine (org.andengine): makes sounds from assets; a missing asset throws IOException.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public final class SoundFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
        pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
        return new Sound();
    }
}
