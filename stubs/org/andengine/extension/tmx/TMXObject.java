// Stand-in for AndEngine's TMX extension (org.andengine.extension.tmx): an object of an object group (Tiled pixels, y down).
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXObject {
    private final int mX;
    private final int mY;
    private final int mWidth;
    private final int mHeight;
    private final ArrayList<TMXObjectProperty> mProperties = new ArrayList<>();

    public TMXObject(final int pX, final int pY, final int pWidth, final int pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public ArrayList<TMXObjectProperty> getTMXObjectProperties() {
        return mProperties;
    }
}
