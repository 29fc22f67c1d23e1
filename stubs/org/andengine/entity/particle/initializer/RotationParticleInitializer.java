// Stand-in for AndEngine (org.andengine): gives each particle a rotation in degrees.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class RotationParticleInitializer<T extends IEntity> extends BaseSingleValueParticleInitializer<T> {
    public RotationParticleInitializer(final float pMinValue, final float pMaxValue) {
        super(pMinValue, pMaxValue);
    }
}
