package com.cyvozo.children.parents.am.modules.lesson.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.lesson.coursetaken.CourseTakenFragment;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenItem;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.StandInServer;

/** L1 lesson tab from MainActivity, L2 upcoming lessons, L3 finished lessons; seeded user 1001 (two upcoming, one finished). */
@RunWith(RobolectricTestRunner.class)
public class LessonTabTest {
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
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication()));
        StartTest.actAsSystem();
        HomeTest.signIn();
    }

    @After
    public void tearDown() {
        HomeTest.signOut();
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<CourseTakenItem> items(Fragment page, int recyclerId) {
        RecyclerView list = page.getView().findViewById(recyclerId);
        return ((BaseQuickAdapter<CourseTakenItem, ?>) list.getAdapter()).getData();
    }

    @Test
    public void lessonTab_showsUpcomingAndFinishedLessonsOfTheUser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.ti_lesson).performClick();
        HomeTest.idleUntil(() -> find(main.getSupportFragmentManager().getFragments(), LessonTabFragment.class) != null);
        LessonTabFragment tab = find(main.getSupportFragmentManager().getFragments(), LessonTabFragment.class);
        HomeTest.idleUntil(() -> server.served.contains("POST kids/studying/api/course/waiting")
                && server.served.contains("POST kids/studying/api/course/finished")
                && find(tab.getChildFragmentManager().getFragments(), LessonToAttendFragment.class) != null
                && items(find(tab.getChildFragmentManager().getFragments(), LessonToAttendFragment.class), R.id.contentView).size() > 0);

        List<CourseTakenItem> upcoming = items(find(tab.getChildFragmentManager().getFragments(), LessonToAttendFragment.class), R.id.contentView);
        assertEquals(2, upcoming.size());
        assertEquals("Counting to 100", upcoming.get(0).getName());
        assertEquals("Animals", upcoming.get(1).getName());

        CourseTakenFragment taken = find(tab.getChildFragmentManager().getFragments(), CourseTakenFragment.class);
        List<CourseTakenItem> finished = items(taken, R.id.recyclerView);
        assertEquals(1, finished.size());
        assertEquals("Shapes", finished.get(0).getName());
    }

    /** L2 by subject: on the upcoming page the subject filter lists the user's subjects; picking English leaves its lesson alone. */
    @Test
    public void upcomingLessons_filteredBySubject() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.ti_lesson).performClick();
        HomeTest.idleUntil(() -> find(main.getSupportFragmentManager().getFragments(), LessonTabFragment.class) != null);
        LessonTabFragment tab = find(main.getSupportFragmentManager().getFragments(), LessonTabFragment.class);
        HomeTest.idleUntil(() -> tab.getView() != null && find(tab.getChildFragmentManager().getFragments(), LessonToAttendFragment.class) != null);
        ((androidx.viewpager.widget.ViewPager) tab.requireView().findViewById(R.id.lesson_viewpager)).setCurrentItem(1);
        LessonToAttendFragment upcoming = find(tab.getChildFragmentManager().getFragments(), LessonToAttendFragment.class);
        HomeTest.idleUntil(() -> items(upcoming, R.id.contentView).size() == 2);

        android.widget.TextView filter = tab.requireView().findViewById(R.id.lesson_filter);
        filter.performClick();
        HomeTest.idleUntil(() -> upcoming.getChildFragmentManager().findFragmentByTag("SubjectBottomSheet") != null
                && upcoming.getChildFragmentManager().findFragmentByTag("SubjectBottomSheet").getView() != null);
        android.view.ViewGroup subjects = upcoming.getChildFragmentManager().findFragmentByTag("SubjectBottomSheet")
                .requireView().findViewById(R.id.ll_subjects);
        assertEquals(3, subjects.getChildCount()); // 全部, Maths, English
        assertEquals("English", ((android.widget.TextView) subjects.getChildAt(2)).getText().toString());
        subjects.getChildAt(2).performClick();
        HomeTest.idleUntil(() -> items(upcoming, R.id.contentView).size() == 1);

        assertEquals("Animals", items(upcoming, R.id.contentView).get(0).getName());
        assertEquals("English", filter.getText().toString());
    }

    /** L3: a finished lesson's practice lists its exercises, done or not; the open one leads to its exercise page. */
    @Test
    public void finishedLessonPractice_opensTheExercise() {
        com.google.gson.JsonObject shapes = null;
        for (com.google.gson.JsonElement e : server.store().list("courses")) {
            if (e.getAsJsonObject().get("lessonId").getAsInt() == 603) {
                shapes = e.getAsJsonObject();
            }
        }
        com.google.gson.JsonObject homework = new com.google.gson.JsonObject();
        homework.addProperty("afterClassUrl", "https://kids-h5.example/homework/603/after");
        homework.addProperty("afterClassState", 0);
        homework.addProperty("extensionUrl", "https://kids-h5.example/homework/603/extension");
        homework.addProperty("extensionState", 1);
        shapes.add("homework", homework);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            main.findViewById(R.id.ti_lesson).performClick();
            HomeTest.idleUntil(() -> find(main.getSupportFragmentManager().getFragments(), LessonTabFragment.class) != null);
            LessonTabFragment tab = find(main.getSupportFragmentManager().getFragments(), LessonTabFragment.class);
            HomeTest.idleUntil(() -> tab.getView() != null && find(tab.getChildFragmentManager().getFragments(), CourseTakenFragment.class) != null
                    && items(find(tab.getChildFragmentManager().getFragments(), CourseTakenFragment.class), R.id.recyclerView).size() == 1);
            CourseTakenFragment taken = find(tab.getChildFragmentManager().getFragments(), CourseTakenFragment.class);
            RecyclerView list = taken.requireView().findViewById(R.id.recyclerView);
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            list.getChildAt(0).findViewById(R.id.clPractice).performClick();
            HomeTest.idleUntil(() -> taken.getLessonPracticeDialog() != null && taken.getLessonPracticeDialog().getView() != null);

            RecyclerView exercises = taken.getLessonPracticeDialog().requireView().findViewById(R.id.recycler_practice);
            exercises.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
            exercises.layout(0, 0, 1080, 2000);
            assertEquals(2, exercises.getAdapter().getItemCount());
            android.widget.TextView state0 = exercises.getChildAt(0).findViewById(R.id.tv_practice_state);
            android.widget.TextView state1 = exercises.getChildAt(1).findViewById(R.id.tv_practice_state);
            assertEquals("去完成", state0.getText().toString());
            assertEquals("查看报告", state1.getText().toString());
            exercises.getChildAt(0).performClick();
            Intent page = HomeTest.started(com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity.class);
            assertEquals("https://kids-h5.example/homework/603/after", page.getExtras().getString("linkUrl"));
        } finally {
            shapes.remove("homework");
        }
    }
}
