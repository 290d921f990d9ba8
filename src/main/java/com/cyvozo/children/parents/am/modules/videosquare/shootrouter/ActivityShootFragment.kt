/*
 * Runs the video shooting flow from a fragment that is added without a container, so it has no
 * place in the screen layout. showTakeVideoDialog either adds a new instance, whose initData reads
 * the business id and type from its arguments, or reuses the one already added under TAG. Either
 * way initUploadHelper builds a VideoUploadHelper and opens its method-choice dialog. The chosen
 * capture comes back through onActivityResult, and the helper's bundle is then passed on to
 * PreviewVideoActivity.
 */
package com.cyvozo.children.parents.am.modules.videosquare.shootrouter

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.modules.videosquare.utils.VideoUploadHelper
import com.cyvozo.children.parents.am.modules.videosquare.preview.PreviewVideoActivity
import com.cyvozo.lib_common.base.ui.BaseFragment
import com.cyvozo.lib_common.base.ui.NavigationMode

class ActivityShootFragment : BaseFragment() {


    /**
     * Stays null until initUploadHelper runs, and while it is null, onActivityResult does not
     * forward anything.
     */
    private var uploadHelper: VideoUploadHelper? = null
    private var bizId: Long = 0
    private var bizType: Int = 0

    private fun initUploadHelper(bizId: Long, bizType: Int) {
        // Each call replaces the previous helper, so a repeated showTakeVideoDialog starts a fresh
        // flow with the new id and type.
        this.uploadHelper = VideoUploadHelper.init(bizId, bizType)
        uploadHelper?.run {
            showChooseMethodDialogForFragment(requireActivity(), this@ActivityShootFragment)
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_empty
    }


    override fun initData() {
        // Missing arguments or keys fall back to 0 for both values.
        this.bizId = if (arguments != null) arguments!!.getLong(ARG_BIZ_ID, 0) else 0
        this.bizType = if (arguments != null) arguments!!.getInt(ARG_BIZ_TYPE, 0) else 0
        initUploadHelper(bizId, bizType)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The helper decides which results it handles and calls the block with a bundle, which is
        // then forwarded to the preview screen with back navigation enabled.
        uploadHelper?.onActivityResult(requireContext(), requestCode, resultCode, data) { bundle ->
            go2Next(PreviewVideoActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



    companion object {

        const val TAG = "ActivityShootFragment"
        const val ARG_BIZ_ID = "INTENT_PARAM_BIZ_ID"
        const val ARG_BIZ_TYPE = "INTENT_PARAM_BIZ_TYPE"

        /**
         * Only these argument keys carry the id and type into initData.
         */
        private fun createInstance(bizId: Long, bizType: Int): ActivityShootFragment = ActivityShootFragment().apply {
            arguments = bundleOf(
                    ARG_BIZ_ID to bizId,
                    ARG_BIZ_TYPE to bizType
            )
        }

        /**
         * Adds the fragment if it is not present yet, otherwise restarts the shooting flow on the existing one.
         */
        fun showTakeVideoDialog(fm: FragmentManager, bizId: Long, bizType: Int) {
            val f = fm.findFragmentByTag(TAG)
            (if (f is ActivityShootFragment) f else null).run {
                if (this == null) {
                    // The commit runs immediately, so a second call right after this one finds the
                    // fragment by TAG. It also does not throw if the host state is already saved.
                    fm.beginTransaction().add(createInstance(bizId, bizType), TAG).commitNowAllowingStateLoss()
                } else {
                    // An existing instance is reused instead of adding a duplicate under the same
                    // tag.
                    initUploadHelper(bizId, bizType)
                }
            }
        }
    }

}
