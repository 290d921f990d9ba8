package com.cyvozo.children.parents.am.modules.ailearning.recommenddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.modules.ailearning.appointment.AppointCheckFragment;
import com.cyvozo.children.parents.am.modules.ailearning.appointment.AppointCheckTest;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.item.AiCourseDetailListFragment;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdTest;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.google.gson.JsonElement;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.StandInServer;

/** I5 a recommended package's detail: not bought, "unlock" shows the advisor's code (no payment here); its catalogue books a free lesson. */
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
        assertEquals("共2节", ((TextView) a.findViewById(R.id.tv_total_num)).getText().toString());

        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment code = (DialogFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        assertEquals("顾问微信 zm-ai-advisor",
                ((TextView) code.getDialog().findViewById(R.id.tv_subtitle)).getText().toString());
    }

    /**
     * I5: the catalogue tab lists the package's lessons; booking its free lesson (here the second) offers times and books
     * it for the child, and a further free booking is refused. The package is still not bought: a paid booking of its
     * other lesson is refused and schedules nothing.
     */
    @Test
    public void catalogue_bookTheFreeLesson_butNotThePaidOne() throws Exception {
        UserInfo user = UserInfoHelper.getCurrentUser();
        user.setGradeCode("G2"); // the child's grade (seed)
        UserInfoHelper.saveUserInfo(user);
        for (JsonElement p : server.store().list("aiRecommend")) { // package 503's free lesson is its second
            if (p.getAsJsonObject().get("productId").getAsLong() == 503) {
                p.getAsJsonObject().getAsJsonArray("lessons").get(1).getAsJsonObject().add("free",
                        p.getAsJsonObject().getAsJsonArray("lessons").get(0).getAsJsonObject().remove("free"));
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiRecommendDetailActivity.class)
                .putExtra("INTENT_PARAM_PLAN_ID", 73L).putExtra("INTENT_PARAM_PRODUCT_ID", 503L)
                .putExtra("INTENT_PARAM_SUIT_GRADE", "G2");
        AiRecommendDetailActivity a = Robolectric.buildActivity(AiRecommendDetailActivity.class, intent).setup().get();
        AppointCheckTest.waitFor(() -> a.getMData() != null);
        RecyclerView list = a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AiCourseDetailListFragment)
                .findFirst().get().requireView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("画太阳", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        list.getChildAt(1).findViewById(R.id.btn_step).performClick();
        DialogFragment[] sheet = new DialogFragment[1];
        AppointCheckTest.waitFor(() -> {
            AppointCheckFragment check = (AppointCheckFragment) a.getSupportFragmentManager().findFragmentByTag(AppointCheckFragment.TAG);
            sheet[0] = check == null ? null : (DialogFragment) check.getChildFragmentManager().findFragmentByTag("AppointmentTimeBottomSheet");
            return sheet[0] != null && sheet[0].getDialog() != null;
        });
        AppointCheckTest.chooseFirstTimeAndConfirm(sheet[0].getDialog());
        AppointCheckTest.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.customDialogTitle) != null);

        assertEquals(a.getString(R.string.ai_appoint_success),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.customDialogTitle)).getText().toString());
        long booked = 0;
        for (JsonElement c : server.store().list("aiCourses")) { // the child's trial copy of the package
            if (c.getAsJsonObject().get("productId").getAsLong() == 503 && c.getAsJsonObject().get("userId").getAsLong() == 1001) {
                booked = c.getAsJsonObject().getAsJsonArray("lessons").get(1).getAsJsonObject().get("startTime").getAsLong();
            }
        }
        assertEquals(AppointCheckTest.firstSlot(), booked);

        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        for (String refusal : new String[]{"免费课已预约", "请先解锁课程"}) { // the free lesson again (still showing 预约), then the paid one
            list.getChildAt(refusal.equals("免费课已预约") ? 1 : 0).findViewById(R.id.btn_step).performClick();
            DialogFragment before = sheet[0];
            AppointCheckTest.waitFor(() -> {
                AppointCheckFragment check = (AppointCheckFragment) a.getSupportFragmentManager().findFragmentByTag(AppointCheckFragment.TAG);
                sheet[0] = (DialogFragment) check.getChildFragmentManager().findFragmentByTag("AppointmentTimeBottomSheet");
                return sheet[0] != null && sheet[0] != before && sheet[0].getDialog() != null;
            });
            RecyclerView times = sheet[0].getDialog().findViewById(R.id.recycler_time);
            times.measure(0, 0);
            times.layout(0, 0, 1080, 1920);
            times.getChildAt(1).findViewById(android.R.id.widget_frame).performClick(); // a time the free lesson leaves open
            sheet[0].getDialog().findViewById(R.id.confirm).performClick();
            AppointCheckTest.waitFor(() -> refusal.equals(RetrievePwdTest.lastToast()));
            assertEquals(refusal, RetrievePwdTest.lastToast());
        }
        for (JsonElement c : server.store().list("aiCourses")) {
            if (c.getAsJsonObject().get("productId").getAsLong() == 503) {
                assertFalse(c.getAsJsonObject().getAsJsonArray("lessons").get(0).getAsJsonObject().has("startTime"));
            }
        }
    }
}
