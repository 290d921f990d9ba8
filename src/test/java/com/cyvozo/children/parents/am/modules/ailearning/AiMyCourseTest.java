package com.cyvozo.children.parents.am.modules.ailearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.modules.ailearning.mycourse.AiMyCourseListActivity;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.AiMyCourseDetailActivity;
import com.cyvozo.children.parents.am.modules.main.ui.FreeCourseActivity;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.widget.dialog.DialogWithPic;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

/** I2 my AI courses and I3 a package's detail with its expiry (seeded: one live, one expired package). */
@RunWith(RobolectricTestRunner.class)
public class AiMyCourseTest {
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
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static AiMyCourseDetailActivity detail(long planId, long productId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiMyCourseDetailActivity.class)
                .putExtra("INTENT_PARAM_PLAN_ID", planId).putExtra("INTENT_PARAM_PRODUCT_ID", productId)
                .putExtra("INTENT_PARAM_SUIT_GRADE", "G2");
        AiMyCourseDetailActivity a = Robolectric.buildActivity(AiMyCourseDetailActivity.class, intent).setup().get();
        // the answer is shown: the expiry date, or the expired package's "get it again" (the expired note is visible before)
        waitFor(() -> a.getString(R.string.txt_ai_detail_get_again).contentEquals(((Button) a.findViewById(R.id.btn_next)).getText())
                || ((TextView) a.findViewById(R.id.tv_expired_time)).getText().length() > 0);
        return a;
    }

    @Test
    public void myCourses_listsBoughtPackages_andItemOpensItsDetail() throws Exception {
        AiMyCourseListActivity list = Robolectric.buildActivity(AiMyCourseListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        View first = rv.getChildAt(0);
        assertTrue(((TextView) first.findViewById(R.id.tv_title)).getText().toString().endsWith("AI 思维启蒙"));
        assertEquals(list.getString(R.string.txt_ai_progress, 1, 2),
                ((TextView) first.findViewById(R.id.tv_progress)).getText().toString());

        first.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AiMyCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(71L, next.getLongExtra("INTENT_PARAM_PLAN_ID", 0));
        assertEquals(501L, next.getLongExtra("INTENT_PARAM_PRODUCT_ID", 0));
    }

    @Test
    public void liveDetail_showsItsExpiryDate() throws Exception {
        AiMyCourseDetailActivity a = detail(71, 501);
        assertEquals(a.getString(R.string.txt_ai_detail_expired_time, "2100-01-01"),
                ((TextView) a.findViewById(R.id.tv_expired_time)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.tv_bottom_expired_desc).getVisibility());
    }

    @Test
    public void expiredDetail_staysExpired_offersOnlyToGetItAgain() throws Exception {
        AiMyCourseDetailActivity a = detail(72, 502);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_bottom_expired_desc).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_bottom).getVisibility());
        assertEquals(a.getString(R.string.txt_ai_detail_get_again), ((Button) a.findViewById(R.id.btn_next)).getText().toString());
    }

    @Test
    public void reserveDialog_confirmOpensTheFreeCourse_closeOnlyCloses() throws Exception {
        // I3: the dialog's confirm button calls onConfirmClicked and its close icon onDismissClicked;
        // in the free-booking dialog only confirm opens the free course
        HomeTest.signIn();
        AiMyCourseDetailActivity a = detail(71, 501);
        StringBuilder calls = new StringBuilder();
        DialogWithPic d = new DialogWithPic(a).setDialogListener(new DialogWithPic.DialogListener() {
            @Override public void onConfirmClicked() { calls.append("confirm "); }
            @Override public void onDismissClicked() { calls.append("dismiss "); }
        });
        d.findViewById(R.id.confirmBtn).performClick();
        d.findViewById(R.id.dismissBtn).performClick();
        assertEquals("confirm dismiss ", calls.toString());
        a.findViewById(R.id.iv_floating_reserve).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dismissBtn).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        a.findViewById(R.id.iv_floating_reserve).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        HomeTest.started(FreeCourseActivity.class);
    }
}
