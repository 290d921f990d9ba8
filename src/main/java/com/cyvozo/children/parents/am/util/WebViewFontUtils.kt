/*
 * Answers a WebView's font requests with fonts bundled as app resources instead of fetching them.
 * shouldInterceptRequest takes the request path and passes it to fontInterceptUrl, which picks one
 * of three font resources by a case-insensitive substring match on the file name.
 * getWebResourceResponse then copies that resource into a buffer and wraps it as a binary response
 * with an open CORS header. A request that does not match, or any failure, yields null, meaning no
 * substitute response.
 */
package com.cyvozo.children.parents.am.util

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import androidx.core.graphics.TypefaceCompatUtil
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.cyvozo.children.parents.aidl.R

/**
 * Serves bundled font files for matching font requests of a WebView.
 */
class WebViewFontUtils {
    companion object {
        val TTF = ".ttf"
        val TTF_65w = "HYZhengYuan-65W.ttf"
        val TTF_85w = "HYZhengYuan-85W.ttf"
        val TTF_HYCuYuanJ = "HYCuYuanJ.ttf"

        fun shouldInterceptRequest(webView: WebView?, webResourceRequest: WebResourceRequest?): WebResourceResponse? {
            // Only the URL path is matched, so the host and query string never affect which font
            // is chosen.
            if (webView != null && webResourceRequest != null && !TextUtils.isEmpty(webResourceRequest.url.path)) {
                val path = webResourceRequest.url.path
                val response = if (path != null) fontInterceptUrl(webView.context, path) else null
                if (response != null) {
                    return response
                }
            }
            return null
        }


        private fun fontInterceptUrl(context: Context, url: String): WebResourceResponse? {
            var webResourceResponse: WebResourceResponse? = null
            return try {
                if (context != null && !android.text.TextUtils.isEmpty(url)) {
                    if (!android.text.TextUtils.isEmpty(url) && url.contains(TTF, ignoreCase = true)) {
                        // Branches are checked in order and the first match wins; for example,
                        // "/fonts/hyzhengyuan-85w.TTF" passes the .ttf check and selects the 85W
                        // resource, while a .ttf path with none of the three names returns null.
                        when {
                            url.contains(TTF_65w, ignoreCase = true) -> {
                                webResourceResponse = getWebResourceResponse(context, R.font.hanyizhengyuan65)
                            }
                            url.contains(TTF_85w, ignoreCase = true) -> {
                                webResourceResponse = getWebResourceResponse(context, R.font.hyzhengyuan_85w)
                            }
                            url.contains(TTF_HYCuYuanJ, ignoreCase = true) -> {
                                webResourceResponse = getWebResourceResponse(context, R.font.hycuyuanj)
                            }
                        }
                    }
                }
                return webResourceResponse
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        @SuppressLint("RestrictedApi")
        fun getWebResourceResponse(content: Context, fontResId: Int): WebResourceResponse? {
            // copyToDirectBuffer can return null when the resource cannot be read, and that
            // produces a null response.
            val fontBuffer = TypefaceCompatUtil.copyToDirectBuffer(content, content.resources, fontResId)
            return if (null != fontBuffer) {
                val inputStream: ByteBufferBackedInputStream = ByteBufferBackedInputStream(fontBuffer)
                WebResourceResponse("application/octet-stream", "utf-8", inputStream).apply {
                    // Allowing any origin lets a page load the font even when the page origin
                    // differs from the font URL's origin.
                    responseHeaders = mapOf(
                        "Access-Control-Allow-Origin" to "*"
                    )
                }
            } else {
                null
            }
        }

    }
}
