// Stand-in for AndEngine (org.andengine): logging to android.util.Log.
package org.andengine.util.debug;

import android.util.Log;

public final class Debug {
    private static final String TAG = "AndEngine";

    public static void e(final Throwable pThrowable) {
        Log.e(TAG, TAG, pThrowable);
    }

    public static void e(final String pMessage, final Throwable pThrowable) {
        Log.e(TAG, pMessage, pThrowable);
    }
}
