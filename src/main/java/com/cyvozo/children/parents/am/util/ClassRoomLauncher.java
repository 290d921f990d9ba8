/*
 * Routes the start of a lesson to the right classroom screen. startLessonWithType needs a lesson
 * with a non-empty UID, then either shows the device-check dialog leading to VideoCheckActivity,
 * shows a one-time attend notice before the first normal lesson, or goes straight to
 * openClassRoomWithCheck. For a FragmentActivity that step runs the X5 check with a
 * LessonActionRunnable, which later calls openClassRoomDirect to build a ClassRoomBean and open
 * AiClassRoomActivity or ClassRoomActivity by lesson type. The exit-confirmation dialog,
 * environment-name lookups and analytics events are also kept here, the events being keyed on
 * LessonBean.getInDeviceCheck.
 */
package com.cyvozo.children.parents.am.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.am.classroom.LessonType;
import com.cyvozo.children.parents.am.modules.aiclass.ui.AiClassRoomActivity;
import com.cyvozo.children.parents.am.modules.autodetect.x5check.X5CheckActivity;
import com.cyvozo.children.parents.am.modules.devicecheck.ui.VideoCheckActivity;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivity;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassRoomBean;
import com.cyvozo.children.parents.am.util.EventTracker;
import com.cyvozo.lib_common.config.UrlConfig;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.widgt.CustomDialog;
import com.cyvozo.track.event.ZMTrack;

/**
 * 课程入口打开帮助类
 */

public class ClassRoomLauncher {


    /**
     * 检查是否开启相机权限和麦克风权限
     */
    public static boolean hasCameraAndMicPermission(RxPermissions rxPermissions){
        // Only checks the current grant state; both permissions must already be granted for true,
        // and nothing is requested.
        return rxPermissions.isGranted(Manifest.permission.CAMERA) && rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 课程退出提示
     */
    public static void showExitConfirm(Activity activity, LessonBean lessonBean) {

        // A null activity shows no dialog.
        if (null != activity) {
            CustomDialog dialog = new CustomDialog(activity, activity.getString(R.string.devices_check_no_finish_confirm_exit), null, activity.getString(R.string.cancel), activity.getString(R.string.txt_exit)) {
                @Override
                public void onClick(View v) {
                    // Only the button with id cancelBtn leaves the screen: it logs an event for
                    // the entry point and finishes the activity. Every button then falls through
                    // to the base dialog handling.
                    if (v.getId() == R.id.cancelBtn) { //退出

                        if(null != lessonBean){
                            // 1 is the home entry and 2 the schedule entry; any other value logs
                            // the test-lesson event. A null lessonBean skips logging but still
                            // finishes.
                            int noAttendType = lessonBean.getInDeviceCheck();
                            switch (noAttendType){
                                case 1://主页
                                    AnalyticsUtils.onEvent(activity,"home_jiance_fanhui");
                                    break;
                                case 2://课程表
                                    AnalyticsUtils.onEvent(activity,"kebiao_jiance_fanhui");
                                    break;
                                default:
                                    AnalyticsUtils.onEvent(activity,"test_lesson_jiance_fanhui");
                                    break;
                            }
                        }
                        activity.finish();
                        // Called right after finish so the closing uses these animations.
                        activity.overridePendingTransition(R.anim.pre_enter, R.anim.pre_exit);
                    }
                    super.onClick(v);
                }
            };
            dialog.show();
        }
    }

    /**
     * Maps UrlConfig.ENV_TYPE 2 to "uat", 3 to "prod" and every other value to "test".
     */
    public static String getEnvName(){
        switch (UrlConfig.ENV_TYPE){

            case 2:
                return "uat";
            case 3:
                return "prod";
        }
        return "test";
    }

    /** The environment name of the "env" URL parameter, as getEnvName gives it. */
    public static String getEnv() {
        return getEnvName();
    }

    /**
     * Differs from getEnvName only for ENV_TYPE 3, which gives "production" instead of "prod".
     */
    public static String getEnvNameForReport(){
        switch (UrlConfig.ENV_TYPE){

            case 2:
                return "uat";
            case 3:
                return "production";
        }
        return "test";
    }

    /**
     * Opens the AI classroom from just a UID and a record id, without the X5 check or the tracker
     * setup done in openClassRoomDirect.
     */
    public static void openClassRoom(Activity activity, String lessonUid, String recordId) {
        ClassRoomBean classRoomBean = new ClassRoomBean(lessonUid, recordId);
        AiClassRoomActivity.openClassRoomActivity(activity, classRoomBean);
    }



    /**
     * Reached from LessonActionRunnable after the X5 check, or directly for an activity that is
     * not a FragmentActivity. Does nothing if the activity or lesson is null. The tracker's user
     * id and role are set before any classroom opens.
     */
    static void openClassRoomDirect(Activity activity, LessonBean lessonBean, boolean isFinish, LessonType classRoomType) {
        if (null != activity) {
            if (null != lessonBean) {
                //zmtracker
                ZMTrack.getInstance().getTrackerConfig()
                        .setUserId(String.valueOf(UserInfoHelper.getInstance().getUserId()))
                        .setRole("student");
                // The arguments are positional, so their order must match ClassRoomBean's
                // constructor exactly. Gender 0 becomes "女" and any other value "男". The literal
                // "teacherMobile" and the three booleans are passed as fixed values.
                ClassRoomBean classRoomBean = new ClassRoomBean(
                        "" + lessonBean.getLessonId(),//lessonId唯一id
                        lessonBean.getLessonUID(),//lessonUid上课唯一id
                        lessonBean.getLessonStartTime(),//课程开始时间
                        lessonBean.getLessonEndTime(),//课程结束时间
                        lessonBean.getDuration(),//上课时长
                        lessonBean.getSubjectName(),//科目名称
                        lessonBean.getSubjectCode(),//课程科目code
                        false,
                        lessonBean.getClassType(),//班级类型
                        lessonBean.getClassModeType(),
                        lessonBean.getLessonType(),//lessonType
                        lessonBean.getStuGender() == 0 ? "女" : "男",//学生性别
                        lessonBean.getTeacherName(),//教师姓名
                        "teacherMobile",
                        lessonBean.getHeadTeacherPhone(),//班主任手机号
                        lessonBean.getHeadTeacherName(),//班主任姓名
                        true,
                        true,
                        lessonBean.getStudents(), //学生列表
                        lessonBean.getLateToastMsg(),
                        lessonBean.isNewChannel(),
                        lessonBean.getRecordId(),
                        lessonBean.getContentId(),
                        lessonBean.getPlanId(),
                        lessonBean.getProductId()
                );
                // AI lessons set the tracker scene "99" and the lesson UID and copy the AI lesson
                // type before opening. Every other type gets the shared roomSessionId and opens
                // the regular classroom.
                if(classRoomType == LessonType.AI_CLASS){
                    EventTracker.INSTANCE.setScene("99");
                    EventTracker.INSTANCE.setLessonUid(lessonBean.getLessonUID());
                    classRoomBean.setAiLessonType(lessonBean.getAiLessonType());
                    AiClassRoomActivity.openClassRoomActivity(activity, classRoomBean);
                }else {
                    classRoomBean.setRoomSessionId(EventTracker.roomSessionId);
                    ClassRoomActivity.openClassRoomActivity(activity, classRoomBean);
                }
                // The classroom activity has already been started, so finishing here only closes
                // the caller.
                if (isFinish) {
                    activity.finish();
                    activity.overridePendingTransition(R.anim.pre_enter, R.anim.pre_exit);
                }
            }
        }

    }

    /**
     * The X5 check needs a FragmentActivity. The runnable carries the arguments so the check can
     * open the classroom afterwards. Any other activity opens the classroom at once with no check.
     */
    private static void openClassRoomWithCheck(Activity activity, LessonBean lessonBean, boolean isFinish, LessonType classRoomType) {
        LessonActionRunnable actionRunnable = new LessonActionRunnable(activity, lessonBean, isFinish, classRoomType);
        if (activity instanceof FragmentActivity) {
            X5CheckActivity.Companion.checkX5((FragmentActivity) activity, actionRunnable);
        } else {
            openClassRoomDirect(activity, lessonBean, isFinish, classRoomType);

        }
    }

    /**
     * 设备检测提示弹窗
     *
     * @param activity
     * @param lessonBean
     * @param classRoomType
     */
    private static void showDeviceCheckDialog(Activity activity, LessonBean lessonBean, LessonType classRoomType) {

        if (null != activity) {
            CustomDialog dialog = new CustomDialog(activity, "设备检测", activity.getString(R.string.guarantee_the_quality_of_class_check_permission), "知道啦", null) {
                @Override
                public void onClick(View v) {
                    // Only confirmBtn goes on to the check page. lessonBean is not null-checked
                    // here, because startLessonWithType only calls this with a non-null lesson.
                    if (v.getId() == R.id.confirmBtn) { //进入检测页面

                        int noAttendType = lessonBean.getInDeviceCheck();
                        switch (noAttendType){
                            case 1://主页
                                AnalyticsUtils.onEvent(activity,"home_jiance");
                                break;
                            case 2://课程表
                                AnalyticsUtils.onEvent(activity,"kebiao_jiance");
                                break;
                            default:
                                AnalyticsUtils.onEvent(activity,"test_lesson_jiance");
                                break;
                        }

                        //课程检测
                        Bundle bundle = new Bundle();
                        // VideoCheckActivity gets the whole lesson under "lesson_info" and the
                        // lesson type's int under "classroom_type".
                        bundle.putSerializable("lesson_info", lessonBean);
                        bundle.putInt("classroom_type", classRoomType.getType());
                        Intent intent = new Intent(activity, VideoCheckActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
                    }
                    super.onClick(v);
                }
            };
            dialog.show();
        }
    }

    /**
     * 上课提示弹窗
     */
    private static void showAttendConfirm(Activity activity, LessonBean lessonBean, boolean isFinish, LessonType classRoomType) {
        if (null != activity) {
            CustomDialog dialog = new CustomDialog(activity, activity.getString(R.string.hint_input_attend_class_if_supervise_class), null, "知道啦", null) {
                @Override
                public void onClick(View v) {
                    // Unlike the other dialogs, the base handling runs before the classroom opens.
                    super.onClick(v);
                    if (v.getId() == R.id.confirmBtn) {
                        openClassRoomWithCheck(activity, lessonBean, isFinish, classRoomType);
                    }
                }
            };
            dialog.show();
        }
    }
    /**
     * @param activity   启动的activity
     * @param lessonBean 课程实体
     * @param isFinish   启动课堂后，当前activity是否finish
     * @param isDevicesCheck 是否首次检测设备
     */
    public static void startLesson(Activity activity, LessonBean lessonBean, boolean isFinish, boolean isDevicesCheck) {
        // Shortcut that always uses LessonType.NORMAL.
        startLessonWithType(activity, lessonBean,isFinish,isDevicesCheck,LessonType.NORMAL);
    }

    public static void startLessonWithType(Activity activity, LessonBean lessonBean, boolean isFinish, boolean isDevicesCheck, LessonType classRoomType) {
        // A null activity, a null lesson or an empty UID makes the whole call a silent no-op.
        if (null != activity && null != lessonBean && !StringUtils2.isEmpty(lessonBean.getLessonUID())) {
            if (isDevicesCheck) {
                showDeviceCheckDialog(activity, lessonBean, classRoomType);
            } else {
                // The flag defaults to true and is cleared before the notice is shown, so the
                // notice appears at most once even if the user never confirms. AI and other lesson
                // types skip it and leave the flag untouched.
                if (classRoomType == LessonType.NORMAL // 如果是AI课，则不弹出弹窗
                        && SpHelper.getInstance().getBoolean("is_sp_first_attend_class_key", true)) {
                    SpHelper.getInstance().put("is_sp_first_attend_class_key", false);
                    //首次上课需要弹出提示框
                    showAttendConfirm(activity, lessonBean, isFinish, classRoomType);//显示弹窗

                } else {
                    openClassRoomWithCheck(activity, lessonBean, isFinish, classRoomType);

                }
            }
        }
    }

    /**
     * Holds the launch arguments, including a strong reference to the activity, until the X5 check
     * runs it.
     */
    private static class LessonActionRunnable implements Runnable {

        private Activity activity;
        private LessonBean lessonBean;
        private boolean isFinish;
        private LessonType classRoomType;

        public LessonActionRunnable(Activity activity, LessonBean lessonBean, boolean isFinish, LessonType classRoomType) {
            this.activity = activity;
            this.lessonBean = lessonBean;
            this.isFinish = isFinish;
            this.classRoomType = classRoomType;
        }

        @Override
        public void run() {
            openClassRoomDirect(activity, lessonBean, isFinish, classRoomType);
        }
    }
}
