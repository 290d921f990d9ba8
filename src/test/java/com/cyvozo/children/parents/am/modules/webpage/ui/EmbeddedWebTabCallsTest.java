package com.cyvozo.children.parents.am.modules.webpage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.FreeCourseActivity;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdTest;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;

import backend.StandInServer;

/**
 * W3 on the embedded web tab (HomeWebPageFragment, ui.webpage.presenter.WebPagePresenter's "jsToAndroid" bridge): the
 * zmKid tab's page shares straight through Umeng (the tab lives in the main process) and hands over to the free course.
 * The tab's calls that reach for WebPageActivity's helpers (h5ToAiClass, contact teacher, teaching aids, address, the
 * evaluation calls) cast the tab's host, MainActivity, to WebPageActivity; they are not driven here.
 */
@RunWith(RobolectricTestRunner.class)
public class EmbeddedWebTabCallsTest {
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

    @Before
    public void setUp() {
        StartTest.actAsSystem();
        SignedIn.as(server, 1001);
    }

    @After
    public void tearDown() {
        SignedIn.clear();
        HomeTest.signOut();
    }

    /** The page of the main screen's zmKid tab, as the tab loads it. */
    private static HomeWebPageFragment openTabPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ti_cyvozo_kid).performClick();
        HomeTest.idleUntil(() -> {
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("zmKid");
            return tab != null && tab.getChildFragmentManager().findFragmentByTag("WebPageFragment") != null;
        });
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("zmKid");
        HomeWebPageFragment page = (HomeWebPageFragment) tab.getChildFragmentManager().findFragmentByTag("WebPageFragment");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the start opened is not checked here
        }
        return page;
    }

    private static void js(HomeWebPageFragment page, String method, Class<?>[] types, Object... args) throws Exception {
        Object bridge = shadowOf((android.webkit.WebView) page.webView.getView()).getJavascriptInterface("jsToAndroid");
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true); // the WebView calls the page's bridge the same way
        m.invoke(bridge, args);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** W3 openShare on the tab: the page's link goes to WeChat Moments; the page is told it was shared. */
    @Test
    public void tabShare_sharesTheLink() throws Exception {
        HomeWebPageFragment page = openTabPage();
        int before = ShareAction.getShared().size();

        js(page, "openShare", new Class<?>[]{String.class}, "{\"type\":\"circle\",\"title\":\"小课堂\","
                + "\"content\":\"来听课\",\"url\":\"https://example.invalid/h5/about-tab.html?share=1\"}");
        HomeTest.idleUntil(() -> "分享成功啦".equals(RetrievePwdTest.lastToast()));

        assertEquals("WEIXIN_CIRCLE:https://example.invalid/h5/about-tab.html?share=1", ShareAction.getShared().get(before));
        assertEquals("javascript:shareResult(true)",
                shadowOf((android.webkit.WebView) page.webView.getView()).getLastLoadedUrl());
    }

    /** W3 clientShare on the tab: the page's picture goes to WeChat. */
    @Test
    public void tabClientShare_sharesThePicture() throws Exception {
        HomeWebPageFragment page = openTabPage();
        int before = ShareAction.getShared().size();

        js(page, "clientShare", new Class<?>[]{String.class, String.class}, "wechat", WebPageJsCallsTest.pngBase64());
        HomeTest.idleUntil(() -> "分享成功啦".equals(RetrievePwdTest.lastToast()));

        assertEquals("WEIXIN:image", ShareAction.getShared().get(before));
    }

    /**
     * W3 clientShare / openShare "download" on the tab: the page's picture is saved to the phone's pictures and the
     * gallery is told of the file, once per call.
     */
    @Test
    public void tabDownload_savesThePicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeWebPageFragment page = openTabPage();
        String base64 = WebPageJsCallsTest.pngBase64();

        js(page, "clientShare", new Class<?>[]{String.class, String.class}, "download", base64);
        HomeTest.idleUntil(() -> WebPageJsCallsTest.galleryScans().size() == 1);
        js(page, "openShare", new Class<?>[]{String.class}, "{\"type\":\"download\",\"image\":\"" + base64 + "\"}");
        HomeTest.idleUntil(() -> WebPageJsCallsTest.galleryScans().size() == 2);

        assertEquals(2, WebPageJsCallsTest.galleryScans().size());
        for (Intent scan : WebPageJsCallsTest.galleryScans()) {
            assertTrue(scan.getData().toString(), new java.io.File(scan.getData().getPath()).length() > 0);
        }
        assertEquals("保存成功", RetrievePwdTest.lastToast());
    }

    /** W3 freeAudition on the tab: the signed-in parent is taken to the free-course screen. */
    @Test
    public void tabFreeAudition_opensTheFreeCourse() throws Exception {
        HomeWebPageFragment page = openTabPage();

        js(page, "freeAudition", new Class<?>[0]);

        assertTrue(HomeTest.started(FreeCourseActivity.class) != null);
    }

    /** W3 on the tab: a page whose certificate fails to verify does not load, whichever button of the dialog is tapped. */
    @Test
    public void tabSslError_continueDoesNotLoadThePage() {
        HomeWebPageFragment page = openTabPage();
        android.webkit.WebView view = (android.webkit.WebView) page.webView.getView();
        String[] answer = {null};
        android.webkit.SslErrorHandler handler = new android.webkit.SslErrorHandler() {
            @Override public void proceed() { answer[0] = "proceed"; }
            @Override public void cancel() { answer[0] = "cancel"; }
        };
        shadowOf(view).getWebViewClient().onReceivedSslError(view, handler, new android.net.http.SslError(
                android.net.http.SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://example.invalid/"));
        shadowOf(Looper.getMainLooper()).idle();

        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.cyvozo.lib_common.R.id.confirmBtn).performClick();
        assertEquals("cancel", answer[0]);
    }
}
