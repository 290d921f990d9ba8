package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassBottomBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ShowHideMessageLayout;
import com.cyvozo.children.parents.app.modules.castscreen.BottomLayoutClickListener;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.SpHelper;

/**
 * The classroom's bottom bar: full screen on or off, the chat button with the count of
 * messages not read, and (under GRAY_MOBILE_SCREEN) the cast button that asks the activity
 * to open its cast window.
 */
public class ClassBottomFragment extends BaseFragment {

    public final static String TAG = ClassBottomFragment.class.getSimpleName();

    /** Told when the user turns full screen on or off. */
    public interface FullScreenListener {
        void onFullScreen(boolean isFullScreen);
    }

    private FullScreenListener mFullScreenListener;
    private boolean isFullScreen;
    private int unReadMsgNum;
    private View rightLayout;
    private TextView tvMsgNum;

    public static ClassBottomFragment newInstance(ClassBottomBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("classBottomBean", bean);
        ClassBottomFragment fragment = new ClassBottomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_class_bottom;
    }

    @Override
    public boolean inChild(Rect rect, Point point) {
        return false;
    }

    @Override
    public void initViews() {
        View view = getView();
        if (view == null) return;
        rightLayout = view.findViewById(R.id.rightLayout);
        tvMsgNum = view.findViewById(R.id.tv_message_red_num);
        view.findViewById(R.id.actionFullScreen).setOnClickListener(v -> {
            isFullScreen = !isFullScreen;
            if (mFullScreenListener != null) mFullScreenListener.onFullScreen(isFullScreen);
        });
        view.findViewById(R.id.actionMessage).setOnClickListener(v -> {
            removeUnReadMsgNum();
            EventBusUtils.postEvent(new ShowHideMessageLayout());
        });
        View cast = view.findViewById(R.id.actionCastScreen);
        cast.setVisibility(SpHelper.getInstance().getBoolean("GRAY_MOBILE_SCREEN", false) ? View.VISIBLE : View.GONE);
        cast.setOnClickListener(v -> {
            if (getActivity() instanceof BottomLayoutClickListener) {
                ((BottomLayoutClickListener) getActivity()).clickCastScreen();
            }
        });
        refreshMsgNum();
    }

    public void setFullScreenListener(FullScreenListener listener) {
        mFullScreenListener = listener;
    }

    /** Shows or hides the bar's buttons. */
    public void showTools(boolean show) {
        if (rightLayout != null) rightLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public View getRightLayout() {
        return rightLayout;
    }

    public void addUnReadMsgNum() {
        unReadMsgNum++;
        refreshMsgNum();
    }

    public void removeUnReadMsgNum() {
        unReadMsgNum = 0;
        refreshMsgNum();
    }

    private void refreshMsgNum() {
        if (tvMsgNum == null) return;
        tvMsgNum.setText(String.valueOf(unReadMsgNum));
        tvMsgNum.setVisibility(unReadMsgNum > 0 ? View.VISIBLE : View.GONE);
    }
}
