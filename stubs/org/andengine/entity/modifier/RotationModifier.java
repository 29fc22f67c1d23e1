// Stand-in for AndEngine (org.andengine): rotates an entity between two angles (degrees).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationModifier extends EntityModifier {
    private final float mFrom, mTo;

    public RotationModifier(final float pDuration, final float pFrom, final float pTo) {
        super(pDuration, null, null);
        mFrom = pFrom;
        mTo = pTo;
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pPercentage) {
        pItem.setRotation(mFrom + (mTo - mFrom) * pPercentage);
    }
}
