// Stand-in for AndEngine (org.andengine): a sprite particle system; keeps its setup, simulates nothing.
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Only records its setup, unlike AndEngine, whose particle system spawns particles at the given
 * rate and runs the added initializers and modifiers on them; here no particle ever appears or
 * moves.
 */
public class SpriteParticleSystem extends Entity {
    private final IParticleEmitter mParticleEmitter;
    private final float mRateMinimum, mRateMaximum;
    private final int mParticlesMaximum;
    private final ITextureRegion mTextureRegion;
    private final ArrayList<IParticleInitializer<Sprite>> mParticleInitializers = new ArrayList<>();
    private final ArrayList<IParticleModifier<Sprite>> mParticleModifiers = new ArrayList<>();
    private boolean mParticlesSpawnEnabled = true;

    public SpriteParticleSystem(final IParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        mParticleEmitter = pParticleEmitter;
        mRateMinimum = pRateMinimum;
        mRateMaximum = pRateMaximum;
        mParticlesMaximum = pParticlesMaximum;
        mTextureRegion = pTextureRegion;
    }

    public IParticleEmitter getParticleEmitter() {
        return mParticleEmitter;
    }

    public void addParticleInitializer(final IParticleInitializer<Sprite> pParticleInitializer) {
        mParticleInitializers.add(pParticleInitializer);
    }

    public void addParticleModifier(final IParticleModifier<Sprite> pParticleModifier) {
        mParticleModifiers.add(pParticleModifier);
    }

    public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
        mParticlesSpawnEnabled = pParticlesSpawnEnabled;
    }
}
