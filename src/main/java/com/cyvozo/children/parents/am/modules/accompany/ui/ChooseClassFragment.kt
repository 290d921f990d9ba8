/*
 * Shows a welcome line with the student's name in yellow and a "choose now" button that asks the
 * presenter to check whether the student's information is complete. The presenter replies in one
 * of two ways. It calls jump, which routes the given URL through DeepLinkRouter and remembers it,
 * or it calls showCompleteInformationDialog, which opens the completion dialog with the current
 * fields. When a CompleteInformationEvent later arrives on the main thread, the fragment routes to
 * the remembered URL if there is one, and otherwise starts the check again.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.Information
import com.cyvozo.children.parents.am.di.component.ChooseClassFragmentComponent
import com.cyvozo.children.parents.am.event.CompleteInformationEvent
import com.cyvozo.children.parents.am.contract.ChooseClassContract
import com.cyvozo.children.parents.am.address.presenter.factory.ChooseClassPresenter
import com.cyvozo.children.parents.am.util.DeepLinkRouter
import com.cyvozo.lib_common.base.ui.BaseMvpFragment
import com.cyvozo.lib_common.base.ui.NavigationMode
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChooseClassFragment : BaseMvpFragment<ChooseClassContract.IView, ChooseClassPresenter>(), ChooseClassContract.IView {
    companion object {
        private const val STUDENT_NAME_KEY = "key_studentName"
        /**
         * The name, which may be null, is stored in the arguments under STUDENT_NAME_KEY, and
         * initData reads it back from the same key.
         */
        fun newInstance(name: String?): ChooseClassFragment {
            return ChooseClassFragment().apply {
                arguments = bundleOf(STUDENT_NAME_KEY to name)
            }
        }
    }

    /**
     * Only jump sets this field, and completeInformationEvent reads it to decide between routing
     * and checking again.
     */
    private var classCenterUrl: String? = null

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_accompany_choose_class
    }

    private fun setWelcomeText(name: String?) {
        // With a null name, String.format puts the text "null" into the message, and the highlight
        // step below is skipped.
        val str = String.format(resources.getString(R.string.accompany_welcome), name)
        val span = ForegroundColorSpan(Color.parseColor("#FFFB0A"))
        val spanStr = SpannableString(str)
        name?.let {
            // Only the first occurrence of the name gets the colour span. For example, name "Amy"
            // found at index 8 colours the characters from 8 up to 11.
            val start = str.indexOf(it)
            val end = start + it.length
            spanStr.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // requireView throws if the fragment has no view yet, so this must run after the view has
        // been created.
        requireView().findViewById<TextView>(R.id.accompany_welcome_name).text = spanStr
    }

    override fun initData() {
        val arg = arguments
        val name = arg?.getString(STUDENT_NAME_KEY)
        setWelcomeText(name)
    }

    override fun initInjector() {
        ChooseClassFragmentComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    override fun initListener() {
        val chooseNow = requireView().findViewById<TextView>(R.id.accompany_choose_now)
        chooseNow.setOnClickListener(::onChooseNowClick)
    }

    private fun onChooseNowClick(view: View) {
        // The result comes back through jump or showCompleteInformationDialog, not as a return
        // value.
        mPresenter.checkInformationComplete()
    }

    override fun jump(url: String?) {
        classCenterUrl = url
        DeepLinkRouter.route(mActivity, url, "", null)
    }

    override fun showCompleteInformationDialog(data: Information) {
        // The dialog opens in CAN_BACK mode, and the Information fields travel as bundle entries
        // under these string keys.
        go2Next(CompleteInformationDialog::class.java, NavigationMode.CAN_BACK.setBundle(bundleOf(
                "complete_information_name" to data.name,
                "complete_information_grade" to data.gradeLabel,
                "complete_information_grade_code" to data.gradeCode,
                "complete_information_birthdy" to data.birthday
        )))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun completeInformationEvent(event: CompleteInformationEvent?) {
        // Without a preceding jump, classCenterUrl is still null and the information check runs again.
        event ?: return
        // The field is copied into a local value so the null check smart-casts before it is passed
        // to jump.
        val url = classCenterUrl
        if (url != null) {
            jump(url)
        } else {
            mPresenter.checkInformationComplete()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
