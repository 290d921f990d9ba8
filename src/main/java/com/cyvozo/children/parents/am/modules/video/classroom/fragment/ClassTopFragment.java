/*
 * Drives the classroom top bar. It shows the subject, an optional type label, a network icon, and
 * a countdown of the remaining lesson time followed by a 30-minute overtime count. It also shows a
 * rest countdown and battery warning dialogs. Lesson start and end, rest and network updates
 * arrive over EventBus on the main thread, and button taps are passed to a TopClickListener
 * supplied by the host. Arguments must come from newInstance, because onActivityCreated reads them
 * back to fill the views and runs the first battery check. Per-minute battery checks start only
 * after sendElectricLoopHandler is called, and onDestroy stops all timers, the rest counter and
 * that loop.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvozo.media.base.logcat.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.airclass.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivity;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassTopBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonEndEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonStartEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaLogUpload;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.RestStartBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonTopNetStatusEvent;
import com.cyvozo.children.parents.am.constants.AppEventUtils;
import com.cyvozo.children.parents.am.constants.EventReporter;
import com.cyvozo.children.parents.am.widget.dialog.SettingSkinDialog;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.widgt.CustomDialog;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassTopFragment extends BaseFragment {

    public final static String TAG = ClassTopFragment.class.getSimpleName();
    public static final long SECOND = 1000;
    /**
     * 60 × 30 × 1000 = 1,800,000 ms, the length of the overtime window counted after the scheduled
     * lesson length has run out.
     */
    private long HALF_HOUR = 60 * 30 *1000;

    private ClassTopBean classTopBean;
    private TimeCount timeCount;
    private ClassOverTimeCount classOverTimeCount;

    /**
     * A value of 2 selects the analytics event names starting "1_"; any other value selects the
     * "2_" names.
     */
    public int mClassType;
    private String lessonId;
    private String lessonUid;
    private SettingSkinDialog mSettingSkinDialog;

    @BindView(R.id.classTime)
    TextView classTime;
    @BindView(R.id.classQuestion)
    ImageView classQuestion;
    @BindView(R.id.classRefresh)
    ImageView classRefresh;
    @BindView(com.cyvozo.children.parents.aidl.R.id.classSkin)
    ImageView classSkin;
    @BindView(com.cyvozo.children.parents.aidl.R.id.classNet)
    ImageView classNet;
    @BindView(R.id.className)
    TextView className;
    @BindView(com.cyvozo.children.parents.aidl.R.id.classType)
    TextView classType;
    @BindView(com.cyvozo.children.parents.aidl.R.id.tv_remain_count)
    TextView tvRemainCount;

    private TopClickListener mListener;

    /**
     * The bean is stored as a Serializable under "classTopBean", the same key onActivityCreated
     * reads.
     */
    public static ClassTopFragment newInstance(ClassTopBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("classTopBean", bean);
        ClassTopFragment fragment = new ClassTopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.fragment_class_top;
    }

    /**
     * Each message clears any pending ones and schedules the next one 60 s later before running a
     * periodic battery check. Once started, the check therefore repeats every minute until
     * onDestroy removes the messages.
     */
    private Handler mElectricHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            mElectricHandler.removeCallbacksAndMessages(null);
            mElectricHandler.sendEmptyMessageDelayed(0, 60 * 1000L);
            execElectricAmountHint(false);
        }
    };

    /**
     * Warning texts keyed by battery threshold. A key is removed when its warning is shown, so
     * each text appears at most once until initElectricAmountHint puts it back. The "in-" keys are
     * used only by the first check.
     */
    HashMap<String, String> mElectricMap = new HashMap<>(5);

    public void initElectricAmountHint() {
        mElectricMap.put("in-50", String.format("您的电量已不足%1$d%%，可能影响上课体验，请及时充电哦。", 50));
        mElectricMap.put("in-20", String.format("您的电量已不足%1$d%%，可能影响上课体验，请及时充电哦。", 20));
        mElectricMap.put("40", String.format("您的电量已不足%1$d%%，可能影响上课体验，请及时充电哦。", 40));
        mElectricMap.put("30", String.format("您的电量已不足%1$d%%，可能影响上课体验，请及时充电哦。", 30));
        mElectricMap.put("20", String.format("您的电量已不足%1$d%%，可能影响上课体验，请及时充电哦。", 20));
    }

    Intent mReceiver;
    CustomDialog mElectricDialog;

    /**
     * Reads the sticky battery broadcast without keeping a receiver. While the device is charging,
     * no warning is shown; the first time charging is seen, a single charging report is sent.
     * Otherwise the level picks a threshold key, and a dialog opens only if that key is still in
     * the map.
     */
    private void execElectricAmountHint(boolean isInit) {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so registering a null receiver returns the last
        // broadcast intent. That intent is read again on every call, so each check sees the
        // current state.
        mReceiver = mActivity.registerReceiver(null, intentFilter);
        // A missing status extra reads as 0, which is not the charging value, so the level check
        // below runs.
        int status = mReceiver.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        if ((status == BatteryManager.BATTERY_STATUS_CHARGING)) {
            if (inChargeRecord) {
                inChargeRecord = false;
                EventReporter.chargingRecord("2");
            }
            return;
        }
        int level = mReceiver.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        String warnStr = null;
        // The first check uses bands 21–50 and ≤20; for example, level 35 takes "in-50". Periodic
        // checks go from the lowest band up: level 25 fails ≤20 and matches ≤30, taking "30". A
        // level above 40 picks no key. Because the two sets use different keys, a level of 15
        // warns once at start and again at the next periodic check.
        if (isInit) {
            if (level <= 50 && level > 20) {
                warnStr = mElectricMap.remove("in-50");
            } else if (level <= 20) {
                warnStr = mElectricMap.remove("in-20");
            }
        } else {
            if (level <= 20) {
                warnStr = mElectricMap.remove("20");
            } else if (level <= 30) {
                warnStr = mElectricMap.remove("30");
            } else if (level <= 40) {
                warnStr = mElectricMap.remove("40");
            }
        }
        // A key that was already removed gives null here, so repeated checks in the same band stay
        // silent.
        if (!TextUtils.isEmpty(warnStr)) {

            EventReporter.batteryLevelReport(String.valueOf(level));
            EventReporter.batteryCharging("3", String.valueOf(level));

            // Any earlier warning is dismissed first, so only one battery dialog is showing at a
            // time.
            if (mElectricDialog != null && mElectricDialog.isShowing()) {
                mElectricDialog.dismiss();
            }

            mElectricDialog = new CustomDialog(mActivity);

            mElectricDialog.setHideCancelButton(true);
            mElectricDialog.setPositiveBtnText("知道了");
            mElectricDialog.setTitle(warnStr);
            mElectricDialog.setBtnPositiveListener(v -> mElectricDialog.dismiss());
            mElectricDialog.show();
        }
    }
    /**
     * Starts true and is set false at the first charging reading, limiting the charging report to
     * once per fragment instance.
     */
    boolean inChargeRecord = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            classTopBean = (ClassTopBean) getArguments().getSerializable("classTopBean");
            // Returning here leaves every view below unset; missing arguments leave classTopBean
            // null for the rest of this method.
            if (classTopBean == null) return;
            mClassType = classTopBean.getClassType();
            lessonId = classTopBean.getLessonId();
            lessonUid = classTopBean.getLessonUid();
        }

        if (classTopBean.getLessonType() == 1) {
            classType.setText("测评服务");
            classType.setVisibility(View.VISIBLE);
        } else {
            classType.setVisibility(View.GONE);
        }
        className.setText(classTopBean.getSubject());
        // The scheduled lesson length, shown before the lesson starts. For example, end − start =
        // 2,700,000 ms gives 2700 seconds on the clock.
        long millis = classTopBean.getEndTime() - classTopBean.getStartTime();
        int seconds = (int) (millis / SECOND);
        classTime.setText(DateUtils.formatSecondsToClock(seconds));

        // The dialog is created without being shown so its cached skin colour for this lesson can
        // be applied to the activity right away.
        createSkinDialog(false);

        if (getActivity() != null) {
            ((ClassRoomActivity) getActivity()).setSkinColor(mSettingSkinDialog.getCacheSkinColorResId(lessonId));
        }

        initElectricAmountHint();
        execElectricAmountHint(true);
    }

    /**
     * The dialog is built once and reused by later calls. Choosing a colour also passes it to the
     * hosting ClassRoomActivity while the fragment is attached.
     */
    private void createSkinDialog(boolean isShow) {
        if (mSettingSkinDialog == null) {
            mSettingSkinDialog = new SettingSkinDialog(getActivity(), classTopBean != null ? classTopBean.getLessonId() : null) {
                @Override
                public void onSelectColor(int colorRsd) {
                    super.onSelectColor(colorRsd);
                    if (ClassTopFragment.this.getActivity() != null) {
                        ((ClassRoomActivity) ClassTopFragment.this.getActivity()).setSkinColor(colorRsd);
                    }

                }
            } ;
        }

        if (isShow) {
            mSettingSkinDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Each countdown is cancelled so no tick touches the views after the fragment is gone.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        if (classOverTimeCount != null) {
            classOverTimeCount.cancel();
            classOverTimeCount = null;
        }
        if (remainCounter != null)
            remainCounter.dispose();
        mElectricHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The running rest countdown. A new rest event disposes it before replacing it.
     */
    Disposable remainCounter;

    /**
     * Logs the rest values first. A remaining value below 2 is ignored. Otherwise the name, type
     * and network views are hidden behind the rest counter. The interval fires at tick 0 and then
     * every second, and each tick shows restRemain − tick. For restRemain 5, it shows 5, 4, …, 0;
     * at tick 5 the counter stops and the hidden views return.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandEvent(RestStartBean bean) {
        AppEventUtils.Companion companion = AppEventUtils.Companion;
        HashMap<String, String> infos = new HashMap<>();
        infos.put("restRemain", String.valueOf(bean.getRestRemain()));
        infos.put("restDuration", String.valueOf(bean.getRestDuration()));
        companion.onEventLog("page_class","lesson_rest_data",infos);

        if (bean.getRestRemain() < 2) {
            return;
        }
        if (remainCounter != null)
            remainCounter.dispose();
        tvRemainCount.setVisibility(View.VISIBLE);

        classNet.setVisibility(View.GONE);
        classType.setVisibility(View.GONE);
        className.setVisibility(View.GONE);

        remainCounter = Flowable.interval(0, 1,
                TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    String remainMin = DateUtils.formatMinutesToClock((int) (bean.getRestRemain() - l));
                    tvRemainCount.setText(getString(com.cyvozo.children.parents.aidl.R.string.class_reminder_count_time, remainMin));
                    if (l >= bean.getRestRemain()) {
                        tvRemainCount.setVisibility(View.GONE);
                        remainCounter.dispose();

                        className.setVisibility(View.VISIBLE);
                        // The type label comes back only for lesson type 1, matching the rule in
                        // onActivityCreated.
                        classType.setVisibility(classTopBean.getLessonType() == 1 ? View.VISIBLE : View.GONE);
                        classNet.setVisibility(View.VISIBLE);
                    }

                });

    }

    /**
     * The timers are cancelled but not set to null. A later start event therefore finds timeCount
     * set and only refreshes its text instead of starting a new countdown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonEndBeanEvent(LessonEndEvent bean) {
        if (timeCount != null) {
            timeCount.cancel();
        }
        if (classOverTimeCount != null) {
            classOverTimeCount.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonStart(LessonStartEvent lessonStartBean) {
        classQuestion.setVisibility(View.VISIBLE);
        // beginTime must parse as a long, or this throws. It is subtracted from the lesson length
        // to get the time left. For example, 2,700,000 − 600,000 gives a 2,100,000 ms countdown.
        long startTime = Long.parseLong(lessonStartBean.getBeginTime());
        long remaining = classTopBean.getEndTime() - classTopBean.getStartTime() - startTime;
        if (remaining > 0) {
            if (timeCount == null) {
                timeCount = new TimeCount(remaining, SECOND);//构造CountDownTimer对象
                timeCount.start();
            } else {
                // Calling onTick directly only redraws the clock; the existing timer keeps its own
                // schedule and overwrites the text on its next tick.
                timeCount.onTick(remaining);
            }
        } else {
            if (timeCount != null) {
                timeCount.cancel();
                timeCount = null;
            }
            if (classOverTimeCount != null) {
                classOverTimeCount.cancel();
            }
            // A negative remainder shortens the overtime window. For example, −300,000 ms gives a
            // 1,500,000 ms timer, so the display starts 5 minutes past the end.
            classOverTimeCount = new ClassOverTimeCount(HALF_HOUR + remaining, SECOND);
            classOverTimeCount.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonTopNetStatusEvent(LessonTopNetStatusEvent netStatus) {
        Logger.d(TAG, "getNetStatus:" + netStatus.getNetStatus());
        // Codes 2 to 5 map in order to the four "nowifi" icons. Code 1 and any unknown code show
        // the full wifi icon.
        switch (netStatus.getNetStatus()) {
            case 1:
                classNet.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.icon_statusbar_wifi_5);
                break;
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
        }
    }

    @OnClick({R.id.classQuestion, com.cyvozo.children.parents.aidl.R.id.classSkin, R.id.classRefresh, R.id.exitClassRoom})
    public void onViewClicked(View view) {
        // Help and exit taps log an analytics event chosen by mClassType. Refresh and exit taps do
        // nothing more when no listener is set.
        switch (view.getId()) {
            case R.id.classQuestion:
                if (mClassType == 2) {
                    AnalyticsUtils.onEventWithLesson(getContext(), "1_shagke_zaixianbangzhu", lessonId, lessonUid);
                } else {
                    AnalyticsUtils.onEventWithLesson(getContext(), "2_shagke_zaixianbangzhu", lessonId, lessonUid);
                }
                showOnLineHelp();
                break;
            case com.cyvozo.children.parents.aidl.R.id.classSkin:
                AnalyticsUtils.onEvent(getContext(), "state_protecteyes");
                createSkinDialog(true);
                break;
            case R.id.classRefresh:
                if (mListener != null) {
                    mListener.classroomRefresh();
                }
                break;
            case R.id.exitClassRoom:
                if (mClassType == 2) {
                    AnalyticsUtils.onEventWithLesson(getContext(), "1_shangke_tuichu", lessonId, lessonUid);
                } else {
                    AnalyticsUtils.onEventWithLesson(getContext(), "2_shangke_tuichu", lessonId, lessonUid);
                }
                if (mListener != null) {
                    mListener.onBackPressed();
                }
                break;
        }
    }


    //联系老师
    private void showOnLineHelp() {
        // Also posts MediaLogUpload, so a help request triggers a media log upload even when no
        // listener is set.
        if (mListener != null) {
            mListener.contactTeacher();
        }
        EventBusUtils.postEvent(new MediaLogUpload());
    }


    //上课时间
    class TimeCount extends CountDownTimer {
        /**
         * Counts down the lesson's remaining time. When it reaches zero it shows zeros and starts
         * the overtime count.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            Logger.info(TAG, "CountDownTimer--onFinish:");
            if (classTime != null)
                classTime.setText("00:00:00");
            // The null check avoids replacing an overtime timer that onLessonStart already
            // started.
            if (classOverTimeCount == null) {
                classOverTimeCount = new ClassOverTimeCount(HALF_HOUR, SECOND);
                classOverTimeCount.start();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (classTime != null) {
                // Integer division drops partial seconds; for example, 59,999 ms shows as 59
                // seconds.
                String timeToClock = DateUtils.formatSecondsToClock((int) (millisUntilFinished / SECOND));
                classTime.setText(timeToClock);
            }
        }
    }


    //上课时间
    class ClassOverTimeCount extends CountDownTimer {
        /**
         * Counts time past the scheduled end, up to 30 minutes. When it finishes, it posts
         * LessonEndEvent unless the lesson type is 3, and this fragment's own handler then cancels
         * the timers.
         */
        public ClassOverTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            Logger.info(TAG, "CountDownTimer--onFinish:");
            if (classTopBean.getLessonType() != 3) {
                if (classTime != null)
                    classTime.setText("-00:30:00");
                // The end event is posted only while the fragment is attached to an activity.
                if (getActivity() != null) {
                    EventBusUtils.postEvent(new LessonEndEvent(""));
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (classTime != null) {
                // The time shown is |seconds left − 1800|. With 1,500,000 ms left, 1500 − 1800 =
                // −300, so 300 seconds is shown with a leading minus.
                int realTime = (int) (millisUntilFinished / SECOND);
                int timeOffset = 30 * 60;
                realTime = realTime - timeOffset;
                realTime = Math.abs(realTime);
                String timeToClock = "-" + DateUtils.formatSecondsToClock(realTime);
                classTime.setText(timeToClock);
            }
        }
    }

    /**
     * Starts or restarts the per-minute battery loop; the first periodic check runs 60 s after
     * this call.
     */
    public void sendElectricLoopHandler() {
        mElectricHandler.removeCallbacksAndMessages(null);
        mElectricHandler.sendEmptyMessageDelayed(0, 60 * 1000L);
    }

    public interface TopClickListener {
        void onBackPressed();

        void contactTeacher();

        void classroomRefresh();
    }

    public void setTopClickListener(TopClickListener listener) {
        mListener = listener;
    }

    /**
     * Uses the bound views, so it may only be called after binding and before the views are
     * released.
     */
    public void setTopLayoutVisible() {
        classTime.setVisibility(View.VISIBLE);
        classRefresh.setVisibility(View.VISIBLE);
        classSkin.setVisibility(View.VISIBLE);
    }

}
