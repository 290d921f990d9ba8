/*
 * A fragment with an empty layout that has no visible UI and is attached once per FragmentManager
 * under a fixed tag. Callers get it through get, then call getVideoUrl. The presenter answers
 * through onGetVideoUrl, which opens VideoLessonActivity with the URL and the lesson ids, or shows
 * an error toast.
 */
package com.cyvozo.children.parents.am.modules.ailearning.videolesson

import androidx.fragment.app.FragmentManager
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.di.component.VideoLessonComponentImpl
import com.cyvozo.lib_common.base.ui.BaseMvpFragment

/**
 * 一个用来启动视频课入口类
 */
class VideoLessonEnterFragment : BaseMvpFragment<VideoLessonEnterContract.IView, VideoLessonEnterPresenter>(),VideoLessonEnterContract.IView {

    companion object {
        const val TAG = "VideoLessonFragment"

        /**
         * Returns the instance already registered under TAG, or creates and adds a new one, so
         * repeated calls share one fragment.
         */
        fun get(fm: FragmentManager): VideoLessonEnterFragment {

            var f = fm.findFragmentByTag(TAG) as VideoLessonEnterFragment?
            if (f == null) {
                f = VideoLessonEnterFragment()
                // The commit runs synchronously, so the fragment is attached before it is
                // returned. It also runs after state has been saved, at the cost of possibly
                // losing this transaction on restore.
                fm.beginTransaction().add(f, TAG).commitNowAllowingStateLoss()
            }

            return f
        }

    }

    override fun initData() {

    }

    /**
     * Builds the DI component from the application's app component, which supplies mPresenter.
     */
    override fun initInjector() {
        VideoLessonComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_empty
    }

    /**
     * contentName defaults to null and is carried through to onGetVideoUrl and the activity.
     */
    fun getVideoUrl(lessonId: Long?,aiLessonType: Int,contentId: Long,planId: Long,productId: Long,contentName: String? = null) {
        mPresenter.getVideoUrl( lessonId,  aiLessonType,  contentId,  planId,  productId,  contentName)
    }

    override fun onGetVideoUrl(url: String?, lessonId: Long?,aiLessonType: Int,contentId: Long,planId: Long,productId: Long,contentName: String?) {
        // A non-null URL opens the activity with every id unchanged, and a null URL only shows the
        // toast.
        url?.run {
            VideoLessonActivity.openVideoLessonActivity(this@VideoLessonEnterFragment,url,lessonId,aiLessonType,contentId,planId,productId,contentName)
        }?:run {
            toast("抱歉，出错了")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
