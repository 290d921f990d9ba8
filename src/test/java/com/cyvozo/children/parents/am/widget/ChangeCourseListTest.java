package com.cyvozo.children.parents.am.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.am.adapter.ChangeCourseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The change-course list binds one row per lesson, names only the old teacher, and reports taps by position. */
@RunWith(RobolectricTestRunner.class)
public class ChangeCourseListTest {

    private RecyclerView showList(ChangeCourseAdapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list, new ViewGroup.LayoutParams(1080, 1920));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String teacherText(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_teacher))
                .getText().toString();
    }

    @Test
    public void rowsNameTheOldTeacherAndTapsReportTheirPosition() {
        ChangeCourseAdapter adapter = new ChangeCourseAdapter();
        adapter.setOldTeacherName("Li");
        FilterCourseInfo withLi = new FilterCourseInfo(1, 1_600_000_000_000L, 1_600_001_800_000L, "Li");
        FilterCourseInfo withWang = new FilterCourseInfo(2, 1_600_100_000_000L, 1_600_101_800_000L, "Wang");
        adapter.setNewData(new ArrayList<>(Arrays.asList(withLi, withWang)));
        List<Integer> taps = new ArrayList<>();
        adapter.setOnItemClickListener((a, view, position) -> taps.add(position));

        RecyclerView list = showList(adapter);

        assertEquals(2, list.getChildCount());
        assertEquals("上课老师：Li", teacherText(list, 0));
        assertEquals("上课老师：其他老师", teacherText(list, 1));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Arrays.asList(1), taps);
    }

    @Test
    public void choosingTheSameLessonTwiceClearsTheChoice() {
        ChangeCourseAdapter adapter = new ChangeCourseAdapter();
        FilterCourseInfo first = new FilterCourseInfo(1, 1_600_000_000_000L, 1_600_001_800_000L, "Li");
        adapter.setNewData(new ArrayList<>(Arrays.asList(first)));

        adapter.setSelectedPosition(0);
        assertSame(first, adapter.getSelectedItem());
        adapter.setSelectedPosition(0);

        assertEquals(-1, adapter.getSelectedPosition());
        assertNull(adapter.getSelectedItem());
    }
}
