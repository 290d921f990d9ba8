/*
 * Binds the ten view fields of MakeUpCourseActivity by id and routes clicks on the submit and
 * filter views to its onClick. The one-argument constructor searches the window's decor view, and
 * a missing view or one of the wrong type fails at once. unbind must run only once: it nulls every
 * field and detaches both click listeners, and a second call throws.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

/**
 * 补课列表页视图绑定
 */
public class MakeUpCourseActivity_ViewBinding implements Unbinder {
    private MakeUpCourseActivity target;
    /**
     * Kept only so that unbind can remove the listener from the submit view.
     */
    private View submitClickListener;
    /**
     * The filter button has no field in the activity, so this is the only reference used to clear
     * its listener.
     */
    private View filterClickListener;

    @UiThread
    public MakeUpCourseActivity_ViewBinding(MakeUpCourseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MakeUpCourseActivity_ViewBinding(final MakeUpCourseActivity target, View source) {
        this.target = target;

        target.textViewSubjectTag = Utils.findRequiredViewAsType(source, R.id.textViewSubjectTag, "field 'textViewSubjectTag'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCourseLore = Utils.findRequiredViewAsType(source, R.id.tv_course_lore, "field 'tvCourseLore'", TextView.class);
        target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_course_teacher, "field 'tvTeacher'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvTime'", TextView.class);
        // The submit view is both a field and a click target. It is found once untyped, then cast
        // for the field and kept for the listener.
        View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        submitClickListener = view;
        // ButterKnife's debouncing listener drops a click that follows another too closely, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.clCourseDetail = Utils.findRequiredView(source, R.id.clCourseDetail, "field 'clCourseDetail'");
        target.clFilter = Utils.findRequiredView(source, R.id.cl_filter, "field 'clFilter'");
        target.appBarLayout = Utils.findRequiredView(source, com.airclass.children.parents.am.R.id.appBarLayout, "field 'appBarLayout'");
        filterClickListener = Utils.findRequiredView(source, R.id.btn_filter, "method 'onClick'");
        filterClickListener.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MakeUpCourseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind hits the check above and throws.
        this.target = null;

        target.textViewSubjectTag = null;
        target.tvTitle = null;
        target.tvCourseLore = null;
        target.tvTeacher = null;
        target.tvTime = null;
        target.mTvSubmit = null;
        target.mRecyclerView = null;
        target.clCourseDetail = null;
        target.clFilter = null;
        target.appBarLayout = null;

        // The anonymous listeners hold the activity, so removing them lets the views drop that
        // reference.
        submitClickListener.setOnClickListener(null);
        submitClickListener = null;
        filterClickListener.setOnClickListener(null);
        filterClickListener = null;
    }
}
