/*
 * Keeps a pool of sprite particle systems for bursts at a given point and creates new ones only
 * when the pool is empty. Each new system is attached under the scene's last child and reused
 * after recycling, which stops spawning, hides the system, parks it at -200,-200 and freezes its
 * updates. obtainParticleSystem reverses each of those steps and centres the emitter on the
 * requested point.
 */
package com.soltetia.tiledmap;

import com.zenrarel.activity.GameActivity;
import com.soltetia.base.BaseScene;
import com.soltetia.manager.ResourcesManager;
import com.soltetia.scene.GameScene;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ParticleSystemCrashPool extends GenericPool<SpriteParticleSystem> {

    private ITextureRegion mTextureRegion;
    private BaseScene mScene;
    private IParticleEmitter mParticleEmitter;
    protected final GameActivity mParent;

    public ParticleSystemCrashPool(ITextureRegion pTextureRegion, GameActivity pParent,GameScene gamescene) {
        if (pTextureRegion == null) {
            throw new IllegalArgumentException("The texture region must not be NULL");
        }
        this.mTextureRegion = pTextureRegion;
        
        
        //!< sprite particles
        this.mParticleEmitter = new RectangleParticleEmitter(0, 0, 80.0f, 80.0f);

        mParent = pParent;
        mScene = gamescene;
    }
    
    //!< override
    @Override
    public synchronized SpriteParticleSystem obtainPoolItem() {
        SpriteParticleSystem particleSystem = super.obtainPoolItem();
        // reset() clears entity state but not spawning or visibility; obtainParticleSystem turns
        // those back on.
        particleSystem.reset();
        return particleSystem;
    }
    
    @Override
    public synchronized void recyclePoolItem(SpriteParticleSystem particleSystem) {
        particleSystem.setParticlesSpawnEnabled(false);
        particleSystem.clearUpdateHandlers();
        particleSystem.setVisible(false);
        particleSystem.setPosition(-200, -200);
        particleSystem.setIgnoreUpdate(true);
        super.recyclePoolItem(particleSystem);
    }

    @Override
	protected SpriteParticleSystem onAllocatePoolItem() {
		// Emits between 220 and 280 particles per second, with at most 800 alive at once. The
		// scene must already hold at least one child, because the system is attached to the last
		// one.
		SpriteParticleSystem particleSystem = new SpriteParticleSystem(mParticleEmitter, 220, 280, 800, mTextureRegion, ResourcesManager.getInstance().vbom);
        mScene.getLastChild().attachChild(particleSystem);
        return particleSystem;
	}

    public SpriteParticleSystem obtainParticleSystem(final float pX, final float pY) {   	
    	SpriteParticleSystem particleSystem = obtainPoolItem();
    	BaseParticleEmitter baseEmitter;
    	particleSystem.setIgnoreUpdate(false);
    	particleSystem.setVisible(true);
    	baseEmitter = (BaseParticleEmitter)particleSystem.getParticleEmitter();
    	baseEmitter.setCenter(pX, pY);
    	particleSystem.setParticlesSpawnEnabled(true);
        return (particleSystem);
    }
}
