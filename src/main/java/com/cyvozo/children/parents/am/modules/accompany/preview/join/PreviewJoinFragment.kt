/*
 * A fragment with an empty layout that fetches preview courseware for a lesson and then opens the
 * matching preview screen. Callers go through routingPreviewJoin. It either adds the fragment with
 * the request stored in its arguments, so onCreate starts the fetch, or reuses the attached
 * fragment and fetches directly. getPreviewCourseWare picks a standard or AI request from the
 * body's from field. The result comes back through onGetPreviewCourseWareSuccess, which chooses
 * the activity to launch.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview.join

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBody
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBodyAi
import com.cyvozo.children.parents.aidl.api.bean.PreviewJoinBody
import com.cyvozo.children.parents.am.di.component.DaggerPreviewJoinComponent
import com.cyvozo.children.parents.am.modules.accompany.preview.PreviewActivity
import com.cyvozo.children.parents.am.modules.accompany.preview.ai.PREVIEW_AI_RESULT
import com.cyvozo.children.parents.am.modules.accompany.preview.ai.PreviewAiActivity
import com.cyvozo.lib_common.base.mvp.NavigationView
import com.cyvozo.lib_common.base.ui.BaseMvpFragment
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.SpHelper

class PreviewJoinFragment : BaseMvpFragment<PreviewJoinContract.IView, PreviewJoinPresenter>(),PreviewJoinContract.IView {
    companion object {
        const val INTENT_PARAM_PREVIEW = "PreviewJoinBody"


        /**
         * Packs the body into the arguments bundle under INTENT_PARAM_PREVIEW, the same key
         * onCreate reads back, so the request stays with the fragment if the system re-creates it.
         */
        fun getInstance(bean:PreviewJoinBody):PreviewJoinFragment{
            var fragment = PreviewJoinFragment()
            var bundle = Bundle()
            bundle.putParcelable(INTENT_PARAM_PREVIEW,bean)
            fragment.arguments = bundle
            return fragment
        }
        fun routingPreviewJoin(fragmentManager: FragmentManager, bean: PreviewJoinBody){
            // The lookup uses the same tag as the add below, so a repeat call while the fragment
            // is attached reuses it rather than adding a second instance.
            var fragment = fragmentManager.findFragmentByTag("PreviewJoinFragment") as PreviewJoinFragment?
            if(fragment == null){
                fragment = PreviewJoinFragment.getInstance(bean)
                // Commits synchronously, so a later lookup by tag already finds this instance.
                // State loss is allowed, so the commit does not throw after the host has saved its
                // state.
                fragmentManager.beginTransaction().add(fragment,"PreviewJoinFragment").commitNowAllowingStateLoss()
            }else{
                fragment.getPreviewCourseWare(bean)
            }
        }
    }

    override fun onGetPreviewCourseWareSuccess(data: PreviewCwBean) {

            // A state of -1 stops here with a toast and opens no screen, whatever the from value
            // is.
            if (data.state ==-1){
                toast("宝贝，预习课件正在快马加鞭赶来哦！")
            }else if (activity is NavigationView) {
                var bundle = Bundle()
                // The next screen receives the whole fetched bean under the key preview_bean.
                bundle.putParcelable("preview_bean", data)
                // AI lessons open for a result with request code PREVIEW_AI_RESULT. All other lessons open as a
                // normal back-navigable screen.
                if (data.from == "ai"){
                    go2Next(PreviewAiActivity::class.java, NavigationMode.FOR_RESULT.setBundle(bundle).setRequestCode(PREVIEW_AI_RESULT))

                }else{
                    go2Next(PreviewActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))

                }
            }

    }

    override fun initInjector() {
        DaggerPreviewJoinComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().injectPreviewJoinFragment(this)


    }

    override fun attachLayoutRes(): Int = R.layout.fragment_empty

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments exist only when the fragment was built by getInstance; the reuse path in
        // routingPreviewJoin skips this and calls getPreviewCourseWare itself.
        arguments?.let {
            val bean = it.getParcelable<PreviewJoinBody>(INTENT_PARAM_PREVIEW)
            getPreviewCourseWare(bean)
        }

    }
    fun getPreviewCourseWare(body: PreviewJoinBody?){
        // Does nothing if the presenter is not injected yet or the body is null, for example when
        // the arguments hold no parcelable under the key.
        if (mPresenter != null&&body != null){
            var level = 0
            // The level is read from shared preferences under courseware_level and falls back to 0
            // when nothing is stored.
            level = SpHelper.getInstance().getInt("courseware_level", 0)
            // For example, a body whose from is ai sends lessonId, lessonType, contentId, planId
            // and productId. Any other value sends lessonId, lessonType, courseType and lessonUid
            // instead.
            if (body.from == "ai"){
                mPresenter.getPreviewCourseWareAi(PreviewCwBodyAi(level, body.lessonId, body.lessonType, body.contentId, body.planId, body.productId))

            }else{
                mPresenter.getPreviewCourseWare(PreviewCwBody(level,body.lessonId,body.lessonType,body.courseType,body.lessonUid))

            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
