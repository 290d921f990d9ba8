package com.cyvozo.children.parents.routing

import android.content.Context
import android.os.Bundle

/**
 * A deep link target: match keeps the url (with setUrl) and says whether it is this target's;
 * execute then runs process, which reads the kept url.
 */
abstract class AbsRouting : UrlAction {

    private var mUrl: String = ""

    fun setUrl(url: String) {
        mUrl = url
    }

    fun getUrl(): String = mUrl

    abstract fun match(url: String): Boolean

    abstract fun process(context: Context, bundle: Bundle?)

    override fun execute(context: Context, bundle: Bundle?) {
        process(context, bundle)
    }
}
