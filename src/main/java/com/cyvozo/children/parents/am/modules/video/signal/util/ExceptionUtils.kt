/*
 * Turns an exception's stack trace into a string by printing it through a PrintWriter into an
 * in-memory StringWriter.
 */
package com.cyvozo.children.parents.am.modules.video.signal.util

import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter

object ExceptionUtils {
    fun getStackTrace(e: Exception?): String {
        val stackTrace = ""
        if (e != null) {
            var stringWriter: StringWriter? = null
            var printWriter: PrintWriter? = null
            try {
                stringWriter = StringWriter()
                printWriter = PrintWriter(stringWriter)
                e.printStackTrace(printWriter)
                // The text is read here, before the finally block closes both writers.
                return stringWriter.toString()
            } catch (ioException: IOException) {
                // Fall back to an empty string
            } finally {
                stringWriter?.close()
                printWriter?.close()
            }
        }
        // Reached when e is null or when the catch block ran, so the caller gets an empty string.
        return stackTrace
    }
}
