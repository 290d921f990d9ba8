package com.cyvozo.children.parents.am.modules.ailearning.appointment;

import static com.cyvozo.children.parents.am.modules.ailearning.appointment.AppointCheckTest.chooseFirstTimeAndConfirm;
import static com.cyvozo.children.parents.am.modules.ailearning.appointment.AppointCheckTest.unbookedLesson;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.widgt.CustomDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppointConflictTest {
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

    /** I7 rule: a slot that clashes with a lesson already booked is not taken, and no success is shown. */
    @Test
    public void book_clashingSlot_isNotTaken() throws Exception {
        DialogFragment sheet = AppointCheckTest.openTimeSheet();
        // the child's video lesson already takes the first slot offered
        server.store().list("aiCourses").get(2).getAsJsonObject().getAsJsonArray("lessons").get(1).getAsJsonObject()
                .addProperty("startTime", AppointCheckTest.firstSlot());
        chooseFirstTimeAndConfirm(sheet.getDialog());
        AppointCheckTest.waitFor(() -> server.served.stream().anyMatch(s -> s.endsWith("kids/ai/lessons/appoint")));
        SignedIn.idle();

        assertTrue(server.served.stream().anyMatch(s -> s.endsWith("kids/ai/lessons/appoint")));
        assertFalse(unbookedLesson(server).has("startTime"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
    }
}
