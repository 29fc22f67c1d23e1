// Stand-in for AndEngine (org.andengine): changes a particle's scale from one value to another over part of its life.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public class ScaleParticleModifier<T extends IEntity> implements IParticleModifier<T> {
    private final float mFromTime, mToTime, mFromValue, mToValue;

    public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromValue, final float pToValue) {
        mFromTime = pFromTime;
        mToTime = pToTime;
        mFromValue = pFromValue;
        mToValue = pToValue;
    }
}
