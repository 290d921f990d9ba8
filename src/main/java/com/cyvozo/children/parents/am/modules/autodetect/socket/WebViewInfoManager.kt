package com.cyvozo.children.parents.am.modules.autodetect.socket

/**
 * The courseware web view's description (kernel, version) that the device report carries; it is
 * the value NormalDetectFragment stores on SocketManager.
 */
class WebViewInfoManager private constructor() {

    val webViewInfo: String?
        get() = SocketManager.instanceDelegate.getWebViewInfo()

    companion object {
        val weakInstance: WebViewInfoManager by lazy { WebViewInfoManager() }
    }
}
