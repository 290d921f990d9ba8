package com.cyvozo.media.base;

import android.view.SurfaceView;

/**
 * A rendered video view and the uid it shows.
 */
public interface ZMSurfaceView {
    SurfaceView getSurfaceView();

    String getUid();
}
