package com.cyvozo.children.parents.am.modules.testlesson.zmkid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.webpage.ui.HomeWebPageFragment;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;
import com.zenvevio.lib.zml.BridgeWebView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import backend.StandInServer;

/** W2: the zmKid tab asks the gateway for its page and shows it embedded; the page can cover the tab bar. */
@RunWith(RobolectricTestRunner.class)
public class ZmKidTabTest {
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
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication()));
        HomeTest.signIn();
    }

    @After
    public void tearDown() {
        HomeTest.signOut();
    }

    @Test
    public void zmKidTab_loadsItsPage_andPageMasksTheTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ti_cyvozo_kid).performClick();
        HomeTest.idleUntil(() -> {
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("zmKid");
            return tab != null && tab.getChildFragmentManager().findFragmentByTag("WebPageFragment") != null;
        });
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("zmKid");
        HomeWebPageFragment page = (HomeWebPageFragment) tab.getChildFragmentManager().findFragmentByTag("WebPageFragment");
        BridgeWebView web = findBridge(page.getView());
        ShadowWebView shadow = shadowOf((android.webkit.WebView) web.getView());
        assertEquals("https://example.invalid/h5/about-tab.html", shadow.getLastLoadedUrl());

        Object bridge = shadow.getJavascriptInterface("zmlNative");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true); // the WebView calls the page's bridge the same way
        send.invoke(bridge, "nativeMask", "{\"mask\":true}", "");
        HomeTest.idleUntil(() -> main.findViewById(R.id.viewH5VideoMask).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewH5VideoMask).getVisibility());
    }

    private static BridgeWebView findBridge(View view) {
        if (view instanceof BridgeWebView) {
            return (BridgeWebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                BridgeWebView found = findBridge(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
