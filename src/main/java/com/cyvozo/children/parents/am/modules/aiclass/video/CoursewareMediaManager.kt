/*
 * Routes classroom media commands to one shared video player fragment, a list of audio player
 * fragments, and sound effects played through ZMMediaEngine. dealMediaCommand is the entry point:
 * video commands go to startVideo or pauseVideo, audio commands marked as mix go to mediaMix, and
 * other audio commands create, pause, resume or stop fragments matched by URL and audio id. The
 * video fragment is created once and then reused by swapping its source. Its listeners call back
 * into mediaMix through videoMix, using the video's current MediaControl. stopAll resets that
 * player for reuse, while releaseAll only drops the reference; both stop and detach every audio
 * fragment.
 */
package com.cyvozo.children.parents.am.modules.aiclass.video

import androidx.fragment.app.FragmentActivity
import com.orhanobut.logger.Logger
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaControl
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaPlayerBean
import com.cyvozo.children.parents.am.modules.video.classroom.bean.PlayerCommand
import com.cyvozo.children.parents.am.util.UrlEncodeUtil
import com.cyvozo.children.parents.am.constants.EventReporter
import com.cyvozo.media.ZMMediaEngine
import java.util.concurrent.CopyOnWriteArrayList

object CoursewareMediaManager {
    /**
     * Single video fragment shared by all video commands; it is null until the first PLAY creates
     * it, and null again after releaseAll.
     */
    private var videoPlayer: BasePlayerFragment? = null

    // 音频播放器列表
    private val audioPlayers = CopyOnWriteArrayList<BasePlayerFragment>()

    /**
     * 创建视频播放器
     */
    private fun createVideoPlayer(
        activity: FragmentActivity?,
        containId: Int,
        videoControl: MediaControl,
        autoPlay: Boolean = true
    ) {
        // Does nothing for a null or finishing activity, so no player is created and videoPlayer
        // stays unchanged.
        if (activity != null && !activity.isFinishing) {
            val ft = activity.supportFragmentManager.beginTransaction()
            //创建播放器
            val fragment: BasePlayerFragment =
                MediaPlayerFactory.create(MediaPlayerBean(videoControl.playUrl, MediaType2.VIDEO, videoControl.loop, autoPlay))
            fragment.mediaControl = videoControl

            // The URL is read from videoPlayer when the error happens, so after a source swap it
            // is the swapped-in URL, while nativeUrl and remoteUrl still come from the control
            // this fragment was created with.
            fragment.errorListener = {
                try {
                    val url = videoPlayer?.mCurrentUrl
                    val urlEncode = UrlEncodeUtil.encode(url)
                    EventReporter.reportPlayError(
                        0,
                        videoControl.playerType,
                        "play error: $it",
                        "url:$urlEncode   nativeUrl=${UrlEncodeUtil.encode(videoControl.nativeUrl)}    remoteUrl=${UrlEncodeUtil.encode(videoControl.remoteUrl)}"
                    )
                } catch (e: Exception) {

                }
            }
            // Each playback event forwards a command to videoMix, which acts on the video's
            // current MediaControl and only drives effects when that control is marked as mix.
            fragment.completedListener = {
                videoMix(PlayerCommand.PLAY)
            }
            fragment.pausePlayListener = {
                videoMix(PlayerCommand.RESUME)
            }
            fragment.resumePlayListener = {
                videoMix(PlayerCommand.PAUSE)
            }
            fragment.startPlayListener = {
                videoMix(PlayerCommand.STOP)
            }
            ft.add(containId, fragment).show(fragment)

            // Assigned before the commit, so a startVideo arriving before the transaction runs
            // reuses this fragment instead of creating a second one.
            videoPlayer = fragment

            ft.commitAllowingStateLoss()

        }
    }


    /**
     * Returns the first audio fragment whose control has both the same playUrl and the same
     * audioId, so the same URL with a different id counts as a different player; a null argument,
     * an empty list or no match gives null.
     */
    private fun findPlayer(audioControl: MediaControl?): BasePlayerFragment? {
        audioControl?.let {
            audioPlayers.forEach { player ->
                val control = player.mediaControl
                if (control != null) {
                    if (it.playUrl == control.playUrl && it.audioId == control.audioId) {
                        return player
                    }
                }
            }

        }
        return null
    }


    /**
     * 响应音效
     */
    private fun mediaMix(
        videoControl: MediaControl,
        status: PlayerCommand,
    ) {
        // Only mix controls drive effects; any other control restores the video volume to 0.8 and
        // stops every effect.
        if (videoControl.isMix) {
            val playUrl = videoControl.playUrl
            when (status) {
                PlayerCommand.PLAY -> {
                    // Mutes the video while the effect plays. The effect id is playUrl.hashCode(),
                    // which lets PAUSE, STOP and RESUME for the same URL address this effect. A
                    // loop control passes -1 as the loop count, otherwise 0.
                    videoPlayer?.setVolume(0f)
                    //播放音效
                    ZMMediaEngine.getInstance().playEffect(
                        playUrl.hashCode(),
                        playUrl,
                        if (videoControl.loop) -1 else 0,
                        1.0,
                        0.0,
                        50.0,
                        false
                    )

                }

                PlayerCommand.PAUSE -> {
                    // 暂停
                    ZMMediaEngine.getInstance().pauseEffect(playUrl.hashCode())
                }

                PlayerCommand.STOP -> {
                    // 结束
                    ZMMediaEngine.getInstance().stopEffect(playUrl.hashCode())
                }

                PlayerCommand.RESUME -> {
                    ZMMediaEngine.getInstance().resumeEffect(playUrl.hashCode())
                }
                else -> {}
            }
        } else {
            videoPlayer?.setVolume(0.8f)
            ZMMediaEngine.getInstance().stopAllEffects()
        }
    }

    /**
     * 暂停音频
     */
    private fun pauseAudio(audioControl: MediaControl?) {
        audioControl?.let {
            findPlayer(it)?.pause()
        }
    }

    /**
     * 暂停视频
     */
    private fun pauseVideo(activity: FragmentActivity?, containId: Int, videoControl: MediaControl) {
        if (null != activity && !activity.isFinishing) {
                videoPlayer?.pause()
        }
    }

    /**
     * Swaps the source of the existing video fragment. A URL equal to the current one is ignored,
     * and a null playUrl is stored as an empty string before start() is called.
     */
    private fun resetVideoSource(mediaControl: MediaControl) {
        if (videoPlayer?.mCurrentUrl == mediaControl.playUrl) {
            return
        }
        videoPlayer?.mCurrentUrl = mediaControl.playUrl ?: ""
        videoPlayer?.mediaControl = mediaControl
        videoPlayer?.start()
    }

    /**
     * 恢复播放音频
     */
    private fun resumeAudio(audioControl: MediaControl?) {
        audioControl?.let {
            findPlayer(it)?.resume()
        }
    }

    /**
     * 开始播放音频
     * @param audioControl 指令控制（描述播放地址、id等信息）
     */
    private fun startAudio(activity: FragmentActivity?, containId: Int, audioControl: MediaControl) {
        if (null != activity && !activity.isFinishing) {
            val ft = activity.supportFragmentManager.beginTransaction()
            //创建播放器
            val fragment: BasePlayerFragment =
                MediaPlayerFactory.create(MediaPlayerBean(audioControl.playUrl, MediaType2.AUDIO, audioControl.loop))
            fragment.mediaControl = audioControl
            // Audio fragments are added hidden, and they are tracked so later commands can find
            // them by URL and id.
            ft.add(containId, fragment).hide(fragment)

            audioPlayers.add(fragment)
            // Hooks stopAudio to the fragment's stop event so it is detached and dropped from
            // audioPlayers.
            fragment.stopPlayListener = {
                Logger.e("startAudio  completedListener")
                stopAudio(fragment)
            }
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * 开始播放视频
     */
    private fun startVideo(activity: FragmentActivity?, containId: Int, videoControl: MediaControl) {
        if (null != activity && !activity.isFinishing) {
            // 播放器已存在且播放源相同则恢复播放
            if (videoPlayer != null && videoPlayer?.mCurrentUrl == videoControl.playUrl) {
                videoPlayer?.resume()
                return
            }
            //如果已经创建了播放器，换源
            if (videoPlayer != null) {
                resetVideoSource(videoControl)
                return
            }
            // 播放器不存在需新建播放器
            createVideoPlayer(activity, containId, videoControl)
        }
    }

    /**
     * 释放fragment
     */
    private fun stopAudio(player: BasePlayerFragment?) {
        player?.let {
            //停止播放，释放播放器
            it.stop()
            //移除fragment
            val fragmentManager = it.fragmentManager
            // The fragment manager is null when the fragment is not attached, in which case only
            // the stop and the list removal happen.
            if (null != fragmentManager) {
                fragmentManager.beginTransaction()?.apply {
                    hide(it)
                    remove(it)
                    commitAllowingStateLoss()
                }
            }
            audioPlayers.remove(it)
        }
    }

    /**
     * 停止播放
     */
    private fun stopAudio(audioControl: MediaControl?) {
        // The lookup matches by URL and id, so a STOP for a control that matches no player does
        // nothing.
        stopAudio(findPlayer(audioControl))
    }

    private fun videoMix(status: PlayerCommand) {
        // Does nothing when there is no video player or when stopAll has cleared its control.
        videoPlayer?.mediaControl?.let {
            mediaMix(it, status)
        }
    }

    /**
     * 统一处理播放器指令
     */
    fun dealMediaCommand(
        activity: FragmentActivity?,
        containId: Int?,
        mediaControl: MediaControl
    ) {
        // Both the activity and the container id are required, because PLAY commands add fragments
        // to that container.
        if (null == activity || null == containId) {
            return
        }
        // Video handles only PLAY and PAUSE; other commands are ignored.
        if (mediaControl.isVideo) {
            when (mediaControl.cmd) {
                PlayerCommand.PLAY -> {
                    startVideo(activity, containId, mediaControl)
                }

                PlayerCommand.PAUSE -> {
                    pauseVideo(activity, containId, mediaControl)
                }
                else -> {

                }
            }
        } else {
            // Mix audio bypasses fragments and passes its own command straight to mediaMix.
            if (mediaControl.isMix) {
                mediaMix(mediaControl, mediaControl.cmd)
            } else {
                when (mediaControl.cmd) {
                    PlayerCommand.PLAY -> {
                        startAudio(activity, containId, mediaControl)
                    }

                    PlayerCommand.PAUSE -> {
                        pauseAudio(mediaControl)
                    }

                    PlayerCommand.STOP -> {
                        stopAudio(mediaControl)
                    }

                    PlayerCommand.RESUME -> {
                        resumeAudio(mediaControl)
                    }
                    else -> {

                    }
                }
            }
        }


    }


    /**
     * 暂停所有音频
     */
    fun pauseAllAudio() {
        // Pauses without removing, so a later RESUME can still find each player.
        audioPlayers.forEach {
            it.pause()
        }
    }

    /**
     * 释放所有音频
     * 释放播放器
     */
    fun releaseAll() {
        // stopAudio removes each fragment from audioPlayers during this loop; the copy-on-write
        // list iterates over a snapshot, so every entry is still visited. The video fragment is
        // only dereferenced here, not stopped or removed.
        audioPlayers.forEach {
            stopAudio(it)
        }
        videoPlayer = null
    }

    /**
     * 停止但非释放所有音
     */
    fun stopAll() {
        audioPlayers.forEach {
            stopAudio(it)
        }
        audioPlayers.clear()
        videoPlayer?.stop()
        videoPlayer?.isMuted = false
        // Clearing the URL makes the next PLAY take the resetVideoSource path for any URL, which
        // reuses this fragment; clearing the control turns videoMix into a no-op until then.
        videoPlayer?.mCurrentUrl=""
        videoPlayer?.mediaControl=null
        ZMMediaEngine.getInstance().stopAllEffects()
    }
}
