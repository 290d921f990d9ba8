package com.cyvozo.children.parents.am.modules.webpage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.cyvozo.children.parents.aidl.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassRoomBean;
import com.cyvozo.children.parents.am.event.AccompanyRefreshEvent;
import com.cyvozo.children.parents.am.modules.aiclass.ui.AiClassRoomActivity;
import com.cyvozo.children.parents.am.modules.main.ui.FreeCourseActivity;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdTest;
import com.cyvozo.children.parents.am.service.WebMainService;
import com.cyvozo.children.parents.am.util.DeepLinkRouter;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;
import com.umeng.socialize.ShareAction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.StandInServer;

/**
 * W3 the generic web page's "jsToAndroid" calls (WebPagePresenter2's bridge): sharing, entering an AI class, the free
 * audition, the teaching-aid finish and the app address. Pages don't render under Robolectric, so the test makes the
 * page's bridge calls itself, with the JSON the code parses.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageJsCallsTest {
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
        SpHelper.getInstance().remove("GRAY_X5_INFO_CONFIG");
    }

    /** Opens the web page for a link as DeepLinkRouter does, bound to the main-process service as the system would. */
    static WebPageActivity openPage(String link, Bundle extras) {
        Application app = RuntimeEnvironment.getApplication();
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(app));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebMainService.class),
                Robolectric.setupService(WebMainService.class).onBind(new Intent(app, WebMainService.class)));
        DeepLinkRouter.route(app, link, "活动", extras);
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, HomeTest.started(WebPageActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return page;
    }

    static ShadowWebView web(WebPageActivity page) {
        return shadowOf((android.webkit.WebView) page.webView.getView());
    }

    /** Calls the page's "jsToAndroid" method as the page's script does (the WebView calls it the same way). */
    static void js(WebPageActivity page, String method, Class<?>[] types, Object... args) throws Exception {
        Object bridge = web(page).getJavascriptInterface("jsToAndroid");
        java.lang.reflect.Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(bridge, args);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static final Class<?>[] STRING = {String.class};

    /**
     * W3 openNativeShare / closeNativeShare: the page's share offer puts a share button on the title bar that opens the
     * share dialog; the page takes it away again. An offer without a link is dropped (the code needs title, text, url).
     */
    @Test
    public void nativeShare_offersTheShareButton_andTakesItBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebPageActivity page = openPage("https://example.invalid/h5/poster.html", null);
        View share = page.getToolbar().getmRightTextView();

        js(page, "openNativeShare", STRING, "{\"title\":\"邀请\",\"content\":\"一起上课\"}");
        share.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(page.getSupportFragmentManager().findFragmentByTag("shareDialog"));

        js(page, "openNativeShare", STRING,
                "{\"title\":\"邀请\",\"content\":\"一起上课\",\"url\":\"https://example.invalid/h5/poster.html?from=7\"}");
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("shareDialog"));

        js(page, "closeNativeShare", STRING, "{}");
        assertEquals(View.INVISIBLE, share.getVisibility());
    }

    /** A small picture as a page hands it over: a PNG in base64. */
    static String pngBase64() {
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        return android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP);
    }

    /** The gallery's "scan this file" broadcasts sent so far. */
    static List<Intent> galleryScans() {
        List<Intent> scans = new ArrayList<>();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) {
                scans.add(sent);
            }
        }
        return scans;
    }

    /** W3 clientShare: the page's picture goes to WeChat through the share service; the page is told it was shared. */
    @Test
    public void clientShare_sharesThePicture() throws Exception {
        WebPageActivity page = openPage("https://example.invalid/h5/report.html", null);
        String base64 = "data:image/png;base64," + pngBase64();
        int before = ShareAction.getShared().size();

        js(page, "clientShare", new Class<?>[]{String.class, String.class}, "wechat", base64);
        HomeTest.idleUntil(() -> "分享成功啦".equals(RetrievePwdTest.lastToast()));

        assertEquals("WEIXIN:image", ShareAction.getShared().get(before));
        assertEquals("分享成功啦", RetrievePwdTest.lastToast());
        assertEquals("javascript:shareResult(true)", web(page).getLastLoadedUrl());
    }

    /** W3 clientShare "download": the page's picture is saved to the phone's pictures and the gallery is told. */
    @Test
    public void clientShareDownload_savesThePicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebPageActivity page = openPage("https://example.invalid/h5/report.html", null);

        js(page, "clientShare", new Class<?>[]{String.class, String.class}, "download", pngBase64());
        HomeTest.idleUntil(() -> "保存成功".equals(RetrievePwdTest.lastToast()));

        assertEquals(1, galleryScans().size());
        java.io.File saved = new java.io.File(galleryScans().get(0).getData().getPath());
        assertTrue(saved.getPath(), saved.getName().endsWith(".jpg") && saved.length() > 0);
    }

    /** W3 freeAudition (→ T1): a signed-in parent's page hands over to the free-course screen. */
    @Test
    public void freeAudition_opensTheFreeCourse() throws Exception {
        SignedIn.as(server, 1001);
        WebPageActivity page = openPage("https://example.invalid/h5/audition.html", null);

        js(page, "freeAudition", new Class<?>[0]);

        assertEquals(FreeCourseActivity.class.getName(), HomeTest.started(FreeCourseActivity.class).getComponent().getClassName());
    }

    /** W3 h5ToAiClass: the page's lesson is checked in with the stand-in and its AI classroom opens. */
    @Test
    public void h5ToAiClass_entersTheLessonsClassroom() throws Exception {
        SignedIn.as(server, 1002);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SpHelper.getInstance().putString("GRAY_X5_INFO_CONFIG", "");
        WebPageActivity page = openPage("https://example.invalid/ai/homework/401.html", null);

        js(page, "h5ToAiClass", STRING,
                "{\"courseId\":9201,\"type\":3,\"contentId\":401,\"productId\":601,\"planId\":81,\"aiLessonType\":1}");
        Intent[] room = new Intent[1];
        HomeTest.idleUntil(() -> (room[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("baseJoinFragment"));
        assertEquals(AiClassRoomActivity.class.getName(), room[0].getComponent().getClassName());
        assertEquals("ai-9201-1002", ((ClassRoomBean) room[0].getSerializableExtra("classRoomBean")).getLessonUId());
    }

    /** What the study tab hears on the app's event bus. */
    public static class Refreshes {
        final List<AccompanyRefreshEvent> heard = new ArrayList<>();

        @Subscribe
        public void on(AccompanyRefreshEvent e) {
            heard.add(e);
        }
    }

    /** W3 h5GoAppTeachingAidsFinish: the finished teaching-aid page asks the study tab to refresh and closes itself. */
    @Test
    public void teachingAidsFinish_refreshesAndCloses() throws Exception {
        WebPageActivity page = openPage("https://example.invalid/h5/aids.html", null);
        Refreshes listener = new Refreshes();
        EventBus.getDefault().register(listener);
        try {
            js(page, "h5GoAppTeachingAidsFinish", new Class<?>[]{boolean.class}, true);
        } finally {
            EventBus.getDefault().unregister(listener);
        }

        assertEquals(1, listener.heard.size());
        assertTrue(page.isFinishing());
    }

    /** W3 h5GetAppAddress: the page gets the address it was opened with as JSON through appGoH5Address. */
    @Test
    public void getAppAddress_answersTheAddressHandedIn() throws Exception {
        AddressItemBean home = new AddressItemBean();
        home.setAddressee("王芳");
        home.setCity("杭州");
        Bundle extras = new Bundle();
        extras.putSerializable("bean", home);
        WebPageActivity page = openPage("https://example.invalid/h5/gift.html", extras);

        js(page, "h5GetAppAddress", new Class<?>[0]);

        String answer = web(page).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:appGoH5Address('{") && answer.contains("\"addressee\":\"王芳\"")
                && answer.contains("\"city\":\"杭州\""));
    }
}
