package com.cyvozo.children.parents.am.modules.aiclass.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** I12 the older AI course lists: their repositories' own fixed lists. */
@RunWith(RobolectricTestRunner.class)
public class AiCourseListTest {

    /** I12: the overview shows 3 bought and 2 more courses, "all" with the bought count opens the bought list. */
    @Test
    public void overview_showsBoughtAndMore_allOpensTheBoughtList() {
        AiCourseListActivity a = Robolectric.buildActivity(AiCourseListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView bought = a.findViewById(R.id.recycler_view_has_bought);
        RecyclerView more = a.findViewById(R.id.recycler_view_more);
        TextView all = a.findViewById(R.id.tv_has_bought_all);
        assertEquals(3, bought.getAdapter().getItemCount());
        assertEquals(2, more.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, all.getVisibility());
        assertEquals(String.format(a.getString(R.string.has_bought_course_all), 20), all.getText().toString());

        all.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AiHasBoughtListActivity.class.getName(), next.getComponent().getClassName());

        AiHasBoughtListActivity list = Robolectric.buildActivity(AiHasBoughtListActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = list.findViewById(org.cocos2d.demo.R.id.contentView);
        assertEquals(3, rv.getAdapter().getItemCount());
    }
}
