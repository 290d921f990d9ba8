// Stand-in for SVGAPlayer-Android 2.x (com.github.yyued:SVGAPlayer-Android, JitPack only): called members only. The SVGA
// renderer itself is not reproduced: a parsed file keeps its bytes, the drawable paints nothing.
// Parsing reads the file's bytes (asset, stream or URL): readable data completes, missing or empty data is an error.
package com.opensource.svgaplayer

import android.content.Context
import java.io.File
import java.io.InputStream
import java.net.URL

class SVGAParser(private var context: Context?) {

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    fun interface PlayCallback {
        fun onPlay(file: List<File>)
    }

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmOverloads
    fun decodeFromAssets(name: String, callback: ParseCompletion?, playCallback: PlayCallback? = null) {
        val ctx = context
        if (ctx == null) {
            callback?.onError()
            return
        }
        val bytes = try {
            ctx.assets.open(name).use { it.readBytes() }
        } catch (e: Exception) {
            null
        }
        finish(bytes, callback)
    }

    @JvmOverloads
    fun decodeFromInputStream(
        inputStream: InputStream,
        cacheKey: String,
        callback: ParseCompletion?,
        closeInputStream: Boolean = false,
        playCallback: PlayCallback? = null,
        alias: String? = null
    ) {
        val bytes = try {
            inputStream.readBytes()
        } catch (e: Exception) {
            null
        } finally {
            if (closeInputStream) {
                try { inputStream.close() } catch (ignored: Exception) { }
            }
        }
        finish(bytes, callback)
    }

    @JvmOverloads
    fun decodeFromURL(url: URL, callback: ParseCompletion?, playCallback: PlayCallback? = null): (() -> Unit)? {
        val bytes = try {
            url.openStream().use { it.readBytes() }
        } catch (e: Exception) {
            null
        }
        finish(bytes, callback)
        return null
    }

    private fun finish(bytes: ByteArray?, callback: ParseCompletion?) {
        if (bytes == null || bytes.isEmpty()) {
            callback?.onError()
        } else {
            callback?.onComplete(SVGAVideoEntity(bytes))
        }
    }

    companion object {
        private val shared = SVGAParser(null)

        fun shareParser(): SVGAParser = shared
    }
}
