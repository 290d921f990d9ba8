/*
 * Runs the lesson-monitoring step from a fragment with an empty layout: it asks the presenter for
 * a lesson's state, then reacts to the view callbacks from the contract. The companion either adds
 * one tagged instance or reuses it, so repeated requests go through the same fragment and its
 * single dialog. A new instance reads lesson id, type and SvRoomBean from its arguments in
 * initData and then requests the state. A reused instance has its fields overwritten and requests
 * the state at once. A student list opens SuperviseActivity with the bean, and dialog clicks
 * either refresh, dial a number or just close.
 */
package com.cyvozo.children.parents.am.modules.testlesson.monitor

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.SvRoomBean
import com.cyvozo.children.parents.am.di.component.MonitorComponent
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseActivity
import com.cyvozo.lib_common.base.ui.BaseMvpFragment
import com.cyvozo.media.base.utils.StringUtils
import com.cyvozo.lib_common.widgt.CustomDialog
import java.io.Serializable

class MonitorFragment : BaseMvpFragment<MonitorContract.IView, MonitorPresenter>(), MonitorContract.IView {

    companion object {

        /** Fragment tag  */
        private val FRAGMENT_MONITOR = "monitorFragment"

        /** 课程ID  */
        private val KEY_EXTRA_LESSON_ID = "key_lessonId"

        /** 课程类型  */
        private val KEY_EXTRA_LESSON_TYPE = "key_lessonType"

        /**课程数据  */
        const val KEY_EXTRA_SVROOM_BEAN = "key_svRoom_bean"

        /**
         * 实例化Fragment
         * @param svRoomBean 课程信息
         * @param refreshAction 信息刷新处理
         */
        fun newInstance(
            lessonId: String,
            lessonType: Int,
            svRoomBean: SvRoomBean,
            refreshAction: (() -> Unit)? = null
        ): MonitorFragment {
            val fragment = MonitorFragment()
            // The refresh callback is set as a field rather than put in the Bundle, which holds
            // only the id, type and bean.
            fragment.refreshDataAction = refreshAction
            val bundle = Bundle()
            bundle.putString(KEY_EXTRA_LESSON_ID, lessonId)
            bundle.putInt(KEY_EXTRA_LESSON_TYPE, lessonType)
            bundle.putSerializable(KEY_EXTRA_SVROOM_BEAN, svRoomBean as Serializable)
            fragment.arguments = bundle

            return fragment
        }

        /**
         * 开启monitor发起之后的监课缓冲处理
         */
        fun routingSuperviseActivity(
            fm: FragmentManager, lessonId: String, lessonType: Int, svRoomBean: SvRoomBean, refreshAction : (() -> Unit)?
        ) {
            // Looks up the tagged instance so this method adds at most one; the safe cast gives
            // null when nothing, or another fragment type, sits under that tag.
            val monitorFragment = fm.findFragmentByTag(FRAGMENT_MONITOR) as? MonitorFragment
            if (monitorFragment == null) {
                val fragment = newInstance(lessonId, lessonType, svRoomBean, refreshAction)
                // The fragment is added without a container view, and initData of the new instance
                // then starts the state request; commitAllowingStateLoss lets this run even after
                // the host has saved its state.
                fm.beginTransaction().add(fragment, FRAGMENT_MONITOR).commitAllowingStateLoss()
            } else {
                // An existing instance does not run initData again, so its fields are replaced
                // here and the request is started directly.
                monitorFragment.mLessonId = lessonId
                monitorFragment.mLessonType = lessonType
                monitorFragment.mSvRoomBean = svRoomBean
                monitorFragment.refreshDataAction = refreshAction
                monitorFragment.getLessonState(lessonId, lessonType)
            }
        }
    }

    private var mLessonId: String? = null
    private var mSvRoomBean: SvRoomBean? = null
    private var mLessonType: Int? = 0
    var refreshDataAction: (() -> Unit)? = null
    var customDialog: CustomDialog? = null

    override fun initInjector() {
        MonitorComponent.newBuilder()
            .appComponent(ZmChildParentsApplication.getAppComponent())
            .build()
            .inject(this)
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_empty

    override fun initData() {
        mSvRoomBean = arguments?.getSerializable(KEY_EXTRA_SVROOM_BEAN) as? SvRoomBean
        mLessonId = arguments?.getString(KEY_EXTRA_LESSON_ID)
        mLessonType = arguments?.getInt(KEY_EXTRA_LESSON_TYPE)
        // getInt gives 0 when the key is absent, and a type of 0 skips the request; for example
        // lessonId "abc" with type 0 does nothing, while type 2 queries the presenter.
        if (mLessonId != null && (mLessonType == null || mLessonType != 0)) {
            getLessonState(mLessonId!!, mLessonType!!)
        }
    }



    override fun showDialog(btnText: String, contentMsg: String, isHideCancelBt: Boolean, type: Int) {
        // One dialog is created lazily and reused; each call overwrites its button text, title and
        // click listener, so the latest type decides what a click does.
        if (customDialog == null) customDialog = CustomDialog(mActivity)
        customDialog?.let {
            it.setHideCancelButton(isHideCancelBt)
            it.setPositiveBtnText(btnText)
            it.title = contentMsg
            it.btnPositiveListener = View.OnClickListener { v ->
                handleDialogClick(it, type, this, v)
            }
        }
        customDialog?.show()
    }

    override fun onGetLessonStateError() {
        toast(getString(R.string.lesson_wait))
    }

    override fun onGetStudentList(students: List<ClassStudent>) {
        // If the bean is null nothing opens; otherwise the list is stored on the bean before the
        // bean is passed to SuperviseActivity.
        mSvRoomBean?.run {
            this.students = students
            SuperviseActivity.openSuperviseActivity(mActivity, this)
        }
    }

    private fun handleDialogClick(customDialog: CustomDialog, type: Int, fragment: MonitorFragment, v: View) {
        customDialog.dismiss()
        // Types 3 and 4 open the dialer; type 1 runs the refresh callback if one is set; any other
        // type only closes the dialog.
        if (type != 4 && type != 3) {
            if (1 == type) fragment.refreshDataAction?.invoke()
        } else {
            // 拨打电话
            try {
                val teacherMobile = fragment.mSvRoomBean?.teacherMobile
                val freeMobile = fragment.mSvRoomBean?.freeMobile
                // The teacher number is used unless StringUtils.isEmpty reports it empty, in which
                // case freeMobile is used; ACTION_DIAL opens the dialer with the number filled in
                // rather than placing the call.
                fragment.startActivity(
                    Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + if (
                        StringUtils.isEmpty(teacherMobile)) freeMobile else teacherMobile)))
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Public so the companion can restart a request on a reused instance; it only forwards the id
     * and type to the presenter.
     */
    fun getLessonState(lessonId: String, type: Int) {
        mPresenter.getLessonState(lessonId, type)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
