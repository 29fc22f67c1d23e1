// Stand-in for AndEngine (org.andengine): sets up each new particle.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public interface IParticleInitializer<T extends IEntity> {
}
