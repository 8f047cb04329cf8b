// Stand-in for the AdGeneration ad SDK's logger (not served by the registry this project builds from):
// writes to android.util.Log under the tag "ADG".
package com.socdm.d.adgeneration.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "ADG";

    private LogUtils() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
