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
}
