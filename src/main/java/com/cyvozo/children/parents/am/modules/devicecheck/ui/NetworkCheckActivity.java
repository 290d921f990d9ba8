/*
 * Runs the network step of the device check. After a short animation it measures a round trip to a
 * fixed host, shows a good, common or bad rating, and then moves on to the result screen. The
 * progress code arrives as an extra; a measured network adds 1000 to it, and only the code 1110 is
 * passed on as success. A failed measurement shows a tappable error view that retries. Timed tasks
 * and view updates are posted on the SVGA view, and onDestroy removes the pending test tasks and
 * stops any running tester.
 */
package com.cyvozo.children.parents.am.modules.devicecheck.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.am.classroom.LessonType;
import com.cyvozo.children.parents.am.util.ClassRoomLauncher;
import com.cyvozo.children.parents.am.util.NetworkSpeedTester;
import com.cyvozo.children.parents.am.util.SvgImageLoader;
import com.cyvozo.children.parents.am.constants.EventReporter;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;

import org.cocos2d.demo.R;

public class NetworkCheckActivity extends BaseActivity {

    /**
     * Progress code from earlier steps, read from the intent. This step adds 1000 after a measured
     * round trip but never stores the sum back.
     */
    private int checkState;

    /**
     * Created lazily for each measurement and dropped after each result, so a retry always builds
     * a fresh tester.
     */
    private NetworkSpeedTester networkSpeedTester;

    /**
     * Kept as fields so onDestroy can remove exactly these callbacks from the view's queue.
     */
    private final Runnable startTestTask = this::retryNetworkTest;

    private final Runnable retryTestTask = this::retryAfterError;

    @BindView(R.id.toolbar)
    CommonToolBar mCommonToolBar;

    @BindView(com.cyvozo.children.parents.aidl.R.id.cl_err)
    LinearLayout mErrGroupView;

    @BindView(com.cyvozo.children.parents.aidl.R.id.errorView)
    TextView mTvNetworkErr;


    @BindView(com.cyvozo.children.parents.aidl.R.id.svg_image)
    SVGAImageView mSvgaImageView;

    @BindView(com.cyvozo.children.parents.aidl.R.id.iv_network_state)
    ImageView mIvNetworkState;


    @BindView(com.cyvozo.children.parents.aidl.R.id.tv_network_state)
    TextView mTvNetworkState;

    @BindView(com.cyvozo.children.parents.aidl.R.id.iv_pro_state)
    ImageView mIvProState;
    private LessonBean lessonInfo;
    private int classroomType;

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.activity_network_check;
    }

    @Override
    public void initData() {
        this.lessonInfo = (LessonBean) this.getIntent().getSerializableExtra("lesson_info");
        checkState = getIntent().getIntExtra("check_state_key", 0);
        classroomType = getIntent().getIntExtra("classroom_type", LessonType.NORMAL.getType());
        // Uses bound views here: it sets the progress icon and posts the first test two seconds
        // later.
        showProgressIcon(checkState);
        mSvgaImageView.postDelayed(startTestTask, 2000);
    }

    @Override
    public void initViews() {
        SvgImageLoader.loadSvgFromAssets(this, mSvgaImageView, "devices_check_network.svga");
        mErrGroupView.setVisibility(View.GONE);
        mTvNetworkErr.setText(com.cyvozo.children.parents.aidl.R.string.fetch_data_fail);
    }

    @Override
    public void initListener() {
        // Both the toolbar back action and the hardware back key open the same exit confirmation
        // instead of simply closing the screen.
        mCommonToolBar.setLeftClickListener(v -> ClassRoomLauncher.showExitConfirm(this, lessonInfo));
    }

    @OnClick({com.cyvozo.children.parents.aidl.R.id.errorView})
    public void onClick(View view) {
        if (view.getId() == com.cyvozo.children.parents.aidl.R.id.errorView) {
            //Error View
            mErrGroupView.setVisibility(View.GONE);
            // Restarts the animation and retries one second later; retryAfterError and
            // retryNetworkTest both just call startNetworkTest.
            mSvgaImageView.startAnimation();
            mSvgaImageView.postDelayed(retryTestTask,1000);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ClassRoomLauncher.showExitConfirm(this, lessonInfo);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mSvgaImageView != null) {
            mSvgaImageView.removeCallbacks(startTestTask);
            mSvgaImageView.removeCallbacks(retryTestTask);
        }
        if (networkSpeedTester != null) {
            // Stops a measurement that may still be in progress so it does not keep running once
            // the screen is gone.
            networkSpeedTester.stop();
            networkSpeedTester = null;
        }
        super.onDestroy();
    }

    private void startNetworkTest() {
        if (networkSpeedTester == null) {
            networkSpeedTester = new NetworkSpeedTester(this, "www.baidu.com", new NetworkSpeedTester.SpeedCallback() {
                @Override
                public void onSuccess(long roundTripMillis) {
                    // Reports the measured time with a success flag; the long is then cast to int
                    // for the view update.
                    EventReporter.gotoClassRoom(1, roundTripMillis, true);

                    scheduleStateUpdate((int) roundTripMillis);
                }

                @Override
                public void onError() {
                    // A failed measurement reports zero time and is passed on as a zero round
                    // trip, which lands in the error branch.
                    EventReporter.gotoClassRoom(0, 0, false);

                    scheduleStateUpdate(0);
                }
            });
        }
        if (networkSpeedTester != null) {
            networkSpeedTester.start();
        }
    }

    private void goToResultPage(int state) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("lesson_info", lessonInfo);
        bundle.putInt("classroom_type", classroomType);

        // Only 1110 counts as a pass. For example, 110 from earlier steps plus 1000 gives 1110 and
        // success, while 10 plus 1000 gives 1010 and still opens the result page as a failure.
        if (state == 1110) {
            bundle.putBoolean("is_devicescheck_success", true);
        } else {
            bundle.putBoolean("is_devicescheck_success", false);
        }

        go2Next(DevicesCheckResultActivity.class, NavigationMode.JUST_FINISH.setBundle(bundle));
    }

    private void retryNetworkTest() {
        startNetworkTest();
    }

    private void retryAfterError() {
        startNetworkTest();
    }


    private void updateNetworkState(int roundTripMillis) {
        mSvgaImageView.stopAnimation();

        // Bands are in milliseconds: 1 to 99 is good, 100 to 159 is common, and 160 and above is
        // bad. Zero or negative means no measurement, so the error view shows and the screen does
        // not navigate. Example: 120 ms is rated common, and with checkState 110 both the icon and
        // the result use 1110.
        if (roundTripMillis < 100 && roundTripMillis > 0) {
            // 网络状态较好
            mIvNetworkState.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.equipment_pic_good);
            mIvNetworkState.setVisibility(View.VISIBLE);
            mTvNetworkState.setText("网络状态较好");
            // Every rated band, including bad, continues to the result page; the rating changes
            // only the image and text.
            scheduleResultPage(checkState + 1000);
            showProgressIcon(checkState + 1000);
            mErrGroupView.setVisibility(View.GONE);
        } else if (roundTripMillis >= 100 && roundTripMillis < 160) {
            // 网络状态一般
            mIvNetworkState.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.equipment_pic_common);
            mIvNetworkState.setVisibility(View.VISIBLE);
            mTvNetworkState.setText("网络状态一般");
            scheduleResultPage(checkState + 1000);
            showProgressIcon(checkState + 1000);
            mErrGroupView.setVisibility(View.GONE);
        } else if (roundTripMillis >= 160) {
            // 网络状态较差
            mIvNetworkState.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.equipment_pic_bad);
            mIvNetworkState.setVisibility(View.VISIBLE);
            mTvNetworkState.setText("网络状态较差");
            scheduleResultPage(checkState + 1000);
            showProgressIcon(checkState + 1000);
            mErrGroupView.setVisibility(View.GONE);
        } else {
            mIvNetworkState.setVisibility(View.GONE);
            // Keeps the icon at the incoming progress because the network step did not complete.
            showProgressIcon(checkState);
            mErrGroupView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Waits one second so the rating stays visible. The isFinishing check skips navigation if the
     * user has already left, since this task is not removed in onDestroy.
     */
    void scheduleResultPage(int state) {
        if (mSvgaImageView != null) {
            // 用户可能点击了 返回按钮,就不需要跳转到Result页面
            mSvgaImageView.postDelayed(() -> {
                if (!isFinishing()) goToResultPage(state);
            }, 1000);
        }
    }

    /**
     * Maps a progress code to its step-indicator image; any code other than the eight listed
     * leaves the current image as it is.
     */
    void showProgressIcon(int p) {
        if (p == 0) {
            mIvProState.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.equipment_pic_five);
        } else if (p == 10) {
            // 视频成功
            mIvProState.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.equipment_pic_six);
        } else if (p == 100) {
            mIvProState.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.equipment_pic_seven);
        } else if (p == 110) {
            // 视频+语音成功
            mIvProState.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.equipment_pic_four);
        } else if (p == 1000) {
            mIvProState.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.equipment_pic_ten);
        } else if (p == 1010) {
            // 视频+网络成功
            mIvProState.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.equipment_pic_ninght);
        } else if (p == 1100) {
            // 语音+网络成功
            mIvProState.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.equipment_pic_eleven);
        } else if (p == 1110) {
            // 网络+语音+视频成功
            mIvProState.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.equipment_pic_eight);
        }
    }


    /**
     * Returns early if the view field has been cleared. Otherwise it drops the tester so the next
     * startNetworkTest creates a new one, then posts the update to the view so it runs on the UI
     * thread.
     */
    private void scheduleStateUpdate(final int roundTripMillis) {
        if (NetworkCheckActivity.this.mSvgaImageView == null) {
            return;
        }
        if (networkSpeedTester!=null){
            networkSpeedTester.stop();
            networkSpeedTester=null;
        }
        NetworkCheckActivity.this.mSvgaImageView.post(() -> updateNetworkState(roundTripMillis));
    }

}
