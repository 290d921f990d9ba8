/*
 * Fetches the Android SDK config JSON. It builds a GET URL from the host, the version and the
 * tracker's device id, sends the request asynchronously, and passes either the body text or an
 * error message to the listener.
 */
package com.cyvozo.media.base.net

import android.util.Log
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.cyvozo.track.event.ZMTrack
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class ZMMediaStatusConfigHelper {

    private val tag = "zm_media_config"

    private fun getDeviceId(): String? {
        return ZMTrack.instance.getTrackerConfig().trackDeviceId()
    }

    private fun getURL(host: String, version: String): String {
        // 链接由host-version-deviceId 拼接而成
        return "$host/setting/sdk/config/avs-android.json?version=$version&deviceId=${getDeviceId()}"
    }

    /**
     * The listener may be null; the request still runs, but results are only logged. Callbacks
     * come on an OkHttp worker thread, not on the caller's thread.
     */
    fun config(host: String, version: String, listener: ZMMediaConfigListener?) {
        val client = OkHttp3Helper().buildClient("")
        val request = Request.Builder().url(getURL(host, version)).get().build()

        try {
            // The Firebase Performance wrapper enqueues the call so that its timing is recorded.
            FirebasePerfOkHttpClient.enqueue(client.newCall(request), object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    val msg = e.localizedMessage ?: ""
                    Log.e(tag, "get config error $msg")

                    listener?.onFailure(msg)
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        if (!response.isSuccessful) {
                            val msg = "http ${response.code}"
                            Log.e(tag, "get config error $msg")
                            // The body is not read on this path, so closing the response releases
                            // the connection.
                            response.close()
                            listener?.onFailure(msg)
                            return
                        }
                        // string() reads the whole body and closes it; a missing body becomes an
                        // empty string that is still reported as success.
                        val value = response.body?.string() ?: ""

                        listener?.onSuccess(value)
                    } catch (e: Exception) {
                        val msg = e.localizedMessage ?: ""

                        e.printStackTrace()
                        Log.e(tag, "get onResponse error $msg")

                        listener?.onFailure(msg)
                    }
                }
            })
        } catch (e: Exception) {
            // Only failures while enqueueing land here, and the listener is not told about them.
            e.printStackTrace()
            Log.e(tag, "enqueue error ${e.message}")
        }

    }
}
