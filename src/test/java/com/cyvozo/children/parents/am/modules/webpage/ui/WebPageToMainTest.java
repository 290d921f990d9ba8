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

import java.time.Duration;
import java.util.Collections;

import backend.StandInServer;

/**
 * W3 taskCenterJump / W7 invokeJs: a page's link to an app tab brings the main screen forward and the tab is chosen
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

    /** W3, W7: the page's AliLinkedmall.taskCenterJump("zmkp://mine") opens the main screen on its "my" tab. */
    @Test
    public void pageLinkToMyTab_selectsItOnTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.actAsSystem();
        SignedIn.as(server, 1001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        TabItem my = main.findViewById(R.id.ti_my);
        assertTrue(!my.getActive());

        Intent service = new Intent(app, WebMainService.class); // the page binds the main process's service
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName(app, WebMainService.class), Robolectric.setupService(WebMainService.class).onBind(service));
        DeepLinkRouter.route(app, "https://example.invalid/h5/tasks.html", "任务", null);
        inWebProcess(app);
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, HomeTest.started(WebPageActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Object bridge = shadowOf((android.webkit.WebView) page.webView.getView()).getJavascriptInterface("AliLinkedmall");
        java.lang.reflect.Method jump = bridge.getClass().getMethod("taskCenterJump", String.class);
        jump.setAccessible(true);
        assertTrue(!com.blankj.utilcode.util.ProcessUtils.isMainProcess());
        jump.invoke(bridge, "zmkp://mine");
        HomeTest.idleUntil(my::getActive);

        assertEquals(MainActivity.class.getName(), HomeTest.started(MainActivity.class).getComponent().getClassName());
        assertTrue(my.getActive());
    }
}
