// Stand-in for LiquidFun (com.badlogic.gdx.physics.box2d.liquidfun): particle system settings (none used).
package com.badlogic.gdx.physics.box2d.liquidfun;

public class ParticleSystemDef {
}
