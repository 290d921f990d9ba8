/*
 * Shows a bottom sheet with an optional answer image and optional analysis text. The close button
 * dismisses it, and the next-step button dismisses it and then runs an action the caller supplied.
 * The companion's showDialog reuses any instance already registered under TAG in the activity's
 * fragment manager. Otherwise it builds one through newInstance, which packs the URL and
 * description into the arguments bundle. onCreateDialog inflates and binds the views before
 * initView fills them from those arguments, and onDestroyView releases the binding.
 */
package com.cyvozo.children.parents.am.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cyvozo.children.parents.am.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.util.setVisible

/**
 * ç­”æ¡ˆå¼¹çª—.
 */
class AnswerDialog : BottomSheetDialogFragment() {
    companion object Factory {
        const val ARG_ANSWER_URL = "INTENT_PARAM_ANSWER_URL"
        const val ARG_ANSWER_DESC = "INTENT_PARAM_ANSWER_DESC"

        const val TAG = "AnswerDialog"

        /**
         * å°†Fragmentä»¥Dilogçš„æ–¹å¼åŠ è½½å‡ºæ¥.
         */
        fun showDialog(
            activity: FragmentActivity?,
            answerUrl: String?,
            answerDesc: String?,
            submit: () -> Unit
        ): AnswerDialog? {
            // Returns null and shows nothing when there is no activity or it is finishing, so
            // callers must handle a null result.
            if (activity == null || activity.isFinishing) return null
            // Looking up by TAG first stops a second call from stacking another sheet; an existing
            // dialog is returned as it is, and the new submit lambda is not applied to it.
            val answerDialog = findFragment(activity)
            return if (answerDialog == null) {
                val newDialog = newInstance(answerUrl, answerDesc)
                // The action is kept only in this field, not in the arguments bundle, so a dialog
                // built through newInstance alone has none and its next-step button only
                // dismisses.
                newDialog.submitAction = submit
                newDialog.show(activity.supportFragmentManager, TAG)
                newDialog
            } else answerDialog
        }

        /**
         * 1.åˆ›å»ºä¸€ä¸ªDialogçš„å®ä¾‹.
         * 2.ä¸ºè¯¥å®ä¾‹è®¾ç½®å…¥å‚.
         */
        fun newInstance(answerImgUrl: String?, answerDesc: String?): AnswerDialog {
            val answerDialog = AnswerDialog()
            val args = Bundle().apply {
                putString(ARG_ANSWER_URL, answerImgUrl)
                putString(ARG_ANSWER_DESC, answerDesc)
            }
            answerDialog.arguments = args
            return answerDialog
        }

        /**
         * åœ¨å½“å‰Activityä¸­å¯»æ‰¾å·²ç»åˆ›å»ºå¥½çš„DialogğŸªŸ.
         */
        fun findFragment(activity: FragmentActivity?): AnswerDialog? {
            val fm = activity?.supportFragmentManager
            // A missing fragment gives null, but a different fragment type stored under the same
            // tag makes this cast throw.
            return fm?.findFragmentByTag(AnswerDialog.TAG) as AnswerDialog?
        }

        /**
         * éšè—Dialog.
         */
        fun hideDialog(activity: FragmentActivity?) {
            val answerDialog = findFragment(activity)
            // Does nothing when no dialog is found; the state-loss variant still dismisses after
            // the activity has saved its state.
            answerDialog?.dismissAllowingStateLoss()
        }
    }

    /**
     * çœ‹ç­”æ¡ˆçš„äº§å‡ºæ–‡æ¡ˆ.
     */
    @BindView(R.id.tvAnswerTitle)
    lateinit var tvAnswerTitle: TextView

    /**
     * çœ‹ç­”æ¡ˆçš„ç­”æ¡ˆå›¾åƒ.
     */
    @BindView(R.id.ivAnswer)
    lateinit var ivAnswer: ImageView

    /**
     * çœ‹ç­”æ¡ˆçš„è§£æäº§å‡ºæ–‡æ¡ˆ.
     */
    @BindView(R.id.tvAnalyzeTitle)
    lateinit var tvAnalyzeTitle: TextView

    /**
     * çœ‹ç­”æ¡ˆçš„ç§˜ç±è®²è§£.
     */
    @BindView(R.id.tvAnalyzeDesc)
    lateinit var tvAnalyzeDesc: TextView

    /**
     * çœ‹ç­”æ¡ˆçš„å…³é—­æŒ‰é’®.
     */
    @BindView(R.id.ivClose)
    lateinit var ivClose: ImageView

    /**
     * ä¸‹ä¸€æ­¥æŒ‰é’®.
     */
    @BindView(com.airclass.children.parents.am.R.id.btnNextStep)
    lateinit var btnNextStep: Button

    /**
     * Set in onCreateDialog so that onDestroyView can drop the bound view references.
     */
    private var unbinder: Unbinder? = null

    /**
     * æäº¤æ“ä½œ.
     */
    private var submitAction: (() -> Unit)? = null

    /**
     * å–å‡ºå…¥å‚ï¼Œå¹¶å°†å‚æ•°å†™å…¥åˆ°UIç©ºé—´ä¸Š.
     */
    private fun populateArguments() {
        arguments?.let {
            val answerImgUrl = it.getString(ARG_ANSWER_URL)
            // Null, empty and whitespace-only URLs are treated alike: for example "  " hides both
            // the title and the image and starts no image load.
            if (answerImgUrl.isNullOrBlank()) {
                tvAnswerTitle.setVisible(false)
                ivAnswer.setVisible(false)
            } else {
                tvAnswerTitle.setVisible(true)
                ivAnswer.setVisible(true)
                ImageLoader2.loadWithDefaultPlaceholder(context, answerImgUrl, ivAnswer)
            }
            val answerDesc = it.getString(ARG_ANSWER_DESC)

            // The same blank rule applies here, so a description of "" hides both analysis views.
            if (answerDesc.isNullOrBlank()) {
                tvAnalyzeTitle.setVisible(false)
                tvAnalyzeDesc.setVisible(false)
            } else {
                tvAnalyzeTitle.setVisible(true)
                tvAnalyzeDesc.setVisible(true)
                tvAnalyzeDesc.text = answerDesc
            }
        }
    }

    /**
     * ä¸ºæ¯ä¸ªViewæ§ä»¶ç»‘å®šç‚¹å‡»äº‹ä»¶æ‰€éœ€è¦çš„ç›‘å¬å›è°ƒæ–¹æ³•.
     */
    private fun bindClickListeners() {
        ivClose.setOnClickListener { v -> dismissDialog(v) }
        btnNextStep.setOnClickListener { v -> submitAndDismiss(v) }
    }

    /**
     * éšè—å½“å‰å¼¹çª—.
     */
    private fun dismissDialog(v: View) {
        this.dismissAllowingStateLoss()
    }

    /**
     * è®°å½•æäº¤å¹¶éšè—å¼¹çª—.
     */
    private fun submitAndDismiss(v: View) {
        // The sheet is already dismissing by the time the action runs.
        this.dismissAllowingStateLoss()
        submitAction?.invoke()
    }

    fun initView() {
        initDefaults()
        populateArguments()
        bindClickListeners()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog in its super
        // call.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(context, R.layout.dialog_answer, null)
        unbinder = ButterKnife.bind(this, view)
        dialog.setContentView(view)
        // After setContentView, the inflated view sits inside the sheet's container; making that
        // container transparent leaves only the layout's own background drawn.
        val rootView = view.parent as View
        rootView.setBackgroundColor(resources.getColor(android.R.color.transparent))
        // Must follow the bind call above, because initView touches the lateinit views and would
        // throw if they were unbound.
        initView()
        return dialog
    }

    override fun onDestroyView() {
        // Unbinds before the super call so the view references are cleared while the fragment
        // still holds them.
        unbinder?.unbind()
        super.onDestroyView()
    }

    /**
     * Called first by initView; it has no body, so it changes nothing.
     */
    private fun initDefaults() {

    }
}
