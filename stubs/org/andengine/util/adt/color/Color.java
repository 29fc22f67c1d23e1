// Stand-in for AndEngine (org.andengine): an RGBA colour, packed as a vertex buffer holds it.
package org.andengine.util.adt.color;

public class Color {
    private final float mRed, mGreen, mBlue, mAlpha;

    public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
        mAlpha = pAlpha;
    }

    /** The bytes alpha, blue, green, red in one float; alpha's lowest bit is cleared so it is never NaN. */
    public float getABGRPackedFloat() {
        final int packed = ((int) (mAlpha * 255) << 24) | ((int) (mBlue * 255) << 16) | ((int) (mGreen * 255) << 8) | (int) (mRed * 255);
        return Float.intBitsToFloat(packed & 0xFEFFFFFF);
    }
}
