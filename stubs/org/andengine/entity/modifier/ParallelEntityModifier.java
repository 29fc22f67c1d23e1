// Stand-in for AndEngine (org.andengine): runs modifiers at the same time.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier extends EntityModifier {
    private final IEntityModifier[] mModifiers;

    public ParallelEntityModifier(final IEntityModifier... pModifiers) {
        this(null, pModifiers);
    }

    public ParallelEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pModifiers) {
        super(0, pEntityModifierListener, null);
        mModifiers = pModifiers;
        for (final IEntityModifier modifier : pModifiers) {
            mDuration = Math.max(mDuration, modifier.getDuration());
        }
    }

    @Override
    protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
        float used = 0;
        mFinished = true;
        for (final IEntityModifier modifier : mModifiers) {
            used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
            mFinished &= modifier.isFinished();
        }
        mSecondsElapsed += used;
        return used;
    }

    @Override
    public void reset() {
        super.reset();
        for (final IEntityModifier modifier : mModifiers) {
            modifier.reset();
        }
    }
}
