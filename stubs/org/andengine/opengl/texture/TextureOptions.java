// Stand-in for AndEngine (org.andengine): texture filtering, wrapping and alpha options.
package org.andengine.opengl.texture;

import android.opengl.GLES20;

public class TextureOptions {
    public static final TextureOptions BILINEAR = new TextureOptions(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, false);
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, true);
    public static final TextureOptions REPEATING_BILINEAR = new TextureOptions(GLES20.GL_LINEAR, GLES20.GL_REPEAT, false);

    /**
     * One filter and one wrap value serve both directions. The library keeps separate min and mag
     * filters and separate S and T wraps.
     */
    public final int mFilter, mWrap;
    public final boolean mPreMultiplyAlpha;

    public TextureOptions(final int pFilter, final int pWrap, final boolean pPreMultiplyAlpha) {
        mFilter = pFilter;
        mWrap = pWrap;
        mPreMultiplyAlpha = pPreMultiplyAlpha;
    }
}
