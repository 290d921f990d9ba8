package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyvozo.children.parents.aidl.R;

/**
 * Bottom dialog about the courses: three tabs (course plan, interactive lessons, teaching service)
 * turn the pager to their page; "free audition" hands over to the listener, the close icon closes.
 * Views and clicks are bound by AboutCyvozoBottomDialog_ViewBinding.
 */
public class AboutCyvozoBottomDialog extends BaseDialogFragment {

    TextView tvRightCoursePlan;
    TextView tvRightInteractionCourse;
    TextView tvRightTeachingService;
    ViewPager viewPager;

    private View.OnClickListener onFreeAuditionListener;

    public void setOnFreeAuditionListener(View.OnClickListener listener) {
        onFreeAuditionListener = listener;
    }

    @Override
    protected int attachRes() {
        return R.layout.dialog_about_cyvozo_bottom;
    }

    @Override
    public void onStart() {
        super.onStart();
        initWindow();
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_right_course_plan) {
            selectTab(0);
        } else if (id == R.id.tv_right_interaction_course) {
            selectTab(1);
        } else if (id == R.id.tv_right_teaching_service) {
            selectTab(2);
        } else if (id == R.id.tv_free_audition) {
            if (onFreeAuditionListener != null) {
                onFreeAuditionListener.onClick(view);
            }
            dismissAllowingStateLoss();
        } else if (id == com.airclass.children.parents.am.R.id.iv_close) {
            dismissAllowingStateLoss();
        }
    }

    private void selectTab(int position) {
        tvRightCoursePlan.setSelected(position == 0);
        tvRightInteractionCourse.setSelected(position == 1);
        tvRightTeachingService.setSelected(position == 2);
        if (viewPager.getAdapter() != null && position < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(position);
        }
    }
}
