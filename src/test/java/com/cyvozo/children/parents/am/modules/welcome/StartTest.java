package com.cyvozo.children.parents.am.modules.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.UtilsFileProvider;
import com.google.gson.Gson;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.AdBean;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.service.WebChildService;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.widget.tabbar.TabItem;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.StandInServer;

/** The start: Splash → Privacy (first run) or → Ad / Main (consent stored), with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(LocalServerInterceptor.SETTING);
        server.stop();
    }

    /** The preference store outlives a test's Application: each test starts as a guest, without consent or ad. */
    @Before
    @After
    public void clearStart() {
        SpHelper.getInstance().remove("agree_privacy");
        SpHelper.getInstance().remove("advertisement");
        SpHelper.getInstance().remove("user_info");
        actAsSystem();
    }

    /**
     * The host's part that Robolectric leaves out: it binds MainActivity's connection to the web process's service,
     * and creates the manifest's AndroidUtilCode provider at start (Robolectric creates providers only on first use).
     */
    public static void actAsSystem() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebChildService.class),
                Robolectric.setupService(WebChildService.class).onBind(null));
        ProviderInfo utils = app.getPackageManager().resolveContentProvider(app.getPackageName() + ".utilcode.fileprovider",
                PackageManager.GET_META_DATA);
        Robolectric.buildContentProvider(UtilsFileProvider.class).create(utils);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the launcher activity and returns it after its one-second splash. */
    private static ActivityController<SplashActivity> splash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle(1100);
        return splash;
    }

    private static PrivacyActivity privacyFrom(Intent intent) {
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    @Test
    public void firstRun_agree_storesConsentAndOpensLoginGate() {
        ActivityController<SplashActivity> splash = splash();
        PrivacyActivity privacy = privacyFrom(nextStarted());
        TextView content = privacy.findViewById(R.id.content);
        assertTrue(content.getText().toString().contains(privacy.getString(R.string.user_agreement)));

        privacy.findViewById(R.id.confirmBtn).performClick();
        idle(100);

        assertTrue(privacy.isFinishing());
        assertTrue(SpHelper.getInstance().getBoolean("agree_privacy", false));
        assertNotNull(splash.get().getSupportFragmentManager().findFragmentByTag("loginJudgeFragment"));
    }

    @Test
    public void firstRun_refuse_finishes() {
        ActivityController<SplashActivity> splash = splash();
        PrivacyActivity privacy = privacyFrom(nextStarted());

        privacy.findViewById(R.id.disagree).performClick();
        idle(100);

        assertTrue(privacy.isFinishing());
        assertTrue(splash.get().isFinishing());
        assertTrue(!SpHelper.getInstance().getBoolean("agree_privacy", false));
    }

    @Test
    public void consentStored_opensMainActivityWithItsTabs() {
        SpHelper.getInstance().putBoolean("agree_privacy", true);
        ActivityController<SplashActivity> splash = splash();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TabItem home = activity.findViewById(R.id.ti_home);
        TabItem my = activity.findViewById(R.id.ti_my);
        assertEquals(activity.getString(R.string.tab_home), ((TextView) home.findViewById(R.id.tv_tab)).getText().toString());
        assertEquals(activity.getString(R.string.tab_my), ((TextView) my.findViewById(R.id.tv_tab)).getText().toString());
        assertTrue(home.getActive());
        // a guest gets everyone's push tags, and no login page starts by itself
        HomeTest.idleUntil(() -> UserInfoHelper.getCurrentUser().getPushTags().contains("all"));
        assertEquals(java.util.Arrays.asList("all"), UserInfoHelper.getCurrentUser().getPushTags());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("loginJudgeFragment"));

        my.performClick();
        assertTrue(my.getActive());
        assertTrue(!home.getActive());
    }

    @Test
    public void storedAd_showsAdActivityThenMainActivity() {
        SpHelper.getInstance().putBoolean("agree_privacy", true);
        AdBean ad = new Gson().fromJson("{\"image\":\"file:///android_asset/ad_splash.png\",\"link\":\"\",\"eventId\":\"e1\"}", AdBean.class);
        SpHelper.getInstance().putObject("advertisement", ad);
        splash();
        Intent adIntent = nextStarted();
        assertEquals(AdActivity.class.getName(), adIntent.getComponent().getClassName());

        AdActivity adActivity = Robolectric.buildActivity(AdActivity.class, adIntent).setup().get();
        adActivity.findViewById(R.id.btnSkip).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(adActivity.isFinishing());
    }
}
