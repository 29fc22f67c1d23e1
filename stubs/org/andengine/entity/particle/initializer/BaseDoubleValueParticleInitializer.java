// Stand-in for AndEngine (org.andengine): an initializer that holds two ranges, [minA, maxA] and [minB, maxB]; nothing draws from them.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public abstract class BaseDoubleValueParticleInitializer<T extends IEntity> extends BaseSingleValueParticleInitializer<T> {
    protected float mMinValueB, mMaxValueB;

    public BaseDoubleValueParticleInitializer(final float pMinValueA, final float pMaxValueA, final float pMinValueB, final float pMaxValueB) {
        super(pMinValueA, pMaxValueA);
        mMinValueB = pMinValueB;
        mMaxValueB = pMaxValueB;
    }
}
