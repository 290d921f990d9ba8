/*
 * Shows one lesson's chat messages in a list, lets the user type and send a message, and lifts the
 * input bar above the soft keyboard. Stored messages for the lesson uid are loaded in
 * onActivityCreated. New LessonChatMessage events arrive on the main thread and are appended. The
 * list scrolls to the end only if it was already at the end or the message panel is hidden;
 * otherwise a scroll-to-bottom button appears. A global layout listener is added in initView,
 * called from onCreateView, and removed in onDestroyView; it measures the keyboard and pads the
 * activity content by that height. The host activity is cast to ClassRoomActivity, which provides
 * the panel state and the socket used for sending.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.adapter.LessonMessageAdapter;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.db.entity.LessonChatMessage;
import com.cyvozo.children.parents.am.j.LessonChatMessageDbUtil;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivity;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ShowHideMessageLayout;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LessonMessageFragment extends BaseFragment {

    public final static String TAG = LessonMessageFragment.class.getSimpleName();
    @BindView(R.id.rv_lesson_message)
    AppVRecyclerView rvLessonMessage;
    @BindView(R.id.et_message2)
    EditText etMessage2;
    private LessonMessageAdapter lessonMessageAdapter;
    private String lessonUid = "";
    private String lessonId = "";
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.btn_scroll_bottom)
    TextView btnScrollBottom;
    @BindView(R.id.input_layout)
    LinearLayout inputLayout;

    @BindView(R.id.btn_send_msg)
    TextView btnSendMsg;
    /**
     * True while the keyboard is open and the list showed its last item on the previous layout
     * pass, so the next pass scrolls back to the end after the padding change.
     */
    boolean isBottom;
    /**
     * True while keyboard padding is applied to the content view, so the layout listener keeps
     * running to remove the padding even after the message panel reports it is hidden.
     */
    boolean isChangeUI;

    /**
     * Item count recorded by the last isMsgCountChange call; starting at -1 makes the first call
     * report a change even for an empty list (0 != -1).
     */
    private int mPreMsgCount = -1;

    /**
     * Keyboard height is screen height minus the bottom of the visible frame; e.g. 2340 - 1500 =
     * 840 px of padding with the input bar shown, and 0 resets the padding and hides the bar.
     * Padding is set only when it differs, because setPadding causes another layout pass that
     * would otherwise run this again and again.
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return (() -> {
            if ((getActivity() != null && ((ClassRoomActivity)getActivity()).isMessageFragmentShow()) || isChangeUI) {
                Rect r = new Rect();
                //获取当前界面可视部分
                decorView.getWindowVisibleDisplayFrame(r);
                int bottomEdge = r.bottom;
                //获取屏幕的高度
                int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int rootInvisibleHeight = screenHeight - bottomEdge;
                // Uses the flag from the previous pass before it is recomputed, so the scroll
                // happens after the padding from that pass has been applied.
                if (isBottom) {
                    rvLessonMessage.scrollToPosition(lessonMessageAdapter.getItemCount() - 1);
                }
                // Recomputed only while the keyboard is open; closing it always clears the flag.
                isBottom = rootInvisibleHeight != 0 && isBottom();
                if (rootInvisibleHeight != 0) {
                    inputLayout.setVisibility(View.VISIBLE);
                    if (contentView.getPaddingBottom() != rootInvisibleHeight) {
                        isChangeUI = true;
                        contentView.setPadding(0, 0, 0, rootInvisibleHeight);
                    }
                } else {
                    inputLayout.setVisibility(View.GONE);
                    if (contentView.getPaddingBottom() != 0) {
                        isChangeUI = false;
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        });

    }

    /**
     * 获得 LayoutManager 中最后一个展示的 Item 的位置
     * 也就是 RecyclerView 视觉上的最后一个位置
     *
     * @return 最后一个 Item 的位置
     */
    private int getLastVisibleItemPosition() {
        RecyclerView.LayoutManager layoutManager = rvLessonMessage.getLayoutManager();
        int position = -1;
        // Stays -1 for any other layout manager; isBottom then holds only when the adapter is
        // empty (-1 == 0 - 1).
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return position;
    }

    InputMethodManager imm;

    /**
     * Looked up on first use and cached in imm.
     */
    public InputMethodManager getInputMethodManager() {
        if (imm == null) {
            imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return imm;
    }

    public void hideSoftInputFromWindow() {
        getInputMethodManager().hideSoftInputFromWindow(etMessage2.getWindowToken(), 0);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_attend_class_message;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    private View mDecorView;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    /**
     * Keeps the decor view and listener in fields so onDestroyView can remove the exact listener
     * that was added. The scroll listener hides the bottom button once scrolling stops with the
     * last item visible, i.e. last visible index + 1 equals the item count.
     */
    public void initView() {
        final View decorView = mActivity.getWindow().getDecorView();
        final View contentView = mActivity.findViewById(android.R.id.content);
        // 监听根布局的变化
        mDecorView = decorView;
        mGlobalLayoutListener = getGlobalLayoutListener(decorView, contentView);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        rvLessonMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 位于底部
                    if (getLastVisibleItemPosition() + 1 == lessonMessageAdapter.getItemCount() && btnScrollBottom.getVisibility() == View.VISIBLE) {
                        btnScrollBottom.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * E.g. 10 items with index 9 visible gives true; an empty list gives -1 == -1.
     */
    public boolean isBottom() {
        return getLastVisibleItemPosition() == lessonMessageAdapter.getItemCount() - 1;
    }

    /**
     * Returns whether the count differs from the previous call and stores the current count; while
     * the adapter is null it returns false and records nothing.
     */
    public boolean isMsgCountChange() {
        boolean isChange = false;
        if (lessonMessageAdapter != null) {
            isChange = mPreMsgCount != lessonMessageAdapter.getItemCount();
            mPreMsgCount = lessonMessageAdapter.getItemCount();
        }
        return isChange;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.i(TAG, "onActivityCreated");
        Bundle args = getArguments();
        // Bundle.getString returns null for an absent key, so a missing key replaces the ""
        // default with null; a missing classType reads as 0.
        if (args != null) {
            lessonUid = args.getString("lessonUid");
            lessonId = args.getString("lessonId");
            mClassType = args.getInt("classType");
        }
        List<LessonChatMessage> list = LessonChatMessageDbUtil.queryByLessonUid(lessonUid);
        lessonMessageAdapter = new LessonMessageAdapter(getContext(), list);
        rvLessonMessage.setAdapter(lessonMessageAdapter);
        etMessage2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Detached while this method edits the text, so the truncating setText below does
                // not call afterTextChanged again; it is attached again at the end.
                etMessage2.removeTextChangedListener(this);
                boolean enable = s.toString().length() > 0;
                btnSendMsg.setSelected(enable);
                // The send button is selected and its left compound drawable tinted white when
                // there is text, or given a fixed grey ARGB tint when empty.
                if (enable) {
                    DrawableCompat.setTintList(btnSendMsg.getCompoundDrawables()[0], ColorStateList.valueOf(0xffffffff));
                } else {
                    DrawableCompat.setTintList(btnSendMsg.getCompoundDrawables()[0], ColorStateList.valueOf(0XFFA8B0B5));
                }
                // Caps input at 100 characters: pasting up to 105 keeps the first 100, shows a
                // toast and moves the cursor to the end.
                if (s.toString().length() > 100) {
                    ToastUtils.showShort("\u4eb2\uff0c\u6700\u591a\u8f93\u5165100\u4e2a\u5b57\u54e6~");
                    String str = etMessage2.getText().toString();
                    etMessage2.setText(str.substring(0, 100));
                    etMessage2.setSelection(etMessage2.getText().toString().length());
                }
                etMessage2.addTextChangedListener(this);
            }
        });

    }

    /**
     * Read from the arguments; 2 picks one analytics event name, any other value picks the other.
     */
    private int mClassType;

    @OnClick({R.id.root_message, R.id.btn_scroll_bottom, R.id.btn_send_msg, R.id.et_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_scroll_bottom:
                if (rvLessonMessage != null) {
                    rvLessonMessage.scrollToPosition(lessonMessageAdapter.getItemCount() - 1);
                    btnScrollBottom.setVisibility(View.GONE);
                }

                break;
            case R.id.et_message:
                if (mClassType == 2) {
                    // Integer.valueOf throws on a null or non-numeric lessonId; the catch prints
                    // it so the keyboard still opens.
                    try {
                        AnalyticsUtils.onEventWithLesson(getContext(), "1_shangke_liaotian", Integer.valueOf(lessonId), lessonUid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        AnalyticsUtils.onEventWithLesson(getContext(), "2_shangke_liaotian", Integer.valueOf(lessonId), lessonUid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The clicked et_message view is separate from etMessage2; focus moves to
                // etMessage2 and the keyboard opens, which makes the layout listener show the
                // input bar.
                InputMethodManager inputManager = getInputMethodManager();
                if (inputManager != null) {
                    etMessage2.setFocusable(true);
                    etMessage2.setFocusableInTouchMode(true);
                    etMessage2.requestFocus();
                    inputManager.showSoftInput(etMessage2, 0);
                }

                break;
            case R.id.btn_send_msg:
                sendMsg();
                break;
            // Tapping the root area closes the keyboard and posts ShowHideMessageLayout for its
            // subscribers.
            case R.id.root_message:
                hideSoftInputFromWindow();
                EventBusUtils.postEvent(new ShowHideMessageLayout());

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView returns, because initView uses rvLessonMessage.
        initView();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonChatMessage(LessonChatMessage message) {
        // Events before onActivityCreated creates the adapter are dropped.
        if (lessonMessageAdapter == null || rvLessonMessage == null)
            return;
        llEmpty.setVisibility(View.GONE);
        rvLessonMessage.setVisibility(View.VISIBLE);

        // Measured before addData: with 5 items and index 4 visible it is true, so after the add
        // the list scrolls to index 5.
        boolean isBottom = getLastVisibleItemPosition() == lessonMessageAdapter.getItemCount() - 1;

        lessonMessageAdapter.addData(message);
        // While the message panel is hidden the list always follows the newest message, so it
        // opens at the latest one.
        if (isBottom || (getActivity() != null && !((ClassRoomActivity)getActivity()).isMessageFragmentShow())) {
            rvLessonMessage.scrollToPosition(lessonMessageAdapter.getItemCount() - 1);
        } else {
            if (btnScrollBottom.getVisibility() != View.VISIBLE) {
                btnScrollBottom.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Scrolls to the newest message and shows either the list or the empty view, depending on
        // whether any messages exist.
        if (lessonMessageAdapter != null && rvLessonMessage != null) {
            if (lessonMessageAdapter.getItemCount() > 0) {
                rvLessonMessage.scrollToPosition(lessonMessageAdapter.getItemCount() - 1);
                llEmpty.setVisibility(View.GONE);
                rvLessonMessage.setVisibility(View.VISIBLE);
            } else {
                llEmpty.setVisibility(View.VISIBLE);
                rvLessonMessage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        // Removed before the view is torn down so the decor view stops calling into this
        // fragment's cleared views.
        if (mDecorView != null && mGlobalLayoutListener != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        mGlobalLayoutListener = null;
        mDecorView = null;
        super.onDestroyView();
    }


    public boolean sendMsg() {
        String msg = etMessage2.getText().toString();
        // Empty input only shows a toast; every path returns true.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showShort("\u8bf7\u8f93\u5165\u5185\u5bb9");
            return true;
        }
        UserInfo info = UserInfoHelper.getCurrentUser();
        // The message is sent through the activity's socket only when a current user exists, but
        // the input is cleared and the list shown in either case.
        if (info != null) {
            ((ClassRoomActivity) getActivity()).getSocketIoManager().sendChatMessage(info.getName(), info.getAccount(), String.valueOf(info.getUserId()), msg, "student");
        }
        etMessage2.setText("");
        llEmpty.setVisibility(View.GONE);
        rvLessonMessage.setVisibility(View.VISIBLE);

        return true;
    }
}
