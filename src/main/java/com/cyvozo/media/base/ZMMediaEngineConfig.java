package com.cyvozo.media.base;

import android.app.Application;

/**
 * Application-time set-up of one channel's SDK (found by reflection, see ZMMediaFactory).
 */
public interface ZMMediaEngineConfig {
    void init(Application application);
}
