// Stand-in for AndEngine (org.andengine): emits from a point.
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter extends BaseParticleEmitter {
    public PointParticleEmitter(final float pCenterX, final float pCenterY) {
        super(pCenterX, pCenterY);
    }
}
