/*
 * Shows the outcome of the device check and lets the user either continue into the lesson or run
 * the check again. The success flag, lesson and classroom type arrive as intent extras. The flag
 * picks the image and the text, and decides whether the re-check button shows. On finish, a passed
 * check reports the result and launches the classroom, while a failed one reports it and goes
 * back. Re-check hands the lesson and type on to the video step.
 */
package com.cyvozo.children.parents.am.modules.devicecheck.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airclass.children.parents.am.R;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.am.classroom.LessonType;
import com.cyvozo.children.parents.am.util.ClassRoomLauncher;
import com.cyvozo.children.parents.am.constants.EventReporter;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;

public class DevicesCheckResultActivity extends BaseActivity {

    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar mCommonToolBar;

    @BindView(R.id.iv_icon)
    ImageView imageView;

    @BindView(com.cyvozo.children.parents.aidl.R.id.tv_network_state)
    TextView textViewNetworkState;

    @BindView(com.cyvozo.children.parents.aidl.R.id.tv_re_set)
    TextView tvReset;

    /**
     * Passed along unchanged to the classroom launcher or to the next check screen; null if the
     * extra is absent.
     */
    private LessonBean lessonInfo;
    /**
     * Read once in initViews and consulted again on finish, so the screen and the finish action
     * always agree on the same result.
     */
    private boolean deviceCheckSuccess;
    /**
     * Falls back to the normal lesson type's code when the extra is missing.
     */
    private int classroomType;

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.activity_devices_check_result;
    }


    @Override
    public void initData() {
        this.lessonInfo = (LessonBean) this.getIntent().getSerializableExtra("lesson_info");
        classroomType = getIntent().getIntExtra("classroom_type", LessonType.NORMAL.getType());
    }

    @Override
    public void initViews() {

        this.deviceCheckSuccess = getIntent().getBooleanExtra("is_devicescheck_success", false);

        // The re-check button appears only after a failure; a passed check offers just the finish
        // action.
        tvReset.setVisibility(deviceCheckSuccess ? View.GONE : View.VISIBLE);

        if (deviceCheckSuccess) {
            imageView.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.equipment_pic_success);

            textViewNetworkState.setText(com.cyvozo.children.parents.aidl.R.string.device_check_success);
        } else {
            imageView.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.equipment_pic_failure);

            textViewNetworkState.setText(com.cyvozo.children.parents.aidl.R.string.devices_check_err_txt);
        }
    }

    @Override
    public void initListener() {
        mCommonToolBar.setLeftClickListener(v -> back2Pre());
    }

    @OnClick({com.cyvozo.children.parents.aidl.R.id.tv_finish, com.cyvozo.children.parents.aidl.R.id.tv_re_set})
    void onClick(View view) {
        switch (view.getId()) {

            case com.cyvozo.children.parents.aidl.R.id.tv_finish: {


                // The stored int is converted back to a LessonType for the launch; the two boolean
                // arguments are passed as fixed values.
                if (this.deviceCheckSuccess) {
                    EventReporter.reportDeviceCheckResult(true);
                    ClassRoomLauncher.startLessonWithType(this,
                            lessonInfo, true, false, LessonType.fromType(classroomType));

                }else {
                    EventReporter.reportDeviceCheckResult(false);
                    back2Pre();
                }

                break;
            }

            case com.cyvozo.children.parents.aidl.R.id.tv_re_set: {
                // Only the lesson and classroom type are forwarded. The video step assigns its own
                // starting progress code, so results from this run are not carried into the new
                // one.
                Bundle bundle = new Bundle();
                bundle.putSerializable("lesson_info", lessonInfo);
                bundle.putInt("classroom_type", classroomType);
                go2Next(VideoCheckActivity.class, NavigationMode.JUST_FINISH.setBundle(bundle));

                break;
            }
        }
    }

}
