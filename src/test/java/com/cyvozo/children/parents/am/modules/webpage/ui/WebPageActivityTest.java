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
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    /** The tracker was set up for this test only: leave it as unset as the next test expects (no launch tasks ran). */
    @org.junit.After
    public void unsetTracker() throws Exception {
        for (String name : new String[] {"config", "configMap"}) {
            java.lang.reflect.Field f = ZMTrack.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(ZMTrack.getInstance(), null);
        }
    }

    @Test
    public void loadsLink_andPageUpdatesTitleThroughBridge() throws Exception {
        // the web page restores the login state, which tells the tracker (set up by the app's launch)
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication()));
        // the host binds the page's helper to the main-process service as the system would
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebMainService.class),
                Robolectric.setupService(WebMainService.class).onBind(new Intent(app, WebMainService.class)));
        String link = "https://example.invalid/h5/activity.html?id=7";
        DeepLinkRouter.route(RuntimeEnvironment.getApplication(), link, "活动", null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertNotNull(page.webView);
        android.webkit.WebView system = (android.webkit.WebView) page.webView.getView();
        ShadowWebView shadow = shadowOf(system);
        assertEquals(link, shadow.getLastLoadedUrl());
        assertEquals("活动", page.getToolbar().getmLeftTextView().getText().toString());

        Object bridge = shadow.getJavascriptInterface("jsToAndroid");
        java.lang.reflect.Method updateTitle = bridge.getClass().getMethod("updateTitle", String.class);
        updateTitle.setAccessible(true); // the WebView calls the page's bridge the same way
        updateTitle.invoke(bridge, "我的任务");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("我的任务", page.getToolbar().getmLeftTextView().getText().toString());
    }
}
