/*
 * Serves files from one directory through a NanoHTTPD server on the given port, answering only GET
 * requests.
 */
package com.zenvevio.lib_local

import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class LocalServer (private val dir:String,private val port: Int) : NanoHTTPD(port) {
    private val REQUEST_GET = "GET"
    override fun serve(session: NanoHTTPD.IHTTPSession?): NanoHTTPD.Response? {
        val m = session?.method
        val url = session?.uri
        var filename = "/index.html"
        var stream: InputStream? = null
        var mimeType = "text/html"
        if (url != null && m.toString().equals(REQUEST_GET, ignoreCase = true)) {
            // A URI containing /index.html always serves that file as text/html; any other URI
            // keeps only its part from the last slash, so /a/b/app.js reads dir + /app.js with a
            // type guessed from the name.
            if (!url.contains(filename)) {
                filename = url.substring(url.lastIndexOf("/"))
                mimeType = NanoHTTPD.getMimeTypeForFile(url)
            }
            val file = File(dir + filename)
            try {
                stream = FileInputStream(file)
            } catch (e: IOException) {
                e.printStackTrace()
                // A missing file yields a not-found response.
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND,
                        NanoHTTPD.MIME_PLAINTEXT, "Not Found")
            }

        }
        // The stream is null only when the request is not a GET or has no URI, so those requests
        // get 405.
        if (stream == null) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.METHOD_NOT_ALLOWED,
                    NanoHTTPD.MIME_PLAINTEXT, "Method Not Allowed")
        }
        try {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, mimeType,
                    stream, stream!!.available().toLong())
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Null is reached only when available() throws.
        return null
    }

}
