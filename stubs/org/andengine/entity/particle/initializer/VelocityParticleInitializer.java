// Stand-in for AndEngine (org.andengine): gives each particle a velocity.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

/**
 * Stores ranges only; unlike AndEngine, no particle gets this velocity.
 */
public class VelocityParticleInitializer<T extends IEntity> extends BaseDoubleValueParticleInitializer<T> {
    public VelocityParticleInitializer(final float pMinX, final float pMaxX, final float pMinY, final float pMaxY) {
        super(pMinX, pMaxX, pMinY, pMaxY);
    }

    public void setVelocityX(final float pMinX, final float pMaxX) {
        mMinValue = pMinX;
        mMaxValue = pMaxX;
    }

    public void setVelocityY(final float pMinY, final float pMaxY) {
        mMinValueB = pMinY;
        mMaxValueB = pMaxY;
    }
}
