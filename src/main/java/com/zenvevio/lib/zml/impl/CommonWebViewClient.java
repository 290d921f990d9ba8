package com.zenvevio.lib.zml.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Link handling shared by the app's web views: web and local addresses stay in the page; any
 * other scheme (tel:, mailto:, an app's own scheme) is handed to the system to open.
 */
public class CommonWebViewClient {

    /** True when the address was handed to the system (or dropped for want of an app to open it). */
    public boolean shouldOverrideUrlLoading(IWebView view, String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        switch (scheme) {
            case "":
            case "http":
            case "https":
            case "file":
            case "about":
            case "javascript":
            case "data":
            case "blob":
                return false;
            default:
                break;
        }
        Context context = view instanceof View ? ((View) view).getContext() : null;
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app handles this scheme: the page stays where it is
        }
        return true;
    }
}
