/*
 * Drives the free-course reservation screen. getReserveCoursePage loads the user's reservation
 * page and, for a logged-in user, chains into getGradeSubjectDict, which turns the grade/subject
 * dictionary into the label lists the picker shows. Picker choices come back through
 * onGradeSubjectSelected as positions, and reserveCourseWithLogin maps those positions back to
 * codes in the stored dictionary before submitting. The page, dictionary, label lists and
 * positions are shared state, so the page should be loaded before the dictionary and a subject
 * chosen before submitting.
 */
package com.cyvozo.children.parents.am.home.presenter

import com.blankj.utilcode.util.ToastUtils
import com.cyvozo.children.parents.am.api.BaseObserver
import com.cyvozo.children.parents.aidl.api.bean.BannerInfo
import com.cyvozo.children.parents.aidl.api.bean.GradeSubjectDict
import com.cyvozo.children.parents.aidl.api.bean.ReserveCoursePage
import com.cyvozo.children.parents.am.modules.main.contract.FreeCourseContract
import com.cyvozo.children.parents.am.modules.main.model.FreeCourseInteractor
import com.cyvozo.children.parents.am.user.helper.BannerCache
import com.cyvozo.lib_common.base.BasePresenter
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class FreeCoursePresenter @Inject
constructor(val interactor: FreeCourseInteractor) : BasePresenter<FreeCourseContract.IView, FreeCourseInteractor>(interactor), FreeCourseContract.IPresenter {

    // Reservation page from the last successful load; getGradeSubjectDict reads it to decide
    // whether the user may pick any grade or is fixed to its gradeCode.
    private var userData: ReserveCoursePage? = null
    // Raw dictionary kept so the submit step can turn the selected positions back into grade and
    // subject codes.
    private var mGradeSubjectDict: List<GradeSubjectDict>? = null
    private val grades = ArrayList<String?>()
    // Subject labels per grade, in the same order as grades; an entry is null when that grade has
    // no subject list.
    private val subjects = ArrayList<List<String?>?>()
    //无效的年级
    private var mSelectGradePos = -1
    //无效的科目
    private var mSelectSubjectPos = -1

    override fun getReserveCoursePage() {
        val disposable = interactor
                .reserveCoursePage()
                .doOnSubscribe { disposable -> beginReserveCourseLoading(disposable) }
                .subscribeWith(object : BaseObserver<ReserveCoursePage>() {
                    override fun onSuccess(reserveCoursePage: ReserveCoursePage) {
                        ifViewAttached { view ->
                            view.hideActionLoading()
                            // Stored before the dictionary request starts, because that request's
                            // success callback reads isCanModifyGrade and gradeCode from it.
                            userData = reserveCoursePage
                            view.onGetUserInfo(reserveCoursePage)
                            // 短期不显示年级信息，登录请求年级科目接口
                            if (reserveCoursePage.isLogined()) {
                                getGradeSubjectDict()
                            }
                        }
                    }

                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                        ifViewAttached { view ->
                            view.hideActionLoading()
                            view.toast(e?.message)
                        }
                    }
                })
        addDisposable(disposable)
    }

    private fun beginReserveCourseLoading(disposable: Disposable) {
        ifViewAttached { view -> view.showActionLoading() }
    }

    override fun onGradeClicked() {
        // With no labels yet, such as on the first tap or after a failed load, it fetches the
        // dictionary instead of opening the picker; the success path only fills the lists, so the
        // user must tap again.
        if (grades.isEmpty() || subjects.isEmpty()) {//获取年级科目数据，加载
            getGradeSubjectDict()
        } else {//展示选择年级Dialog
            ifViewAttached { view ->
                view.onGetSubjectDict(grades, subjects)
            }
        }
    }

    override fun reserveCourseWithLogin(channelCode: String, channel: String, name: String?, expeTime: String?) {
        // Accepts names of 2 to 14 characters: "Ab" passes, while a single letter or a
        // 15-character name shows the hint toast and nothing is sent.
        if (name == null || name.isEmpty() || name.length < 2 || name.length > 14) {
            ToastUtils.showShort("姓名输入不正确\n2-14位中、英文")
            return
        }
        // Only the subject position is checked, since the grade position is set either by the
        // picker or, for a fixed grade, by getGradeSubjectDict.
        if (mSelectSubjectPos == -1) {
            ToastUtils.showShort("请选择年级科目信息")
            return
        }
        if (expeTime == null || expeTime.isEmpty()) {
            ToastUtils.showShort("请选择期望上课时间")
            return
        }
        // Both positions index the full dictionary: with three grades and the user fixed to the
        // third, mSelectGradePos is 2 although the picker showed that grade at index 0. A missing
        // dictionary or subject list yields an empty code instead of stopping the submit.
        val gradeCode = mGradeSubjectDict?.get(mSelectGradePos)?.code
                ?: ""
        val subjectCode = mGradeSubjectDict?.get(mSelectGradePos)?.subjects?.get(mSelectSubjectPos)?.code
                ?: ""
        val disposable = interactor.completeUserInfo(channelCode, channel, name, gradeCode, subjectCode, expeTime)
                .doOnSubscribe { disposable -> beginReserveSubmitLoading(disposable) }
                .subscribeWith(object : BaseObserver<Any>() {
                    override fun onSuccess(o: Any?) {
                        ifViewAttached { view ->
                            view.hideActionLoading()
                            view.onReserveSuccess()
                        }
                    }

                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                        ifViewAttached { view ->
                            view.hideActionLoading()
                            view.toast(e?.message)
                        }
                    }
                })
        addDisposable(disposable)
    }

    private fun beginReserveSubmitLoading(disposable: Disposable) {
        ifViewAttached { view -> view.showActionLoading() }
    }

    override fun getGradeSubjectDict() {
        val disposable = interactor.getGradeSubjectDict()
                .doOnSubscribe { disposable -> showGradeLoading(disposable) }
                .subscribeWith(object : BaseObserver<List<GradeSubjectDict>>() {
                    override fun onSuccess(list: List<GradeSubjectDict>?) {
                        ifViewAttached { view ->
                            view.hideActionLoading()
                            mGradeSubjectDict = list
                            // Both lists are rebuilt on each response, so repeated loads do not
                            // duplicate labels.
                            grades.clear()
                            subjects.clear()
                            if (list != null) {
                                //设为null不展示年级修改
                                if (userData != null && userData!!.isCanModifyGrade()) {
                                    for (gradeSubjectDict in list) {
                                        grades.add(gradeSubjectDict.label)
                                        var subjectStrs: ArrayList<String?>? = null
                                        if (gradeSubjectDict.subjects != null) {
                                            subjectStrs = ArrayList()
                                            for (subject in gradeSubjectDict.subjects!!) {
                                                subjectStrs.add(subject.label)
                                            }
                                        }
                                        subjects.add(subjectStrs)
                                    }
                                } else {//固化年级
                                    val gradeData = ArrayList<GradeSubjectDict>()
                                    list.forEach {
                                        if (it.code == userData?.gradeCode) {
                                            gradeData.add(it)
                                        }
                                    }
                                    for (gradeSubjectDict in gradeData) {
                                        grades.add(gradeSubjectDict.label)
                                        // Records the fixed grade's index in the full list, which
                                        // the submit step reads.
                                        mSelectGradePos = list.indexOf(gradeSubjectDict)
                                        val subjectStrs = ArrayList<String?>()
                                        for (subjectBean in gradeSubjectDict.subjects!!) {
                                            subjectStrs.add(subjectBean.label)
                                        }
                                        subjects.add(subjectStrs)
                                    }
                                }
                            }
                        }
                    }

                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                        ifViewAttached { view ->
                            view.hideActionLoading()
                            view.toast(e?.message)
                        }
                    }
                })
        addDisposable(disposable)
    }

    private fun showGradeLoading(disposable: Disposable) {
        ifViewAttached { view -> view.showActionLoading() }
    }

    // Fetches a banner config with no loading indicator; a non-null result is saved to BannerCache
    // and failures are dropped.
    override fun getKeepUserDialogConfig() {
        val disposable = interactor.getKeepUserDialogConfig()
                .subscribeWith(object : BaseObserver<BannerInfo>() {
                    override fun onSuccess(bannerInfo: BannerInfo?) {
                        if (null != bannerInfo) {
                            BannerCache.save(bannerInfo)
                        }
                    }

                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {}
                })
        addDisposable(disposable)
    }

    override fun onGradeSubjectSelected(gradePos: Int, subjectPos: Int) {
        ifViewAttached { view ->
            if (userData != null) {
                // The grade position is taken from the picker only when the grade may be changed;
                // otherwise the fixed index from getGradeSubjectDict stays.
                if (userData?.isCanModifyGrade() == true) {
                    mSelectGradePos = gradePos
                }
            }
            mSelectSubjectPos = subjectPos
            // The label uses the picker's gradePos, which indexes the shown lists, not
            // mSelectGradePos.
            view.showGradeSelected("${grades[gradePos]}  ${subjects[gradePos]?.get(subjectPos)}")
        }
    }
}
