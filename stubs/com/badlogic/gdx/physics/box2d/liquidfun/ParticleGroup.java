// Stand-in for LiquidFun (com.badlogic.gdx.physics.box2d.liquidfun): a created group of particles.
package com.badlogic.gdx.physics.box2d.liquidfun;

public class ParticleGroup {
}
