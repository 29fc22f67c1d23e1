// Stand-in for AndEngine (org.andengine): gives each particle a GL blend function.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class BlendFunctionParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
    private final int mBlendFunctionSource, mBlendFunctionDestination;

    public BlendFunctionParticleInitializer(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
        mBlendFunctionSource = pBlendFunctionSource;
        mBlendFunctionDestination = pBlendFunctionDestination;
    }
}
