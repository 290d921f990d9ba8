package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

/** M18 WeChat mini-program: the Mine banner (bannerType 0) launches the mini-program through the WeChat SDK. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentMiniProgramTest {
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

    /** M18: banner → miniProgram:// link → WXMiniProgramHelper; on a device without WeChat the SDK says so. */
    @Test
    public void appletBanner_launchesMiniProgram_orSaysWeChatMissing() {
        SignedIn.as(server, 1001);
        StartTest.actAsSystem();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.ti_my).performClick();
        SignedIn.idle();
        assertTrue(server.served.contains("GET kidsApi/user/getMineInfo"));

        main.findViewById(R.id.inviteFriendBg).performClick();
        SignedIn.idle();

        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
