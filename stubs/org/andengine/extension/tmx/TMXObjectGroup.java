// Stand-in for AndEngine's TMX extension (org.andengine.extension.tmx): an object group with its properties.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {
    private final ArrayList<TMXObjectGroupProperty> mProperties = new ArrayList<>();
    private final ArrayList<TMXObject> mObjects = new ArrayList<>();

    public ArrayList<TMXObjectGroupProperty> getTMXObjectGroupProperties() {
        return mProperties;
    }

    public ArrayList<TMXObject> getTMXObjects() {
        return mObjects;
    }
}
