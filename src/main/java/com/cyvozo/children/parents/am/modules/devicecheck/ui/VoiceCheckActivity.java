/*
 * Runs the microphone step of a device check: the user holds a button to record, releases to stop,
 * can play the recording back, then moves on to the network check. Pressing a record button starts
 * a circular progress bar and requests RECORD_AUDIO. A grant starts DeviceAudioRecorder, whose
 * returned path is kept in voicePath for togglePlay. A long enough hold on the first button, or
 * its bar reaching 100, swaps the first layout for the second. Permission is also requested on the
 * first resume and again after the user returns from app settings.
 */
package com.cyvozo.children.parents.am.modules.devicecheck.ui;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZAppContext;
import cn.jzvd.JZAudioManager;
import cn.jzvd.JZDataSource;
import cn.jzvd.listener.IAudioPlayListener;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.am.classroom.LessonType;
import com.cyvozo.children.parents.am.modules.devicecheck.view.CircleTextProgressbar;
import com.cyvozo.children.parents.am.util.CameraCheckPresenter;
import com.cyvozo.children.parents.am.util.ClassRoomLauncher;
import com.cyvozo.children.parents.am.util.DeviceAudioRecorder;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.widgt.CustomDialog;

public class VoiceCheckActivity extends BaseActivity {

    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar mCommonToolBar;

    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.cl_voice1)
    ConstraintLayout clVoice1;

    @BindView(R.id.cl_voice2)
    ConstraintLayout clVoice2;

    @BindView(R.id.iv_pro_state)
    ImageView mIvProState;

    @BindView(R.id.iv_voice1)
    ImageView mIvDownInVoice1;

    @BindView(R.id.iv_voice2)
    ImageView mIvDownInVoice2;

    @BindView(R.id.iv_voice_play)
    ImageView mIvVoicePlay;

    @BindView(R.id.pro_bar)
    CircleTextProgressbar mProgressBar;

    @BindView(R.id.pro_bar2)
    CircleTextProgressbar mProgressBar2;


    private RxPermissions permissions;
    private io.reactivex.disposables.Disposable permissionDisposable;

    private CustomDialog dialog;
    private int classroomType;
    private JZDataSource audioSource;
    private LessonBean lesson;
    /**
     * Read from the launching intent and forwarded to the next screen, raised by 100 when
     * tv_visible is tapped.
     */
    private int checkState;
    /**
     * Path from the most recent recorder start; togglePlay builds its audio source from it, so it
     * stays null until recording has begun.
     */
    String voicePath;
    DeviceAudioRecorder recorder;

    CameraCheckPresenter checkPresenter;
    /**
     * True at creation so the first onResume asks for the microphone; set back to true when the
     * user opens app settings so the return trip asks again.
     */
    boolean shouldCheckPermission = true;


    /**
     * isInVoice is true only for requests made by pressing a record button, so a grant obtained on
     * resume never starts recording. On denial a dialog is shown only if none is already visible,
     * so repeated presses do not stack dialogs.
     */
    private void onPermissionResult(boolean isInVoice, Boolean granted) throws Exception {

        if (granted) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            JZAppContext.init(getApplication());
            if (isInVoice) startRecording();
        } else {
            if (dialog == null || !dialog.isShowing()) {
                showPermissionDialog();
            }
        }
    }

    /**
     * Same teardown as lifting a finger, except it always switches to the second layout, because
     * it only runs after the first bar completes.
     */
    private void resetProgress() {
        setVoiceLayout(false);
        recorder.stopRecording();
        mProgressBar.stop();
        mProgressBar.setProgressType(CircleTextProgressbar.PROGRESS_TYPE.COUNT);
    }


    private void onProgressChanged(int what, int progress) {
        // Acts only once progress reaches 100. The reset is posted to run 100 ms later rather than
        // inside the listener call.
        if (progress >= 100) {
            mProgressBar.postDelayed(this::resetProgress, 100);
        }
    }



    /**
     * The play icon's selected state serves as the playing flag. A tap on a selected icon releases
     * the shared player; otherwise it prepares a new source from voicePath and marks the icon
     * selected.
     */
    private void togglePlay() {
        try{
            if (mIvVoicePlay.isSelected()) {
                mIvVoicePlay.setSelected(false);
               JZAudioManager.instance().release();
            } else {
                mIvVoicePlay.setSelected(true);
                audioSource = new JZDataSource(voicePath);
                JZAudioManager.instance();
                JZAudioManager.setDataSource(audioSource);
                JZAudioManager.instance().prepare();
                // Each callback posts its icon update to the view so it runs on the UI thread; the
                // null checks cover callbacks that arrive after unbind has cleared mIvVoicePlay.
                JZAudioManager.instance().setAudioPlayListener(new IAudioPlayListener() {

                    @Override
                    public void onStop() {
                        if(mIvVoicePlay != null){
                            mIvVoicePlay.post(() -> clearPlayIcon());
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    public void onProgress(long cu) {

                    }

                    public void onBufferingUpdate(int percent) {

                    }

                    @Override
                    public void onComplete() {
                        if(mIvVoicePlay != null){
                            mIvVoicePlay.post(() -> unselectPlayIcon());
                        }
                    }

                    @Override
                    public void onPause() {
                        if(mIvVoicePlay != null){
                            mIvVoicePlay.post(() -> resetPlayIcon());
                        }
                    }

                    @Override
                    public void onError(int what, int extra) {
                        if(mIvVoicePlay != null){
                            mIvVoicePlay.post(() -> resetPlayIcon());
                        }
                    }

                    private void clearPlayIcon() {
                        if (mIvVoicePlay != null) {
                            mIvVoicePlay.setSelected(false);
                        }
                    }

                    private void unselectPlayIcon() {
                        if (mIvVoicePlay != null) {
                            mIvVoicePlay.setSelected(false);
                        }
                    }

                    private void resetPlayIcon() {
                        if (mIvVoicePlay != null) {
                            mIvVoicePlay.setSelected(false);
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public int attachLayoutRes() {
        return R.layout.activity_voice_check;
    }

    @Override
    public void initData() {
        lesson = (LessonBean) getIntent().getSerializableExtra("lesson_info");
        // Falls back to the NORMAL lesson type when the extra is absent; the value is only passed
        // on to the next screen.
        classroomType = getIntent().getIntExtra("classroom_type", LessonType.NORMAL.getType());
        checkState = getIntent().getIntExtra("check_state_key", 0);
        // A checkState of 0 shows the second equipment picture; any other value shows the third.
        mIvProState.setImageResource(checkState == 0 ? R.drawable.equipment_pic_two : R.drawable.equipment_pic_three);
        recorder = new DeviceAudioRecorder();
    }


    @Override
    public void initListener() {
        mCommonToolBar.setLeftClickListener(view -> ClassRoomLauncher.showExitConfirm(this, lesson));
        // Only the first bar has a progress listener, so only it can trigger the automatic switch
        // at 100.
        mProgressBar.setProgressListener(0, (what, progress) -> onProgressChanged(what, progress));
        // The first button's listener may switch layouts on release; the second button's listener
        // only records.
        mIvDownInVoice1.setOnTouchListener(new ProgressTouchListener(mProgressBar, true));
        mIvDownInVoice2.setOnTouchListener(new ProgressTouchListener(mProgressBar2, false));
    }

    @Override
    public void initViews() {
        setVoiceLayout(true);
        styleProgressBar(mProgressBar);
        styleProgressBar(mProgressBar2);
    }

    /**
     * The bundle is built on every click, including play, but only the two navigation cases use
     * it. Example: with checkState 0, tv_visible forwards 100 and tv_gone forwards 0.
     */
    @OnClick({R.id.iv_voice_play, R.id.tv_visible, R.id.tv_gone})
    void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("lesson_info", lesson);
        bundle.putInt("classroom_type", classroomType);
        switch (v.getId()) {
            case R.id.iv_voice_play:
                togglePlay();
                break;
            case R.id.tv_visible:
                bundle.putInt("check_state_key", checkState + 100);
                go2Next(NetworkCheckActivity.class, NavigationMode.JUST_FINISH.setBundle(bundle));
                break;
            case R.id.tv_gone:
                bundle.putInt("check_state_key", checkState);
                go2Next(NetworkCheckActivity.class, NavigationMode.JUST_FINISH.setBundle(bundle));
                break;
        }
    }

    void setVoiceLayout(boolean isShow1) {
        if (isShow1) {
            clVoice1.setVisibility(View.VISIBLE);
            clVoice2.setVisibility(View.GONE);
        } else {
            clVoice1.setVisibility(View.GONE);
            clVoice2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call replaces permissionDisposable, so onDestroy disposes only the latest subscription.
     */
    void requestRecordPermission(boolean isInVoice) {
        if (permissions == null) permissions = new RxPermissions(this);
        permissionDisposable = permissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> onPermissionResult(isInVoice, granted));
    }

    /**
     * Puts the bar in COUNT mode and applies the fixed ring, outline and inner-circle colours;
     * both bars get the same styling.
     */
    void styleProgressBar(CircleTextProgressbar progressbar) {
        progressbar.setProgressType(CircleTextProgressbar.PROGRESS_TYPE.COUNT);
        progressbar.setProgressColor(Color.parseColor("#FFC8C8"));
        progressbar.setOutLineColor(Color.WHITE);
        progressbar.setInCircleColor(Color.parseColor("#FF6767"));
    }

    void startRecording() {
        voicePath = recorder.startRecording();
    }


    @Override
    protected void onDestroy() {
        audioSource = null;
        // The audio manager is a shared instance, so it is released here to stop playback from
        // outliving the screen.
        JZAudioManager.instance().release();
        permissionDisposable.dispose();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent to the same exit confirmation as the toolbar's left button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ClassRoomLauncher.showExitConfirm(this, lesson);
            return true;
        }
      return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before requesting makes the check run once per trip rather than on
        // every resume; passing false means a grant here never starts recording.
        if (shouldCheckPermission) {
            shouldCheckPermission = false;
            requestRecordPermission(false);
        }
    }


    /**
     * The dialog cannot be dismissed by back or an outside touch, so the user must choose between
     * opening settings and leaving the check.
     */
    public void showPermissionDialog() {
        (dialog = new CustomDialog(this, "麦克风没有打开，无法进行检测", "请允许“示例课堂”访问你的麦克风",
                "去设置", "退出检测", 37) {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case org.cocos2d.demo.R.id.confirmBtn:
                        // The presenter is created on first use and reused on later taps.
                        if (checkPresenter == null) checkPresenter = new CameraCheckPresenter(VoiceCheckActivity.this);
                        shouldCheckPermission = true;
                        // Logs one analytics event chosen by lesson.getInDeviceCheck(): the values
                        // 1 and 2 each have their own event, and any other value uses a third.
                        switch (lesson.getInDeviceCheck()) {
                            case 1:
                                AnalyticsUtils.onEvent(VoiceCheckActivity.this, "home_jiance_qushezhi");
                                break;
                            case 2:
                                AnalyticsUtils.onEvent(VoiceCheckActivity.this, "kebiao_jiance_qushezhi");
                                break;
                            default:
                                AnalyticsUtils.onEvent(VoiceCheckActivity.this, "test_lesson_jiance_qushezhi");
                        }
                        checkPresenter.openAppSettings();
                        break;
                    case org.cocos2d.demo.R.id.cancelBtn:
                        back2Pre();
                        break;
                }
            }
        }).setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * One instance per record button: progressBar is that button's bar, and changeUi says whether
     * a long enough hold moves on to the second layout.
     */
    class ProgressTouchListener implements View.OnTouchListener {
        CircleTextProgressbar progressBar;
        boolean changeUi;

        public ProgressTouchListener(CircleTextProgressbar progressBar, boolean changeUi) {
            this.progressBar = progressBar;
            this.changeUi = changeUi;
        }


        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Example: releasing the first button at progress 35 shows the second layout,
                    // while releasing it at 10, or releasing the second button at any value, keeps
                    // the current one. Recording and the bar stop in every case.
                    if (progressBar.getProgress() >= 20 && changeUi) setVoiceLayout(false);
                    recorder.stopRecording();
                    progressBar.stop();
                    progressBar.setProgressType(CircleTextProgressbar.PROGRESS_TYPE.COUNT);
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Stops the scroll view from taking over the gesture, so moving the finger
                    // while holding does not turn into a scroll.
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                    progressBar.start();
                    // Playback is stopped and the icon reset before a new recording is requested.
                    if (mIvVoicePlay.isSelected()) {
                        mIvVoicePlay.setSelected(false);
                        JZAudioManager.instance().release();
                    }
                    // Recording starts only inside the permission callback. If permission is
                    // denied, the bar keeps running without a recording.
                    requestRecordPermission(true);
                    break;
            }
            // Returning true for every action keeps this view receiving the rest of the gesture,
            // including the UP or CANCEL that stops recording.
            return true;
        }
    }

}
