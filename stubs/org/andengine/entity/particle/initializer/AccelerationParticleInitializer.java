// Stand-in for AndEngine (org.andengine): gives each particle an acceleration.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

/**
 * Stores ranges only; unlike AndEngine, nothing accelerates.
 */
public class AccelerationParticleInitializer<T extends IEntity> extends BaseDoubleValueParticleInitializer<T> {
    public AccelerationParticleInitializer(final float pX, final float pY) {
        super(pX, pX, pY, pY);
    }

    public AccelerationParticleInitializer(final float pMinX, final float pMaxX, final float pMinY, final float pMaxY) {
        super(pMinX, pMaxX, pMinY, pMaxY);
    }
}
