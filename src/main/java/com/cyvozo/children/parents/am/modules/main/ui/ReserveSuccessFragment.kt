/*
 * Fragment showing a reservation-success screen: it reads a close-icon flag from its arguments,
 * shows or hides the toolbar with it, and asks its presenter for subtitles and test lesson data.
 * The subtitle list fills up to four description views in order. The lesson data decides whether
 * an intro image is visible, and tapping that image logs an event and routes to the image URL
 * through DeepLinkRouter.
 */
package com.cyvozo.children.parents.am.modules.main.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.airclass.children.parents.am.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.TestLessonBean
import com.cyvozo.children.parents.am.di.component.ReserveSuccessComponent as DaggerReserveSuccessComponent
import com.cyvozo.children.parents.am.modules.main.contract.ReserveSuccessContract
import com.cyvozo.children.parents.am.home.presenter.ReserveSuccessPresenter
import com.cyvozo.children.parents.am.util.DeepLinkRouter
import com.cyvozo.children.parents.am.util.setVisible
import com.cyvozo.children.parents.am.constants.AppEventUtils
import com.cyvozo.children.parents.am.widget.CommonToolBar
import com.cyvozo.lib_common.base.ui.BaseMvpFragment
import com.cyvozo.lib_common.base.ui.NavigationMode

import kotlinx.android.synthetic.main.fragment_testclass_reserve_success2.*

class ReserveSuccessFragment : BaseMvpFragment<ReserveSuccessContract.IView, ReserveSuccessPresenter>(),
        ReserveSuccessContract.IView {

    // The four description views are bound by id, and showSubtitles fills them in list order.
    @BindView(R.id.tvDesc) lateinit var tvDesc: TextView
    @BindView(com.cyvozo.children.parents.am.R.id.tvDesc2) lateinit var tvDesc2: TextView
    @BindView(com.cyvozo.children.parents.am.R.id.tvDesc3) lateinit var tvDesc3: TextView
    @BindView(com.cyvozo.children.parents.am.R.id.tvDesc4) lateinit var tvDesc4: TextView


    // Set from the fragment arguments in initViews, and true when there is no arguments bundle.
    var mIsCloseIconShow: Boolean = false
    companion object {
        private const val SHOW_CLOSE_ICON = "show_close_icon"

        /**
         * The flag is stored under SHOW_CLOSE_ICON so initViews can read it back, including after
         * the system recreates the fragment.
         */
        fun newInstance(showCloseIcon: Boolean): ReserveSuccessFragment {
            val fragment = ReserveSuccessFragment()
            val bundle = Bundle()
            bundle.putBoolean(SHOW_CLOSE_ICON, showCloseIcon)
            fragment.arguments = bundle
            return fragment
        }
    }



    // Builds the Dagger component on top of the application-wide app component and injects this
    // fragment.
    override fun initInjector() {
        DaggerReserveSuccessComponent
                .builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    override fun initListener() {
        (toolbar as CommonToolBar).setLeftClickListener { onToolbarLeftClick(it) }
    }

    override fun initViews() {
        super.initViews()
        // Example: newInstance(false) yields false and hides the toolbar, while a fragment without
        // arguments yields true.
        mIsCloseIconShow = arguments?.getBoolean(SHOW_CLOSE_ICON) ?: true
        (toolbar as CommonToolBar).setVisible(mIsCloseIconShow)
    }


    override fun initData() {
        mPresenter.getSubTitles()
        mPresenter.getTestLessonData(false)
    }

    // A left toolbar click goes to MainActivity in JUST_FINISH navigation mode.
    private fun onToolbarLeftClick(view: View) {
        go2Next(MainActivity::class.java, NavigationMode.JUST_FINISH)
    }

    override fun onTestLessonData(bean: TestLessonBean?) {
        // A null bean gives an empty URL, which hides the image, and a null lessonIntroImage hides
        // it too, because TextUtils.isEmpty treats null as empty.
        val mediaUrl = if (bean == null) "" else bean.lessonIntroImage

        with(iv_to_show){
            visibility = if (TextUtils.isEmpty(mediaUrl)) View.GONE else View.VISIBLE
            // The click listener is attached only when the URL is non-null.
            mediaUrl?.let{ setOnClickListener { onLessonIntroImageClick(mediaUrl) } }
        }

    }
    // The analytics event is logged before routing to the image URL with a fixed page title.
    private fun onLessonIntroImageClick(imgUrl: String){
        AppEventUtils.onEvent("page_free_lesson_sucess", "ketang_miji")
        DeepLinkRouter.route(mActivity,imgUrl,"课堂进阶小秘籍",null)
    }

    // Each view is written only when the list is long enough, so a two-item list sets tvDesc and
    // tvDesc2 and leaves the other two unchanged.
    override fun showSubtitles(list: List<String?>?) {
        val descs = list!!
        if (descs.isNotEmpty()){
            tvDesc.text = descs[0]
        }
        if (descs.size >= 2){
            tvDesc2.text = descs[1]
        }
        if (descs.size >= 3){
            tvDesc3.text = descs[2]
        }
        if (descs.size >= 4){
            tvDesc4.text = descs[3]
        }else{
            if (descs.size >= 5){
                tvDesc4.text = descs[4]
            }
        }
    }

    override fun attachLayoutRes(): Int {
        return com.cyvozo.children.parents.am.R.layout.fragment_testclass_reserve_success2
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
