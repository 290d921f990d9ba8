/*
 * Shows a two-column picker of subjects and their topics and reports the topic the user taps. The
 * constructor fills subjects and subjectMap from bean before any view exists. onCreate then builds
 * both adapters over the shared subjects and topics lists and wires the clicks. locationPosition
 * is the single place that changes the current subject: it marks the subject, refills topics from
 * subjectMap and refreshes both adapters, whether called through setCurrentPosition or by a
 * subject tap. A topic tap builds a SelectedTopic from the current subject and the tapped topic,
 * passes it to selectAction and closes the dialog.
 */
package com.cyvozo.children.parents.am.modules.accompany.topicfilter

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.adapter.FilterDialogSubjectAdapter
import com.cyvozo.children.parents.am.adapter.FilterDialogTopicAdapter
import com.cyvozo.children.parents.aidl.api.bean.SelectedTopic
import com.cyvozo.children.parents.aidl.api.bean.SubjectTopicBean
import com.cyvozo.children.parents.aidl.api.bean.Topic
import com.cyvozo.children.parents.am.util.bindAdapter
import com.cyvozo.children.parents.am.util.setVisible
import com.cyvozo.children.parents.am.widget.dialog.BaseDialog

/**
 * 知识点筛选弹窗
 */
class TopicFilterDialog : BaseDialog {

    @BindView(R.id.ivClose)
    lateinit var ivClose: ImageView
    @BindView(R.id.recyclerSubjects)
    lateinit var recyclerSubjects: RecyclerView
    @BindView(R.id.recyclerTopics)
    lateinit var recyclerTopics: RecyclerView

    val bean: List<SubjectTopicBean>
    private val selectAction: (SelectedTopic) -> Unit

    private var subjects = ArrayList<SubjectTopicBean>()
    private var topics = ArrayList<Topic>()
    private var selectedSubjectCode: String? = null
    /**
     * Keyed by subjectCode. With duplicate codes the later bean wins here while subjects keeps
     * both entries; for example, two beans with code "M" give two rows but one map entry.
     */
    private var subjectMap: MutableMap<String, SubjectTopicBean> = LinkedHashMap()
    private var subjectAdapter: FilterDialogSubjectAdapter? = null
    private var topicAdapter: FilterDialogTopicAdapter? = null

    constructor(context: Context, bean: List<SubjectTopicBean>,
                selectAction: (SelectedTopic) -> Unit)
            : super(context, R.style.customDialog) {
        this.bean = bean
        this.selectAction = selectAction

        window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        // Full width and content height, over a transparent decor view.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // Runs in the constructor so subjects is already filled when initRecyclerView hands it to
        // the adapter.
        this.initData()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_subject_topic_filter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.initView()
        this.switchData()
        this.initEvent()
    }

    private fun initData() {
        this.bean.forEach {
            this.subjectMap[it.subjectCode] = it
            this.subjects.add(it)
        }
    }

    private fun initView() {
        this.initRecyclerView()
    }

    private fun initRecyclerView() {
        // The adapters hold these same list instances; later changes mutate the lists in place and
        // rely on notifyDataSetChanged rather than new adapters.
        this.subjectAdapter = FilterDialogSubjectAdapter(context, subjects)
        this.topicAdapter = FilterDialogTopicAdapter(context, topics)
        context.bindAdapter(recyclerSubjects, subjectAdapter)
        context.bindAdapter(recyclerTopics, topicAdapter)
    }

    private fun switchData() {
    }

    /**
     *  @param subjectCode 需要定位的科目编号
     */
    fun setCurrentPosition(single: Boolean, subjectCode: String?, topicId: Long?) {
        // Touches the lateinit views, so it must run after they are bound in onCreate; single
        // hides the subject column.
        recyclerSubjects.setVisible(!single)
        locationPosition(subjectCode, topicId)
    }

    private fun initEvent() {
        ivClose.setOnClickListener {
            dismiss()
        }

        subjectAdapter?.setOnItemClickListener { _, _, position ->
            val subject = subjects[position]
            locationPosition(subject.subjectCode, null)
        }

        topicAdapter?.setOnItemClickListener { _, _, position ->
            val topicCode = selectedSubjectCode
            // Without a current subject no SelectedTopic is produced, but the dialog still closes
            // below.
            if (topicCode.isNullOrEmpty()) {
            } else {
                val topic = topicAdapter?.getItem(position)
                if (topic != null) {
                    val subjectCode = topicCode
                    // subjectName is null when the code has no entry in subjectMap.
                    val subjectName = subjectMap[subjectCode]?.subjectName
                    val topicId = topic.topicId
                    val topicName = topic.topicName
                    selectAction(
                            SelectedTopic(
                                    subjectCode,
                                    subjectName,
                                    topicId,
                                    topicName))
                }
            }
            dismiss()
        }
    }

    private fun changeTopicSelected(topicId: Long?) {
        topics.forEach {
            val current = it.topicId
            // A null topicId clears every topic's selection; otherwise only topics with an equal
            // id are marked.
            val isSelected = topicId != null && topicId == current
            it.selected = isSelected
        }
    }

    private fun changeSubjectSelected(subjectCode: String?) {
        subjects.forEach {
            val flag = subjectCode == it.subjectCode
            it.selected = flag
        }
    }

    private fun locationPosition(subjectCode: String?, topicId: Long?) {
        // Re-selecting the current subject returns without any change, so a topicId passed with
        // the same code leaves the topic marks as they are; for example, with "A" current,
        // locationPosition("A", 7) does not mark topic 7.
        if (selectedSubjectCode.isNullOrBlank() || selectedSubjectCode != subjectCode) {
            selectedSubjectCode = subjectCode
            changeSubjectSelected(subjectCode)
            subjectAdapter?.notifyDataSetChanged()
            topics.clear()
            // A null or empty code leaves topics empty after the clear above.
            if (subjectCode.isNullOrEmpty()) {
            } else {
                // An unknown code also leaves topics empty, yet it stays stored as
                // selectedSubjectCode.
                subjectMap[subjectCode]?.let {
                    topics.addAll(it.topicList)
                    changeTopicSelected(topicId)
                }
            }
            topicAdapter?.notifyDataSetChanged()
        }
    }
}
