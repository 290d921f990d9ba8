package com.cyvozo.children.parents.am.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvozo.children.parents.aidl.R

/**
 * The hour slots offered for a free trial lesson. A slot that is not enabled (already started today)
 * cannot be picked.
 */
class FreeCourseTimeAdapter(private val context: Context, private val data: List<TimeData>) :
    RecyclerView.Adapter<FreeCourseTimeAdapter.TimeHolder>() {

    data class TimeData(val startTime: String, val endTime: String, var isEnable: Boolean = true, var isSelected: Boolean = false)

    interface OnTimeSelectedListener {
        fun onTimeSelected(position: Int)
    }

    class TimeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTime: TextView = view.findViewById(R.id.tv_time)
    }

    private var listener: OnTimeSelectedListener? = null

    fun setOnTimeSelectedListener(listener: OnTimeSelectedListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeHolder =
        TimeHolder(LayoutInflater.from(context).inflate(R.layout.item_free_course_time, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: TimeHolder, position: Int) {
        val item = data[position]
        holder.tvTime.text = "${item.startTime}-${item.endTime}"
        holder.tvTime.isEnabled = item.isEnable
        holder.tvTime.isSelected = item.isSelected
        holder.itemView.setOnClickListener {
            if (item.isEnable) {
                listener?.onTimeSelected(holder.adapterPosition)
            }
        }
    }
}
