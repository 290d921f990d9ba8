package com.cyvozo.children.parents.am.modules.accompany.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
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

import backend.StandInServer;

/** P4: the alternate companion container (no caller in the app) shows the screen the companion state asks for. */
@RunWith(RobolectricTestRunner.class)
public class AccompanyContainerTest {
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
        StartTest.actAsSystem();
        SignedIn.as(server, 1002);
    }

    @After
    public void tearDown() {
        server.store().userById(1002).remove("classId");
        SignedIn.clear();
    }

    private static AccompanyContainerFragment open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AccompanyContainerFragment container = new AccompanyContainerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, container).commitNow();
        return container;
    }

    private static Fragment shown(AccompanyContainerFragment container, String tag) {
        Fragment f = container.getChildFragmentManager().findFragmentByTag(tag);
        return f != null && f.getView() != null ? f : null;
    }

    /** P4: without a class the container asks to choose one, greeting the child by name. */
    @Test
    public void noClass_showsChooseClass() {
        AccompanyContainerFragment container = open();
        HomeTest.idleUntil(() -> shown(container, AccompanyContainerFragment.TAG_FRAGMENT_CHOOSE_CLASS) != null);
        Fragment choose = shown(container, AccompanyContainerFragment.TAG_FRAGMENT_CHOOSE_CLASS);
        assertNotNull(choose);
        String welcome = ((TextView) choose.requireView().findViewById(R.id.accompany_welcome_name)).getText().toString();
        assertTrue(welcome, welcome.contains("Tom"));
        assertTrue(server.served.contains("GET kids/studying/api/studying/index"));
    }

    /** P4: with a class chosen and no letter to read, the container shows the companion page. */
    @Test
    public void classChosen_showsCompanionPage() {
        server.store().userById(1002).addProperty("classId", 51);
        AccompanyContainerFragment container = open();
        HomeTest.idleUntil(() -> shown(container, AccompanyContainerFragment.TAG_FRAGMENT_ACCOMPANY) != null);
        assertNotNull(shown(container, AccompanyContainerFragment.TAG_FRAGMENT_ACCOMPANY));
    }

    /** P4: after a failed load, showing the container again loads it anew. */
    @Test
    public void failedLoad_reloadsWhenShownAgain() {
        System.setProperty(LocalServerInterceptor.SETTING, "http://127.0.0.1:1"); // a port nothing listens on
        LocalServerInterceptor.readSetting();
        AccompanyContainerFragment container = open();
        TextView error = container.requireView().findViewById(R.id.errorView);
        String failed = container.getString(R.string.fetch_data_fail);
        HomeTest.idleUntil(() -> failed.equals(error.getText().toString()));
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
        LocalServerInterceptor.readSetting();
        container.getParentFragmentManager().beginTransaction().hide(container).commitNow();
        container.getParentFragmentManager().beginTransaction().show(container).commitNow();
        HomeTest.idleUntil(() -> shown(container, AccompanyContainerFragment.TAG_FRAGMENT_CHOOSE_CLASS) != null);
        assertNotNull(shown(container, AccompanyContainerFragment.TAG_FRAGMENT_CHOOSE_CLASS));
    }
}
