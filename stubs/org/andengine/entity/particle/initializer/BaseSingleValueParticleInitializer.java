// Stand-in for AndEngine (org.andengine): an initializer that holds a range [min, max]; nothing draws from it.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public abstract class BaseSingleValueParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
    protected float mMinValue, mMaxValue;

    public BaseSingleValueParticleInitializer(final float pMinValue, final float pMaxValue) {
        mMinValue = pMinValue;
        mMaxValue = pMaxValue;
    }
}
