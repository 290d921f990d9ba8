package com.cyvozo.children.parents.am.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import com.cyvozo.children.parents.aidl.R

/**
 * Online help during a lesson: the student picks what went wrong, may describe it and submits;
 * once a question was submitted the dialog shows it instead. Subclasses post the question in
 * [httpSubmit] and may follow the picked tab and text.
 */
abstract class OnlineHelpDialog(context: Context) : Dialog(context), View.OnClickListener {

    private val tabs: List<TextView>
    private val etQuestion: EditText
    private val tvDesc: TextView
    private val inputLayout: View
    private val submittedLayout: View
    private val tvHasSubmit: TextView
    private var selectedTab: TextView? = null

    init {
        setContentView(R.layout.dialog_online_help)
        tvDesc = findViewById(R.id.tv_online_help_desc)
        etQuestion = findViewById(R.id.et_question)
        inputLayout = findViewById(R.id.ll_online_help_input)
        submittedLayout = findViewById(R.id.ll_has_submit)
        tvHasSubmit = findViewById(R.id.tv_has_submit)
        tabs = listOf<TextView>(findViewById(R.id.tv_tab_voice), findViewById(R.id.tv_tab_video), findViewById(R.id.tv_tab_other))
        tabs.forEach { it.setOnClickListener(this) }
        listOf(R.id.tv_submit, R.id.tv_i_know, R.id.tv_contact_teacher, R.id.iv_online_help_close).forEach {
            findViewById<View>(it).setOnClickListener(this)
        }
    }

    /** Posts the question; returns whether it was sent. */
    abstract fun httpSubmit(txt: String): Boolean

    open fun clickIKnowForHasSubmit() {}

    open fun tabText(tab: String?) {}

    open fun tabChildText(tab: String?) {}

    open fun txtDesc(txtDesc: String?) {}

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_tab_voice, R.id.tv_tab_video, R.id.tv_tab_other -> {
                tabs.forEach { it.isSelected = it === v }
                selectedTab = v as TextView
                tabText(v.text.toString())
            }
            R.id.tv_submit -> submit()
            R.id.tv_i_know -> {
                clickIKnowForHasSubmit()
                dismiss()
            }
            R.id.iv_online_help_close -> dismiss()
        }
    }

    /** A question needs a picked tab or some text; the text is the tab's name when left empty. */
    private fun submit() {
        val text = etQuestion.text.toString().trim()
        val tab = selectedTab?.text?.toString()
        if (text.isEmpty() && tab == null) {
            etQuestion.error = context.getString(R.string.online_help_empty)
            return
        }
        txtDesc(text)
        httpSubmit(if (text.isEmpty()) tab!! else if (tab == null) text else "$tab:$text")
    }

    /** Closes the keyboard opened for the question text. */
    fun hideSoftInputFromWindow() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(etQuestion.windowToken, 0)
    }

    fun setDesc(desc: String?) {
        tvDesc.text = desc
    }

    fun setEditTextHint(@StringRes resId: Int) {
        etQuestion.setHint(resId)
    }

    fun hideContactTeacherView() {
        findViewById<View>(R.id.tv_contact_teacher).visibility = View.GONE
    }

    /** Shows the question already submitted for this lesson instead of the form. */
    fun setHasSubmit(tab: String?, desc: String?) {
        inputLayout.visibility = View.GONE
        submittedLayout.visibility = View.VISIBLE
        tvHasSubmit.text = if (desc.isNullOrEmpty()) tab else "$tab\n$desc"
    }

    /** The question was received: the dialog says so and then offers only to close. */
    fun sendSuccess() {
        setHasSubmit(context.getString(R.string.online_help_sent), etQuestion.text.toString())
    }
}
