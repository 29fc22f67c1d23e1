// Stand-in for LiquidFun (com.badlogic.gdx.physics.box2d.liquidfun): what a particle group is made of.
package com.badlogic.gdx.physics.box2d.liquidfun;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Shape;

import java.util.EnumSet;

public class ParticleGroupDef {
    public final EnumSet<ParticleDef.ParticleType> flags = EnumSet.noneOf(ParticleDef.ParticleType.class);
    public final Vector2 position = new Vector2();
    public final Vector2 linearVelocity = new Vector2();
    public Shape shape;
}
