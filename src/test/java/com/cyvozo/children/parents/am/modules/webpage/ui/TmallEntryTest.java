package com.cyvozo.children.parents.am.modules.webpage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.TmallSignBen;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.children.parents.am.service.WebMainService;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import backend.StandInServer;

/**
 * M16 Tmall points mall: the Mine tab's rainbow coins open the task centre with the Tmall guide link; the page's
 * "AliLinkedmall" bridge asks for the Tmall sign and opens the mall page carrying it (pages don't render under
 * Robolectric, so the test makes the page's bridge calls itself).
 */
@RunWith(RobolectricTestRunner.class)
public class TmallEntryTest {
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

    private static Object bridge(WebPageActivity page) {
        return shadowOf((android.webkit.WebView) page.webView.getView()).getJavascriptInterface("AliLinkedmall");
    }

    private static Object call(Object bridge, String name, Class<?>[] types, Object... args) throws Exception {
        Method m = bridge.getClass().getMethod(name, types);
        m.setAccessible(true); // the WebView calls the page's bridge the same way
        return m.invoke(bridge, args);
    }

    /** M16: rainbow coins → task centre (Tmall link kept) → kidGoToTmall → tmallSign → mall page with the sign. */
    @Test
    public void rainbowCoins_leadToTmallWithSign() throws Exception {
        SignedIn.as(server, 1001);
        StartTest.actAsSystem();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebMainService.class),
                Robolectric.setupService(WebMainService.class).onBind(new Intent(app, WebMainService.class)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.ti_my).performClick();
        SignedIn.idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened is not checked here
        }

        main.findViewById(R.id.tv_top_rainbow_coin_rel).performClick();
        SignedIn.idle();
        Intent taskCentre = shadowOf(main).getNextStartedActivity();
        assertTrue(taskCentre.getStringExtra("linkUrl").startsWith("https://example.invalid/h5/task-center.html"));
        assertEquals("https://example.invalid/h5/tmall-guide.html", taskCentre.getStringExtra("linkeTmallUrl"));

        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, taskCentre).setup().get();
        SignedIn.idle();
        call(bridge(page), "kidGoToTmall", new Class<?>[0]);
        SignedIn.idle();

        assertTrue(server.served.contains("POST kidsApi/tmallPointsMall/tmallSign"));
        Intent mall = shadowOf(page).getNextStartedActivity();
        assertEquals("https://example.invalid/h5/tmall-guide.html", mall.getStringExtra("linkUrl"));
        TmallSignBen sign = (TmallSignBen) mall.getSerializableExtra("tmall_Sign");
        assertEquals(Base64.getEncoder().encodeToString("13800000001".getBytes(StandardCharsets.UTF_8)), sign.getEncode());

        WebPageActivity mallPage = Robolectric.buildActivity(WebPageActivity.class, mall).setup().get();
        SignedIn.idle();
        String info = (String) call(bridge(mallPage), "getAppUserInfo", new Class<?>[]{Object.class}, (Object) null);
        JsonObject ext = JsonParser.parseString(info).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("extInfo");
        assertEquals(sign.getSignature(), ext.get("signature").getAsString());
        assertEquals("13800000001", ext.get("mobileNo").getAsString());
    }
}
