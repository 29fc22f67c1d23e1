// Stand-in for AndEngine (org.andengine): base of the entity modifiers; runs for its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityModifier implements IEntityModifier {
    protected float mDuration;
    protected float mSecondsElapsed;
    protected boolean mFinished;
    private boolean mStarted;
    private final IEntityModifierListener mEntityModifierListener;
    private final IEaseFunction mEaseFunction;

    protected EntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
        mDuration = pDuration;
        mEntityModifierListener = pEntityModifierListener;
        mEaseFunction = pEaseFunction;
    }

    @Override
    public final float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        if (!mStarted) {
            mStarted = true;
            onModifierStarted(pItem);
            if (mEntityModifierListener != null) {
                mEntityModifierListener.onModifierStarted(this, pItem);
            }
        }
        final float used = onStep(pSecondsElapsed, pItem);
        if (mFinished) {
            onModifierFinished(pItem);
            if (mEntityModifierListener != null) {
                mEntityModifierListener.onModifierFinished(this, pItem);
            }
        }
        return used;
    }

    /** Advances by up to pSecondsElapsed, sets mFinished when done; returns the seconds used. */
    protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
        final float left = mDuration - mSecondsElapsed;
        final float used = pSecondsElapsed >= left ? left : pSecondsElapsed;
        mSecondsElapsed = pSecondsElapsed >= left ? mDuration : mSecondsElapsed + used;
        mFinished = mSecondsElapsed >= mDuration;
        final float percentage = mDuration <= 0 ? 1 : mEaseFunction == null ? mSecondsElapsed / mDuration : mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
        onSetValue(pItem, percentage);
        return used;
    }

    protected void onSetValue(final IEntity pItem, final float pPercentage) {
    }

    protected void onModifierStarted(final IEntity pItem) {
    }

    protected void onModifierFinished(final IEntity pItem) {
    }

    @Override
    public void reset() {
        mSecondsElapsed = 0;
        mStarted = false;
        mFinished = false;
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    @Override
    public float getDuration() {
        return mDuration;
    }

    @Override
    public float getSecondsElapsed() {
        return mSecondsElapsed;
    }
}
