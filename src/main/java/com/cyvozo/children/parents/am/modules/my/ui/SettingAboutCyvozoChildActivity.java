/*
 * Shows the app version and channel, and turns parts of a text into links that open the user
 * agreement and privacy policy in WebPageActivity. initData builds the version label from the app
 * version name and a channel from PhoneNumberHelper. It then passes label/action pairs to
 * ClickableTextUtil, with each action calling openWebPage. Row taps reach onClick, which opens a
 * summary page in the same WebPageActivity.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.di.component.SettingComponent2;
import com.cyvozo.children.parents.am.di.module.AccompanyModule;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.contract3.ExplicitActivityContract;
import com.cyvozo.children.parents.am.presenter2.ParentPresenter;
import com.cyvozo.children.parents.am.util.ClickableTextUtil;
import com.cyvozo.children.parents.am.util.PhoneNumberHelper;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SettingAboutCyvozoChildActivity extends BaseMvpActivity<ExplicitActivityContract.View2, ParentPresenter>
        implements ExplicitActivityContract.View2 {

    /**
     * This view id comes from the org.cocos2d.demo R class, not the imported R.
     */
    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar toolBar;

    @BindView(R.id.tv_private)
    TextView tvPrivacy;

    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;

    @Override
    public void initData() {
        // The label is the version name and the channel joined by a hyphen, inserted into the
        // txt_version_code_n format string.
        String channelName = PhoneNumberHelper.getChannel(SettingAboutCyvozoChildActivity.this);
        String versionName = AppUtils.getAppVersionName()+"-"+channelName;
        tvVersionCode.setText(String.format(getString(R.string.txt_version_code_n), versionName));

        // Each Pair holds a link label and the action to run when that label is tapped.
        // ClickableTextUtil receives both pairs, the privacy_link text and the link colour.
        Pair[] privacyLinks = new Pair[2];
        privacyLinks[0] =  new Pair<>(getString(R.string.user_agreement), (Function0<Unit>) () -> {
            openWebPage("https://agreement.example/kids/agreement/user/", "");
            // The lambdas return Unit.INSTANCE because they are typed as Kotlin Function0<Unit>.
            return Unit.INSTANCE;
        });
         privacyLinks[1] = new Pair<>(getString(R.string.privacy_agreement), (Function0<Unit>) () -> {
            openWebPage("https://agreement.example/kids/agreement/policy/", "");
            return Unit.INSTANCE;
        });
        ClickableTextUtil.setClickableSpans(tvPrivacy,
                getString(R.string.privacy_link),
                privacyLinks,
                Color.parseColor("#FF6969"));
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initInjector() {
        // The injector must run before the presenter is used, since the presenter is supplied by
        // this component build.
        SettingComponent2.builder().appComponent(ZmChildParentsApplication.getAppComponent())
                .accompanyModule(new AccompanyModule()).build().inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initListener() {

    }

    /**
     * WebPageActivity is started with the address under "linkUrl" and the title under "linkTitle".
     * The agreement links pass an empty title.
     */
    public void openWebPage(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", url);
        bundle.putString("linkTitle", title);
        go2Next(WebPageActivity.class, NavigationMode.CAN_BACK
                .setBundle(bundle));
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_setting_about_cyvozo_child;
    }

    /**
     * Three ids are listed, one as a bare integer, but only item_zhang_men has a case in the
     * switch. Taps on the other two do nothing in this method.
     */
    @OnClick({R.id.item_zhang_men, 2131362049, R.id.tv_private})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.item_zhang_men:
                // Opens the summary page with a title from txt_cyvozo_child_summary, using the
                // same bundle keys as openWebPage.
                Bundle bundle = new Bundle();
                bundle.putString("linkUrl", "https://blog.example/article/details/1");
                bundle.putString("linkTitle", getString(R.string.txt_cyvozo_child_summary));
                go2Next(WebPageActivity.class, NavigationMode.CAN_BACK
                        .setBundle(bundle));
                break;
        }
    }
}
