package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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

import backend.StandInServer;

/** M4 course-hour records: the Mine tab's class hours open the statement; its tabs page the records; "其他" the rest. */
@RunWith(RobolectricTestRunner.class)
public class CourseStatementTest {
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

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The statement as the Mine tab's class hours open it. */
    private static CourseExplicitActivity openFromMineTab() {
        SignedIn.as(server, 1001);
        StartTest.actAsSystem();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.ti_my).performClick();
        SignedIn.idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened is not checked here
        }
        main.findViewById(R.id.tv_top_ordinary_class_hours_rel).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseExplicitActivity.class.getName(), open.getComponent().getClassName());
        CourseExplicitActivity statement = Robolectric.buildActivity(CourseExplicitActivity.class, open).setup().get();
        SignedIn.idle();
        return statement;
    }

    private static RecyclerView recordsOf(CourseExplicitActivity statement, int tab) {
        Fragment page = statement.getSupportFragmentManager().getFragments().get(tab);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /** M4: the small-class tab lists the lessons taken and hours gained, newest first, with their counts. */
    @Test
    public void classHours_openStatementWithRecordsNewestFirst() {
        CourseExplicitActivity statement = openFromMineTab();
        assertTrue(server.served.contains("POST kids/user/api/orders/consumeAndGain"));
        RecyclerView records = recordsOf(statement, 0);
        assertEquals(3, records.getChildCount());
        assertEquals("数学第 3 课", text(records.getChildAt(0), R.id.title));
        assertEquals("1节", text(records.getChildAt(0), R.id.count));
        assertEquals("购买小班课", text(records.getChildAt(1), R.id.title));
        assertEquals("+12节", text(records.getChildAt(1), R.id.count)); // gained hours carry a plus
        assertEquals("2023-11-03 16:26", text(records.getChildAt(1), R.id.time));
        assertEquals("数学第 1 课", text(records.getChildAt(2), R.id.title));
        assertEquals("2023-09-29 23:06-23:51", text(records.getChildAt(2), R.id.time)); // a lesson shows its span
    }

    /** M4: "其他" on the statement's toolbar opens the other remaining hours, by business line and course type. */
    @Test
    public void otherHours_listedByLineAndType() {
        CourseExplicitActivity statement = openFromMineTab();
        statement.findViewById(R.id.rightText).performClick();
        Intent next = shadowOf(statement).getNextStartedActivity();
        assertEquals(CourseOtherActivity.class.getName(), next.getComponent().getClassName());
        CourseOtherActivity other = Robolectric.buildActivity(CourseOtherActivity.class, next).setup().get();
        SignedIn.idle();

        ViewGroup lines = other.findViewById(R.id.content);
        assertEquals(1, lines.getChildCount());
        View english = lines.getChildAt(0);
        assertEquals("英语", text(english, R.id.title));
        assertEquals("一对一", text(english, R.id.oneCourse1));
        assertEquals("次", text(english, R.id.oneCourseUnit1));
        ViewGroup courses = english.findViewById(R.id.courseLayoutSmall);
        assertEquals(2, courses.getChildCount());
        assertEquals("口语", text(courses.getChildAt(0), R.id.courseName));
        assertEquals("6", text(courses.getChildAt(0), R.id.courseCount));
        assertEquals("2", text(courses.getChildAt(1), R.id.courseCount));
    }
}
