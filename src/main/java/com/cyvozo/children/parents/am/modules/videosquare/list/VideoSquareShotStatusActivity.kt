package com.cyvozo.children.parents.am.modules.videosquare.list

import android.view.View
import android.widget.TextView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.ShotCoreQuota
import com.cyvozo.children.parents.aidl.api.bean.VideoUploadStatus
import com.cyvozo.children.parents.am.di.component.VideoSquareShotStatusComponent
import com.cyvozo.children.parents.am.modules.videosquare.upload.OnUploadListener
import com.cyvozo.children.parents.am.modules.videosquare.upload.VideoUploadManager
import com.cyvozo.children.parents.am.modules.videosquare.upload.VideoUploadTask
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity
import com.cyvozo.lib_common.widgt.CommonButton

/**
 * "My videos": the lesson videos the student may still shoot (quota), and where a video being published shows how its
 * upload goes (sending with the wait texts, failed with a retry, done, then its handling status), above the shot
 * records (lessons still to shoot, videos sent).
 * Opened from the square's "my videos" entry (STATUS_KEY), after a video is sent from the preview (extraKey), and
 * from links with a tab page.
 */
class VideoSquareShotStatusActivity :
    BaseMvpLceActivity<TextView, Any, VideoSquareShotContract.IView, VideoSquareShotStatusPresenter>(),
    VideoSquareShotContract.IView {

    /** Opened right after a video was sent from the preview, until its upload finishes. */
    private var uploading = false

    private val uploadListener = object : OnUploadListener {
        override fun onStart(task: VideoUploadTask) = showState(getString(R.string.sq_upload_sending))

        override fun onRestart(task: VideoUploadTask) = onStart(task)

        override fun onRetry(task: VideoUploadTask) = onStart(task)

        override fun onProgress(task: VideoUploadTask) {
            val p = task.uploadResult.progress
            val percent = if (p.totalSize > 0) p.uploadedSize * 100 / p.totalSize else 0
            showState(getString(R.string.sq_upload_progress, percent))
        }

        override fun onFail(task: VideoUploadTask) {
            showState(getString(R.string.sq_upload_failed, task.uploadResult.exception?.message ?: ""))
            findViewById<CommonButton>(R.id.btn_retry).apply {
                isEnabled = true
                visibility = View.VISIBLE
            }
        }

        override fun onPartialFail(task: VideoUploadTask) = onFail(task)

        override fun onAllFinished(task: VideoUploadTask) {
            showState(getString(R.string.sq_upload_done))
            uploading = false
            findViewById<View>(R.id.tv_wait_texts).visibility = View.GONE
            findViewById<View>(R.id.btn_retry).visibility = View.GONE
            task.uploadResult.topicId?.let { presenter.getHandleStatus(it) }
            presenter.getShotCoreQuota(LESSON_VIDEOS)
            showRecords() // the records again, now with the video just sent
        }
    }

    override fun attachLayoutRes(): Int = R.layout.activity_video_square_shot_status

    override fun initInjector() {
        VideoSquareShotStatusComponent.newBuilder()
            .appComponent(ZmChildParentsApplication.getAppComponent())
            .build()
            .inject(this)
    }

    override fun initData() {
        VideoUploadManager.instance.observe(this, uploadListener)
        showContent()
        presenter.getShotCoreQuota(LESSON_VIDEOS)
        uploading = intent.getIntExtra(extraKey, 0) == 1
        if (uploading) {
            presenter.getWaitUploadTexts()
        }
        if (supportFragmentManager.findFragmentById(R.id.fl_shot_records) == null) {
            showRecords()
        }
    }

    /** Below the upload's state: the lessons still to shoot and the videos already sent (ShotRecordFragment). */
    private fun showRecords() {
        supportFragmentManager.beginTransaction().replace(R.id.fl_shot_records, ShotRecordFragment()).commitAllowingStateLoss()
    }

    override fun initListener() {
        findViewById<CommonButton>(R.id.btn_retry).setOnClickListener {
            it.isEnabled = false
            VideoUploadManager.instance.retry()
        }
    }

    private fun showState(text: String) {
        contentView.text = text
    }

    override fun showQuota(quota: ShotCoreQuota) {
        findViewById<TextView>(R.id.tv_shot_quota).text = getString(R.string.sq_shot_quota, quota.remain, quota.total)
    }

    override fun showWaitTexts(texts: List<String>) {
        if (uploading) {
            findViewById<TextView>(R.id.tv_wait_texts).apply {
                text = texts.joinToString("\n")
                visibility = View.VISIBLE
            }
        }
    }

    override fun showHandleStatus(status: VideoUploadStatus) {
        findViewById<TextView>(R.id.tv_handle_status).text = status.statusText
    }

    override fun loadData(pullToRefresh: Boolean) {
    }

    override fun setData(data: Any?) {
    }

    override fun onDestroy() {
        VideoUploadManager.instance.unObserve(this)
        super.onDestroy()
    }

    companion object {
        const val STATUS_KEY = "STATUS_KEY"
        const val extraKey = "extraKey"
        private const val TAB_PAGE_KEY = "tabPage"

        /** The lesson guides' videos: the bizType the shooting guide sends them with (VideoUploadHelper.init's default). */
        private const val LESSON_VIDEOS = 1

        @JvmStatic
        fun getTabPageKey(): String = TAB_PAGE_KEY
    }
}
