package com.cyvozo.children.parents.am.modules.ailearning.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.AiMyCourseDetailActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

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

import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppointGradeTest {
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

    /** I7 rule: with no grade known, booking asks for one first; a grade the package does not suit is refused. */
    @Test
    public void book_withoutGrade_chosenGradeNotSuited_isRefused() throws Exception {
        // the package's detail knows no grade of the child
        server.store().list("aiCourses").get(2).getAsJsonObject().remove("stuGradeCode");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiMyCourseDetailActivity.class)
                .putExtra("INTENT_PARAM_PLAN_ID", 81L).putExtra("INTENT_PARAM_PRODUCT_ID", 601L)
                .putExtra("INTENT_PARAM_SUIT_GRADE", "G4");
        AiMyCourseDetailActivity detail = Robolectric.buildActivity(AiMyCourseDetailActivity.class, intent).setup().get();
        Button book = detail.findViewById(R.id.btn_next);
        String order = detail.getString(R.string.txt_ai_detail_order);
        AppointCheckTest.waitFor(() -> order.contentEquals(book.getText()));
        book.performClick();
        DialogFragment[] sheet = new DialogFragment[1];
        AppointCheckTest.waitFor(() -> {
            AppointCheckFragment check = (AppointCheckFragment) detail.getSupportFragmentManager().findFragmentByTag(AppointCheckFragment.TAG);
            sheet[0] = check == null ? null : (DialogFragment) check.getChildFragmentManager().findFragmentByTag("SelectClassBottomSheet");
            return sheet[0] != null && sheet[0].getDialog() != null;
        });
        // the wheel shows the stand-in's grades G1, G2 and stands on G2; the package suits G4 only
        sheet[0].getDialog().findViewById(R.id.confirm).performClick();
        AppointCheckTest.waitFor(() -> ShadowDialog.getLatestDialog() != sheet[0].getDialog());

        assertEquals(detail.getString(R.string.ai_course_not_match),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.customDialogTitle)).getText().toString());
        assertFalse(server.served.stream().anyMatch(s -> s.endsWith("kids/ai/lessons/updateGrade")));
        assertEquals("G4", server.store().userById(1002).get("gradeCode").getAsString());
    }

    /** A suited grade goes on to the time sheet; the success dialog's button reloads the page, which then offers no booking. */
    @Test
    public void book_withoutGrade_chosenGradeSuited_successReloadsPage() throws Exception {
        server.store().list("aiCourses").get(2).getAsJsonObject().remove("stuGradeCode");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiMyCourseDetailActivity.class)
                .putExtra("INTENT_PARAM_PLAN_ID", 81L).putExtra("INTENT_PARAM_PRODUCT_ID", 601L)
                .putExtra("INTENT_PARAM_SUIT_GRADE", "G2");
        AiMyCourseDetailActivity detail = Robolectric.buildActivity(AiMyCourseDetailActivity.class, intent).setup().get();
        Button book = detail.findViewById(R.id.btn_next);
        String order = detail.getString(R.string.txt_ai_detail_order);
        AppointCheckTest.waitFor(() -> order.contentEquals(book.getText()));
        book.performClick();
        DialogFragment[] sheet = new DialogFragment[1];
        AppointCheckTest.waitFor(() -> (sheet[0] = sheet(detail, "SelectClassBottomSheet")) != null && sheet[0].getDialog() != null);
        sheet[0].getDialog().findViewById(R.id.confirm).performClick();
        AppointCheckTest.waitFor(() -> (sheet[0] = sheet(detail, "AppointmentTimeBottomSheet")) != null && sheet[0].getDialog() != null);
        AppointCheckTest.chooseFirstTimeAndConfirm(sheet[0].getDialog());
        AppointCheckTest.waitFor(() -> ShadowDialog.getLatestDialog() != sheet[0].getDialog());

        long loads = server.served.stream().filter(s -> s.endsWith("details/bought")).count();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        AppointCheckTest.waitFor(() -> server.served.stream().filter(s -> s.endsWith("details/bought")).count() > loads
                && detail.findViewById(R.id.contentView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.layout_bottom).getVisibility());
    }

    private static DialogFragment sheet(AiMyCourseDetailActivity detail, String tag) {
        AppointCheckFragment check = (AppointCheckFragment) detail.getSupportFragmentManager().findFragmentByTag(AppointCheckFragment.TAG);
        return check == null ? null : (DialogFragment) check.getChildFragmentManager().findFragmentByTag(tag);
    }
}
