package com.cyvozo.children.parents.am.modules.videosquare.preview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.my.ui.SettingLittleTeacherActivity;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StandInServer;

/** V12: the little-teacher setting reads the video privacy from the server and stores the parent's change. */
@RunWith(RobolectricTestRunner.class)
public class SecretSettingTest {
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
    public void clear() {
        SignedIn.clear();
        SpHelper.getInstance().remove("sp_agree_video_open");
        SpHelper.getInstance().remove("sp_uid_agree_video_privacy");
    }

    @Test
    public void privateByDefault_switchOnMakesVideosPublic() throws Exception {
        SignedIn.as(server, 1001);
        SettingLittleTeacherActivity a = Robolectric.buildActivity(SettingLittleTeacherActivity.class).setup().get();
        SignedIn.idle();
        CompoundButton open = a.findViewById(R.id.switch_secret);
        assertFalse(open.isChecked()); // private until the parent chooses

        open.setChecked(true);
        SignedIn.idle();
        assertTrue(open.isChecked());
        assertFalse(server.store().section("videoSecrets").get("1001").getAsBoolean());
        assertTrue(SpHelper.getInstance().getString("sp_uid_agree_video_privacy").length() > 0);
    }
}
