// Stand-in for AndEngine (org.andengine): repeats a modifier a number of times, or for ever (-1).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
    public static final int LOOP_CONTINUOUS = -1;

    private final IEntityModifier mModifier;
    private final int mLoopCount;
    private final ILoopEntityModifierListener mLoopEntityModifierListener;
    private int mLoop;

    public LoopEntityModifier(final IEntityModifier pModifier) {
        this(null, LOOP_CONTINUOUS, null, pModifier);
    }

    public LoopEntityModifier(final IEntityModifierListener pEntityModifierListener, final int pLoopCount, final ILoopEntityModifierListener pLoopEntityModifierListener, final IEntityModifier pModifier) {
        super(pLoopCount < 0 ? -1 : pModifier.getDuration() * pLoopCount, pEntityModifierListener, null);
        mModifier = pModifier;
        mLoopCount = pLoopCount;
        mLoopEntityModifierListener = pLoopEntityModifierListener;
    }

    @Override
    protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
        // Leftover time of a finished loop goes on to the next loop, so loops stay in step.
        float used = 0;
        while (!mFinished && used < pSecondsElapsed) {
            if (mModifier.getSecondsElapsed() == 0 && mLoopEntityModifierListener != null) {
                mLoopEntityModifierListener.onLoopStarted(this, mLoop, mLoopCount);
            }
            final float step = mModifier.onUpdate(pSecondsElapsed - used, pItem);
            used += step;
            if (mModifier.isFinished()) {
                if (mLoopEntityModifierListener != null) {
                    mLoopEntityModifierListener.onLoopFinished(this, mLoop, mLoopCount);
                }
                mLoop++;
                mFinished = mLoopCount >= 0 && mLoop >= mLoopCount;
                if (!mFinished) {
                    mModifier.reset();
                }
                if (step == 0) {
                    break;
                }
            }
        }
        mSecondsElapsed += used;
        return used;
    }

    @Override
    public void reset() {
        super.reset();
        mLoop = 0;
        mModifier.reset();
    }

    public interface ILoopEntityModifierListener {
        void onLoopStarted(LoopEntityModifier pLoopEntityModifier, int pLoop, int pLoopCount);

        void onLoopFinished(LoopEntityModifier pLoopEntityModifier, int pLoop, int pLoopCount);
    }
}
