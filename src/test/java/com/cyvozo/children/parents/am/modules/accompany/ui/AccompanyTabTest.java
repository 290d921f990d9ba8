package com.cyvozo.children.parents.am.modules.accompany.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;

import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.StandInServer;

/** P1/P3: a signed-in parent who has not chosen a class opens the companion tab and is asked to choose one. */
@RunWith(RobolectricTestRunner.class)
public class AccompanyTabTest {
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

    /** Signs in the paid seed user as the login does: the user stored, its token in the request headers. */
    @Before
    public void signIn() {
        // the tabs report page views to the tracker, which the app's launch sets up
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication()).addAgent("app-1", "secret", null));
        JsonObject tom = server.store().userByAccount("13800000002");
        String token = server.store().issueToken(tom);
        UserInfo user = new Gson().fromJson(tom, UserInfo.class);
        UserInfoHelper.saveUserInfo(user);
        ZmChildParentsApplication.getAppComponent().getHeaderStore().putHeader("accessToken", token);
        StartTest.actAsSystem();
    }

    @After
    public void signOut() {
        SpHelper.getInstance().remove("user_info");
        ZmChildParentsApplication.getAppComponent().getHeaderStore().removeHeader("accessToken");
    }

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
    public void noClassChosen_showsChooseClassWithChildName() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.ti_accompany).performClick();
        AccompanyHostFragment host = null;
        Fragment choose = null;
        for (int i = 0; i < 100 && choose == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof AccompanyHostFragment) {
                    host = (AccompanyHostFragment) f;
                    choose = host.getChildFragmentManager().findFragmentByTag("chooseClassFragment");
                }
            }
        }
        assertNotNull(host);
        assertNotNull(choose);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView welcome = choose.requireView().findViewById(R.id.accompany_welcome_name);
        assertTrue(welcome.getText().toString(), welcome.getText().toString().contains("Tom"));
        assertTrue(server.served.contains("GET kids/data/report/studying/index"));
    }
}
