/*
 * Runs the attend-lesson flow from a fragment added without a container. showJoinFragment adds one
 * instance under a fixed tag or reuses the existing one, and loadLesson hands the lesson bean to
 * the presenter's checkAttendLesson. showLateClassRecord, the view callback for the result, logs
 * an analytics event, checks camera and microphone permission and launches the classroom. The
 * fragment shows an empty layout and loads no data of its own.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.aiclass.contract.AiLateClassContract;
import com.cyvozo.children.parents.ai.courseware.presenter.LateClassPresenter;
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper;
import com.cyvozo.children.parents.am.util.ClassRoomLauncher;
import com.cyvozo.children.parents.am.classroom.LessonType;
import com.cyvozo.children.parents.am.di.component.JoinFragmentComponent;
import com.cyvozo.lib_common.base.ui.BaseMvpFragment;
import com.cyvozo.lib_common.util.AnalyticsUtils;

public class BaseJoinFragment extends BaseMvpFragment<AiLateClassContract.AiLateClassView, LateClassPresenter> implements AiLateClassContract.AiLateClassView {

    /**
     * Created the first time showLateClassRecord needs it and reused after that.
     */
    RxPermissions permissionHelper;

    public static void showJoinFragment(FragmentManager fm, LessonBean lessonBean) {
        // The fixed tag keeps at most one instance in this FragmentManager through this method. If
        // an instance exists, it is cast to BaseJoinFragment and given the new bean through
        // loadLesson.
        Fragment f = fm.findFragmentByTag("baseJoinFragment");
        if (f == null) {
            BaseJoinFragment fragment = newInstance(lessonBean);
            // commitNowAllowingStateLoss adds the fragment right away, so a later call finds it by
            // tag, and it does not throw if state was already saved.
            fm.beginTransaction().add(fragment, "baseJoinFragment").commitNowAllowingStateLoss();
        } else {
            ((BaseJoinFragment) f).loadLesson(lessonBean);
        }
    }

    public static BaseJoinFragment newInstance(LessonBean model) {
        BaseJoinFragment fragment = new BaseJoinFragment();

        Bundle args = new Bundle();
        // The bean is stored as a Serializable argument so onCreate can read it back, including
        // after the fragment is recreated.
        args.putSerializable("lessonBean", model);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initInjector() {
        JoinFragmentComponent.newBuilder()
                .setAppComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments starts no check.
        if (getArguments() != null) {
            LessonBean lessonBean = (LessonBean) getArguments().getSerializable("lessonBean");
            loadLesson(lessonBean);
        }
    }

    @Override
    public void showLateClassRecord(LessonBean lessonBean) {
        // A null bean does nothing: no event is logged and nothing is launched.
        if (lessonBean != null) {
            // The lesson UID is recorded before the event, and classType picks the event name. For
            // example, 1 gives home_2_shangke and any other value gives home_1_shangke.
            FullLinkHelper.setUid(lessonBean.getLessonUID());
            // 统计上课事件
            AnalyticsUtils.onEventWithLesson(getContext(), lessonBean.getClassType() == 1 ? "home_2_shangke" : "home_1_shangke", lessonBean.getLessonId(), lessonBean.getLessonUID());
            lessonBean.setInDeviceCheck(1);
            boolean hasCamera = true;
            if (permissionHelper == null) {
                permissionHelper = new RxPermissions(this);
            }
            // A missing camera or microphone permission does not stop the launch. It only flips
            // the flag passed to startLessonWithType.
            if (!ClassRoomLauncher.hasCameraAndMicPermission(permissionHelper)) {
                hasCamera = false;
            }
            // The flag passed is the inverse of hasCamera, so it is true when permission is
            // missing. isAiLesson chooses AI_CLASS over NORMAL.
            ClassRoomLauncher.startLessonWithType(mActivity, lessonBean, false, !hasCamera, lessonBean.isAiLesson() ? LessonType.AI_CLASS : LessonType.NORMAL);
        }
    }

    public void loadLesson(LessonBean model) {
        // If mPresenter is still null, the lesson is dropped with no check and no launch.
        if (mPresenter != null) {
            mPresenter.checkAttendLesson(model);
        }
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_empty;
    }

    /**
     * Nothing is loaded here, since work starts only from loadLesson.
     */
    @Override
    public void initData() {

    }
}
