// Stand-in for AndEngine (org.andengine): where particles are spawned.
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
