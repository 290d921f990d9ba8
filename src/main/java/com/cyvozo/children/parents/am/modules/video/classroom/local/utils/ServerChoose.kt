package com.cyvozo.children.parents.am.modules.video.classroom.local.utils

import android.content.Context
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean
import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.io.FileInputStream
import java.net.URLConnection

/**
 * Serves the downloaded interactive coursewares from the device over http on the loopback, so the
 * classroom's web view loads them as it loads the remote ones.
 */
object ServerChoose {

    private var server: GameServer? = null

    @Synchronized
    fun start(context: Context?) {
        if (context == null) return
        if (server != null) return
        val s = GameServer(GameFileUtils.gameRoot(context.applicationContext))
        try {
            s.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true)
            server = s
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun release() {
        server?.stop()
        server = null
    }

    /** The address of the game's local copy (its index page); the server is started if needed. */
    fun getBaseUrl(context: Context?, bean: GameCoursewareBean): String {
        start(context)
        val port = server?.listeningPort ?: 0
        return "http://127.0.0.1:$port/${bean.gameId}/${bean.version}/index.html"
    }

    private class GameServer(private val root: File) : NanoHTTPD("127.0.0.1", 0) {
        override fun serve(session: IHTTPSession): Response {
            val path = session.uri.trimStart('/')
            val file = File(root, path)
            if (!file.canonicalPath.startsWith(root.canonicalPath) || !file.isFile) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found")
            }
            val mime = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
            return newFixedLengthResponse(Response.Status.OK, mime, FileInputStream(file), file.length())
        }
    }
}
