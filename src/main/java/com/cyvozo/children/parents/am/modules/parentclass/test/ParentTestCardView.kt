package com.cyvozo.children.parents.am.modules.parentclass.test

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.ParentTestPagerBean
import com.cyvozo.children.parents.am.adapter.ParentTestOptionAdapter

/**
 * One question of the parent questionnaire: its title, its options (one or several may be
 * chosen; a text option takes a written answer) and the previous / next buttons.
 */
class ParentTestCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnPagerClickListener {
        fun onNext(index: Int)
        fun onPrevious(index: Int)
    }

    private val tvTitle: TextView
    private val tvPrevious: TextView
    private val tvNext: TextView
    private val adapter = ParentTestOptionAdapter()
    private var item: ParentTestPagerBean.Question? = null
    private var listener: OnPagerClickListener? = null

    /** Position of the shown question in the questionnaire. */
    var currentIndex: Int = 0
        private set

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_parent_test_card, this, true)
        tvTitle = findViewById(R.id.tv_question_title)
        tvPrevious = findViewById(R.id.tv_previous)
        tvNext = findViewById(R.id.tv_next)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_options)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> selectOption(position) }
        adapter.onTextChangeListener = object : ParentTestOptionAdapter.OnTextChangeListener {
            override fun onTextChange(content: String?) {
                item?.options?.firstOrNull { it.showTextAnswer }?.textAnswer = content
            }
        }
        tvPrevious.setOnClickListener { listener?.onPrevious(currentIndex) }
        tvNext.setOnClickListener { listener?.onNext(currentIndex) }
    }

    private fun selectOption(position: Int) {
        val options = item?.options ?: return
        val option = options.getOrNull(position) ?: return
        if (item?.multiple != true) {
            options.forEach { if (it !== option) it.selected = false }
        }
        option.selected = !option.selected
        adapter.notifyDataSetChanged()
    }

    fun setOnPagerClickListener(listener: OnPagerClickListener) {
        this.listener = listener
    }

    fun getParentTestItem(): ParentTestPagerBean.Question? = item

    fun setItem(question: ParentTestPagerBean.Question) {
        item = question
        currentIndex = question.index
        tvTitle.text = question.title
        tvPrevious.visibility = if (currentIndex > 0) VISIBLE else INVISIBLE
        tvNext.setText(if (question.lastQuestion) R.string.parent_test_submit else R.string.parent_test_next)
        adapter.setNewData(question.options)
    }
}
