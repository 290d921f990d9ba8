package com.cyvozo.children.parents.am.modules.autodetect.adcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonPrimitive;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.CreateLessonAdBean;
import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectActivity;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

/** C17 self-test entry: AdCheckFragment checks the blacklist, opens the lesson and its socket server. */
@RunWith(RobolectricTestRunner.class)
public class AdCheckFragmentTest {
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
    public void signIn() {
        // the tracker's config as the start's ZMTrackTask registers it (no trackers: nothing is uploaded)
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication())
                .addAgent("YOUR_APP_KEY", "", ""));
        ZmChildParentsApplication.getHeaderStore().putHeader("accessToken", "seed-token-1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static FragmentActivity startCheck() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdCheckFragment.Companion.start(host, "self_setpage_entry", 1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(AdCheckFragment.TAG) == null);
        return host;
    }

    @Test
    public void cleanDevice_opensSelfTestLessonWithItsSocketServer() throws Exception {
        ShadowBuild.setModel("CleanPhone");
        startCheck();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AutoDetectActivity.class.getName(), next.getComponent().getClassName());
        CreateLessonAdBean bean = (CreateLessonAdBean) next.getSerializableExtra("autoDetectBean");
        assertTrue(bean.getLessonUid().startsWith("self-1001-"));
        assertEquals(server.baseUrl().replaceAll("/$", ""), bean.getSocketUrl());
    }

    @Test
    public void blacklistedDevice_isRefusedWithTheCodesMessage() throws Exception {
        server.store().list("selfTestBlacklist").add(new JsonPrimitive("BadPhone"));
        ShadowBuild.setModel("BadPhone");
        FragmentActivity host = startCheck();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(host.getString(R.string.ad_black_device), toast.getText().toString());
    }
}
