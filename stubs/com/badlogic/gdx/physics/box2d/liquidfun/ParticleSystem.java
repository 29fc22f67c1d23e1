// Stand-in for LiquidFun (com.badlogic.gdx.physics.box2d.liquidfun): places particles, does not simulate them.
package com.badlogic.gdx.physics.box2d.liquidfun;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.CircleShape;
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
        if (mPositions.length < pCount * 2) {
            mPositions = Arrays.copyOf(mPositions, pCount * 2);
        }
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

    public float[] getParticlePositionBufferArray(final boolean pUpdate) {
        return mPositions;
    }

    // Fills the shape's bounds (a circle keeps only the points inside it) bottom row first, one diameter apart.
    public ParticleGroup createParticleGroup(final ParticleGroupDef pDef) {
        float minX, minY, maxX, maxY;
        final Vector2 v = new Vector2();
        if (pDef.shape instanceof CircleShape) {
            final CircleShape circle = (CircleShape) pDef.shape;
            v.set(circle.getPosition());
            final float r = circle.getRadius();
            minX = v.x - r;
            minY = v.y - r;
            maxX = v.x + r;
            maxY = v.y + r;
        } else {
            final PolygonShape polygon = (PolygonShape) pDef.shape;
            minX = minY = Float.MAX_VALUE;
            maxX = maxY = -Float.MAX_VALUE;
            for (int i = 0; i < polygon.getVertexCount(); i++) {
                polygon.getVertex(i, v);
                minX = Math.min(minX, v.x);
                minY = Math.min(minY, v.y);
                maxX = Math.max(maxX, v.x);
                maxY = Math.max(maxY, v.y);
            }
        }
        final float cx = (minX + maxX) / 2, cy = (minY + maxY) / 2, r2 = (maxX - minX) * (maxX - minX) / 4;
        final float d = mRadius * 2;
        final float eps = d * 1e-3f;
        for (float y = minY + mRadius; y <= maxY - mRadius + eps; y += d) {
            for (float x = minX + mRadius; x <= maxX - mRadius + eps; x += d) {
                if (mMaxCount > 0 && mCount >= mMaxCount) {
                    return new ParticleGroup();
                }
                if (pDef.shape instanceof CircleShape && (x - cx) * (x - cx) + (y - cy) * (y - cy) > r2) {
                    continue;
                }
                if (mPositions.length < mCount * 2 + 2) {
                    mPositions = Arrays.copyOf(mPositions, mCount * 2 + 64);
                }
                mPositions[mCount * 2] = pDef.position.x + x;
                mPositions[mCount * 2 + 1] = pDef.position.y + y;
                mCount++;
            }
        }
        return new ParticleGroup();
    }
}
