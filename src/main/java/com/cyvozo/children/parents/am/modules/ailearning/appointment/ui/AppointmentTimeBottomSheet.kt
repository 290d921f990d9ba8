package com.cyvozo.children.parents.am.modules.ailearning.appointment.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.modules.ailearning.appointment.AppointType
import com.cyvozo.children.parents.am.modules.ailearning.appointment.adapter.AppointDateAdapter
import com.cyvozo.children.parents.am.modules.my.adapter.SimpleStatedStringAdapter
import com.cyvozo.children.parents.am.modules.my.adapter.SimpleStatedStringAdapter.StatedString
import com.cyvozo.children.parents.am.widget.dialog.CommonBottomDialog
import com.cyvozo.lib_common.widgt.CommonButton

/**
 * Bottom sheet for booking an AI lesson slot: a row of dates and a list of times; confirming hands the chosen
 * date and time (null when none is chosen) to the listener.
 */
class AppointmentTimeBottomSheet : CommonBottomDialog() {
    private var appointType: AppointType? = null
    private var dates: List<StatedString> = emptyList()
    private var times: List<StatedString> = emptyList()
    private var total = 1
    private var confirmListener: ((String?, String?) -> Unit)? = null

    companion object {
        const val TAG = "AppointmentTimeBottomSheet"

        fun show(fm: FragmentManager, type: AppointType, dates: List<StatedString>?, times: List<StatedString>?, total: Int,
                 confirmListener: ((String?, String?) -> Unit)? = null) {
            (fm.findFragmentByTag(TAG) as? AppointmentTimeBottomSheet)?.dismissAllowingStateLoss()
            val dialog = AppointmentTimeBottomSheet()
            dialog.appointType = type
            dialog.dates = dates ?: emptyList()
            dialog.times = times ?: emptyList()
            dialog.total = total
            dialog.confirmListener = confirmListener
            dialog.show(fm, TAG)
        }
    }

    override fun initView() {
        // The first date is chosen to start with; a time must be picked.
        dates.forEachIndexed { index, it -> it.selected = index == 0 }
        contentView.findViewById<TextView>(R.id.tv_title).text =
                getString(if (appointType == AppointType.TYPE_FREE) R.string.ai_appoint_free_title else R.string.ai_appoint_payed_title, total)
        val dateList = contentView.findViewById<RecyclerView>(R.id.recycler_date)
        dateList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        dateList.adapter = AppointDateAdapter(dates).apply {
            setOnItemClickListener { adapter, _, position -> choose(dates, position); adapter.notifyDataSetChanged() }
        }
        val timeList = contentView.findViewById<RecyclerView>(R.id.recycler_time)
        timeList.layoutManager = LinearLayoutManager(context)
        timeList.adapter = SimpleStatedStringAdapter(times).apply {
            setOnItemChildClickListener { adapter, _, position -> choose(times, position); adapter.notifyDataSetChanged() }
        }
    }

    private fun choose(list: List<StatedString>, position: Int) {
        if (!list[position].enable) return
        list.forEachIndexed { index, it -> it.selected = index == position }
    }

    override fun initData() {
    }

    override fun initListener() {
        contentView.findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
        contentView.findViewById<CommonButton>(R.id.confirm).setOnClickListener {
            val date = dates.firstOrNull { it.selected }?.value
            val time = times.firstOrNull { it.selected }?.value
            if (date == null || time == null) return@setOnClickListener
            confirmListener?.invoke(date, time)
            dismiss()
        }
    }

    override fun getLayoutRes() = R.layout.sheet_appointment_time

    override fun getHeightRatio() = 0.6f
}
