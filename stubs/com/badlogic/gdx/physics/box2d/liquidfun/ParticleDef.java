// Stand-in for LiquidFun (com.badlogic.gdx.physics.box2d.liquidfun): particle types.
package com.badlogic.gdx.physics.box2d.liquidfun;

public class ParticleDef {
    public enum ParticleType {
        /**
         * Only water here; LiquidFun defines many more types.
         */
        b2_waterParticle
    }
}
