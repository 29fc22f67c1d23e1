// Stand-in for AndEngine (org.andengine): runs modifiers one after another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
    private final IEntityModifier[] mModifiers;
    private int mIndex;

    public SequenceEntityModifier(final IEntityModifier... pModifiers) {
        this(null, pModifiers);
    }

    public SequenceEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pModifiers) {
        super(0, pEntityModifierListener, null);
        mModifiers = pModifiers;
        for (final IEntityModifier modifier : pModifiers) {
            mDuration += modifier.getDuration();
        }
    }

    @Override
    protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
        // Leftover time of a finished modifier goes on to the next one.
        float used = 0;
        while (mIndex < mModifiers.length && used < pSecondsElapsed) {
            final float step = mModifiers[mIndex].onUpdate(pSecondsElapsed - used, pItem);
            used += step;
            if (mModifiers[mIndex].isFinished()) {
                mIndex++;
            } else if (step == 0) {
                break;
            }
        }
        mSecondsElapsed += used;
        mFinished = mIndex == mModifiers.length;
        return used;
    }

    @Override
    public void reset() {
        super.reset();
        mIndex = 0;
        for (final IEntityModifier modifier : mModifiers) {
            modifier.reset();
        }
    }
}
