// Stand-in for Umeng share (com.umeng.socialize share-core), not served by Maven Central.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One share request. No share service is reachable here: share() records what was asked (see
 * {@link #getShared()}) and reports start and then success to the listener on the main thread.
 */
public class ShareAction {

    private static final List<String> SHARED = Collections.synchronizedList(new ArrayList<>());
    private SHARE_MEDIA platform;
    private Object media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(com.umeng.socialize.media.UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(com.umeng.socialize.media.UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        String what = media instanceof com.umeng.socialize.media.UMWeb
                ? ((com.umeng.socialize.media.UMWeb) media).toUrl()
                : media instanceof com.umeng.socialize.media.UMImage ? "image" : "nothing";
        SHARED.add(platform + ":" + what);
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onStart(target);
                listener.onResult(target);
            });
        }
    }

    /** What was shared so far, as "PLATFORM:url" (or ":image"). */
    public static List<String> getShared() {
        return new ArrayList<>(SHARED);
    }
}
