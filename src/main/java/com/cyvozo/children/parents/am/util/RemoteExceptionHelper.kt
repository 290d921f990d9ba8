/*
 * Runs a block and swallows any RemoteException it throws, while other exceptions still reach the
 * caller.
 */
package com.cyvozo.children.parents.am.util

import android.os.RemoteException

object RemoteExceptionHelper {
    fun ignoreException(action: () -> Unit?) {
        try {
            action.invoke()
        } catch (e: RemoteException) {
            // RemoteException is deliberately ignored
        }
    }
}
