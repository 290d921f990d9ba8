package com.cyvozo.children.parents.am.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.HomeworkItem

/**
 * A lesson's practice: one row for the after-class exercise (type 0) and one for the practice book
 * (type 1), each saying whether it is done. A row tap goes to the item click listener.
 */
class LessonPracticeDialog : DialogFragment() {

    private val adapter = object : BaseQuickAdapter<HomeworkItem, BaseViewHolder>(R.layout.item_lesson_practice, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: HomeworkItem) {
            val done = if (item.type == 0) item.afterClassState != 0 else item.extensionState != 0
            helper.setText(R.id.tv_practice_title, item.title)
                .setText(R.id.tv_practice_state, if (done) "查看报告" else "去完成")
        }
    }

    fun setOnItemClickListener(listener: BaseQuickAdapter.OnItemClickListener) {
        adapter.setOnItemClickListener(listener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.dialog_lesson_practice, container, false)
        val list = root.findViewById<RecyclerView>(R.id.recycler_practice)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        root.findViewById<View>(R.id.iv_close).setOnClickListener { dismissAllowingStateLoss() }
        return root
    }

    /** Shows the exercises of the homework: the after-class one and the practice book one, where present. */
    fun show(manager: FragmentManager, tag: String?, homework: HomeworkItem?) {
        val items = ArrayList<HomeworkItem>()
        if (homework != null) {
            if (homework.hasAfterClassState()) {
                items.add(copyOf(homework, 0, "课后练习"))
            }
            if (homework.hasExtensionState()) {
                items.add(copyOf(homework, 1, "拓展练习"))
            }
        }
        adapter.setNewData(items)
        show(manager, tag)
    }

    private fun copyOf(homework: HomeworkItem, type: Int, title: String): HomeworkItem = HomeworkItem().apply {
        this.type = type
        this.title = title
        afterClassUrl = homework.afterClassUrl
        afterClassState = homework.afterClassState
        extensionUrl = homework.extensionUrl
        extensionState = homework.extensionState
        completed = homework.completed
    }
}
