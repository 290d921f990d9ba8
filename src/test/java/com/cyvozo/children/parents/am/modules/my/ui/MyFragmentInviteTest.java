package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvozo.lib_common.config.UrlConfig;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.children.parents.am.util.DeepLinkRouter;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;

/** M17 invite friends: the app link zmkp://invite (banners, messages, pages) opens the invite page of the parent. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentInviteTest {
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

    /** M17: zmkp://invite → web page "邀请好友" with the invite address and the parent's mobile. */
    @Test
    public void inviteLink_opensInvitePageWithParentsMobile() {
        SignedIn.as(server, 1001);
        StartTest.actAsSystem();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        SignedIn.idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened is not checked here
        }

        DeepLinkRouter.route(main, "zmkp://invite", "", null);

        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(UrlConfig.getPeilianIntroUrl() + "clientKid?mobile=13800000001", page.getStringExtra("linkUrl"));
        assertEquals("邀请好友", page.getStringExtra("linkTitle"));
    }
}
