/*
 * Gives an open base engine whose restoreAVState reads eight saved AV state values from private
 * shared preferences and logs them. When reading fails, it returns a fixed default array.
 * Subclasses may override it.
 */
package com.cyvozo.media

import android.content.Context
import com.cyvozo.media.base.logcat.L
import com.cyvozo.media.base.toAVStateValue
import com.cyvozo.media.base.toBinaryShow

open class ZMMediaEngineBase {

    private val TAG = L.Tag("ZMMediaEngineBase")

    //恢复数据, AVState0..n
    open fun restoreAVState(context: Context): ShortArray? {
        try {
            val shared = context.getSharedPreferences("zm_av_state", Context.MODE_PRIVATE)
            // Each stored Int is narrowed with toShort, which keeps only its low 16 bits; slots 0
            // to 6 default to 0 and slot 7 defaults to 4.
            val avs = shortArrayOf(
                    shared.getInt("key_zm_av_state0", 0).toShort(),
                    shared.getInt("key_zm_av_state1", 0).toShort(),
                    shared.getInt("key_zm_av_state2", 0).toShort(),
                    shared.getInt("key_zm_av_state3", 0).toShort(),
                    shared.getInt("key_zm_av_state4", 0).toShort(),
                    shared.getInt("key_zm_av_state5", 0).toShort(),
                    shared.getInt("key_zm_av_state6", 0).toShort(),
                    shared.getInt("key_zm_av_state7", 4).toShort()
            )
            var i = 0
            val sb = StringBuilder()
            for (b in avs) {
                sb.append(i++.toString() + "=" + (b.toBinaryShow(if (i == 8) "%4s" else "%8s")) + " ")
            }
            L.i(TAG, "restoreAVState value=${avs.toAVStateValue()}")
            return avs
        } catch (e: Exception) {
            L.printStackTrace(TAG, Throwable("restoreAVState", e))
        }
        // Reached only after an exception; it matches the per-key defaults above, so a failed read
        // and an empty store give the same array.
        return shortArrayOf(0, 0, 0, 0, 0, 0, 0, 4)
    }

}
