// Stand-in for AndEngine (org.andengine): gives each particle the earth's gravity as acceleration.
package org.andengine.entity.particle.initializer;

import android.hardware.SensorManager;

import org.andengine.entity.IEntity;

public class GravityParticleInitializer<T extends IEntity> extends AccelerationParticleInitializer<T> {
    public GravityParticleInitializer() {
        super(0, -SensorManager.GRAVITY_EARTH);
    }
}
