package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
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

import backend.StandInServer;

/** M14 about page: Mine tab → settings → "关于" shows the version and opens the summary and the agreements. */
@RunWith(RobolectricTestRunner.class)
public class SettingAboutTest {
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

    @Test
    public void about_showsVersion_andOpensSummaryAndAgreement() {
        SignedIn.as(server, 1001);
        StartTest.actAsSystem();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.ti_my).performClick();
        SignedIn.idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened is not checked here
        }
        main.findViewById(R.id.setting).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        setting.findViewById(R.id.item_about).performClick();
        SettingAboutCyvozoChildActivity about = Robolectric.buildActivity(SettingAboutCyvozoChildActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();

        String version = ((TextView) about.findViewById(R.id.tv_version_code)).getText().toString();
        assertTrue(version, version.startsWith("版本 "));
        about.findViewById(R.id.item_zhang_men).performClick();
        Intent summary = shadowOf(about).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("孩子在线学习的家长端", summary.getStringExtra("linkTitle"));

        TextView privacy = about.findViewById(R.id.tv_private);
        Spanned text = (Spanned) privacy.getText();
        int at = text.toString().indexOf("《用户协议》");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(privacy);
        assertEquals("https://agreement.example/kids/agreement/user/",
                shadowOf(about).getNextStartedActivity().getStringExtra("linkUrl"));
    }
}
