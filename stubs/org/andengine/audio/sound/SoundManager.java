// Stand-in for AndEngine (org.andengine): owner of sounds (nothing to manage without audio).
package org.andengine.audio.sound;

public class SoundManager {
}
