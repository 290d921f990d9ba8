package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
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
import org.robolectric.shadows.ShadowActivity;

import backend.StandInServer;

/** M3 school: the child's profile (from the Mine tab) edits the school through UserSchoolActivity and modifyStudentInfo. */
@RunWith(RobolectricTestRunner.class)
public class UserSchoolTest {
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
        server.store().userById(1001).remove("school");
    }

    /** The profile's school item as the Mine tab's name opens the profile; answers the screen it starts. */
    private static UserInfoActivity profile;

    private static ShadowActivity.IntentForResult openSchoolFromProfile() {
        SignedIn.as(server, 1001);
        StartTest.actAsSystem();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.ti_my).performClick();
        SignedIn.idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened is not checked here
        }
        main.findViewById(R.id.userName).performClick();
        SignedIn.idle();
        profile = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        profile.findViewById(R.id.item_school).performClick();
        ShadowActivity.IntentForResult forSchool = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(UserSchoolActivity.class.getName(), forSchool.intent.getComponent().getClassName());
        return forSchool;
    }

    /** M3: the new school is saved for the child and shown on the profile. */
    @Test
    public void school_savedAndShown() {
        ShadowActivity.IntentForResult forSchool = openSchoolFromProfile();
        UserSchoolActivity edit = Robolectric.buildActivity(UserSchoolActivity.class, forSchool.intent).setup().get();
        ((EditText) edit.findViewById(R.id.inputText)).setText(" 实验小学 ");
        edit.findViewById(R.id.rightText).performClick();
        SignedIn.idle();

        assertEquals("实验小学", server.store().userById(1001).get("school").getAsString());
        assertTrue(edit.isFinishing());
        shadowOf(profile).receiveResult(forSchool.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("实验小学", ((TextView) profile.findViewById(R.id.school)).getText().toString());
    }

    /** M3 rule: a blank school is refused on the screen ("格式不正确"); nothing is sent. */
    @Test
    public void blankSchool_refused() {
        UserSchoolActivity edit = Robolectric.buildActivity(UserSchoolActivity.class,
                openSchoolFromProfile().intent).setup().get();
        int served = server.served.size();
        ((EditText) edit.findViewById(R.id.inputText)).setText("   ");
        edit.findViewById(R.id.rightText).performClick();
        SignedIn.idle();

        assertEquals("格式不正确", com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdTest.lastToast());
        assertFalse(edit.isFinishing());
        assertFalse(server.served.subList(served, server.served.size()).contains("POST kidsApi/user/modifyStudent"));
        assertFalse(server.store().userById(1001).has("school"));
    }
}
