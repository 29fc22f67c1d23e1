// Stand-in for AndEngine (org.andengine): gives each particle a lifetime in seconds.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class ExpireParticleInitializer<T extends IEntity> extends BaseSingleValueParticleInitializer<T> {
    public ExpireParticleInitializer(final float pValue) {
        super(pValue, pValue);
    }

    public ExpireParticleInitializer(final float pMinValue, final float pMaxValue) {
        super(pMinValue, pMaxValue);
    }
}
