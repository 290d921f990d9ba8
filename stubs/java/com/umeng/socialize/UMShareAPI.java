// Stand-in for Umeng share (com.umeng.socialize share-core), not served by Maven Central.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** Share results come back through the activity; the stand-in has none to deliver. */
public class UMShareAPI {
    /** The mark of share SDK 7.1+ that Umeng's common SDK looks for (by name) before it accepts the share SDK. */
    public static boolean isZyb = true;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
