/*
 * Binds the user's upcoming lessons into one row layout showing the subject, a lesson-kind tag and
 * the time range. For lessons not days away, the row also shows an enter-classroom button with a
 * countdown and an auto-debug button. Each row's state is worked out from the lesson bean, the
 * current clock, the stored "autodetect" preference and, for the debug button, the self-debug
 * duration from the app config. Clicks on the class and debug buttons are registered as child
 * clicks for the owner to handle. The detail area opens a bubble popup with the lesson's legal
 * content next to its arrow.
 */
package com.cyvozo.children.parents.am.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.util.AppConfigStore;
import com.cyvozo.children.parents.am.util.FormatHelper;
import com.cyvozo.children.parents.am.widget.bubblelayout.BubblePopup;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.SpHelper;

import javax.inject.Inject;

/**
 * 最近的课程列表
 */
@FragmentScope
public class LatelyCourseAdapter extends BaseQuickAdapter<LessonBean,BaseViewHolder> {
    private BubblePopup bubblePopup;
    /**
     * 20 minutes plus one second, i.e. 1,201,000 ms. A debug button that is still enabled but
     * within this long of the start is drawn in the muted style.
     */
    private long autoDebugThreshold=20*60*1000+1000;
    /**
     * Three minutes; replaced from the app config on every updateAutoDebugButton call.
     */
    private long debugDuration=180000;
    /**
     * Top margin in pixels, given only to the first row.
     */
    int topMargin = DensityUtils.dpToPx(15);

    @Inject
    public LatelyCourseAdapter() {
        super(R.layout.recycler_latelycourse_item, null);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new popup is created for each holder, and the field keeps only the latest one.
        // onDetailClick always shows that popup, anchored to the tapped row's arrow.
        bubblePopup = new BubblePopup(parent.getContext());
        return super.onCreateViewHolder(parent,viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonBean item) {
        ImageView ivArrow=helper.getView(R.id.iv_arrow);
        ivArrow.setVisibility(item.isLesLegalSwitch()?View.VISIBLE:View.GONE);
        helper.getView(R.id.view_detail).setOnClickListener(view -> onDetailClick(item, ivArrow,view));

        helper.setText(com.airclass.children.parents.am.R.id.tv_icon,item.getIconWord());
        try {
            // mutate keeps the color change from reaching other views that share the same
            // background drawable. Any failure, such as an unparsable color string, leaves the
            // background as it was.
            GradientDrawable gd = (GradientDrawable) helper.getView(com.airclass.children.parents.am.R.id.tv_icon).getBackground().mutate();
            gd.setColor(Color.parseColor(item.getIconColor()));
        }catch (Exception e){

        }
        helper.setText(com.airclass.children.parents.am.R.id.tv_title, item.getSubjectName());
        // Type 2 shows no tag. Type 1 shows the assessment tag in green, and every other type
        // shows the debug-lesson tag in orange.
        if (item.getLessonType()==2){
            helper.getView(R.id.tv_test_comment_course).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tv_test_comment_course).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_test_comment_course,item.getLessonType()==1?"测评服务":"调试课");
            helper.setTextColor(R.id.tv_test_comment_course,item.getLessonType()==1?mContext.getResources().getColor(R.color.app_color_35AF58):mContext.getResources().getColor(R.color.app_color_ed9300));
            GradientDrawable gradientDrawable=(GradientDrawable)helper.getView(R.id.tv_test_comment_course).getBackground().mutate();
            gradientDrawable.setColor(item.getLessonType()==1?mContext.getResources().getColor(R.color.app_color_EBF9F2):mContext.getResources().getColor(R.color.app_color_fff8e6));
        }

        // This clock reading drives the countdown and is also passed to updateAutoDebugButton.
        long currTime=System.currentTimeMillis();
        helper.setText(R.id.tv_time, FormatHelper.formatRangeLabel(item.getLessonStartTime(), item.getLessonEndTime(),item.getCountdownDays()));

        View clClass=helper.getView(R.id.cl_class);
        TextView tvDebug=helper.getView(R.id.tv_auto_debug_course);
        TextView tvLateDesc = helper.getView(R.id.tv_lateDesc);
        helper.addOnClickListener(R.id.cl_class);
        helper.addOnClickListener(R.id.tv_auto_debug_course);
        // Lessons one or more days away hide all three controls and skip the countdown. Only a day
        // count of zero or less reaches the else branch, which is also the only place the
        // first-row top margin is set.
        if (item.getCountdownDays() > 0) {
            clClass.setVisibility(View.GONE);
            tvDebug.setVisibility(View.GONE);
            tvLateDesc.setVisibility(View.GONE);
        } else {
            // Class type 3 hides both buttons. Otherwise the class button shows, and the debug
            // button is hidden only when the stored "autodetect" value is 2.
            if (item.getClassType() == 3) {
                clClass.setVisibility(View.GONE);
                tvDebug.setVisibility(View.GONE);
            } else {
                clClass.setVisibility(View.VISIBLE);
                int autoDebugPurpose = SpHelper.getInstance().getInt("autodetect", 0);
                if (autoDebugPurpose == 2) {
                    tvDebug.setVisibility(View.GONE);
                } else {
                    tvDebug.setVisibility(View.VISIBLE);
                }
            }

            // The modulo drops whole days. Example: a start 1 h 5 min 30 s away (3,930,000 ms)
            // gives 01:05:30 and a disabled button, while 15 minutes away gives hour 0, minute 15
            // and the enter-classroom text. Once the start has passed, Java's remainder makes the
            // parts negative, so the enter text still shows.
            long diff=item.getLessonStartTime()-currTime;
            int hour=(int)(diff%(1000*60*60*24)/(1000*60*60));
            int minute=(int)(diff%(1000*60*60)/(1000*60));
            int second=(int)(diff%(1000*60)/1000);
            tvLateDesc.setVisibility(item.isLate() ? View.VISIBLE : View.GONE);
            tvLateDesc.setText(item.getLateRemarks());
            if (hour<=0&&minute<20){
                // Within the 20-minute window the button is enabled unless the lesson is marked
                // late.
                clClass.setEnabled(!item.isLate());
                helper.setText(R.id.tv_to_class, "进入教室");
            }else {
                clClass.setEnabled(false);
                helper.setText(R.id.tv_to_class, String.format("距上课：%02d:%02d:%02d",hour,minute,second));

            }

            // Recycled holders keep their old params, so the margin is reset to 0 for every row
            // other than position 0.
            ViewGroup.MarginLayoutParams itemRootParams = (RecyclerView.LayoutParams) helper
                    .getView(R.id.item_root).getLayoutParams();
            itemRootParams.topMargin = helper.getLayoutPosition() == 0 ? topMargin : 0;
            helper.getView(R.id.item_root).setLayoutParams(itemRootParams);

            if (tvDebug.getVisibility() == View.VISIBLE) {
                // 自动调试-多久开始上课的
                updateAutoDebugButton(tvDebug, item.getLessonStartTime(), currTime);
            }
        }
    }

    /**
     * Shows the lesson's legal content anchored at the row's arrow, with no offset.
     */
    private void onDetailClick(LessonBean item, ImageView ivArrow, View view) {
        bubblePopup.setContent(item.getLesLegalContent());
        bubblePopup.show(ivArrow, 0, 0);
    }

    /**
     * Example with the default 3-minute duration: a start 30 minutes away gives an enabled,
     * highlighted button. At 10 minutes away the button is enabled but muted, because that is
     * inside the 20-minute threshold. At 2 minutes away it is disabled in the unselected style.
     * The threshold comparison reads the clock again instead of using currTime.
     */
    public void updateAutoDebugButton(TextView tvAutoDebug, long startAttendClassTime, long currTime){
        debugDuration = AppConfigStore.loadAppConfig().getSelfDebugLessonDuration();
        if (startAttendClassTime - debugDuration > currTime) {
            tvAutoDebug.setEnabled(true);
            if (startAttendClassTime - autoDebugThreshold > System.currentTimeMillis()) {
                tvAutoDebug.setBackgroundResource(R.drawable.shape_home_class_selected);
                tvAutoDebug.setTextColor(tvAutoDebug.getResources().getColor(R.color.white));
            } else {
                tvAutoDebug.setBackgroundResource(R.drawable.bg_ccc_stroke_radius_18);
                tvAutoDebug.setTextColor(tvAutoDebug.getResources().getColor(R.color.color_666666));
            }
        } else {
            tvAutoDebug.setEnabled(false);
            tvAutoDebug.setBackgroundResource(R.drawable.shape_home_class_unselected);
            tvAutoDebug.setTextColor(tvAutoDebug.getResources().getColor(R.color.white));
        }


    }
}
