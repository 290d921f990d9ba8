/*
 * Previews a locally saved video and lets the user publish it. initData reads the VideoUploadInfo
 * from the intent, moves the toolbar below the transparent status bar, loads the privacy choice
 * and prepares the player. Playback then follows the lifecycle: it pauses in onPause and starts in
 * onResume. Tapping upload pauses playback and may ask for privacy consent. It then releases the
 * player, hands the info to VideoUploadManager, opens VideoSquareShotStatusActivity and finishes
 * this screen.
 */
package com.cyvozo.children.parents.am.modules.videosquare.preview

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.VideoUploadInfo
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareShotStatusActivity
import com.cyvozo.children.parents.am.modules.videosquare.upload.VideoUploadManager
import com.cyvozo.children.parents.am.modules.videosquare.utils.PrivacyDialogUtil
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import com.cyvozo.children.parents.am.util.setVisible
import com.cyvozo.lib_common.base.ui.BaseActivity
import com.cyvozo.lib_common.widgt.StatusBarUtils
import kotlinx.android.synthetic.main.activity_preview_video.*

/**
 * 视频保存到本地之后，点击发布视频
 */
class PreviewVideoActivity : BaseActivity() {

    companion object {
        const val INTENT_PARAM_VIDEO_INFO = "INTENT_PARAM_VIDEO_INFO"
    }

    // Stays true until the getVideoSecret callback in updatePrivacyUI reports the stored choice.
    // It decides whether the privacy dialog appears before upload.
    var isSecret = true
    var videoInfo: VideoUploadInfo? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_preview_video
    }

    override fun initStatusBar() {
        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, null)
    }


    override fun initData() {
        // The nullable cast yields null when the extra is absent, and uploadVideo then skips the
        // upload.
        videoInfo = intent
            .getSerializableExtra(INTENT_PARAM_VIDEO_INFO) as VideoUploadInfo?
        updateTiTle()
        updatePrivacyUI()
        startPlay()
    }

    override fun initListener() {
        btnUpload.setOnClickListener {
            onUploadClicked(it)
        }
    }

    override fun onPause() {
        super.onPause()
        playerView.pause()
    }

    override fun onResume() {
        super.onResume()
        playerView.start()
    }

    private fun onUploadClicked(view: View) {
        FullLinkHelper.onEventImmeWithMap("upload_video")
        playerView.pause()
        // For a private video the consent dialog decides. Its first callback releases the player
        // and uploads with the Boolean it reports, and the second resumes playback. A public video
        // uploads at once with agree true, which stores secret 0.
        if (isSecret) {
            PrivacyDialogUtil.checkPrivacy(
                this,
                {
                    playerView.release()
                    uploadVideo(it)
                },
                {
                    playerView.start()
                }
            )
        } else {
            playerView.release()
            uploadVideo(true)
        }
    }


    override fun back2Pre() {
        playerView.player.stop()
        super.back2Pre()
    }

    private fun startPlay() {
        playerView?.player?.let {
            // A missing videoInfo or filePath makes the player prepare an empty path.
            it.prepare(videoInfo?.filePath ?: "")
        }
        // The callback's flag is treated as a pause state. While it is true, the upload button is
        // hidden.
        playerView?.controllerVisibleChange = {
            updateBottomLayoutVisible(it)
        }
    }

    private fun updateBottomLayoutVisible(pause: Boolean) {
        btnUpload.setVisible(!pause)
    }

    private fun updatePrivacyUI() {
        SecretSettingFragment.getVideoSecret(supportFragmentManager) {
            tvPrivate.text = if (it) {
                "仅自己可见"
            } else {
                "公开"
            }
            // The selected state marks the public option, so it is the inverse of the secret flag.
            tvPrivate.isSelected = !it
            isSecret = it
        }
    }

    private fun updateTiTle() {
        val lp = toolbar.layoutParams as ViewGroup.MarginLayoutParams?
        lp?.topMargin = StatusBarUtils.getStatusBarHeight(this)
        toolbar.layoutParams = lp
    }

    private fun uploadVideo(agree: Boolean) {
        videoInfo?.apply {
            // When agree is true, secret is stored as 0, and when it is false, secret is 1. With
            // no videoInfo nothing is uploaded, but navigation still happens.
            this.secret = if (agree) 0 else 1
            VideoUploadManager.instance.startUpload(this)
        }
        routeHasCameraActivity()
    }

    private fun routeHasCameraActivity() {
        val intent = Intent(this, VideoSquareShotStatusActivity::class.java)
        // If a VideoSquareShotStatusActivity is already in the task, CLEAR_TOP removes the
        // activities above it, this preview included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(VideoSquareShotStatusActivity.extraKey, 1)
        startActivity(intent)
        anim2Next()
        finish()
    }
}
