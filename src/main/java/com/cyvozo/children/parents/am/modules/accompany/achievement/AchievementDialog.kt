/*
 * Shows a non-cancelable dialog that steps through an achievement's visible in-class behaviors and
 * then its test comment, one screen per tap on tvNext. initData builds a singly linked chain of
 * ShowView nodes, and each node fills the shared layout when it is shown. The tvNext listener
 * walks that chain and records the type of every screen the user leaves in resultTypes. Once the
 * walk passes the last node, submitAction receives the collected types and the dialog dismisses
 * itself.
 */
package com.cyvozo.children.parents.am.modules.accompany.achievement

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.AchievementBean
import com.cyvozo.children.parents.aidl.api.bean.TestComment
import com.cyvozo.children.parents.aidl.api.bean.TopicBehavior
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.util.setVisible
import com.cyvozo.children.parents.am.widget.dialog.BaseDialog

class AchievementDialog(
    context: Context,
    private val bean: AchievementBean,
    private val submitAction: (List<Int>) -> Unit
) : BaseDialog(context) {

    @BindView(R.id.clBehavior)
    lateinit var clBehavior: ConstraintLayout

    @BindView(R.id.clComment)
    lateinit var clComment: ConstraintLayout

    @BindView(R.id.ivAvatar)
    lateinit var ivAvatar: ImageView

    @BindView(R.id.ivImg)
    lateinit var ivImg: ImageView

    @BindView(R.id.tvAchievementDesc)
    lateinit var tvAchievementDesc: TextView

    @BindView(R.id.tvCommentDesc)
    lateinit var tvCommentDesc: TextView

    @BindView(R.id.tvCommentTitle)
    lateinit var tvCommentTitle: TextView

    @BindView(R.id.tvNext)
    lateinit var tvNext: TextView

    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView

    private var currentShowView: ShowView? = null

    private val resultTypes = ArrayList<Int>()

    init {
        // Makes the window's decor background fully transparent, so only the layout's own drawing
        // shows.
        window?.decorView?.setBackgroundColor(0x00000000)
        // With both cancel paths off, the dialog closes only through the tvNext chain, which calls
        // submitAction before dismiss.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    private fun initData() {
        val comment = bean.testComment
        val behav = bean.inClassBehave

        // Build the chain back to front: behaviors are shown first, the comment last
        var preView: ShowView? = null
        // A null comment or one with showStatus false adds no node, because the safe call then
        // yields null or false, not true.
        if (comment?.showStatus == true) {
            preView = object : CommentView(comment) {
                override fun show() {
                    showCommentContent(this, item)
                }
            }
        }
        if (behav?.isNotEmpty() == true) {
            // Walks the behaviors backwards and prepends each visible one, so the head is the
            // first visible behavior. For example, behaviors A (shown), B (hidden), C (shown) plus
            // a visible comment give the chain A, C, comment.
            for (i in behav.size - 1 downTo 0) {
                if (behav[i].showStatus) {
                    val view = object : BehaviorView(behav[i]) {
                        override fun show() {
                            showBehaviorContent(this, item)
                        }
                    }
                    view.setNext(preView)
                    preView = view
                }
            }
        }
        // When nothing is visible, this stays null and nothing is filled in; the first tap then
        // submits an empty list and dismisses.
        currentShowView = preView
        currentShowView?.show()
    }

    private fun initEvent() {
        tvNext.setOnClickListener {
            // Records the screen being left before advancing, so the last screen's type is
            // included too.
            currentShowView?.let { resultTypes.add(it.type()) }
            // doNext already shows the successor, so no separate show call is needed here.
            currentShowView = currentShowView?.doNext()
            if (currentShowView == null) {
                submitAction(resultTypes)
                dismiss()
            }
        }
    }

    private fun showBehaviorContent(showView: ShowView, topicBehavior: TopicBehavior) {
        if (!topicBehavior.image.isNullOrBlank()) {
            ImageLoader2.loadWithTransparentPlaceholder(mContext, topicBehavior.image, ivImg)
        } else {
            ivImg.setImageResource(R.drawable.pic_accompany_dialog_achievement)
        }
        setVisible(clBehavior, true)
        setVisible(clComment, false)

        tvTitle.text = context.getString(R.string.accompany_topic_dialog_achievement_title, bean.topicName)
        tvAchievementDesc.text = context.getString(
            R.string.accompany_topic_dialog_achievement_desc,
            topicBehavior.actionName, topicBehavior.times, topicBehavior.rank
        )
        // The label depends only on whether this node has a successor.
        tvNext.text = if (showView.hasNext()) "下一步" else "知道了"
    }

    private fun showCommentContent(showView: ShowView, comment: TestComment) {
        setVisible(clBehavior, false)
        setVisible(clComment, true)
        ImageLoader2.loadCircle(context, comment.avatar, ivAvatar)
        tvCommentTitle.text = context.getString(R.string.accompany_topic_dialog_comment, comment.name)
        tvCommentDesc.text = comment.comments
        tvNext.text = if (showView.hasNext()) "下一步" else "知道了"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogWidth()
        initData()
        initEvent()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_topic_achievement
    }


    abstract class ShowView {

        private var next: ShowView? = null

        /**
         * Shows the successor before returning it; returns null at the end of the chain, without
         * showing anything.
         */
        fun doNext(): ShowView? {
            next?.show()
            return next
        }

        fun hasNext() = next != null

        fun setNext(next: ShowView?) {
            this.next = next
        }

        abstract fun show()

        abstract fun type(): Int

    }

    /**
     * The node's type is taken from the wrapped item, which is what ends up in resultTypes.
     */
    abstract class CommentView(val item: TestComment) : ShowView() {
        override fun type() = item.type
    }

    abstract class BehaviorView(val item: TopicBehavior) : ShowView() {
        override fun type() = item.type
    }
}
