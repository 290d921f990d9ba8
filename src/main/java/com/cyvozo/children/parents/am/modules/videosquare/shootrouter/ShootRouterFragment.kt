package com.cyvozo.children.parents.am.modules.videosquare.shootrouter

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.ShootGuideBean
import com.cyvozo.children.parents.am.di.component.ShootRouterComponent
import com.cyvozo.children.parents.am.modules.videosquare.preview.PreviewVideoActivity
import com.cyvozo.children.parents.am.modules.videosquare.shootguide.ShootGuideActivity
import com.cyvozo.children.parents.am.modules.videosquare.utils.VideoUploadHelper
import com.cyvozo.lib_common.base.ui.BaseMvpFragment
import com.cyvozo.lib_common.base.ui.NavigationMode

/**
 * Headless fragment with an empty layout that starts shooting a video for a lesson: it loads the lesson's shooting
 * guide and opens the guide screen with it, or (showTakeVideoDialog) offers camera or album at once and opens the
 * preview with the chosen video.
 */
class ShootRouterFragment : BaseMvpFragment<ShootRouterContract.IView, ShootRouterPresenter>(), ShootRouterContract.IView {

    private var uploadHelper: VideoUploadHelper? = null

    override fun attachLayoutRes(): Int = R.layout.fragment_empty

    override fun initInjector() {
        ShootRouterComponent.newBuilder()
            .appComponent(ZmChildParentsApplication.getAppComponent())
            .build()
            .inject(this)
    }

    override fun initData() {
        arguments?.let { route(it.getLong(ARG_BIZ_ID, 0L), it.getBoolean(ARG_TAKE_VIDEO, false)) }
    }

    private fun route(bizId: Long, takeVideo: Boolean) {
        if (takeVideo) {
            uploadHelper?.destroy()
            // a lesson's video: the default bizType, as the shooting guide sends it
            uploadHelper = VideoUploadHelper.init(bizId).apply {
                showChooseMethodDialogForFragment(requireActivity(), this@ShootRouterFragment)
            }
        } else {
            mPresenter.fetchShootGuide(bizId)
        }
    }

    override fun onFetched(bean: ShootGuideBean, bizId: Long) {
        val bundle = Bundle()
        bundle.putLong(ShootGuideActivity.INTENT_PARAM_BIZ_ID, bizId)
        bundle.putSerializable(ShootGuideActivity.INTENT_PARAM_GUIDE_BEAN, bean)
        go2Next(ShootGuideActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        uploadHelper?.onActivityResult(requireContext(), requestCode, resultCode, data) { bundle ->
            go2Next(PreviewVideoActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        uploadHelper?.destroy()
    }

    companion object {
        const val TAG = "ShootRouterFragment"
        private const val ARG_BIZ_ID = "INTENT_PARAM_BIZ_ID"
        private const val ARG_TAKE_VIDEO = "ARG_TAKE_VIDEO"

        /**
         * A fragment already added under TAG is reused for the new lesson instead of adding a second one.
         */
        private fun start(fm: FragmentManager, bizId: Long, takeVideo: Boolean) {
            val exist = fm.findFragmentByTag(TAG) as? ShootRouterFragment
            if (exist == null) {
                val fragment = ShootRouterFragment().apply {
                    arguments = Bundle().apply {
                        putLong(ARG_BIZ_ID, bizId)
                        putBoolean(ARG_TAKE_VIDEO, takeVideo)
                    }
                }
                fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
            } else {
                exist.route(bizId, takeVideo)
            }
        }

        fun show(fm: FragmentManager, bizId: Long) = start(fm, bizId, false)

        fun start(fm: FragmentManager, bizId: Long) = start(fm, bizId, false)

        fun routeToShoot(fm: FragmentManager, bizId: Long) = start(fm, bizId, false)

        fun routeToShootRouter(fm: FragmentManager, bizId: Long) = start(fm, bizId, false)

        fun showTakeVideoDialog(fm: FragmentManager, bizId: Long) = start(fm, bizId, true)
    }
}
