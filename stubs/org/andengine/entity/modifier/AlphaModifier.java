// Stand-in for AndEngine (org.andengine): fades an entity between two alpha values.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends EntityModifier {
    private final float mFrom, mTo;

    public AlphaModifier(final float pDuration, final float pFrom, final float pTo) {
        super(pDuration, null, null);
        mFrom = pFrom;
        mTo = pTo;
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pPercentage) {
        pItem.setAlpha(mFrom + (mTo - mFrom) * pPercentage);
    }
}
