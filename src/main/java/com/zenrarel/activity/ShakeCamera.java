package com.zenrarel.activity;

import java.util.Random;

import org.andengine.engine.camera.Camera;

/**
 * Camera that can jolt its centre for a while, then puts it back where it was.
 */
public class ShakeCamera extends Camera {

    private final Random mRandom = new Random();
    private boolean mShaking;
    private float mDuration;
    private float mIntensity;
    private float mElapsed;
    /**
     * The rest centre the shake returns to.
     */
    private float mCenterX;
    private float mCenterY;

    public ShakeCamera(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    /**
     * Jolts the centre by up to pIntensity on each update until pDuration seconds have passed.
     */
    public void shake(float pDuration, float pIntensity) {
        // The centre is saved only when no shake is running. A shake started during another keeps
        // the first rest point, not a jolted one.
        if (!mShaking) {
            mCenterX = getCenterX();
            mCenterY = getCenterY();
        }
        mShaking = true;
        mDuration = pDuration;
        mIntensity = pIntensity;
        // A new call restarts the timer and replaces the duration and intensity.
        mElapsed = 0;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        super.onUpdate(pSecondsElapsed);
        if (mShaking) {
            mElapsed += pSecondsElapsed;
            if (mElapsed < mDuration) {
                // Each axis gets an offset from -intensity up to just under intensity; intensity 5
                // moves the centre up to 5 units.
                setCenter(mCenterX + (mRandom.nextFloat() * 2 - 1) * mIntensity,
                        mCenterY + (mRandom.nextFloat() * 2 - 1) * mIntensity);
            } else {
                mShaking = false;
                // Restores the saved centre exactly, so any move made to the camera during the
                // shake is lost. A duration of 0 or less ends the shake on the first update.
                setCenter(mCenterX, mCenterY);
            }
        }
    }
}
