/*
 * Shows the chat panel for one lesson: messages already stored for the lesson uid are loaded into
 * a list adapter when the activity is created, and messages from the chat socket are stored and
 * appended as they arrive. A sent message is appended only in the socket emit callback, through
 * the same onLessonChatMessage path that incoming messages use. A global layout listener on the
 * window's decor view detects the soft keyboard by comparing the screen height with the visible
 * frame, then pads the content view and shows or hides the input row. initViews and
 * onActivityCreated set up the listeners and adapter, and onDestroyView removes the layout
 * listener again.
 */
package com.cyvozo.children.parents.am.modules.autodetect.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.blankj.utilcode.util.ToastUtils
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.adapter.LessonMessageAdapter
import com.cyvozo.children.parents.am.db.entity.LessonChatMessage
import com.cyvozo.children.parents.am.j.LessonChatMessageDbUtil
import com.cyvozo.children.parents.am.modules.autodetect.socket.listeners.ChatSocketListener
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.children.parents.am.util.getVisible
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView
import com.cyvozo.lib_common.base.ui.BaseFragment
import com.cyvozo.lib_common.util.AnalyticsUtils

/**
 * 聊天区域
 */

class AdChatFragment : BaseFragment() {

    companion object {

        const val INTENT_PARAM_LESSONUID = "INTENT_PARAM_LESSONUID"

        const val INTENT_PARAM_LESSONID = "INTENT_PARAM_LESSONID"

        /**
         * Puts both ids in the arguments under the keys that onActivityCreated reads back; a
         * fragment created without these arguments keeps lessonUid and lessonId as empty strings.
         */
        fun newInstance(lessonUid: String, lessonId: String): AdChatFragment {
            val fragment = AdChatFragment()
            val args = Bundle()
            args.putString(INTENT_PARAM_LESSONUID, lessonUid)
            args.putString(INTENT_PARAM_LESSONID, lessonId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 是否在最底部
     */
    internal var isBottom: Boolean = false
    //点击了下方文本框是否为改变ui
    internal var isChangeUI: Boolean = false

    @BindView(R.id.ll_empty)
    lateinit var llEmpty: LinearLayout

    @BindView(R.id.rv_lesson_message)
    lateinit var rvLessonMessage: AppVRecyclerView

    @BindView(R.id.btn_scroll_bottom)
    lateinit var btnScrollBottom: TextView

    @BindView(R.id.btn_send_msg)
    lateinit var btnSendMsg: TextView

    @BindView(R.id.input_layout)
    lateinit var inputLayout: LinearLayout

    @BindView(R.id.et_message2)
    lateinit var etMessage2: EditText

    /**
     * Both are filled from the arguments in onActivityCreated. lessonUid selects which stored
     * messages are loaded, and it is passed to every toLessonChatMessage conversion in this class.
     */
    private var lessonUid: String? = ""
    private var lessonId: String? = ""

    //处理键盘切换
    internal var imm: InputMethodManager? = null
    /**
     * Null until onActivityCreated builds it; the methods that take it with !! need to run after
     * that point.
     */
    private var lessonMessageAdapter: LessonMessageAdapter? = null
    /**
     * Item count seen at the previous isMsgCountChange call. Starting at -1 makes the first call
     * report a change even for an empty list, because itemCount is never negative.
     */
    private var mPreMsgCount = -1
    /**
     * Kept so that onDestroyView can remove the same listener instance that initViews added to the
     * decor view's tree observer.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Called with true when an incoming message is accepted and with false when the root area is
     * tapped; the receiver is assigned from outside this class.
     */
    var showHideAction:((bean: Boolean)->Unit)? =null


    private fun getGlobalLayoutListener(decorView: View, contentView: View): ViewTreeObserver.OnGlobalLayoutListener {
        return ViewTreeObserver.OnGlobalLayoutListener { handleGlobalLayout(decorView, contentView) }
    }

    /**
     * Runs on every layout pass of the window, but acts only while the panel is shown or while
     * padding from an earlier keyboard adjustment is still applied. diff is the screen height
     * minus the bottom of the visible frame. For example, with heightPixels 2000 and rect.bottom
     * 1200, diff is 800: the content view gets 800 px of bottom padding and the input row is
     * shown. When diff returns to 0, the padding is cleared and the row is hidden. Padding is set
     * only when it differs, so the layout pass that it triggers does not set it again.
     */
    private fun handleGlobalLayout(decorView: View, contentView: View) {

            if (isMessageFragmentShow() || isChangeUI) {
                val rect = Rect()
                decorView.getWindowVisibleDisplayFrame(rect)
                val displayHeight = rect.bottom
                val height = decorView.context.getResources().getDisplayMetrics().heightPixels
                val diff = height - displayHeight
                // Uses the isBottom value from the previous pass, before it is recomputed below,
                // so a list that was at its end before the keyboard resized the view is scrolled
                // back to its last item.
                if (isBottom) {
                    rvLessonMessage.scrollToPosition(lessonMessageAdapter!!.itemCount - 1)
                }
                isBottom = diff != 0 && isBottom()//显示键盘时，并且列表处于底部，加载数据后列表将保持底部状态
                if (diff != 0) {
                    makeVisible(inputLayout)
                    if (contentView.paddingBottom != diff) {
                        isChangeUI = true
                        contentView.setPadding(0, 0, 0, diff)
                    }
                } else {
                    makeGone(inputLayout)
                    if (contentView.paddingBottom != 0) {
                        isChangeUI = false
                        contentView.setPadding(0, 0, 0, 0)
                    }
                }
            }

    }

    /**
     * Returns imm when it is set; otherwise it fetches the system input method service from the
     * fragment's context on every access.
     */
    private val inputMethodManager: InputMethodManager
        get() {
            return imm ?: (context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)!!
        }

    /**
     * Gives -1 when the list has no LinearLayoutManager. findLastVisibleItemPosition also gives -1
     * (RecyclerView.NO_POSITION) when no item is visible.
     */
    private val lastVisibleItemPosition: Int
        get() {
            val layoutManager = rvLessonMessage.layoutManager
            return if (layoutManager != null && layoutManager is LinearLayoutManager) {
                (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            } else -1
        }

    private fun hideSoftInputFromWindow() {
        inputMethodManager.hideSoftInputFromWindow(etMessage2.windowToken, 0)
    }

    //补发系统消息
    fun exitSendMsg() {
        // The notice is sent only when the item count has changed since the previous
        // isMsgCountChange call, so repeated calls with no new messages send nothing. The notice
        // embeds the current user's name and goes out with the role "system". Once the emit
        // completes, it is converted and passed through onLessonChatMessage and its marker filter.
        if (isMsgCountChange()) {
            val currentUser = UserInfoHelper.getCurrentUser()

            val msg = String.format("系统消息：%s学生收起聊天", currentUser.name)
            val sendMessage = DealSocketUtil.dealSendChatMessage(
                currentUser.name,
                currentUser.account,
                currentUser.userId.toString(),
                msg,
                "system")

            ChatSocketListener.emitMessage(sendMessage, false) {
                val chatMessageBean = DealSocketUtil.dealChatMessage(sendMessage)
                val lessonChatMessage =  chatMessageBean.toLessonChatMessage(lessonUid)
                onLessonChatMessage(lessonChatMessage)
            }

        }
    }

    /**
     * True only while the fragment is both resumed and visible. handleGlobalLayout and
     * onLessonChatMessage use it to tell whether the panel is on screen.
     */
    fun isMessageFragmentShow(): Boolean = isResumed && isVisible

    /** Empties the message list shown in the panel; stored messages stay in the database. */
    fun clearMessages() {
        lessonMessageAdapter?.setNewData(mutableListOf())
    }

    override fun initListener() {
        // Each incoming message is converted with this lesson's uid. System messages whose trimmed
        // text contains the collapse marker phrase are dropped before they reach the database.
        // Every other message is inserted, appended, and reported through showHideAction with
        // true.
        ChatSocketListener.observeChatMessage {

            val lessonChatMessage = it!!.toLessonChatMessage(lessonUid)
            if (!TextUtils.isEmpty(lessonChatMessage.text)) {
                // The predicate trims every character up to and including the space character, so
                // leading and trailing whitespace and control characters are removed before the
                // marker test.
                val trim = lessonChatMessage.text.trim { c -> c <= ' ' }
                if ("system" == it.roule && trim.contains("学生收起聊天")) {
                    return@observeChatMessage
                }
            }
            LessonChatMessageDbUtil.insert(lessonChatMessage)
            onLessonChatMessage(lessonChatMessage)
            showHideAction?.invoke(true)
        }
    }



    /**
     * Registers the keyboard layout listener, using the activity's android.R.id.content view as
     * the view that receives padding. Also hides the jump-to-bottom button once a scroll comes to
     * rest on the last item.
     */
    override fun initViews() {
        val decorView: View = mActivity.window.decorView
        val contentView: View = mActivity.findViewById(android.R.id.content)
        val vto: ViewTreeObserver = decorView.viewTreeObserver
        val listener = getGlobalLayoutListener(decorView, contentView)
        globalLayoutListener = listener
        vto.addOnGlobalLayoutListener(listener)
        rvLessonMessage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val adapter = lessonMessageAdapter
                    if (adapter != null) {
                        val lastVisibleItem = lastVisibleItemPosition
                        // For example, with 20 items, a last visible position of 19 means the end
                        // is on screen, so the button is no longer needed.
                        if (lastVisibleItem + 1 == adapter.itemCount) {
                            if (getVisible(btnScrollBottom)) {
                                makeGone(btnScrollBottom)
                            }
                        }
                    }
                }
            }
        })

    }

    /**
     * Also true for an empty list: nothing is visible, so the left side is -1, and itemCount 0
     * minus 1 is also -1.
     */
    fun isBottom(): Boolean = lastVisibleItemPosition == lessonMessageAdapter!!.itemCount - 1

    /**
     * Removing the listener here stops handleGlobalLayout from running against the views of a
     * destroyed view hierarchy.
     */
    override fun onDestroyView() {
        globalLayoutListener?.let {
            activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        globalLayoutListener = null
        super.onDestroyView()
    }

    /**
     * 消息是否发生变化
     */
    fun isMsgCountChange(): Boolean {
        // Compares against the stored count and then stores the current count, so each call
        // reports only changes since the call before. With 5 stored and 7 items, it returns true
        // and stores 7; an immediate second call returns false. Without an adapter it returns
        // false and leaves mPreMsgCount unchanged.
        return lessonMessageAdapter != null && if (mPreMsgCount != lessonMessageAdapter!!.itemCount) {
            mPreMsgCount = lessonMessageAdapter!!.itemCount
            true
        } else {
            mPreMsgCount = lessonMessageAdapter!!.itemCount
            false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        arguments?.let {
            lessonUid = it.getString(INTENT_PARAM_LESSONUID)
            lessonId  = it.getString(INTENT_PARAM_LESSONID)
        }

        // The adapter starts with exactly the messages already stored for this lesson uid.
        val queryByLessonUid: List<LessonChatMessage> = LessonChatMessageDbUtil.queryByLessonUid(lessonUid)

        lessonMessageAdapter = LessonMessageAdapter(context,queryByLessonUid)

        rvLessonMessage.adapter = lessonMessageAdapter

        // Keeps the send button in step with the input. Any text selects the button and tints its
        // left compound drawable white (-0x1 is 0xFFFFFFFF); empty text deselects it and applies
        // the other tint.
        etMessage2.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // The watcher removes itself while it may call setText below and adds itself
                    // back at the end, so the truncation does not re-enter afterTextChanged.
                    etMessage2.removeTextChangedListener(this)
                    if (s.toString().length > 0) {
                        btnSendMsg.isSelected = true
                        DrawableCompat.setTintList(
                            btnSendMsg.compoundDrawables[0],
                            ColorStateList.valueOf(-0x1)
                        )
                    } else {
                        btnSendMsg.isSelected = false
                        DrawableCompat.setTintList(
                            btnSendMsg.compoundDrawables[0],
                            ColorStateList.valueOf(-0x574f4b)
                        )
                    }
                    if (s.toString().length > 100) {
                        ToastUtils.showShort("亲，最多输入100个字哦~")
                        // Input over 100 characters is cut to its first 100 characters and the cursor
                        // moves to the end.
                        etMessage2.setText(etMessage2.text.toString().substring(0, 100))
                        etMessage2.setSelection(etMessage2.text.toString().length)
                    }
                    etMessage2.addTextChangedListener(this)
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })


    }

    override fun attachLayoutRes(): Int {

        return R.layout.fragment_ad_chat
    }

    /**
     * One handler serves all four views. R.id.et_message is a different view from etMessage2:
     * tapping it moves focus to etMessage2 and asks for the soft keyboard.
     */
    @OnClick(
        R.id.btn_scroll_bottom,
        R.id.btn_send_msg,
        R.id.root_message,
        R.id.et_message
    )
    fun onClick(view: View) {
        when (view.id) {
            R.id.btn_scroll_bottom -> {
                rvLessonMessage.scrollToPosition(lessonMessageAdapter!!.itemCount - 1)
                makeGone(btnScrollBottom)
            }
            R.id.et_message -> {
                etMessage2.isFocusable = true
                etMessage2.isFocusableInTouchMode = true
                etMessage2.requestFocus()
                inputMethodManager.showSoftInput(etMessage2, 0)
            }
            // Tapping the root area hides the keyboard and reports false through showHideAction.
            R.id.root_message -> {
                hideSoftInputFromWindow()
                showHideAction?.invoke(false)


            }
            R.id.btn_send_msg -> {
                sendMsg()
            }
            else -> {
            }
        }
    }


    /**
     * Drops system messages that contain the collapse marker, then switches from the empty
     * placeholder to the list and appends the message. Whether the list is at its end is measured
     * before addData, because itemCount is one higher afterwards. With 10 items and position 9
     * visible, it scrolls to the new item 10; otherwise it shows the jump-to-bottom button. It
     * also scrolls when the fragment is attached but not on screen, so the list is at its end when
     * next shown.
     */
    fun onLessonChatMessage(lessonChatMessage: LessonChatMessage) {
        if (lessonMessageAdapter != null) {
            if (!TextUtils.isEmpty(lessonChatMessage.text)) {
                val trim = lessonChatMessage.text.trim { it <= ' ' }
                if ("system" == lessonChatMessage.roule && trim.contains("学生收起聊天")) {
                    return
                }
            }
            makeGone(llEmpty)
            makeVisible(rvLessonMessage)
            //初始化或者在最底部时
            val isBottom = lastVisibleItemPosition == lessonMessageAdapter!!.itemCount - 1
            lessonMessageAdapter!!.addData(lessonChatMessage)
            if (isBottom || (activity != null && !isMessageFragmentShow())) {
                rvLessonMessage.scrollToPosition(lessonMessageAdapter!!.itemCount - 1)
            } else if (!getVisible(btnScrollBottom)) {
                makeVisible(btnScrollBottom)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // On each start, the adapter's current count decides between the empty placeholder and the
        // list; when messages exist, the list jumps to the last one.
        val adapter = lessonMessageAdapter
        if (adapter != null) {
            val itemCount = adapter.itemCount
            if (itemCount > 0) {
                rvLessonMessage.scrollToPosition(itemCount - 1)
                makeGone(llEmpty)
                makeVisible(rvLessonMessage)
            } else {
                makeVisible(llEmpty)
                makeGone(rvLessonMessage)
            }
        }
    }


    /**
     * 发送消息
     */
    fun sendMsg(): Boolean {
        // 发送消息
        val message = etMessage2.text.toString()
        // Empty input only shows a toast and returns without sending anything.
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showShort("请输入内容")
            return true
        }
        val currentUser = UserInfoHelper.getCurrentUser()
        if (null != currentUser) {
            AnalyticsUtils.onEventWithCommonParams(
                mActivity,
                "self_sendchat"
            )
            // Sent with the role "student". The message reaches the list only when the emit
            // callback runs, through onLessonChatMessage.
            val sendMessage = DealSocketUtil.dealSendChatMessage(
                currentUser.name,
                currentUser.account,
                currentUser.userId.toString(),
                message,
                "student"
            )

            ChatSocketListener.emitMessage(sendMessage, false) {

                val chatMessage = DealSocketUtil.dealChatMessage(sendMessage).toLessonChatMessage(lessonUid)
                onLessonChatMessage(chatMessage)

            }


        }
        // The input is cleared and the list is shown even when no user was found and before the
        // emit completes; every path returns true.
        etMessage2.setText("")
        makeGone(llEmpty)
        makeVisible(rvLessonMessage)
        return true
    }
}
