/*
 * Shows a full-screen opening ad passed in by the splash screen, counts down from three on the
 * skip button, and then replaces itself with the main screen. The ad image and the skip button
 * both route to onViewClicked. Tapping the image opens the ad link and stops the countdown, so the
 * main screen opens on the next onResume instead. Each path reports an analytics event built by
 * trackAdEvent, and the stored disposable lets onDestroy and openAdLink stop the timer.
 */
package com.cyvozo.children.parents.am.modules.welcome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.AdBean;
import com.cyvozo.children.parents.am.webpage.helper.WebChildServiceHelper;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.util.DeepLinkRouter;
import com.cyvozo.children.parents.am.constants.AppEventUtils;
import com.cyvozo.children.parents.am.image.ImageLoader2;
import com.cyvozo.children.parents.am.wxapi.WXMiniProgramHelper;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class AdActivity extends BaseActivity {
    @BindView(R.id.imgBg)
    ImageView imgBg;
    @BindView(R.id.btnSkip)
    TextView btnSkip;
    /**
     * Set from the "bean" extra in initData; openAdLink and trackAdEvent dereference it without a
     * null check.
     */
    AdBean adBean;
    /**
     * Holds the countdown subscription from onSubscribe so it can be cancelled; null until
     * startCountdown subscribes.
     */
    private Disposable disposable;

    /**
     * Lets onResume tell the first resume, which follows launch, from later ones after the user
     * has left for the ad link.
     */
    private boolean firstResume = true;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_ad;
    }

    @Override
    public void initData() {
        adBean = (AdBean) getIntent().getSerializableExtra("bean");
        // Without an ad there is nothing to show, so go straight to the main screen and skip the
        // image, countdown, service binding and tracking.
        if (adBean == null) {
            goMainActivity();
            return;
        }
        ImageLoader2.loadDefault(this, adBean.getImage(), imgBg);
        // 3 gives labels 3, 2, 1, 0 over about three seconds before onComplete opens the main
        // screen.
        startCountdown(3);
        bindWebChildService();
        trackAdEvent("app_open_ad_entrance", null);
    }

    private void bindWebChildService() {
        WebChildServiceHelper.bindService(this, true);
    }

    private void goMainActivity() {
        go2Next(MainActivity.class, NavigationMode.JUST_FINISH);
    }

    @Override
    public boolean isSetStatusBar() {
        return false;
    }

    @Override
    public void initViews() {
        setEnableGesture(false);
    }

    @Override
    protected void onDestroy() {
        WebChildServiceHelper.unBindService(this);
        // Disposing stops the interval so onComplete cannot navigate from a destroyed activity.
        disposeCountdown();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // returning to this screen (e.g. after opening the ad link) goes straight to the main page
        if (!firstResume) {
            goMainActivity();
        }
        firstResume = false;
    }

    @OnClick({R.id.btnSkip, R.id.imgBg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBg:
                // if_skip is "N" for an image tap and "Y" for the skip button, so both taps share
                // one event id.
                trackAdEvent("app_open_ad_click", "N");
                openAdLink();
                break;

            case R.id.btnSkip:
                trackAdEvent("app_open_ad_click", "Y");
                goMainActivity();
                break;

            default:
                break;
        }
    }

    private void openAdLink() {
        // With an empty link the tap only records the event and the countdown keeps running.
        if (!TextUtils.isEmpty(adBean.getLink())) {
            Bundle bundle = null;
            // Mini program links also need the program id, carried in the extra bundle.
            if (WXMiniProgramHelper.isMiniProgramUrl(adBean.getLink())) {
                bundle = new Bundle();
                bundle.putString("mini_program_id", adBean.getMiniProgramId());
            }
            DeepLinkRouter.route(this, adBean.getLink(), "广告", bundle);
            // Stopping the timer keeps it from opening the main screen while the link is shown;
            // onResume does that when the user returns.
            disposeCountdown();
        }
    }

    public void trackAdEvent(String eventId, String actionSkip) {
        HashMap<String, String> params = new HashMap<>();
        // Optional keys are left out rather than sent empty; the entrance event passes null, so it
        // has no if_skip.
        if (!TextUtils.isEmpty(adBean.getEventId())) {
            params.put("data_event_id", adBean.getEventId());
        }
        if (!TextUtils.isEmpty(actionSkip)) {
            params.put("if_skip", actionSkip);
        }
        AppEventUtils.Companion.onEvent("page_open_screen_ad", eventId, params);
    }

    public void disposeCountdown() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void startCountdown(int countdownStart) {
        // emits countdownStart, countdownStart - 1, ..., 0 once per second
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countdownStart + 1)
                .map(o -> countdownStart - o)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        btnSkip.setText(value + " 跳过");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        goMainActivity();
                    }
                });
    }
}
