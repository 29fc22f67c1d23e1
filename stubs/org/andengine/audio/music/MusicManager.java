// Stand-in for AndEngine (org.andengine): owner of music (nothing to manage without audio).
package org.andengine.audio.music;

public class MusicManager {
}
