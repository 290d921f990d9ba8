/*
 * Bottom control bar for an AI class, with previous page, next page and play/pause buttons. The
 * buttons post PlayerControlEvent messages over EventBus and never drive a player directly. The
 * host reports the page position through setPageInfo, which re-enables the controls and redraws
 * the "n/total" counter. Each page turn disables the controls again until setPageInfo or
 * enableControls runs. On the page buttons, selected state records whether a neighbouring page
 * exists, and onViewClicked reads it to choose between turning the page and showing a popup tip.
 * For live lessons (liveLesson, true by default) the page and pause controls stay hidden.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonStartEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.PlayerControlEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.PlayerControlStatus;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.widget.window.MsgPopupWindow;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.lib_common.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AiClassBottomFragment extends BaseFragment {

    public static final String TAG = AiClassBottomFragment.class.getSimpleName();
    @BindView(R.id.cl_control_page)
    ConstraintLayout clControlPage;
    @BindView(R.id.iv_action_pause)
    ImageView ivActionPause;
    @BindView(R.id.iv_action_pre_page)
    ImageView ivActionPrePage;
    @BindView(R.id.tv_current_page)
    TextView tvCurrentPage;
    @BindView(R.id.iv_action_next_page)
    ImageView ivActionNextPage;

    boolean lessonStarted = false;
    boolean liveLesson = true;
    /**
     * Zero-based index; the counter shows currentPage + 1.
     */
    private int currentPage = 0;
    private int totalPage = 0;
    private MsgPopupWindow tipWindow;


    /**
     * Moves the local page index before any confirmation arrives, then locks all controls until
     * the host calls setPageInfo or enableControls. There is no bounds check here, because
     * onViewClicked only calls this when the button is selected. Example: currentPage 2 of
     * totalPage 5, next goes to 3 and the counter shows "4/5".
     */
    private void switchPage(boolean isPre) {
        // 发送翻页事件
        EventBusUtils.postEvent(isPre ? new PlayerControlEvent(PlayerControlStatus.PRE) :
                new PlayerControlEvent(PlayerControlStatus.NEXT));
        if (isPre) {
            currentPage--;
        } else {
            currentPage++;
        }
        disableControls();
        updatePageState();
    }

    public static AiClassBottomFragment newInstance() {
        return new AiClassBottomFragment();
    }

    private void sendPlayEvent(boolean play) {
        EventBusUtils.postEvent(play ? new PlayerControlEvent(PlayerControlStatus.PLAY) :
                new PlayerControlEvent(PlayerControlStatus.PAUSE));
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_class_ai_bottom;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * Example: currentPage 0 with totalPage 3 shows "1/3"; previous is unselected and next is
     * selected because 0 < 2. With totalPage 0 the counter shows "0/0" and both are unselected,
     * since 0 < -1 is false. It reads bound views, so it must run after binding.
     */
    private void updatePageState() {
        // 更新课件翻页状态
        tvCurrentPage.setText(totalPage == 0 ? "0/0" : ((currentPage + 1) + "/" + totalPage));
        ivActionPrePage.setSelected(currentPage > 0);
        ivActionNextPage.setSelected(currentPage < (totalPage - 1));
    }

    /**
     * Keeps one popup and reuses it: any popup already showing is dismissed, then the message is
     * replaced and the popup is shown at the tapped view. It is created lazily from mActivity on
     * first use.
     */
    private void showTip(String tip, View view) {
        if (tipWindow != null) {
            tipWindow.dismiss();
        }
        if (tipWindow == null) {
            tipWindow = new MsgPopupWindow(mActivity);
        }
        tipWindow.setMsg(tip);
        tipWindow.showAtLocation(view);
    }


    public void disableControls() {
        ivActionPause.setEnabled(false);
        ivActionPrePage.setEnabled(false);
        ivActionNextPage.setEnabled(false);
    }

    /**
     * Overwrites both counters from the host's values and re-enables all three controls, pause
     * included, before redrawing the counter.
     */
    public void setPageInfo(int currentPage, int totalPage) {
        this.currentPage = currentPage;
        this.totalPage = totalPage;
        this.enableControls();
        this.updatePageState();
    }

    /**
     * Visibility reads this only in onViewCreated and showTools, so set it before the view is
     * created for it to take effect at start.
     */
    public void setLiveLesson(boolean liveLesson) {
        this.liveLesson = liveLesson;
    }

    @Override
    public void onDestroyView() {
        if (tipWindow != null) {
            tipWindow.dismiss();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonStart(LessonStartEvent lessonStartEvent) {
        lessonStarted = true;
    }

    /** Once the lesson has ended, the playback controls take no more taps. */
    public void onLessonEnd() {
        lessonStarted = false;
        disableControls();
    }

    /**
     * Disabled views are ignored, which covers the time between a tap and the host enabling the
     * controls again.
     */
    @OnClick({R.id.iv_action_next_page, R.id.iv_action_pause, R.id.iv_action_pre_page,})
    public void onViewClicked(View view) {
        if (!view.isEnabled()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_action_next_page:
                if (view.isSelected()) {
                    switchPage(false);
                } else {
                    showTip("无下一页", view);
                }
                break;
            case R.id.iv_action_pause:
                // The pause button locks itself until updatePlayButton re-enables it, then flips
                // its selected state. It sends PLAY when the button becomes unselected and PAUSE
                // when it becomes selected. Example: unselected (started), tap, now selected,
                // sendPlayEvent(false) sends PAUSE.
                view.setEnabled(false);
                view.setSelected(!view.isSelected());
                sendPlayEvent(!view.isSelected());
                break;
            case R.id.iv_action_pre_page:
                if (view.isSelected()) {
                    switchPage(true);
                } else {
                    showTip("无上一页", view);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clControlPage.setVisibility(liveLesson ? View.GONE : View.VISIBLE);
        ivActionPause.setVisibility(liveLesson ? View.GONE : View.VISIBLE);
        updatePageState();
    }

    public void showTools(boolean isShow) {
        // Live lessons keep these controls hidden whatever the caller asks.
        if (liveLesson) {
            return;
        }
        clControlPage.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ivActionPause.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void enableControls() {
        ivActionPause.setEnabled(true);
        ivActionPrePage.setEnabled(true);
        ivActionNextPage.setEnabled(true);
    }

    public void updatePlayButton(boolean isStart) {
        LogUtils.logE("changeButtonStatus isStart: " + isStart);
        ivActionPause.setEnabled(true);
        // Selected means not started, which matches the mapping in onViewClicked, where tapping a
        // selected button sends PLAY.
        ivActionPause.setSelected(!isStart);
    }


}
