/*
 * Sends formatted text to logcat but drops any entry whose tag L.isNull rejects, such as null, ""
 * or "null"; there is no file, so updateLogFolder does nothing.
 */
package com.cyvozo.media.base.logcat;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class LogcatLogStrategy implements LogStrategy {

    @Override
    public void log(int level, @Nullable String tag, @NonNull String message) {
        if (L.isNull(tag)) {
            return;
        }
        Log.println(level, tag == null?L.DEFAULT_TAG:tag, message);
    }

    @Override
    public void updateLogFolder() {

    }
}
