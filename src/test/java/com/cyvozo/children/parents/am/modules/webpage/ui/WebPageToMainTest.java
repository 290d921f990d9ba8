package com.cyvozo.children.parents.am.modules.webpage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.children.parents.am.service.WebMainService;
import com.cyvozo.children.parents.am.util.DeepLinkRouter;
import com.cyvozo.children.parents.am.widget.tabbar.TabItem;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.umeng.socialize.ShareAction;


import java.time.Duration;
import java.util.Collections;

import backend.StandInServer;

/**
 * W3 taskCenterJump / W7 postEvent: a page's link to an app tab brings the main screen forward and the tab is chosen
 * there; the page hands the choice to the main process as an event through WebMainService.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageToMainTest {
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

    @After
    public void signOut() {
        SignedIn.clear();
    }

    /** What the host reports from here on: this process is the manifest's ":web" process of the web pages. */
    private static void inWebProcess(Application app) {
        ActivityManager.RunningAppProcessInfo web = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":web", android.os.Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(web));
    }

    /** Opens the page for a link as DeepLinkRouter does, in the ":web" process, bound to the main process's service. */
    static WebPageActivity openPageInWebProcess(Application app, String link) {
        Intent service = new Intent(app, WebMainService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName(app, WebMainService.class), Robolectric.setupService(WebMainService.class).onBind(service));
        DeepLinkRouter.route(app, link, "", null);
        inWebProcess(app);
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, HomeTest.started(WebPageActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return page;
    }

    private static Object bridgeOf(WebPageActivity page, String name) {
        return shadowOf((android.webkit.WebView) page.webView.getView()).getJavascriptInterface(name);
    }

    /** W3 openShare, W7 share: the page's share goes to the main process's share and the page tells of success. */
    @Test
    public void pageShare_goesThroughTheMainProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.actAsSystem();
        Object bridge = bridgeOf(openPageInWebProcess(app, "https://example.invalid/h5/invite.html"), "jsToAndroid");
        java.lang.reflect.Method share = bridge.getClass().getMethod("openShare", String.class);
        share.setAccessible(true);

        share.invoke(bridge, "{\"type\":\"wechat\",\"title\":\"邀请\",\"content\":\"一起上课\","
                + "\"url\":\"https://example.invalid/h5/invite.html?from=7\"}");
        HomeTest.idleUntil(() -> "分享成功啦".equals(com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdTest.lastToast()));

        assertTrue(ShareAction.getShared().toString(),
                ShareAction.getShared().contains("WEIXIN:https://example.invalid/h5/invite.html?from=7"));
        assertEquals("分享成功啦", com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdTest.lastToast());
    }

    /** W3, W7: the page's AliLinkedmall.taskCenterJump("zmkp://mine") opens the main screen on its "my" tab. */
    @Test
    public void pageLinkToMyTab_selectsItOnTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.actAsSystem();
        SignedIn.as(server, 1001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        TabItem my = main.findViewById(R.id.ti_my);
        assertTrue(!my.getActive());

        Object bridge = bridgeOf(openPageInWebProcess(app, "https://example.invalid/h5/tasks.html"), "AliLinkedmall");
        java.lang.reflect.Method jump = bridge.getClass().getMethod("taskCenterJump", String.class);
        jump.setAccessible(true);
        assertTrue(!com.blankj.utilcode.util.ProcessUtils.isMainProcess());
        jump.invoke(bridge, "zmkp://mine");
        HomeTest.idleUntil(my::getActive);

        assertEquals(MainActivity.class.getName(), HomeTest.started(MainActivity.class).getComponent().getClassName());
        assertTrue(my.getActive());
    }
}
