// Stand-in for AndEngine (org.andengine): the wake lock kinds.
package org.andengine.engine.options;

public enum WakeLockOptions {
    BRIGHT, SCREEN_BRIGHT, SCREEN_DIM, SCREEN_ON
}
