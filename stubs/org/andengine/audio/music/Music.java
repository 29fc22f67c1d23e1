// Stand-in for AndEngine (org.andengine): a music track; keeps playing, looping and volume state, plays nothing.
package org.andengine.audio.music;

public class Music {
    private boolean mPlaying, mLooping;
    private float mVolume = 1;

    public void play() {
        mPlaying = true;
    }

    public void resume() {
        mPlaying = true;
    }

    public void pause() {
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void setLooping(final boolean pLooping) {
        mLooping = pLooping;
    }

    public float getVolume() {
        return mVolume;
    }

    public void setVolume(final float pVolume) {
        mVolume = pVolume;
    }
}
