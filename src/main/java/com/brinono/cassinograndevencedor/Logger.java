/*
 * Joins any number of arguments into one space-separated message under a fixed tag, but writes
 * nothing unless setShowLog(true) has been called, since showLog starts false.
 */
package com.brinono.cassinograndevencedor;

import android.util.Log;

public class Logger {
    private static boolean showLog = false;
    private static final String TAG = "Logger";

    public static void d(Object... objects) {
        if (showLog) {
            Log.d(TAG, buildMessage(objects));
        }
    }

    public static void e(Object... objects) {
        if (showLog) {
            Log.e(TAG, buildMessage(objects));
        }
    }

    public static void setShowLog(boolean show) {
        showLog = show;
    }

    private static String buildMessage(Object... objects) {
        StringBuilder stringBuilder = new StringBuilder();
        // Each item is appended as String.valueOf would render it, so null prints as "null"; the
        // message keeps a trailing space.
        for (Object item : objects)
            stringBuilder.append(item).append(" ");

        return stringBuilder.toString();
    }
}
