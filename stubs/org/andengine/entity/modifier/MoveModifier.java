// Stand-in for AndEngine (org.andengine): moves an entity between two points.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier extends EntityModifier {
    private final float mFromX, mFromY, mToX, mToY;

    public MoveModifier(final float pDuration, final float pFromX, final float pFromY, final float pToX, final float pToY) {
        this(pDuration, pFromX, pFromY, pToX, pToY, null);
    }

    public MoveModifier(final float pDuration, final float pFromX, final float pFromY, final float pToX, final float pToY, final IEaseFunction pEaseFunction) {
        super(pDuration, null, pEaseFunction);
        mFromX = pFromX;
        mFromY = pFromY;
        mToX = pToX;
        mToY = pToY;
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pPercentage) {
        pItem.setPosition(mFromX + (mToX - mFromX) * pPercentage, mFromY + (mToY - mFromY) * pPercentage);
    }
}
