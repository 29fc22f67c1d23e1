// Stand-in for AndEngine (org.andengine): something that changes an item over time.
package org.andengine.util.modifier;

public interface IModifier<T> {
    /** Returns the seconds of pSecondsElapsed it used. */
    float onUpdate(float pSecondsElapsed, T pItem);

    boolean isFinished();

    void reset();

    /** -1 when it runs for ever. */
    float getDuration();

    float getSecondsElapsed();
}
