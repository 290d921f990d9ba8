package com.cyvozo.children.parents.am.modules.webpage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.cyvozo.children.parents.am.service.WebMainService;
import com.cyvozo.children.parents.am.util.DeepLinkRouter;

import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/**
 * W1/W3: a web link opens the generic web page, which loads the link; the page's "jsToAndroid" bridge then renames
 * the title bar (pages don't render under Robolectric, so the test makes the page's bridge call itself).
 * W4: the page's BridgeWebView messages reach the handlers the page registers.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    /** Opens the web page for a link as DeepLinkRouter does, bound to the main-process service as the system would. */
    private static WebPageActivity openPage(String link, String title) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(app));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebMainService.class),
                Robolectric.setupService(WebMainService.class).onBind(new Intent(app, WebMainService.class)));
        DeepLinkRouter.route(app, link, title, null);
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return page;
    }

    /** Calls the page's "jsToAndroid" bridge method as the page's script does (the WebView calls it the same way). */
    private static void callBridge(WebPageActivity page, String method, Class<?> type, Object arg) throws Exception {
        Object bridge = shadowOf((android.webkit.WebView) page.webView.getView()).getJavascriptInterface("jsToAndroid");
        java.lang.reflect.Method m = type == null ? bridge.getClass().getMethod(method) : bridge.getClass().getMethod(method, type);
        m.setAccessible(true);
        if (type == null) {
            m.invoke(bridge);
        } else {
            m.invoke(bridge, arg);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void loadsLink_andPageUpdatesTitleThroughBridge() throws Exception {
        String link = "https://example.invalid/h5/activity.html?id=7";
        WebPageActivity page = openPage(link, "活动");

        assertNotNull(page.webView);
        assertEquals(link, shadowOf((android.webkit.WebView) page.webView.getView()).getLastLoadedUrl());
        assertEquals("活动", page.getToolbar().getmLeftTextView().getText().toString());

        callBridge(page, "updateTitle", String.class, "我的任务");
        assertEquals("我的任务", page.getToolbar().getmLeftTextView().getText().toString());
    }

    /** W3: signed out, the page's nativeLogin opens the login gate on the page. */
    @Test
    public void bridgeCall_nativeLoginOpensLoginGate() throws Exception {
        WebPageActivity page = openPage("https://example.invalid/h5/offer.html", "活动");

        callBridge(page, "nativeLogin", String.class, "{\"eventId\":\"h5_login\",\"label\":\"offer\"}");
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("loginJudgeFragment"));
    }

    /** W4: the page asks which handlers exist, routes to another page through appRoute; an unknown name is ignored. */
    @Test
    public void bridgeMessages_answerAndRoute() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        WebPageActivity page = openPage("https://example.invalid/h5/home.html", "首页");
        ShadowWebView shadow = shadowOf((android.webkit.WebView) page.webView.getView());
        Object bridge = shadow.getJavascriptInterface("zmlNative");
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);

        send.invoke(bridge, "checkJsApi", "{}", "cb1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String answer = shadow.getLastEvaluatedJavascript();
        org.junit.Assert.assertTrue(answer, answer.contains("cb1")
                && answer.contains("uploadResource") && answer.contains("saveResource"));

        send.invoke(bridge, "noSuchHandler", "{\"link\":\"https://example.invalid/x\"}", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        org.junit.Assert.assertNull(shadowOf(app).getNextStartedActivity());

        send.invoke(bridge, "appRoute", "{\"link\":\"https://example.invalid/h5/next.html\",\"title\":\"下一页\"}", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.invalid/h5/next.html", next.getStringExtra("linkUrl"));
    }

    /**
     * W3 h5GoAppDial, h5GoAppContactTeacher, showOrHideBackBtn: the page's dial asks first and dials on "呼叫"; its
     * contact button opens the feedback screen; it can hide the title bar's back text.
     */
    @Test
    public void bridgeCalls_dialContactAndBackButton() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        WebPageActivity page = openPage("https://example.invalid/h5/service.html", "客服");

        callBridge(page, "h5GoAppDial", String.class, "4001234567");
        com.cyvozo.lib_common.widgt.CustomDialog ask =
                (com.cyvozo.lib_common.widgt.CustomDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("4001234567", ask.getTitle().toString());
        ask.findViewById(com.cyvozo.lib_common.R.id.confirmBtn).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        callBridge(page, "h5GoAppContactTeacher", null, null);
        assertEquals(com.cyvozo.children.parents.am.modules.my.ui.FeedbackActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        callBridge(page, "showOrHideBackBtn", boolean.class, false);
        assertEquals(android.view.View.INVISIBLE, page.getToolbar().getmLeftTextView().getVisibility());
    }

    /**
     * W4 triggerBack: a page that asked to confirm leaving (checkBack=true) stays open, the question going to its
     * checkBack handler; a plain page closes.
     */
    @Test
    public void bridgeTriggerBack_asksThePageThatWantsToConfirm() throws Exception {
        WebPageActivity form = openPage("https://example.invalid/h5/form.html?checkBack=true", "表单");
        ShadowWebView shadow = shadowOf((android.webkit.WebView) form.webView.getView());
        java.lang.reflect.Method send = shadow.getJavascriptInterface("zmlNative").getClass()
                .getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);

        send.invoke(shadow.getJavascriptInterface("zmlNative"), "triggerBack", "{}", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        org.junit.Assert.assertFalse(form.isFinishing());

        WebPageActivity plain = openPage("https://example.invalid/h5/plain.html", "页面");
        ShadowWebView plainShadow = shadowOf((android.webkit.WebView) plain.webView.getView());
        send.invoke(plainShadow.getJavascriptInterface("zmlNative"), "triggerBack", "{}", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        org.junit.Assert.assertTrue(plain.isFinishing());
    }

    /** W1: a page whose certificate fails to verify does not load, whichever button of the dialog is tapped. */
    @Test
    public void sslError_continueDoesNotLoadThePage() {
        WebPageActivity page = openPage("https://example.invalid/h5/activity.html", "活动");
        android.webkit.WebView view = (android.webkit.WebView) page.webView.getView();
        String[] answer = {null};
        android.webkit.SslErrorHandler handler = new android.webkit.SslErrorHandler() {
            @Override public void proceed() { answer[0] = "proceed"; }
            @Override public void cancel() { answer[0] = "cancel"; }
        };
        shadowOf(view).getWebViewClient().onReceivedSslError(view, handler,
                new android.net.http.SslError(android.net.http.SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://example.invalid/"));
        shadowOf(Looper.getMainLooper()).idle();

        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.cyvozo.lib_common.R.id.confirmBtn).performClick();
        assertEquals("cancel", answer[0]);
    }
}
