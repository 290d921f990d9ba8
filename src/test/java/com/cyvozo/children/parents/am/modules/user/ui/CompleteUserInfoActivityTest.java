package com.cyvozo.children.parents.am.modules.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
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

import backend.StandInServer;

/** A9 complete the child's profile: name, and a subject of the child's grade from the server's dictionary. */
@RunWith(RobolectricTestRunner.class)
public class CompleteUserInfoActivityTest {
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
    public void setUp() {
        StartTest.actAsSystem(); // the host's part: the app's toasts need it
    }

    @After
    public void signOut() {
        SignedIn.clear();
    }

    /** The page as HomeFragment opens it for the signed-in user (grade preset from the user). */
    private static CompleteUserInfoActivity open() {
        SignedIn.as(server, 1001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteUserInfoActivity.class)
                .putExtra("grade", UserInfoHelper.getCurrentUser().getGradeCode())
                .putExtra("target_page_to_login_page", "home_login");
        CompleteUserInfoActivity page = Robolectric.buildActivity(CompleteUserInfoActivity.class, intent).setup().get();
        SignedIn.idle();
        return page;
    }

    private static Button submitOf(View view, View except) {
        if (view instanceof Button && view != except && "确定".contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = submitOf(((ViewGroup) view).getChildAt(i), except);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A9: name "Mia", the grade field's picker (Grade 2 only) → "Grade 2/Maths" → saved on the server and locally. */
    @Test
    public void nameAndSubject_saveProfile() {
        CompleteUserInfoActivity page = open();
        ((EditText) page.findViewById(R.id.nameInput)).setText("Mia");
        page.findViewById(R.id.gradeInput).requestFocus();
        SignedIn.idle();
        Button submit = submitOf(page.getWindow().getDecorView(), page.findViewById(R.id.reserveBtn));
        assertNotNull(submit);
        submit.performClick();
        assertEquals("Grade 2/Maths", ((EditText) page.findViewById(R.id.gradeInput)).getText().toString());

        page.findViewById(R.id.reserveBtn).performClick();
        SignedIn.idle();

        assertTrue(server.served.contains("POST kidsApi/user/supplyStudent"));
        assertEquals("Mia", server.store().userById(1001).get("name").getAsString());
        assertEquals("Mia", UserInfoHelper.getCurrentUser().getName());
        assertEquals("完善信息成功", RetrievePwdTest.lastToast());
        assertTrue(page.isFinishing());
    }

    /** A one-letter name is refused with the page's own message; nothing is sent. */
    @Test
    public void oneLetterName_isRefused() {
        CompleteUserInfoActivity page = open();
        int sent = java.util.Collections.frequency(server.served, "POST kidsApi/user/supplyStudent");
        ((EditText) page.findViewById(R.id.nameInput)).setText("M");
        page.findViewById(R.id.reserveBtn).performClick();
        SignedIn.idle();

        assertEquals("姓名输入不正确\n2-14位中、英文", RetrievePwdTest.lastToast());
        assertEquals(sent, java.util.Collections.frequency(server.served, "POST kidsApi/user/supplyStudent"));
        assertFalse(page.isFinishing());
    }
}
