package com.cyvozo.lib_common.util;

import android.net.Uri;

/**
 * URL helpers for joining a class's courseware.
 */
public final class JoinClassInteractor {

    private JoinClassInteractor() {
    }

    /** The path of an absolute URL ("https://host/a/b.mp4?x=1" gives "/a/b.mp4"); the URL itself when it has none. */
    public static String getUrlPath(String url) {
        String path = Uri.parse(url).getPath();
        return path == null ? url : path;
    }
}
