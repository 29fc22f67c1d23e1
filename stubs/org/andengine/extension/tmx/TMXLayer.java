// Stand-in for AndEngine's TMX extension (org.andengine.extension.tmx): a tile layer (sized only, draws nothing).
package org.andengine.extension.tmx;

import org.andengine.entity.Entity;

public class TMXLayer extends Entity {
    public TMXLayer(final float pWidth, final float pHeight) {
        super(pWidth * 0.5f, pHeight * 0.5f, pWidth, pHeight);
    }
}
