package com.cyvozo.children.parents.am.modules.accompany.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.AccompanyData

/**
 * One page per lesson of the topic diary. Each step of the lesson is a button whose click hands
 * its id to listener: 0 preview, 1 class exercise, 2 after-class exercise, 3 teacher video,
 * 4 make-up steps.
 */
class TopicDiaryItemAdapter(
        diffCallback: DiffUtil.ItemCallback<AccompanyData.DiaryItem>,
        private val listener: (Int, AccompanyData.DiaryItem?) -> Unit
) : ListAdapter<AccompanyData.DiaryItem, TopicDiaryItemAdapter.ViewHolder>(diffCallback) {

    class TopicDiaryDiffUtil : DiffUtil.ItemCallback<AccompanyData.DiaryItem>() {
        override fun areItemsTheSame(oldItem: AccompanyData.DiaryItem, newItem: AccompanyData.DiaryItem): Boolean =
                oldItem.lessonUid == newItem.lessonUid && oldItem.lessonId == newItem.lessonId

        override fun areContentsTheSame(oldItem: AccompanyData.DiaryItem, newItem: AccompanyData.DiaryItem): Boolean =
                oldItem == newItem
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val steps: List<TextView> = listOf(
                view.findViewById(R.id.diary_preview),
                view.findViewById(R.id.diary_class_exercise),
                view.findViewById(R.id.diary_after_class_exercise),
                view.findViewById(R.id.diary_video),
                view.findViewById(R.id.diary_todo)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_topic_diary, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.steps[0].isEnabled = !item.noPreviewCourse()
        holder.steps[1].isEnabled = !item.classExerciseNotDispatch()
        holder.steps[2].isEnabled = !item.afterClassExerciseNotDispatch()
        holder.steps[3].isEnabled = item.isVideoDone() || item.videoWaitUpload()
        holder.steps[4].visibility = if (item.todoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.steps.forEachIndexed { id, view -> view.setOnClickListener { listener(id, getItem(holder.adapterPosition)) } }
    }
}
