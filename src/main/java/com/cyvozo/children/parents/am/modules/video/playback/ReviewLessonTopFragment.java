/*
 * Shows the lesson subject and start time in the top bar of the playback screen and handles its
 * back button. Both values come from fragment arguments, read once the activity is created. The
 * start time is a millisecond timestamp string, and a value that does not parse leaves the time
 * label unchanged.
 */
package com.cyvozo.children.parents.am.modules.video.playback;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.lib_common.util.DateUtils;

public class ReviewLessonTopFragment extends BaseFragment {
    private TextView lesson_type, tv_time;
    private String subject, startTime;

    public static final String TAG = ReviewLessonTopFragment.class.getSimpleName();

    private ImageView go_back;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lesson_type = (TextView) view.findViewById(R.id.lesson_type);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        go_back = (ImageView) view.findViewById(R.id.img_back);

    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_review_lesson_top;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onViewCreated, so the labels it fills are already bound.
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            startTime = bundle.getString("startTime");
            subject = bundle.getString("subject");
            lesson_type.setText(subject);
            try {
                // A null or non-numeric startTime throws NumberFormatException, which is
                // swallowed.
                tv_time.setText(DateUtils.formatDateWithWeekday(Long.parseLong(startTime)));
            } catch (NumberFormatException e) {
            }
        }

        go_back.setOnClickListener(view -> {
            if (getActivity() != null) {
                // Inside ReviewLessonActivity the screen closes only when checkBack returns false,
                // and finishReview runs before finish; other hosts are closed directly.
                if (getActivity() instanceof ReviewLessonActivity) {
                    ReviewLessonActivity reviewLessonActivity = (ReviewLessonActivity) getActivity();
                    if (!reviewLessonActivity.checkBack()) {
                        reviewLessonActivity.finishReview();
                        reviewLessonActivity.finish();
                    }
                }else{
                    getActivity().finish();
                }
            }
        });
    }

    public void showView(){
        // tv_time follows lesson_type's visibility, so both are only made visible again when
        // lesson_type is GONE; it does nothing before the view exists.
        if (lesson_type != null && lesson_type.getVisibility() == View.GONE){
            lesson_type.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.VISIBLE);
        }
    }
}
