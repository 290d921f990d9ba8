/*
 * Prints each call straight to Android logcat once L.setDebug(true) has turned output on; folder
 * updates do nothing because no file is involved.
 */
package com.cyvozo.media.base.logcat;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class LogcatAdapter implements LogAdapter {

    protected LogcatAdapter() {
    }

    @Override
    public void log(int level, @Nullable String tag, @NonNull String message) {
        if(!L.isLogcatOut()){
            return;
        }
        Log.println(level, tag, message);
    }

    @Override
    public void updateLogFolder() {

    }


}
