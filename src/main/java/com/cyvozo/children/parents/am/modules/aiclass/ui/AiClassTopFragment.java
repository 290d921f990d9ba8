/*
 * Top bar of the AI class, showing the class subject, a network-quality icon and refresh and exit
 * buttons. newInstance stores a serializable ClassTopAiBean in the arguments, and
 * onActivityCreated reads it once the views are bound. The network icon follows
 * LessonTopNetStatusEvent posts handled on the main thread. Button taps go to a TopClickListener
 * that the host sets, and are dropped while none is set.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvozo.media.base.logcat.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.airclass.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassTopAiBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonTopNetStatusEvent;
import com.cyvozo.lib_common.base.ui.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AiClassTopFragment extends BaseFragment {

    public static final String TAG = AiClassTopFragment.class.getSimpleName();

    @BindView(R.id.className)
    protected TextView className;
    @BindView(com.cyvozo.children.parents.aidl.R.id.classNet)
    ImageView classNet;
    @BindView(R.id.classRefresh)
    ImageView classRefresh;
    private TopClickListener topClickListener;

    /**
     * The "classTopBean" key must match the one read in onActivityCreated.
     */
    public static AiClassTopFragment newInstance(ClassTopAiBean classTopBeanSp) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("classTopBean", classTopBeanSp);
        AiClassTopFragment fragment = new AiClassTopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != getArguments()) {
            ClassTopAiBean classTopBeanSp = (ClassTopAiBean) getArguments().getSerializable("classTopBean");
            // A missing bean or empty subject leaves the layout's default text in place.
            if (classTopBeanSp != null && !TextUtils.isEmpty(classTopBeanSp.getSubject())) {
                className.setText(classTopBeanSp.getSubject());
            }

        }

    }

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.fragment_ai_class_top;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonTopNetStatusEvent(LessonTopNetStatusEvent lessonTopNetStatusEvent) {
        // Example: status 4 selects icon_statusbar_nowifi_1, while 0, 1 or 6 fall through to
        // icon_statusbar_wifi_5.
        Logger.d(TAG, "getNetStatus:" + lessonTopNetStatusEvent.getNetStatus());
        // Levels 2 to 5 mean a worsening connection; anything else shows full signal
        switch (lessonTopNetStatusEvent.getNetStatus()) {
            case 2:
                classNet.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.icon_statusbar_nowifi_3);
                break;
            case 3:
                classNet.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.icon_statusbar_nowifi_2);
                break;
            case 4:
                classNet.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.icon_statusbar_nowifi_1);
                break;
            case 5:
                classNet.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.icon_statusbar_nowifi);
                break;
            default:
                classNet.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.icon_statusbar_wifi_5);
                break;
        }
    }

    /**
     * Both branches check the listener, so taps before setTopClickListener do nothing.
     */
    @OnClick({R.id.classRefresh, R.id.exitClassRoom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.classRefresh:
                if (null != topClickListener) {
                    topClickListener.classroomRefresh();
                }
                break;
            case R.id.exitClassRoom:
                if (null != topClickListener) {
                    topClickListener.onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The null check makes this a no-op before binding or after unbind. It only ever shows the
     * button and never hides it.
     */
    public void setTopLayoutVisible() {
        if (null != classRefresh) {
            classRefresh.setVisibility(View.VISIBLE);
        }
    }

    public void setTopClickListener(TopClickListener topClickListener) {
        this.topClickListener = topClickListener;
    }

    /**
     * Implemented by the host: classroomRefresh runs on a refresh tap and onBackPressed runs on an
     * exit tap.
     */
    public interface TopClickListener {
        void classroomRefresh();

        void onBackPressed();
    }


}
