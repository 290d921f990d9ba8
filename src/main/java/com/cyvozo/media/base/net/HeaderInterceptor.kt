/*
 * Rewrites each outgoing request so it carries a fixed User-Agent and a session cookie when a
 * session id is present, then hands it on down the OkHttp chain.
 */
package com.cyvozo.media.base.net

import com.cyvozo.media.base.utils.StringUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class HeaderInterceptor(private val sessionId: String) : Interceptor {

    private fun isEmpty(target: String?): Boolean {
        return StringUtils.isNull(target)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.addHeader("User-Agent", "ZenveVio-AM")

        if (!isEmpty(sessionId)) {
            // header replaces any Cookie already on the request instead of adding a second one.
            builder.header("Cookie", "sessionid=$sessionId")
        } else {
            builder.removeHeader("Cookie")
        }

        return chain.proceed(builder.build())
    }
}
