package com.cyvozo.children.parents.am.modules.ailearning.appointment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.AiMyCourseDetailActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.google.gson.JsonObject;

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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

/** I7 booking an AI lesson slot (a booking changes the stand-in's store: the clash rule has a class of its own). */
@RunWith(RobolectricTestRunner.class)
public class AppointCheckTest {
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
        SignedIn.as(server, 1002);
    }

    @After
    public void signOut() {
        SignedIn.clear();
    }

    /** Idles until the condition holds, at most 20 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static JsonObject unbookedLesson(StandInServer server) {
        for (com.google.gson.JsonElement c : server.store().list("aiCourses")) {
            if (c.getAsJsonObject().get("planId").getAsLong() == 81) {
                return c.getAsJsonObject().getAsJsonArray("lessons").get(2).getAsJsonObject();
            }
        }
        throw new AssertionError("seed has no plan 81");
    }

    /** Opens the package with an unbooked lesson, presses "book" and answers the time sheet it shows. */
    static DialogFragment openTimeSheet() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiMyCourseDetailActivity.class)
                .putExtra("INTENT_PARAM_PLAN_ID", 81L).putExtra("INTENT_PARAM_PRODUCT_ID", 601L)
                .putExtra("INTENT_PARAM_SUIT_GRADE", "G4");
        AiMyCourseDetailActivity detail = Robolectric.buildActivity(AiMyCourseDetailActivity.class, intent).setup().get();
        Button book = detail.findViewById(R.id.btn_next);
        String order = detail.getString(R.string.txt_ai_detail_order);
        waitFor(() -> order.contentEquals(book.getText()));
        book.performClick();
        DialogFragment[] sheet = new DialogFragment[1];
        waitFor(() -> {
            AppointCheckFragment check = (AppointCheckFragment) detail.getSupportFragmentManager().findFragmentByTag(AppointCheckFragment.TAG);
            sheet[0] = check == null ? null : (DialogFragment) check.getChildFragmentManager().findFragmentByTag("AppointmentTimeBottomSheet");
            return sheet[0] != null && sheet[0].getDialog() != null;
        });
        return sheet[0];
    }

    /** Picks the first time of the sheet (its first date is chosen already) and confirms. */
    public static void chooseFirstTimeAndConfirm(Dialog sheet) {
        RecyclerView times = sheet.findViewById(R.id.recycler_time);
        times.measure(0, 0);
        times.layout(0, 0, 1080, 1920);
        times.getChildAt(0).findViewById(android.R.id.widget_frame).performClick();
        sheet.findViewById(R.id.confirm).performClick();
    }

    /** I7: "book" offers dates and times; the chosen slot books the package's unbooked lesson. */
    @Test
    public void book_choosesASlot_andTheLessonIsArranged() throws Exception {
        DialogFragment sheet = openTimeSheet();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ai_appoint_payed_title, 3),
                ((TextView) sheet.getDialog().findViewById(R.id.tv_title)).getText().toString());
        chooseFirstTimeAndConfirm(sheet.getDialog());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != sheet.getDialog());

        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ai_arrange_success),
                ((TextView) done.findViewById(R.id.customDialogTitle)).getText().toString());
        assertEquals(firstSlot(), unbookedLesson(server).get("startTime").getAsLong());
    }

    /** The first slot the sheet offers: tomorrow at the stand-in's first time of day, in its zone. */
    public static long firstSlot() {
        return LocalDateTime.of(LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(1), LocalTime.of(9, 0))
                .atZone(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
    }
}
