package com.cyvozo.children.parents.am.modules.lesson.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.cyvozo.children.parents.aidl.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet with a lesson's introduction: one section (icon, title, text) per item.
 */
class LessonIntroductionSheet : BottomSheetDialogFragment() {

    class IntroductionItem(val drawableId: Int, val title: String, val content: String)

    private var items: List<IntroductionItem> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.sheet_lesson_introduction, container, false)
        val list = root.findViewById<LinearLayout>(R.id.ll_introduction)
        items.forEach { item ->
            val section = inflater.inflate(R.layout.item_lesson_introduction, list, false)
            section.findViewById<ImageView>(R.id.iv_icon).setImageResource(item.drawableId)
            section.findViewById<TextView>(R.id.tv_title).text = item.title
            section.findViewById<TextView>(R.id.tv_content).text = item.content
            list.addView(section)
        }
        root.findViewById<View>(R.id.iv_close).setOnClickListener { dismissAllowingStateLoss() }
        return root
    }

    companion object {
        private const val TAG = "LessonIntroductionSheet"

        fun show(fragmentManager: FragmentManager, items: List<IntroductionItem>) {
            val sheet = LessonIntroductionSheet()
            sheet.items = items
            sheet.show(fragmentManager, TAG)
        }
    }
}
