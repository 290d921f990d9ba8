/*
 * Builds an OkHttpClient whose interceptors run in the order they are added: headers first, then
 * RPC info, then the local server interceptor.
 */
package com.cyvozo.media.base.net

import com.cyvozo.lib_common.net.LocalServerInterceptor
import com.cyvozo.track.event.net.RpcInfoInterceptor
import okhttp3.OkHttpClient

class OkHttp3Helper {

    // 构建网络请求客户端
    fun buildClient(sessionId: String?): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor(sessionId ?: ""))
            .addInterceptor(RpcInfoInterceptor())
            .addInterceptor(LocalServerInterceptor())
            .build()
    }
}
