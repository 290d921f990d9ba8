/*
 * Hosts the topic filter in a fragment with an empty layout that only fetches topics through its
 * presenter and shows them in a bottom TopicFilterDialog. checkTopicFilterDialog adds the fragment
 * under TAG with its params in the arguments. initData passes those params to applyParams, which
 * picks the single-subject or all-subjects query. refreshData then opens the dialog, and picked
 * topics go out through selectAction.
 */
package com.cyvozo.children.parents.am.modules.accompany.topicfilter

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.SelectedTopic
import com.cyvozo.children.parents.aidl.api.bean.SubjectTopicBean
import com.cyvozo.children.parents.am.di.component.TopicFilterComponent
import com.cyvozo.lib_common.base.ui.BaseMvpFragment

class TopicFilterFragment : BaseMvpFragment<TopicFilterContract.IView, TopicFilterPresenter>(), TopicFilterContract.IView {

  companion object {
    var TAG: String = TopicFilterFragment::class.java.simpleName
    private const val SUBJECT_CODE_ARG = "INTENT_PARAM_CURRENT_SUBJECT_CODE"
    private const val TOPIC_ID_ARG = "INTENT_PARAM_CURRENT_TOPIC_ID"
    private const val SINGLE_ARG = "INTENT_PARAM_SINGLE"

    /**
     * Reuses the fragment found by TAG. If one is already added, only the params change and a new
     * fetch starts, and selectAction is replaced by the one given here.
     */
    fun checkTopicFilterDialog(fragmentManager: FragmentManager, single: Boolean, subjectCode: String, topicId: Long, selectAction: ((SelectedTopic) -> Unit)? = null) {
      // Looking the fragment up by TAG lets repeated calls reuse one instance instead of stacking
      // fragments.
      val fragment: TopicFilterFragment? = fragmentManager.findFragmentByTag(TAG) as TopicFilterFragment?
      if (fragment == null) {
        val newInstance = getInstance(single, subjectCode, topicId)
        newInstance.selectAction = selectAction
        fragmentManager.beginTransaction()
          .add(newInstance, TAG)
          .commitNowAllowingStateLoss()
      } else {
        // The dialog's callback reads this field when a topic is picked, so a dialog that is
        // already shown also reports to the new action.
        fragment.selectAction = selectAction
        fragment.applyParams(single, subjectCode, topicId)
      }
    }

    fun getInstance(single: Boolean, subjectCode: String, topicId: Long): TopicFilterFragment {
      val fragment = TopicFilterFragment()
      val args = Bundle()
      args.putString(SUBJECT_CODE_ARG, subjectCode)
      args.putLong(TOPIC_ID_ARG, topicId)
      args.putBoolean(SINGLE_ARG, single)
      fragment.arguments = args
      return fragment
    }
  }

  var selectAction: ((SelectedTopic) -> Unit)? = null

  private var dialog: TopicFilterDialog? = null

  private var subjectCode: String? = null //学科名
  /**
   * Stays null until applyParams runs; it is then handed to setCurrentPosition together with
   * single and subjectCode.
   */
  private var topicId: Long? = null //专题id

  private var single = false //是否查询单个话题

  override fun refreshData(t: List<SubjectTopicBean>) {
    //刷新数据
    showTopicFilterDialog(t)
  }

  private fun showTopicFilterDialog(list: List<SubjectTopicBean>) {
    // A dialog already on screen is kept and the new list is dropped, so a refetch while it is
    // showing does not update it.
    if (dialog == null || !dialog!!.isShowing) {
      // An empty result shows nothing.
      if (!list.isNullOrEmpty()) {
        // The context!! call throws if the fragment is not attached.
        dialog = TopicFilterDialog(this@TopicFilterFragment.context!!, list, { selected -> selectAction?.invoke(selected) })
        dialog!!.setCurrentPosition(single, subjectCode, topicId)
        dialog!!.showBottom()
      }
    }
  }

  private fun applyParams(single: Boolean, subjectCode: String, topicId: Long) {
    this.subjectCode = subjectCode
    this.topicId = topicId
    this.single = single
    // When single is true, only the topics of subjectCode are requested; otherwise all subjects
    // with their topics are fetched and subjectCode is not sent.
    if (single) {
      mPresenter.fetchTopicListByCode(subjectCode)
    } else {
      mPresenter.fetchSubjectAndTopicInfo()
    }
  }

  override fun initData() {
    arguments?.let { b ->
      val subjectCode = b.getString(SUBJECT_CODE_ARG, "")
      val topicId = b.getLong(TOPIC_ID_ARG)
      // The default is the current field value, which is false on a fresh instance.
      val arg = b.getBoolean(SINGLE_ARG, single)
      applyParams(arg, subjectCode, topicId)
    }
  }

  override fun initInjector() {
    TopicFilterComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Dismisses a visible dialog so it does not outlive the fragment that created it.
    if (dialog?.isShowing == true) {
      dialog?.dismiss()
    }
  }

  override fun attachLayoutRes(): Int {
    return R.layout.fragment_empty
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
