package com.cyvozo.children.parents.routing

import android.content.Context
import android.os.Bundle

/**
 * What a deep link resolves to: DeepLinkRouter runs it with the caller's context and extras.
 */
interface UrlAction {
    fun execute(context: Context, bundle: Bundle?)
}
