// Stand-in for AndEngine's TMX extension (org.andengine.extension.tmx): a property of an object group.
package org.andengine.extension.tmx;

public class TMXObjectGroupProperty extends TMXProperty {
    public TMXObjectGroupProperty(final String pName, final String pValue) {
        super(pName, pValue);
    }
}
