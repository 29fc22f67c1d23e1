// Stand-in for LiquidFun (com.badlogic.gdx.physics.box2d.liquidfun): places particles, does not simulate them.
package com.badlogic.gdx.physics.box2d.liquidfun;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.extension.physics.box2d.PhysicsWorld;

import java.util.Arrays;

public class ParticleSystem {
    private float mRadius = 1.0f;
    private int mMaxCount;
    private int mCount;
    private float[] mPositions = new float[0];

    public ParticleSystem(final PhysicsWorld pWorld, final ParticleSystemDef pDef) {
    }

    public void setParticleMaxCount(final int pCount) {
        mMaxCount = pCount;
        mPositions = Arrays.copyOf(mPositions, pCount * 2);
    }

    public int getMaxParticleCount() {
        return mMaxCount;
    }

    public int getParticleCount() {
        return mCount;
    }

    public void setParticleRadius(final float pRadius) {
        mRadius = pRadius;
    }

    public float getParticleRadius() {
        return mRadius;
    }

    /**
     * pUpdate is ignored and positions change only in createParticleGroup, unlike LiquidFun, where
     * true refreshes the array from the simulated particles.
     */
    public float[] getParticlePositionBufferArray(final boolean pUpdate) {
        return mPositions;
    }

    // Fills the polygon's bounds bottom row first, one diameter apart, up to the maximum count.
    public ParticleGroup createParticleGroup(final ParticleGroupDef pDef) {
        // The group's flags and linearVelocity are ignored here, unlike LiquidFun, which applies
        // them.
        final PolygonShape polygon = (PolygonShape) pDef.shape;
        final Vector2 v = new Vector2();
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < polygon.getVertexCount(); i++) {
            polygon.getVertex(i, v);
            minX = Math.min(minX, v.x);
            minY = Math.min(minY, v.y);
            maxX = Math.max(maxX, v.x);
            maxY = Math.max(maxY, v.y);
        }
        final float d = mRadius * 2;
        final float eps = d * 1e-3f;
        for (float y = minY + mRadius; y <= maxY - mRadius + eps && mCount < mMaxCount; y += d) {
            for (float x = minX + mRadius; x <= maxX - mRadius + eps && mCount < mMaxCount; x += d) {
                mPositions[mCount * 2] = pDef.position.x + x;
                mPositions[mCount * 2 + 1] = pDef.position.y + y;
                mCount++;
            }
        }
        return new ParticleGroup();
    }
}
