/*
 * Null and empty checks that run a block only when the condition holds, then return the receiver
 * for chaining.
 */
package com.cyvozo.children.parents.am.constants

import android.text.TextUtils

inline fun <T : CharSequence> T?.isEmpty(block: () -> Unit): T? = apply {
    if (TextUtils.isEmpty(this)) {
        block()
    }
}

inline fun <T : CharSequence> T?.isNotEmpty(block: (T) -> Unit): T? = apply {
    if (!TextUtils.isEmpty(this)) {
        // The non-null assertion holds because TextUtils.isEmpty counts null as empty.
        block(this!!)
    }
}

inline fun <T> T?.isNotNull(block: (T) -> Unit): Any? = apply {
    if (this != null) {
        block(this)
    }
}

inline fun Any?.isNull(block: () -> Unit): Any? = apply {
    if (this == null) {
        block()
    }
}
