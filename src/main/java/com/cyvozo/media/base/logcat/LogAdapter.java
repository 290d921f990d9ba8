package com.cyvozo.media.base.logcat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * L.init registers one logcat adapter and one file adapter.
 */
public interface LogAdapter {

  /**
   * @param priority e.g: android.util.Log.VERBOSE, android.util.Log.WARN, android.util.Log.ERROR
   * @param tag Custom tag, e.g: tag of a piece of module.
   * @param message The message you would like logged.
   */
   void log(int priority, @Nullable String tag, @NonNull String message);

  /**
   * Updates the log file name.
   */
  void updateLogFolder();
}
