// Stand-in for AndEngine (org.andengine): changes particles over their life.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public interface IParticleModifier<T extends IEntity> {
}
