// Stand-in for AndEngine (org.andengine): an emitter with a centre.
package org.andengine.entity.particle.emitter;

public abstract class BaseParticleEmitter implements IParticleEmitter {
    protected float mCenterX, mCenterY;

    public BaseParticleEmitter(final float pCenterX, final float pCenterY) {
        mCenterX = pCenterX;
        mCenterY = pCenterY;
    }

    public void setCenter(final float pCenterX, final float pCenterY) {
        mCenterX = pCenterX;
        mCenterY = pCenterY;
    }
}
