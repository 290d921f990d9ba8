/*
 * Runs a parent-child test one question at a time. initData asks the presenter for the test pager,
 * and setData stores it and opens the card at the saved progress. Each "next" tap checks the
 * current item and submits only that answer. The card does not move until the presenter calls
 * submitAnswerSuccess, which shows the next question or, after the last one, posts a home refresh
 * event and opens the report. The back key and the toolbar's left button both open an exit
 * confirmation. Analytics calls sit in try blocks that swallow exceptions, so a failed event never
 * blocks navigation.
 */
package com.cyvozo.children.parents.am.modules.parentclass.test

import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.ParentTestPagerBean
import com.cyvozo.children.parents.am.di.component.ParentTestDetailComponent
import com.cyvozo.children.parents.am.event.HomeRefreshEvent
import com.cyvozo.children.parents.am.modules.testcenter.ui.TestReportActivity
import com.cyvozo.children.parents.am.modules.user.ui.FirstEventHelper
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.lib_common.widgt.CustomDialog
import kotlinx.android.synthetic.main.activity_parent_test.*

class ParentTestDetailActivity :
    BaseMvpLceActivity<ConstraintLayout, ParentTestPagerBean, ParentTestDetailContract.IView, ParentTestDetailPresenter>(),
    ParentTestDetailContract.IView {

    companion object {
        /**
         * Intent extra key for the entrance value sent with analytics events; when the extra is
         * missing, an empty string is reported.
         */
        const val INTENT_PARAM_ENTRANCE = "INTENT_PARAM_ENTRANCE"
    }

    // Null until setData runs; submitAnswerSuccess dereferences it with !!, so it assumes the
    // pager has already loaded.
    private var pagerData: ParentTestPagerBean? = null

    private fun gotoReport() {
        go2Next(TestReportActivity::class.java, NavigationMode.JUST_FINISH)
    }

    private var exitDialog: CustomDialog? = null

    private fun showExitDialog() {
        // Keeps a second dialog from stacking on top of a visible one; once dismissed, a new
        // dialog is built on the next request.
        if (exitDialog?.isShowing == true) {
            return
        }
        exitDialog = CustomDialog(this, "就快完成啦，确定要离开吗？", "", "确定", "取消").apply {
            setBtnPositiveListener {
                // Exceptions from analytics are swallowed so dismiss and back2Pre still run.
                try {
                    val params = FirstEventHelper.getEventParams()
                    // Reports a 1-based question number: currentIndex 0 is sent as "1".
                    params["question"] = (this@ParentTestDetailActivity.ptcv_answer.currentIndex + 1).toString()
                    AnalyticsUtils.onEventWithPage(this@ParentTestDetailActivity,
                        "qinzi_exit", "page_parent_child_test", params)
                } catch (ignore: Exception) {
                }
                dismiss()
                // Only the confirm button leaves the screen; cancel just closes the dialog.
                back2Pre()
            }
            setBtnCancelListener {
                try {
                    val params = FirstEventHelper.getEventParams()
                    params["question"] = (this@ParentTestDetailActivity.ptcv_answer.currentIndex + 1).toString()
                    AnalyticsUtils.onEventWithPage(this@ParentTestDetailActivity,
                        "qinzi_exit_cancel_click", "page_parent_child_test", params)
                } catch (ignore: Exception) {
                }
                dismiss()
            }
        }
        exitDialog?.show()
    }

    override fun initViews() {
        super.initViews()

        val params = FirstEventHelper.getEventParams()
        params["entrance"] = intent.getStringExtra(INTENT_PARAM_ENTRANCE)?:""
        AnalyticsUtils.onEventWithPage(this@ParentTestDetailActivity,
            "qinzi_test_entrance", "page_parent_child_test", params)
    }

    override fun onBackPressed() {
        // Back never exits directly; leaving requires confirming in the dialog.
        showExitDialog()
    }

    override fun initListener() {
        toolbar.setLeftClickListener {
            showExitDialog()
        }

        ptcv_answer.setOnPagerClickListener(object :
            ParentTestCardView.OnPagerClickListener {
            override fun onNext(index: Int) {
                // When the card returns no item, tapping next does nothing.
                ptcv_answer.getParentTestItem()?.let {
                    if (it.checkParams()) {
                        // Submitting does not advance the card; submitAnswerSuccess moves forward
                        // once the presenter confirms the answer.
                        presenter.submitSingleAnswer(it.toBody())

                        try {
                            // The event name depends on whether this is the last question.
                            val action = if (it.lastQuestion) "qinzi_submit" else "qinzi_next"
                            val params = FirstEventHelper.getEventParams()
                            params["entrance"] = intent.getStringExtra(INTENT_PARAM_ENTRANCE)?:""
                            AnalyticsUtils.onEventWithPage(this@ParentTestDetailActivity,
                                action, "page_parent_child_test", params)
                        } catch (ignore: Exception) {
                        }
                    } else {
                        // Shown when checkParams rejects the current answer, so nothing is
                        // submitted.
                        toast("请输入内容")
                    }
                }
            }

            override fun onPrevious(index: Int) {
                // Steps back locally, without contacting the presenter.
                updateItem(index - 1)
                try {
                    val params = FirstEventHelper.getEventParams()
                    // Reads the same entrance extra through the extras bundle, with the same
                    // empty-string fallback.
                    params["entrance"] = intent.extras?.getString(INTENT_PARAM_ENTRANCE)?:""
                    AnalyticsUtils.onEventWithPage(this@ParentTestDetailActivity,
                        "qinzi_last", "page_parent_child_test", params)
                } catch (ignore: Exception) {
                }
            }
        })
    }

    private fun updateItem(index: Int) {
        pagerData?.let {
            // Only the upper bound is checked; an index past the last question leaves the card
            // unchanged.
            if (index < it.questions.size) {
                ptcv_answer.setItem(it.questions[index])
            }
        }
    }

    override fun submitAnswerSuccess() {
        // With 5 questions, currentIndex 4 finishes the test; any lower index loads currentIndex +
        // 1.
        if (ptcv_answer.currentIndex == pagerData!!.questions.size - 1) {
            // The refresh event is posted before navigating to the report.
            EventBusUtils.postEvent(HomeRefreshEvent(true))
            gotoReport()
        } else {
            updateItem(ptcv_answer.currentIndex + 1)
        }
    }

    override fun setData(data: ParentTestPagerBean?) {
        this.pagerData = data
        data?.let {
            // Resumes at the saved progress: a maxProgress below 1 starts at question 0, and
            // maxProgress 3 opens questions[3]. Null data clears pagerData but leaves the card as
            // it is.
            updateItem(if (data.maxProgress < 1) 0 else data.maxProgress)
        }
    }

    override fun loadData(pullToRefresh: Boolean) {
        presenter.getParentTestPager(pullToRefresh)
    }

    override fun initData() {
        // The first load is not a pull-to-refresh.
        loadData(false)
    }

    override fun initInjector() {
        // Builds the screen's Dagger component on the application's app component and injects this
        // activity.
        ParentTestDetailComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent())
            .build().inject(this)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_parent_test
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses an open exit dialog when the activity is destroyed.
        exitDialog?.dismiss()
    }
}
