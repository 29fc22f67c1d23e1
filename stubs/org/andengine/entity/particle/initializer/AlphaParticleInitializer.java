// Stand-in for AndEngine (org.andengine): gives each particle a alpha.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class AlphaParticleInitializer<T extends IEntity> extends BaseSingleValueParticleInitializer<T> {
    public AlphaParticleInitializer(final float pValue) {
        super(pValue, pValue);
    }

    public AlphaParticleInitializer(final float pMinValue, final float pMaxValue) {
        super(pMinValue, pMaxValue);
    }
}
