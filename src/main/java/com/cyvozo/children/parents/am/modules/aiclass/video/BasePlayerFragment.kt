/*
 * Defines the shared state of player fragments: optional callbacks for playback events and errors,
 * a media control handle, the current URL and the last player command.
 */
package com.cyvozo.children.parents.am.modules.aiclass.video

import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaControl
import com.cyvozo.children.parents.am.modules.video.classroom.bean.PlayerCommand
import com.cyvozo.lib_common.base.ui.BaseFragment

abstract class BasePlayerFragment : BaseFragment(), IPlayer {
    /**
     * Each callback is nullable, and null means nothing is registered for that event.
     */
    var startPlayListener: (() -> Unit)? = null
    var pausePlayListener: (() -> Unit)? = null
    var resumePlayListener: (() -> Unit)? = null
    var stopPlayListener: (() -> Unit)? = null
    var completedListener: (() -> Unit)? = null
    var errorListener:((String) -> Unit)? = null
    var mediaControl: MediaControl? = null
    var mCurrentUrl = ""
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the last command sent to the player, and starts as STOP.
     */
    var commend: PlayerCommand = PlayerCommand.STOP
}
