package com.cyvozo.children.parents.am.modules.accompany.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.classchoose.ui.ClassCenterActivity;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdTest;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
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

import backend.StandInServer;

/** P3 the choose-class prompt of the companion tab: the paid user 1002 (Tom, no class, no birthday known). */
@RunWith(RobolectricTestRunner.class)
public class ChooseClassTest {
    private static final String CONFIRM = "POST kids/user/api/student/supply/confirmGrade";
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

    private JsonObject tom;

    @Before
    public void setUp() {
        StartTest.actAsSystem();
        tom = server.store().userById(1002).deepCopy();
        SignedIn.as(server, 1002);
    }

    @After
    public void tearDown() {
        SignedIn.clear();
        for (String key : new String[]{"name", "gradeCode", "birthday"}) {
            server.store().userById(1002).remove(key);
            if (tom.has(key)) {
                server.store().userById(1002).add(key, tom.get(key));
            }
        }
    }

    /** The companion tab's choose-class page, as the tab bar opens it. */
    private static Fragment chooseClassPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.ti_accompany).performClick();
        Fragment[] choose = new Fragment[1];
        HomeTest.idleUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof AccompanyHostFragment) {
                    choose[0] = f.getChildFragmentManager().findFragmentByTag("chooseClassFragment");
                }
            }
            return choose[0] != null && choose[0].getView() != null;
        });
        return choose[0];
    }

    /** "Choose now" with an incomplete profile opens the completion dialog with what is known. */
    private static CompleteInformationDialog completionDialog() {
        Fragment choose = chooseClassPage();
        choose.requireView().findViewById(R.id.accompany_choose_now).performClick();
        HomeTest.idleUntil(() -> server.served.contains("GET kids/studying/api/studying/selectClass/check"));
        SignedIn.idle();
        Intent intent = HomeTest.started(CompleteInformationDialog.class);
        return Robolectric.buildActivity(CompleteInformationDialog.class, intent).setup().get();
    }

    /** The shown picker's "确定" (the dialog's own confirm is not it). */
    private static Button pickerSubmit(View view, View except) {
        if (view instanceof Button && view != except && view.isShown() && "确定".contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = pickerSubmit(((ViewGroup) view).getChildAt(i), except);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * P3: the profile lacks a birthday, so "choose now" asks to complete it (name shown); a grade from the dictionary
     * and a birthday are picked and saved; then "choose now" leads to the class centre.
     */
    @Test
    public void incompleteProfile_isCompletedThenClassCentreOpens() {
        CompleteInformationDialog dialog = completionDialog();
        assertEquals("Tom", ((EditText) dialog.findViewById(R.id.etName)).getText().toString());
        View confirm = dialog.findViewById(org.cocos2d.demo.R.id.confirmBtn);

        dialog.findViewById(R.id.clGrade).performClick();
        HomeTest.idleUntil(() -> pickerSubmit(dialog.getWindow().getDecorView(), confirm) != null);
        pickerSubmit(dialog.getWindow().getDecorView(), confirm).performClick();
        assertEquals("Grade 1", ((TextView) dialog.findViewById(R.id.tvGrade)).getText().toString());
        dialog.findViewById(R.id.clBirth).performClick();
        Button birth = pickerSubmit(dialog.getWindow().getDecorView(), confirm);
        assertNotNull(birth);
        birth.performClick();
        assertEquals("2010-01-01", ((TextView) dialog.findViewById(R.id.tvBirth)).getText().toString());

        SignedIn.idle(); // the dialog's buttons take one tap at a time
        confirm.performClick();
        HomeTest.idleUntil(dialog::isFinishing);
        assertTrue(dialog.isFinishing());
        assertEquals("完善成功", RetrievePwdTest.lastToast());
        JsonObject saved = server.store().userById(1002);
        assertEquals("G1", saved.get("gradeCode").getAsString());
        assertTrue(saved.get("birthday").getAsLong() > 0);

        chooseClassPage().requireView().findViewById(R.id.accompany_choose_now).performClick();
        SignedIn.idle();
        assertNotNull(HomeTest.started(ClassCenterActivity.class));
    }

    /** P3 rule: a one-letter name is refused with the dialog's own message; nothing is sent and the dialog stays. */
    @Test
    public void oneLetterName_isRefused() {
        CompleteInformationDialog dialog = completionDialog();
        long sent = server.served.stream().filter(CONFIRM::equals).count();
        ((EditText) dialog.findViewById(R.id.etName)).setText("T");
        dialog.findViewById(org.cocos2d.demo.R.id.confirmBtn).performClick();
        SignedIn.idle();

        assertEquals("姓名输入不正确，2-14位中英文", RetrievePwdTest.lastToast());
        assertEquals(sent, server.served.stream().filter(CONFIRM::equals).count());
        assertFalse(dialog.isFinishing());
    }
}
