/*
 * Shows an admission letter passed in as a Parcelable argument, filling the welcome text, plan
 * title and teacher photo from it. Tapping the go button sends the letter id to the
 * Dagger-injected presenter's readAdmission. When the presenter calls back readyGo, the parent
 * AccompanyHostFragment is told to load its data again.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui

import androidx.core.os.bundleOf

import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.LetterOfAdmission
import com.cyvozo.children.parents.am.address.presenter.factory.AdmissionPresenter
import com.cyvozo.children.parents.am.contract.AdmissionContract
import com.cyvozo.children.parents.am.di.component.DaggerAdmissionFragmentComponent
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.lib_common.base.ui.BaseMvpFragment

import kotlinx.android.synthetic.main.fragment_accompany_admission.*

class AdmissionFragment : BaseMvpFragment<AdmissionContract.IView, AdmissionPresenter>(), AdmissionContract.IView {

    override fun attachLayoutRes(): Int = R.layout.fragment_accompany_admission

    private var letterOfAdmission: LetterOfAdmission? = null

    override fun initData() {
        letterOfAdmission = arguments?.getParcelable(KEY_LETTER_ADMISSION)
        // Teacher name and student name fill the format string in that order.
        admission_welcome.text = String.format(getString(R.string.accompany_admission_welcome),
                letterOfAdmission?.teacherName, letterOfAdmission?.studentName)
        admission_plan_name.text = letterOfAdmission?.title
        // A missing letter or an empty avatar URL shows the bundled teacher picture instead of
        // loading a remote image.
        if (letterOfAdmission?.teacherAvatar.isNullOrEmpty()){
            admission_teacher_photo.setImageResource(R.drawable.pic_me_teacher)
        }else{
            ImageLoader2.loadDefault(context, letterOfAdmission?.teacherAvatar, admission_teacher_photo)
        }
    }

    override fun initInjector() {
        // This must run before mPresenter is touched, since the presenter is injected here from a
        // component built on the application-wide component.
        DaggerAdmissionFragmentComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this)
    }

    override fun initListener() {
        admission_go.setOnClickListener {
            // Without a letter, the id sent is 0.
            mPresenter.readAdmission(letterOfAdmission?.id ?: 0L)
        }
    }

    // The nullable cast gives null when there is no parent fragment, so nothing reloads. A parent
    // of any other type throws ClassCastException.
    override fun readyGo() {
        (parentFragment as AccompanyHostFragment?)?.loadData(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val KEY_LETTER_ADMISSION = "key_letter_admission"

        fun newInstance(admission: LetterOfAdmission?): AdmissionFragment {
            val fragment = AdmissionFragment()
            // A null letter is allowed and is read back as null in initData.
            fragment.arguments = bundleOf(
                    KEY_LETTER_ADMISSION to admission
            )
            return fragment
        }
    }
}
