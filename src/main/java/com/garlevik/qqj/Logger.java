/*
 * Writes to the Android log under the tag "Ads". When a throwable is given, its stack trace is
 * added after a newline.
 */
package com.garlevik.qqj;

import android.util.Log;

public final class Logger {
    public static final String TAG = "Ads";

    public static void log(int priority, Throwable error, String message) {
        Log.println(priority, TAG, error == null ? message : message + '\n' + Log.getStackTraceString(error));
    }

    public static void error(Throwable error) {
        log(Log.ERROR, error, String.valueOf(error.getMessage()));
    }
}
