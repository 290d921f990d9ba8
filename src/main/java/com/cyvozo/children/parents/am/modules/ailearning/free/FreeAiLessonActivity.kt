/*
 * Shows a free AI lesson as a long description image and lets the user claim it. Tapping the
 * obtain button logs an analytics event and goes through checkLogin, whose block asks the
 * presenter to claim the lesson. The presenter answers through onResult, which marks the home
 * screen for refresh and shows a result dialog. When the activity is destroyed, a HomeRefreshEvent
 * is posted only if a result arrived and the user is still logged in.
 */
package com.cyvozo.children.parents.am.modules.ailearning.free

import androidx.core.os.bundleOf
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.di.component.DaggerFreeLessonRefundComponent
import com.cyvozo.children.parents.am.event.HomeRefreshEvent
import com.cyvozo.children.parents.am.modules.user.ui.FirstEventHelper
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.children.parents.am.util.checkLogin
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.lib_common.base.ui.BaseMvpActivity
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.EventBusUtils
import kotlinx.android.synthetic.main.activity_ai_free_lesson.*

class FreeAiLessonActivity : BaseMvpActivity<FreeAiLessonContract.IView, FreeAiLessonPresenter>(),
    FreeAiLessonContract.IView {

    companion object {
        /**
         * Intent extra key for the URL of the long image that initData loads into iv_desc.
         */
        const val KEY_INTENT_LESSON_DESCRIPTION_URL = "key_intent_lesson_description_url"
    }

    // Set to true by onResult and read in onDestroy; it stays false if no claim result ever
    // arrives.
    private var needRefreshHome = false

    override fun initData() {
        // The URL is passed as is, so a missing intent or extra reaches the image loader as null.
        ImageLoader2.loadLongImage(this, intent?.getStringExtra(KEY_INTENT_LESSON_DESCRIPTION_URL), iv_desc)
    }

    override fun initInjector() {
        DaggerFreeLessonRefundComponent.builder()
            .appComponent(ZmChildParentsApplication.getAppComponent())
            .build()
            .inject(this)
    }

    override fun initListener() {
        btn_obtain.setOnClickListener {
            AnalyticsUtils.onEventWithPage(
                this,
                "free_ai_detail_click",
                "page_free_ai_detail",
                FirstEventHelper.getEventParams()
            )

            // The claim request runs inside the checkLogin block, and the bundle carries
            // key_skip_free_course set to true into that login check.
            checkLogin(
                this,
                bundleOf("key_skip_free_course" to true)
            ) {
                mPresenter.obtainFreeAiLesson()
            }
        }
    }

    override fun attachLayoutRes() = R.layout.activity_ai_free_lesson

    override fun onDestroy() {
        // Both conditions must hold, so closing the screen without a claim result, or after
        // logging out, posts no refresh.
        if (UserInfoHelper.isLoggedIn() && needRefreshHome) {
            EventBusUtils.postEvent(HomeRefreshEvent(true))
        }
        super.onDestroy()
    }

    // A false result also sets the refresh flag, because the dialog is shown for both outcomes.
    override fun onResult(valid: Boolean) {
        needRefreshHome = true
        showResultDialog(valid)
    }

    private fun showResultDialog(valid: Boolean) {
        // The success event is logged only for a valid claim; an already-received result logs
        // nothing here.
        if (valid) {
            AnalyticsUtils.onEventWithPage(
                this,
                "free_ai_success",
                "page_free_ai_detail",
                FirstEventHelper.getEventParams()
            )
        }

        val title = getString(
            if (valid) R.string.obtain_success else R.string.already_received_lesson
        )
        // The image follows the user's paid status at the time the dialog is shown, not the claim
        // result.
        val imgRes = if (UserInfoHelper.isPaid()) {
            R.drawable.img_free_ai_paid
        } else {
            R.drawable.img_free_ai_unpaid
        }

        val bundle = bundleOf(
            FreeLessonResultDialog.KEY_TITLE to title,
            FreeLessonResultDialog.KEY_IMG_RES to imgRes
        )
        val tag = "FreeLessonResultDialog"
        // Reuse the dialog if it is already attached, otherwise create and show a new one
        val dialog = supportFragmentManager.findFragmentByTag(tag) as? FreeLessonResultDialog
        if (dialog == null) {
            FreeLessonResultDialog::class.java.newInstance().apply {
                arguments = bundle
            }.show(supportFragmentManager, tag)
        } else {
            // This branch never uses the new bundle, so a reused dialog keeps the title and image
            // it was first created with; commitAllowingStateLoss lets the transaction commit even
            // after the activity state is saved.
            supportFragmentManager.beginTransaction().show(dialog).commitAllowingStateLoss()
        }
    }
}
