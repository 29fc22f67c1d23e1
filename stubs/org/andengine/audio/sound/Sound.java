// Stand-in for AndEngine (org.andengine): a sound effect; keeps rate and volume, plays nothing.
package org.andengine.audio.sound;

public class Sound {
    private float mRate = 1, mVolume = 1;

    public void setRate(final float pRate) {
        mRate = pRate;
    }

    public void setVolume(final float pVolume) {
        mVolume = pVolume;
    }

    public void play() {
    }
}
