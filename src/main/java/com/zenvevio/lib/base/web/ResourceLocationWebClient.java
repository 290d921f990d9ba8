package com.zenvevio.lib.base.web;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.BridgeWebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Web client that answers a page's requests for the courseware player's own files (scripts,
 * styles, fonts) from the copy the local engine unpacked, when it holds a file of that name:
 * first the player directory, then its fonts directory ({@code cssDirPath} under the root).
 * Other requests, and those to the local server itself, go to the network as usual.
 */
public class ResourceLocationWebClient extends BridgeWebViewClient {

    private final String port;
    private final String rootDirPath;
    private final String parentDirPath;
    private final String cssDirPath;

    public ResourceLocationWebClient(BridgeWebView webView, String port, String rootDirPath, String parentDirPath,
                                     String cssDirPath) {
        super(webView);
        this.port = port;
        this.rootDirPath = rootDirPath;
        this.parentDirPath = parentDirPath;
        this.cssDirPath = cssDirPath;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse local = request == null ? null : locate(request.getUrl());
        return local != null ? local : super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse local = url == null ? null : locate(Uri.parse(url));
        return local != null ? local : super.shouldInterceptRequest(view, url);
    }

    /** The unpacked file answering this address, or null to load it from the network. */
    protected WebResourceResponse locate(Uri uri) {
        if (uri == null || uri.getLastPathSegment() == null || isLocalServer(uri)) {
            return null;
        }
        String name = uri.getLastPathSegment();
        if (name.contains("/") || "..".equals(name)) {
            return null;
        }
        File file = find(parentDirPath, name);
        if (file == null && !TextUtils.isEmpty(rootDirPath) && !TextUtils.isEmpty(cssDirPath)) {
            file = find(new File(rootDirPath, cssDirPath).getPath(), name);
        }
        if (file == null) {
            return null;
        }
        try {
            return new WebResourceResponse(mimeTypeOf(name), "UTF-8", new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    private boolean isLocalServer(Uri uri) {
        String host = uri.getHost();
        return ("127.0.0.1".equals(host) || "localhost".equals(host)) && String.valueOf(uri.getPort()).equals(port);
    }

    private static File find(String dir, String name) {
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        File file = new File(dir, name);
        return file.isFile() ? file : null;
    }

    private static String mimeTypeOf(String name) {
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type != null ? type : "application/octet-stream";
    }
}
