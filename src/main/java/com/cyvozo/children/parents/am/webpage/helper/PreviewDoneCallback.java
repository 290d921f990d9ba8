package com.cyvozo.children.parents.am.webpage.helper;

import android.os.Bundle;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin one-argument function to VideoSquareBridge: invoke casts its argument to Bundle,
 * passes it to openPreviewAfterDone and returns null.
 */
public final class PreviewDoneCallback
implements Function1 {
    public final VideoSquareBridge owner;

    public PreviewDoneCallback(VideoSquareBridge videoSquareBridge) {
        this.owner = videoSquareBridge;
    }

    @Override
    public final Object invoke(Object object) {
        this.owner.openPreviewAfterDone((Bundle)object);
        return null;
    }
}
