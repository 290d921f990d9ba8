/*
 * Runs the camera step of the device check. It asks for camera permission on every resume, shows a
 * live front-camera preview in a SurfaceView, and lets the user say whether the picture was
 * visible. Granting permission starts the preview. Refusing shows a non-cancelable dialog that
 * either opens the app settings or leaves the check. The camera is opened after resume and
 * released on pause or when the surface is destroyed. The user's answer becomes progress code 10
 * or 0, which is passed with the lesson and classroom type to the voice step.
 */
package com.cyvozo.children.parents.am.modules.devicecheck.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.am.classroom.LessonType;
import com.cyvozo.children.parents.am.util.CameraCheckPresenter;
import com.cyvozo.children.parents.am.util.ClassRoomLauncher;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.widgt.CustomDialog;

import io.reactivex.disposables.Disposable;

import org.cocos2d.demo.R;

public class VideoCheckActivity extends BaseActivity {

    @BindView(com.cyvozo.children.parents.aidl.R.id.iv_pro_state)
    ImageView mIvProState;

    @BindView(R.id.toolbar)
    CommonToolBar mCommonToolBar;

    @BindView(com.cyvozo.children.parents.aidl.R.id.sv)
    SurfaceView mSurfaceView;
    // 摄像头
    private Camera camera;
    /**
     * Facing passed to Camera.open and used for the rotation math; front by default.
     */
    @SuppressWarnings("deprecation")
    int cameraFacing=Camera.CameraInfo.CAMERA_FACING_FRONT;
    private LessonBean lessonInfo;
    /**
     * Starts at 0 but is replaced in initData by the extra or by the normal type's code.
     */
    private int classroomType = 0;
    /**
     * Created on the first permission request and then reused, so onResume can check the grant
     * later without a new instance.
     */
    private RxPermissions permissions;
    /**
     * Kept so onDestroy can dispose of the pending permission request.
     */
    private Disposable permissionSubscription;

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.activity_video_check;
    }

    @Override
    public void initViews() {
    }

    /**
     * Shared by the permission result and onResume to tell whether the settings prompt is already
     * on screen.
     */
    private CustomDialog dialog;
    /**
     * Created only when the user taps the settings button.
     */
    CameraCheckPresenter checkPresenter;

    @SuppressLint({"AutoDispose", "CheckResult"})
    private void requestCameraPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        // Each resume without a visible dialog makes a new request; the answer arrives later
        // through onCameraPermissionResult.
        permissionSubscription = permissions.request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    onCameraPermissionResult(granted);
                });
    }

    private void onCameraPermissionResult(Boolean granted) throws Exception {
        // When granted, any settings prompt is closed first so it does not stay over the preview.
        // When denied, the prompt is shown only if none is already showing, so repeated resumes do
        // not stack dialogs.
        if (granted) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            startCamera();
        } else {
            // 这里说明权限被拒绝，直接显示 Dialog
            if (dialog == null || !dialog.isShowing()) {
                showCameraErrorDialog();
            }
        }
    }

    /**
     * 打开摄像头
     */

    @SuppressWarnings("deprecation")
    private void openCamera() {
        try {
            // A failure at any step is caught and shown as a toast rather than closing the screen.
            camera = Camera.open(cameraFacing);
            int rotation = getDisplayOrientation(cameraFacing);
            camera.setDisplayOrientation(rotation);                 //设置预览画面角度
            // The preview needs the surface holder; this method is posted from startCamera onto
            // the view's queue.
            camera.setPreviewDisplay(mSurfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "摄像头打开失败，请重试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 释放摄像头
     */
    private void releaseCamera() {
        if (camera != null) {
            // The null check makes repeated calls from onPause and surfaceDestroyed harmless.
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    /**
     * 计算预览画面的方向角度
     *
     * @param cameraId 摄像头的id
     * @return int 角度(摄像头的被调用角度方向)
     */
    @SuppressWarnings("deprecation")
    public int getDisplayOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Turns the screen rotation constant into degrees, which are then combined with the
        // sensor's mounting angle.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        //预览角度
        int result;
        // The front camera adds the angles and then mirrors: sensor 270 with screen 0 gives 270,
        // then 90. The back camera subtracts: sensor 90 with screen 90 gives 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }

    public void showCameraErrorDialog() {
        (dialog = new CustomDialog(VideoCheckActivity.this, "摄像头没有打开，无法进行检测", "请允许“ExampleApp”访问你的摄像头", "去设置", "退出检测", 37) {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.confirmBtn:
                        if (checkPresenter == null) {
                            checkPresenter = new CameraCheckPresenter(VideoCheckActivity.this);
                        }
                        // 1：首页  2:课表
                        switch (lessonInfo.getInDeviceCheck()){
                            case 1:
                                AnalyticsUtils.onEvent(VideoCheckActivity.this, "home_jiance_qushezhi");
                                break;
                            case 2:
                                //点击   去设置
                                AnalyticsUtils.onEvent(VideoCheckActivity.this, "kebiao_jiance_qushezhi");
                                break;
                            default:
                                //点击  去设置
                                AnalyticsUtils.onEvent(VideoCheckActivity.this, "test_lesson_jiance_qushezhi");
                                break;
                        }
                        checkPresenter.openAppSettings();
                        break;
                    case R.id.cancelBtn:
                        back2Pre();
                        break;
                    default:
                        break;
                }
            }
        }).setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    @Override
    public void initData() {
        this.lessonInfo = (LessonBean) this.getIntent().getSerializableExtra("lesson_info");
        classroomType = getIntent().getIntExtra("classroom_type", LessonType.NORMAL.getType());
    }

    @Override
    public void initListener() {
        mCommonToolBar.setLeftClickListener(v -> ClassRoomLauncher.showExitConfirm(this, lessonInfo));
    }

    @OnClick({com.cyvozo.children.parents.aidl.R.id.tv_visible, com.cyvozo.children.parents.aidl.R.id.tv_gone})
    void onClick(View view) {
        // Both answers forward the lesson and classroom type; only the starting progress code
        // differs.
        Bundle bundle = new Bundle();
        bundle.putSerializable("lesson_info", lessonInfo);
        bundle.putInt("classroom_type", classroomType);
        switch (view.getId()) {
            case com.cyvozo.children.parents.aidl.R.id.tv_gone: {
                // The tv_gone button starts the voice step at 0 and tv_visible starts it at 10;
                // later steps add their own codes to this value.
                bundle.putInt("check_state_key", 0);
                go2Next(VoiceCheckActivity.class, NavigationMode.JUST_FINISH.setBundle(bundle));
                break;
            }
            case com.cyvozo.children.parents.aidl.R.id.tv_visible: {
                bundle.putInt("check_state_key", 10);
                go2Next(VoiceCheckActivity.class, NavigationMode.JUST_FINISH.setBundle(bundle));
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps the permission result from reaching this activity after it is destroyed.
        permissionSubscription.dispose();
        if (mSurfaceView != null) {
            mSurfaceView.destroyDrawingCache();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ClassRoomLauncher.showExitConfirm(this,lessonInfo);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released whenever the screen leaves the foreground and is reopened through
        // the onResume path.
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dialog == null || !dialog.isShowing()) {
            requestCameraPermission();
        } else if (permissions != null && permissions.isGranted(Manifest.permission.CAMERA)) {
            dialog.dismiss();
            startCamera();
        }
    }

    /**
     * 开启摄像头，展示画面
     */
    @SuppressWarnings("deprecation")
    public void startCamera() {
        if (mSurfaceView == null) {                      //如果预览窗口为空，不进行下一步操作
            return;
        }
        // The only callback that acts is surfaceDestroyed, which releases the camera when the
        // surface goes away.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback2() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                releaseCamera();
            }

            @Override
            public void surfaceRedrawNeeded(SurfaceHolder holder) {

            }
        });
        // Opening is posted to the view's queue rather than called directly, so it runs on the UI
        // thread after pending view work.
        mSurfaceView.post(this::openCamera);
    }
}
