// Stand-in for AndEngine's TMX extension (org.andengine.extension.tmx): a loaded map.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXTiledMap {
    private final ArrayList<TMXLayer> mLayers = new ArrayList<>();
    private final ArrayList<TMXObjectGroup> mObjectGroups = new ArrayList<>();

    public ArrayList<TMXLayer> getTMXLayers() {
        return mLayers;
    }

    public ArrayList<TMXObjectGroup> getTMXObjectGroups() {
        return mObjectGroups;
    }
}
