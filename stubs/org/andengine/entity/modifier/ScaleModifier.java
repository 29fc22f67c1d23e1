// Stand-in for AndEngine (org.andengine): scales an entity between two values.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends EntityModifier {
    private final float mFrom, mTo;

    public ScaleModifier(final float pDuration, final float pFrom, final float pTo) {
        this(pDuration, pFrom, pTo, null);
    }

    public ScaleModifier(final float pDuration, final float pFrom, final float pTo, final IEaseFunction pEaseFunction) {
        super(pDuration, null, pEaseFunction);
        mFrom = pFrom;
        mTo = pTo;
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pPercentage) {
        pItem.setScale(mFrom + (mTo - mFrom) * pPercentage);
    }
}
