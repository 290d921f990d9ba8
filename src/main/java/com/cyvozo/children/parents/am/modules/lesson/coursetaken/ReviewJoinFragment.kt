/*
 * Headless fragment with an empty layout that fetches a lesson's playback data and opens the
 * playback screen. routingReviewJoin either adds a new instance under the tag "ReviewJoinFragment"
 * or reuses the existing one. A new instance's onCreate reads the bundle built by getInstance and
 * calls courseBackPlay; a reused one has courseBackPlay called on it directly. courseBackPlay
 * hands the request to the presenter, which reports back through onHttpCourseBackPlayFinish. That
 * callback wraps the result in a CourseBackInfo and launches ReviewLessonActivity.
 */
package com.cyvozo.children.parents.am.modules.lesson.coursetaken

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.CourseBackInfo
import com.cyvozo.children.parents.aidl.api.bean.CourseBackPlayBean
import com.cyvozo.children.parents.am.di.component.DaggerPreviewJoinComponent
import com.cyvozo.children.parents.am.modules.video.playback.ReviewLessonActivity
import com.cyvozo.children.parents.am.contract2.ReviewJoinContract
import com.cyvozo.children.parents.am.lesson.presenter.ReviewJoinPresenter
import com.cyvozo.lib_common.base.ui.BaseMvpFragment

class ReviewJoinFragment : BaseMvpFragment<ReviewJoinContract.IView, ReviewJoinPresenter>(), ReviewJoinContract.IView {

    
    override fun attachLayoutRes(): Int = R.layout.fragment_empty

    companion object {
        const val lessonIdExtra: String = "INTENT_PARAM_LESSON_ID"
        const val lessonUidExtra: String = "INTENT_PARAM_LESSON_UID"
        const val courseTypeExtra: String = "INTENT_PARAM_COURSE_TYPE"
        const val lessonTypeExtra: String = "INTENT_PARAM_LESSON_TYPE"
        const val startTimeExtra: String = "INTENT_PARAM_START_TIME"
        const val subjectExtra: String = "INTENT_PARAM_SUBJECT"

        /**
         * Null arguments are replaced before storing: lesson id and start time by 0, lesson and
         * course type by 1, and subject by an empty string; only lesson_uid can stay null.
         */
        fun getInstance(lesson_id: Long?, lesson_type:Int? = 1, course_type:Int? = 1, lesson_uid: String? = null, start_time:Long?, subject:String? ) = ReviewJoinFragment().apply {
            val bundles = Bundle()
            bundles.putLong(lessonIdExtra, lesson_id ?: 0)
            bundles.putString(lessonUidExtra, lesson_uid)
            bundles.putInt(lessonTypeExtra, lesson_type ?: 1)
            bundles.putInt(courseTypeExtra, course_type ?: 1)
            bundles.putLong(startTimeExtra, start_time ?: 0)
            bundles.putString(subjectExtra, subject ?: "")
            arguments = bundles
        }


        fun routingReviewJoin(
            fragmentManager: FragmentManager,
            lesson_id: Long?,
            lesson_uid: String? = null,
            lesson_type:Int? = 1,
            course_type:Int? = 1,
            start_time:Long?,
            subject:String?
        )
                = with(fragmentManager) {
            // The fixed tag keeps at most one instance per FragmentManager. When one already
            // exists, onCreate will not run again, so the request is sent straight to that
            // instance.
            val reviewJoinFragment =
                findFragmentByTag("ReviewJoinFragment") as ReviewJoinFragment?
            if ( null == reviewJoinFragment ) {
                val newFragment = getInstance(lesson_id, lesson_type, course_type, lesson_uid, start_time, subject)
                // commitNowAllowingStateLoss runs the add at once, so a following lookup by tag
                // finds it, and it does not throw if state was already saved.
                beginTransaction().add(newFragment, "ReviewJoinFragment").commitNowAllowingStateLoss()
            } else {
                reviewJoinFragment.courseBackPlay(lesson_id ?: 0, lesson_type, course_type, lesson_uid, start_time, subject)
            }
        }
    }


    /**
     * startTime is passed on as a decimal string, so 12345 becomes "12345".
     */
    private fun startReviewLesson(
        context: Context?, startTime: Long, subject: String?, teacherName: String?, bean: CourseBackPlayBean?
    ) {
        val courseBackInfo: CourseBackInfo = CourseBackInfo()
        courseBackInfo.courseBackPlayBean = bean
        courseBackInfo.startTime = "" + startTime
        courseBackInfo.subject = subject
        courseBackInfo.teacherName = teacherName
        ReviewLessonActivity.openReviewLessonActivity(context, courseBackInfo)
    }



    /**
     * 网络请求回放链接
     */
    override fun onHttpCourseBackPlayFinish(bean: CourseBackPlayBean?, startTime: Long?, subject: String?) {
        // A null startTime becomes 0 and a null subject an empty string; the teacher name is
        // always empty here.
        startReviewLesson(
            activity, startTime ?: 0L, subject ?: "", "",
            bean
        )
    }




    override fun initInjector() {
        DaggerPreviewJoinComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build()
                .injectReviewJoinFragment(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys absent from the bundle read as 0 or null, so the lesson id handed to courseBackPlay
        // is never null.
        if(arguments != null) {
            val lesson_id = arguments!!.getLong(lessonIdExtra)
            val lesson_uid = arguments!!.getString(lessonUidExtra)
            val lesson_type =  arguments!!.getInt(lessonTypeExtra)
            val course_type = arguments!!.getInt(courseTypeExtra)
            val start_time = arguments!!.getLong(startTimeExtra)
            val subject = arguments!!.getString(subjectExtra)

            courseBackPlay(lesson_id, lesson_type, course_type, lesson_uid, start_time, subject)

        }
    }

     /**
      * lesson_id_param must not be null or this throws; getInstance stores null as 0, and the
      * reuse path passes null as 0 too. Nothing is requested while mPresenter is
      * null.
      */
     fun courseBackPlay(lesson_id_param: Long ? = null, lesson_type_param:Int? = 1, course_type_param:Int? = 1, lesson_uid_param: String? = null, start_time_param: Long?, subject_param:String?) {
        // The presenter takes course type before lesson type, the reverse of this method's
        // parameter order, and false as its first argument.
        mPresenter?.courseBackPlay( false ,  lesson_id_param!!, course_type_param, lesson_type_param, lesson_uid_param, start_time_param,subject_param)
    }


    /**
     * Nothing is loaded here; the request starts from onCreate or from routingReviewJoin.
     */
    override fun initData() {

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
