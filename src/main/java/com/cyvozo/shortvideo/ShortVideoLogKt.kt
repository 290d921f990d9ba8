package com.cyvozo.shortvideo

/**
 * Compile-time constant, so every use is inlined at its call site.
 */
const val PREFIX = "libShortVideo-"

// Intentionally does nothing.
fun log(tag:String = "",msg: String) {
}

// Intentionally does nothing.
fun logE(tag:String ="",msg: String) {
}
