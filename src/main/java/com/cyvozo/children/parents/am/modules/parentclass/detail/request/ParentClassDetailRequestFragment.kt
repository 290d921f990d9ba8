/*
 * Uses a fragment that inflates R.layout.fragment_empty to fetch a product's course detail and
 * then open ParentClassDetailActivity with it. The static router adds the fragment by tag.
 * initData reads the product id from the arguments and asks the presenter to load it. The
 * presenter then calls onGetParentClassDetail, which forwards the response and the stored view
 * count to the detail activity.
 */
package com.cyvozo.children.parents.am.modules.parentclass.detail.request

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.CourseDetailResponse
import com.cyvozo.children.parents.am.di.component.ParentClassDetailRequestComponent2
import com.cyvozo.children.parents.am.modules.parentclass.detail.ParentClassDetailActivity
import com.cyvozo.lib_common.base.ui.BaseMvpFragment
import com.cyvozo.lib_common.base.ui.NavigationMode

class ParentClassDetailRequestFragment :
    BaseMvpFragment<ParentClassDetailRequestContract.IView, ParentClassDetailRequestPresenter>(),
    ParentClassDetailRequestContract.IView {

    companion object {

        private const val FRAGMENT_TAG = "ParentClassDetailRequestFragment"

        private const val EXTRA_PRODUCT_ID = "extra_productId"
        private const val EXTRA_VIEW_COUNT = "extra_view_count"

        /**
         * Both values go into the arguments bundle so they survive fragment recreation; initData
         * and the routing step read them back under the same keys.
         */
        fun newInstance(productId: Long, viewCount: Int) = ParentClassDetailRequestFragment().apply {
            arguments = bundleOf(
                EXTRA_PRODUCT_ID to productId,
                EXTRA_VIEW_COUNT to viewCount
            )
        }

        /** Replaces any existing request fragment with a fresh one that loads the detail and routes on. */
        fun routToParentClassDetailActivity(fm: FragmentManager, productId: Long, viewCount: Int) {
            // Removing the old instance first keeps a single fragment under FRAGMENT_TAG; both
            // commits allow state loss, so they do not throw when run after the host has saved its
            // state.
            fm.findFragmentByTag(FRAGMENT_TAG)?.let {
                fm.beginTransaction()
                        .remove(it)
                        .commitAllowingStateLoss()
            }
            fm.beginTransaction()
                    .add(newInstance(productId, viewCount), FRAGMENT_TAG)
                    .commitAllowingStateLoss()
        }

    }

    override fun attachLayoutRes(): Int = R.layout.fragment_empty

    override fun initInjector() {
        ParentClassDetailRequestComponent2
                .builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    override fun initData() {
        // A missing arguments bundle or key yields 0L, which is still sent to the presenter as the
        // product id.
        val productId = arguments?.getLong(EXTRA_PRODUCT_ID) ?: 0L
        mPresenter.fetchParentClassCourseList(productId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onGetParentClassDetail(response: CourseDetailResponse) {
        routToParentClassDetailActivityInternal(response)
    }

    private fun routToParentClassDetailActivityInternal(response: CourseDetailResponse) {
        // Falls back to 0 when the arguments are absent, in the same way as the product id.
        val viewCount = arguments?.getInt(EXTRA_VIEW_COUNT) ?: 0
        go2Next(
            ParentClassDetailActivity::class.java,
            NavigationMode.CAN_BACK.setBundle(
                bundleOf(
                    "intent_extra_course_detail" to response,
                    "intent_extra_view_count" to viewCount
                )
            )
        )
    }
}
