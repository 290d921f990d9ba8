package com.cyvozo.children.parents.am.modules.ailearning.introduce

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.AccompanyData
import com.cyvozo.children.parents.am.di.component.AccompanyAndInterestingComponent
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment

/**
 * A course's introduction: its intro page (productIntroUrl) in a web view. On the full-page introduction the
 * URL comes with the fragment; as a tab of a course detail the page hands it in with loadIntroUrl once the
 * detail has loaded.
 */
class InterestingCourseInfoFragment :
        BaseMvpLceFragment<View, AccompanyData, InterestingCourseInfoContract.IView, InterestingCourseInfoPresenter>(),
        InterestingCourseInfoContract.IView {

    companion object {
        private const val KEY_INTRO_URL = "key_intro_url"
        private const val KEY_IN_PAGER = "key_in_pager"

        fun newInstance(url: String?, inPager: Boolean = false) = InterestingCourseInfoFragment().apply {
            arguments = bundleOf(KEY_INTRO_URL to url, KEY_IN_PAGER to inPager)
        }
    }

    private var introUrl: String? = null

    override fun attachLayoutRes() = R.layout.fragment_interesting_course_info

    override fun initInjector() {
        AccompanyAndInterestingComponent.newBuilder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build().inject(this)
    }

    override fun initViews() {
        val webView = rootView.findViewById<WebView>(R.id.web_view)
        webView.webViewClient = WebViewClient()
        // Inside the detail page's pager the web view must not take the vertical scroll from the page.
        webView.isNestedScrollingEnabled = arguments?.getBoolean(KEY_IN_PAGER) != true
    }

    override fun initData() {
        loadIntroUrl(introUrl ?: arguments?.getString(KEY_INTRO_URL))
    }

    /**
     * A null or empty URL leaves the page as it is.
     */
    fun loadIntroUrl(url: String?) {
        if (url.isNullOrEmpty()) return
        introUrl = url
        val webView = rootView?.findViewById<WebView>(R.id.web_view) ?: return
        if (webView.url != url) webView.loadUrl(url)
        showContent()
    }

    override fun loadData(pullToRefresh: Boolean) {
        loadIntroUrl(introUrl)
    }

    override fun setData(data: AccompanyData?) {
    }
}
