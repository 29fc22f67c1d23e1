// Stand-in for AndEngine (org.andengine): emits from a rectangle around its centre.
package org.andengine.entity.particle.emitter;

public class RectangleParticleEmitter extends BaseParticleEmitter {
    private final float mWidth, mHeight;

    public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
        super(pCenterX, pCenterY);
        mWidth = pWidth;
        mHeight = pHeight;
    }
}
