// Stand-in for AndEngine (org.andengine): asks the package manager about multi-touch.
package org.andengine.input.touch.controller;

import android.content.Context;
import android.content.pm.PackageManager;

public final class MultiTouch {
    public static boolean isSupported(final Context pContext) {
        return pContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
    }

    public static boolean isSupportedDistinct(final Context pContext) {
        return pContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT);
    }
}
