package com.cyvozo.children.parents.am.modules.ailearning.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.ailearning.mycourse.AiMyCourseListActivity;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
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

import java.time.Duration;

import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FreeAiLessonTest {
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
    }

    /** Opens the free-lesson page with the given intent, claims the lesson and answers the result's title. */
    private static String claim(Intent intent) throws Exception {
        FreeAiLessonActivity a = Robolectric.buildActivity(FreeAiLessonActivity.class, intent).setup().get();
        a.findViewById(R.id.btn_obtain).performClick();
        DialogFragment result = null;
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            result = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("FreeLessonResultDialog");
        }
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) result.getDialog().findViewById(R.id.tv_title)).getText().toString();
    }

    /** I9: the home's free AI lesson bar opens the page with the home's picture; the child claims the lesson; it is then among the child's AI courses. */
    @Test
    public void claim_firstTime_isGranted() throws Exception {
        SignedIn.as(server, 1001);
        StartTest.actAsSystem();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        View bar = main.findViewById(R.id.bar_bottom_ai_lesson);
        HomeTest.idleUntil(() -> bar.getVisibility() == View.VISIBLE);
        bar.performClick();
        Intent page = HomeTest.started(FreeAiLessonActivity.class);
        assertEquals("file:///android_asset/ad_splash.png", page.getStringExtra(FreeAiLessonActivity.KEY_INTENT_LESSON_DESCRIPTION_URL));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.obtain_success), claim(page));

        AiMyCourseListActivity mine = Robolectric.buildActivity(AiMyCourseListActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && (list.getAdapter() == null || courses(list).size() < 3); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(3, courses(list).size()); // its two packages and the free one
        assertEquals("AI 体验课", courses(list).get(2).getProductName());
    }

    private static java.util.List<com.cyvozo.children.parents.aidl.api.bean.AiMyCourseItem> courses(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<com.cyvozo.children.parents.aidl.api.bean.AiMyCourseItem, ?>) list.getAdapter()).getData();
    }

    /** I9 rule: the free lesson goes once per child; claiming it again says it was already received. */
    @Test
    public void claim_again_saysAlreadyReceived() throws Exception {
        SignedIn.as(server, 1002);
        server.store().list("aiFreeLessonAwards").add(1002);
        Intent page = new Intent(RuntimeEnvironment.getApplication(), FreeAiLessonActivity.class)
                .putExtra(FreeAiLessonActivity.KEY_INTENT_LESSON_DESCRIPTION_URL, "file:///android_asset/ad_splash.png");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.already_received_lesson), claim(page));
    }
}
