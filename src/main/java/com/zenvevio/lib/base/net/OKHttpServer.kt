package com.zenvevio.lib.base.net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Small GET client of the zenvevio libraries: answers are gateway JSON ({code, message, data});
 * code 0 goes to onSuccess, anything else (or a failed call) to onFail.
 */
object OKHttpServer {
    private var client: OkHttpClient = OkHttpClient()
    private val gson = Gson()

    @JvmStatic
    fun client(okHttpClient: OkHttpClient) {
        client = okHttpClient
    }

    @JvmStatic
    fun <T> enqueueGet(url: String?, clazz: Class<T>, callback: HttpCallback<T>) {
        val request = try {
            Request.Builder().url(url ?: "").get().build()
        } catch (e: IllegalArgumentException) {
            callback.onFail(e)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onFail(e)
            }

            override fun onResponse(call: Call, response: Response) {
                val body = try {
                    response.body?.string() ?: ""
                } catch (e: IOException) {
                    response.close()
                    callback.onFail(e)
                    return
                }
                response.close()
                if (!response.isSuccessful) {
                    callback.onFail(IOException("HTTP " + response.code))
                    return
                }
                try {
                    val type = TypeToken.getParameterized(BaseBean::class.java, clazz).type
                    val bean: BaseBean<T> = gson.fromJson(body, type)
                    if (bean.code == 0) {
                        callback.onSuccess(body, bean.data, bean)
                    } else {
                        callback.onFail(IOException("code " + bean.code + ": " + bean.message))
                    }
                } catch (e: Exception) {
                    callback.onFail(e)
                }
            }
        })
    }
}
