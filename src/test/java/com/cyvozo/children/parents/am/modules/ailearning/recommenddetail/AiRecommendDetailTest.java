package com.cyvozo.children.parents.am.modules.ailearning.recommenddetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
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

/** I5 a recommended package's detail: not bought, "unlock" shows the advisor's code (no payment here). */
@RunWith(RobolectricTestRunner.class)
public class AiRecommendDetailTest {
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
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication())
                .addAgent("YOUR_APP_KEY", "", ""));
        ZmChildParentsApplication.getHeaderStore().putHeader("accessToken", "seed-token-1001");
        UserInfo user = new UserInfo();
        user.setUserId(1001);
        user.setAccessToken("seed-token-1001");
        UserInfoHelper.saveUserInfo(user);
    }

    @After
    public void signOut() {
        SpHelper.getInstance().remove("user_info");
    }

    @Test
    public void notBoughtPackage_unlockShowsTheAdvisorsCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiRecommendDetailActivity.class)
                .putExtra("INTENT_PARAM_PLAN_ID", 73L).putExtra("INTENT_PARAM_PRODUCT_ID", 503L)
                .putExtra("INTENT_PARAM_SUIT_GRADE", "G2");
        AiRecommendDetailActivity a = Robolectric.buildActivity(AiRecommendDetailActivity.class, intent).setup().get();
        Button next = a.findViewById(R.id.btn_next);
        String unlock = a.getString(R.string.txt_ai_detail_unlock_all);
        for (int i = 0; i < 100 && !unlock.equals(next.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(unlock, next.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_bottom).getVisibility());
        assertEquals("共1节", ((TextView) a.findViewById(R.id.tv_total_num)).getText().toString());

        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment code = (DialogFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        assertEquals("顾问微信 zm-ai-advisor",
                ((TextView) code.getDialog().findViewById(R.id.tv_subtitle)).getText().toString());
    }
}
