// Stand-in for AndEngine (org.andengine): the wake lock kinds.
package org.andengine.engine.options;

public enum WakeLockOptions {
    SCREEN_ON
}
