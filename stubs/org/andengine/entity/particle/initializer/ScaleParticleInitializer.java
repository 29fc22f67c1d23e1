// Stand-in for AndEngine (org.andengine): gives each particle a scale.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class ScaleParticleInitializer<T extends IEntity> extends BaseSingleValueParticleInitializer<T> {
    public ScaleParticleInitializer(final float pValue) {
        super(pValue, pValue);
    }
}
