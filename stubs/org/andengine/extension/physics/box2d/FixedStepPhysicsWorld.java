// Stand-in for AndEngine's Box2D extension (org.andengine.extension.physics.box2d): a world stepped at a fixed rate.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
    private static final int MAXIMUM_STEPS_PER_UPDATE = 5;

    private final float mTimeStep;
    private float mSecondsElapsedAccumulator;

    public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
        super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
        mTimeStep = 1.0f / pStepsPerSecond;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        mSecondsElapsedAccumulator += pSecondsElapsed;
        int steps = 0;
        while (mSecondsElapsedAccumulator >= mTimeStep && steps < MAXIMUM_STEPS_PER_UPDATE) {
            mWorld.step(mTimeStep, mVelocityIterations, mPositionIterations);
            mSecondsElapsedAccumulator -= mTimeStep;
            steps++;
        }
        // A long frame drops the time it could not catch up on.
        mSecondsElapsedAccumulator %= mTimeStep;
        mPhysicsConnectorManager.onUpdate();
    }

    @Override
    public void reset() {
        mSecondsElapsedAccumulator = 0;
    }
}
