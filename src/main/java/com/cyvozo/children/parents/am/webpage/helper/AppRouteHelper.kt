/*
 * Lets page script in a bridge web view trigger native navigation: a JSON route sent to the
 * "appRoute" handler becomes a deep-link call. init must be called to register the handler, and a
 * null web view makes it do nothing.
 */
package com.cyvozo.children.parents.am.webpage.helper

import android.text.TextUtils
import androidx.core.os.bundleOf
import com.cyvozo.children.parents.am.api.body.AppRouteBean
import com.cyvozo.children.parents.am.modules.autodetect.common.gson
import com.cyvozo.children.parents.am.util.DeepLinkRouter
import com.zenvevio.lib.zml.BridgeWebView

public class AppRouteHelper(private val webview: BridgeWebView?) {

    fun init() {
        registerAppRoute()
    }

    private fun registerAppRoute() {
        if (webview == null) {
            return
        }
        // Empty data gives a null route, so nothing happens; otherwise the parsed link, title and
        // mini program id go to DeepLinkRouter with mini_program_login fixed to false.
        webview.registerHandler(JS_BRIDGE_HANDLE_APP_ROUTE) { data, function ->
            val route = if (TextUtils.isEmpty(data)) null else gson.fromJson(data, AppRouteBean::class.java)

            route?.let {
                val webContext = webview.context
                DeepLinkRouter.route(
                        webContext,
                        route.link,
                        route.title,
                        bundleOf(
                                "mini_program_id" to route.miniProgramId,
                                "mini_program_login" to false))
            }
        }
    }

    companion object {
        /**
         * Page script must call the bridge by exactly this name.
         */
        public const val JS_BRIDGE_HANDLE_APP_ROUTE = "appRoute"
    }
}
