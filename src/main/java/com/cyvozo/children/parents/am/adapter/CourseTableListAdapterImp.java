/*
 * Binds schedule cards for a course table list: the subject icon and title, a course-type tag, the
 * knowledge point, up to five classmate heads through the nested ClassClassmateAdapter, teacher
 * and time lines, action buttons, and a classroom entry with a countdown. Teacher and time text
 * depend first on whether oldCourseState is the substitute code 0503, and otherwise on
 * courseState. At most one group of actions shows, chosen by a fixed priority of the item's flags,
 * and only visible buttons are registered as child click targets. One BubblePopup, recreated in
 * onCreateViewHolder, is shared by all rows to show the lesson explanation when its switch is on.
 */
package com.cyvozo.children.parents.am.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.CourseScheduleCardsBean;
import com.cyvozo.children.parents.aidl.api.bean.MembersDtoListBean;
import com.cyvozo.children.parents.am.image.ImageLoader2;
import com.cyvozo.children.parents.am.util.AppConfigStore;
import com.cyvozo.children.parents.am.util.CountdownAttachListener;
import com.cyvozo.children.parents.am.widget.bubblelayout.BubblePopup;
import com.cyvozo.children.parents.am.widget.countdown.CountdownView;
import com.cyvozo.lib_common.util.DensityUtils;

import java.util.List;

public class CourseTableListAdapterImp extends BaseQuickAdapter<CourseScheduleCardsBean, BaseViewHolder> {

    /**
     * Indexed by action: 0 leave (请假), 1 change course, 2 make-up lesson, 3 cancel leave, 4 cancel
     * make-up, 5 cancel change.
     */
    public static final String[] operationLabels = {"请假", "换课", "补课", "取消请假", "取消补课", "取消换课"};

    /**
     * 1000 * 1201 = 1,201,000 ms, i.e. 20 minutes and 1 second before class; at or under this
     * value the join entry replaces the countdown.
     */
    private long classStartThresholdMs = 1000 * 1201;  //开课提示毫秒
    /**
     * onCountdownTick is invoked once per second.
     */
    private long tickIntervalMs = 1000 * 1;  //倒计时回调间隔 1秒
    private int avatarRadius = DensityUtils.dpToPx(9.0F); //9dp
    private final int largeSpacing = DensityUtils.dpToPx(20.0F);
    /**
     * Applied only to the row at position 0; every other row gets a zero top margin.
     */
    private final int firstItemTopMargin = DensityUtils.dpToPx(15.0F);  //15dp的顶端间距
    /**
     * Shared by all rows. It is assigned in onCreateViewHolder, which runs before any row is
     * bound, so clicks find it set.
     */
    private BubblePopup tipPopup;


    public CourseTableListAdapterImp() {
        super(R.layout.recycler_coursetable_item, null);
    }

    /**
     * Does nothing when the lesson explanation switch is off; otherwise it loads the item's
     * content into the shared popup and anchors it to the arrow with no offset.
     */
    private void onLesLegalClick(CourseScheduleCardsBean item, ImageView ivLeg, View v) {
        if (!item.isLesLegalSwitch()) return;
        tipPopup.setTipContent(item.getLesLegalContent());
        tipPopup.showTip(ivLeg, 0, 0);
    }


    @Override
    protected void convert(BaseViewHolder holder, CourseScheduleCardsBean item) {
        ImageView legIV = holder.getView(R.id.iv_arrow);
        legIV.setVisibility(item.isLesLegalSwitch() ? View.VISIBLE : View.GONE);
        // The listener is set on every bind, even when the arrow is hidden, and the switch check
        // in onLesLegalClick decides whether anything appears.
        holder.getView(R.id.view_detail).setOnClickListener(v -> onLesLegalClick(item, legIV, v));
        // A non-empty state image URL shows the right-hand state block with its text and image;
        // without it the whole block is hidden.
        if (!TextUtils.isEmpty(item.getCourseStateImgUrl())) {
            holder.getView(R.id.fl_right).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_up_course_state, item.getCourseStateText());
            ImageLoader2.loadWithDefaultPlaceholder(mContext, item.getCourseStateImgUrl(), (ImageView) holder.getView(R.id.iv_up_course_state));
        } else {
            holder.getView(R.id.fl_right).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_icon, item.getIconWord());
        try {
            // mutate gives this view its own drawable, so the fill color does not spread to other
            // views sharing the background. A missing or unparsable color throws, the exception is
            // swallowed, and the current fill stays.
            GradientDrawable drawable = (GradientDrawable) holder.getView(R.id.tv_icon).getBackground().mutate();
            drawable.setColor(Color.parseColor(item.getIconColor()));
        } catch (Exception ignored) {
        }
        holder.setText(R.id.tv_title, item.getSubjectName());
        // Type 2 has no tag. Type 1 shows 测评服务 (assessment service) in the green color pair, and
        // any other type shows 调试课 (trial lesson) in the orange pair.
        if (item.getCourseType() == 2) {
            holder.getView(R.id.tv_test_comment_course).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_test_comment_course).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_test_comment_course, item.getCourseType() == 1 ? "测评服务" : "调试课");
            holder.setTextColor(R.id.tv_test_comment_course, item.getCourseType() == 1 ? mContext.getResources().getColor(R.color.app_color_35AF58) : mContext.getResources().getColor(R.color.app_color_ed9300));
            GradientDrawable testCourseBg = (GradientDrawable) holder.getView(R.id.tv_test_comment_course).getBackground().mutate();
            testCourseBg.setColor(item.getCourseType() == 1 ? mContext.getResources().getColor(R.color.app_color_EBF9F2) : mContext.getResources().getColor(R.color.app_color_fff8e6));
        }
        holder.getView(R.id.tv_course_lore).setVisibility(TextUtils.isEmpty(item.getKnowledgePoint()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.getKnowledgePoint()))
            holder.setText(R.id.tv_course_lore, String.format("课程知识：%s", item.getKnowledgePoint()));
        // A null or empty member list hides the classmates row; otherwise a fresh nested adapter
        // is created on every bind.
        if (item.getMembersList() == null || item.getMembersList().size() <= 0) {
            holder.getView(R.id.ll_class_classmate).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_class_classmate).setVisibility(View.VISIBLE);
            RecyclerView recyclerViewClassClassmate = holder.getView(R.id.recycler_view_class_classmate);
            recyclerViewClassClassmate.setAdapter(new ClassClassmateAdapter(item.getMembersList()));
        }
        TextView courseTeacher = holder.getView(R.id.tv_course_teacher);
        //代课逻辑
        if (isProxyCourseState(item.getOldCourseState())) {
            holder.getView(R.id.tv_proxy_teacher).setVisibility(TextUtils.isEmpty(item.getTeacherName()) ? View.GONE : View.VISIBLE);
            holder.setText(R.id.tv_proxy_teacher, String.format("代课老师：%s", item.getTeacherName()));
            courseTeacher.setText(String.format("原课程老师：%s", item.getOldTeacherName()));
            courseTeacher.setVisibility(TextUtils.isEmpty(item.getOldTeacherName()) ? View.GONE : View.VISIBLE);
            holder.setText(R.id.tv_course_time, formatCourseTime(item.getStartTime(),item.getEndTime()));
            holder.getView(R.id.ll_inner_course).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_proxy_teacher).setVisibility(View.GONE);
         //课程调整状态
            switch (item.getCourseState()) {
                // For 0501 and 0502 the main lines show the old teacher and old time. The inner
                // block, shown when a change title exists, holds the current teacher and time.
                case "0501":
                case "0502":
                    courseTeacher.setText(String.format("上课老师：%s", item.getOldTeacherName()));
                    courseTeacher.setVisibility(TextUtils.isEmpty(item.getOldTeacherName()) ? View.GONE : View.VISIBLE);
                    holder.setText(R.id.tv_course_time, formatCourseTime(item.getOldStartTime(),item.getOldEndTime()));
                    if (TextUtils.isEmpty(item.getCourseStateChangeTitle())) {
                        holder.getView(R.id.ll_inner_course).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.ll_inner_course).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_inner_title, item.getCourseStateChangeTitle());
                        holder.setText(R.id.tv_inner_course_teacher, String.format("上课老师：%s", item.getTeacherName()));
                        holder.getView(R.id.tv_inner_course_teacher).setVisibility(TextUtils.isEmpty(item.getTeacherName()) ? View.GONE : View.VISIBLE);
                        holder.setText(R.id.tv_inner_course_time, formatCourseTime(item.getStartTime(),item.getEndTime()));
                    }
                    break;
                // Other states do the reverse: the main lines show the current teacher and time,
                // and the inner block shows the old ones.
                default:
                    courseTeacher.setText(String.format("上课老师：%s", item.getTeacherName()));
                    courseTeacher.setVisibility(TextUtils.isEmpty(item.getTeacherName()) ? View.GONE : View.VISIBLE);
                    holder.setText(R.id.tv_course_time, formatCourseTime(item.getStartTime(),item.getEndTime()));
                    if (TextUtils.isEmpty(item.getCourseStateChangeTitle())) {
                        holder.getView(R.id.ll_inner_course).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.ll_inner_course).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_inner_title, item.getCourseStateChangeTitle());
                        holder.setText(R.id.tv_inner_course_teacher, String.format("上课老师：%s", item.getOldTeacherName()));
                        holder.getView(R.id.tv_inner_course_teacher).setVisibility(TextUtils.isEmpty(item.getOldTeacherName()) ? View.GONE : View.VISIBLE);
                        holder.setText(R.id.tv_inner_course_time, formatCourseTime(item.getOldStartTime(),item.getOldEndTime()));
                    }
                    break;
            }

        }
        // Rows are recycled, so every action view is reset before one branch below turns some back
        // on; the divider stays visible unless a branch hides it.
        holder.getView(R.id.btn_1).setVisibility(View.GONE);
        holder.getView(R.id.btn_2).setVisibility(View.GONE);
        holder.getView(R.id.toClassRoom).setVisibility(View.GONE);
        holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
        // Attending class takes priority over every other flag, so such a row never shows the
        // leave or change buttons.
        if (item.isAttendClass()) {
           // When the app config hides the classroom entry, the row has no actions at all and the
           // divider is hidden too.
           if(AppConfigStore.loadAppConfig().isHomeLessonEntranceHidden()){  //进课堂入口隐藏
               holder.getView(R.id.v_line).setVisibility(View.GONE);
           }else{
               int countdownSeconds = item.getCountdownSeconds();
               ConstraintLayout classRoomView = holder.getView(R.id.toClassRoom);
               classRoomView.setVisibility(View.VISIBLE);
               // Both sides are in milliseconds. With 1,200 s, 1,200,000 ≤ 1,201,000, so the join
               // label shows at once and the entry is enabled unless the item is late. With 1,500
               // s the countdown shows and the entry stays disabled until onCountdownTick switches
               // it.
               if (countdownSeconds * 1000 <= classStartThresholdMs) {
                   classRoomView.setEnabled(!item.isLate());
                   holder.getView(R.id.clCountDownTime).setVisibility(View.GONE);
                   holder.getView(R.id.tvJumpClass).setVisibility(View.VISIBLE);
               } else {
                   classRoomView.setEnabled(false);
                   holder.getView(R.id.clCountDownTime).setVisibility(View.VISIBLE);
                   holder.getView(R.id.tvJumpClass).setVisibility(View.GONE);
                   CountdownView countDownTime = holder.getView(R.id.countDownTime);
                   countDownTime.addOnAttachStateChangeListener(new CountdownAttachListener(countdownSeconds, countDownTime));
                   countDownTime.setOnCountdownIntervalListener(tickIntervalMs, (cv, remainTime) -> onCountdownTick(holder,classRoomView, item, cv, remainTime));
               }
           }
        } else if (item.isIsVacate() && item.isIsChange()) {
            holder.getView(R.id.btn_1).setVisibility(View.VISIBLE);
            holder.getView(R.id.btn_2).setVisibility(View.VISIBLE);
            holder.setText(R.id.btn_2, operationLabels[0]);
            holder.setText(R.id.btn_1, operationLabels[1]);
        } else if (item.isIsVacate()) {
            holder.getView(R.id.btn_1).setVisibility(View.VISIBLE);
            holder.setText(R.id.btn_1, operationLabels[0]);
        } else if (item.isIsChange()) {
            holder.getView(R.id.btn_1).setVisibility(View.VISIBLE);
            holder.setText(R.id.btn_1, operationLabels[1]);
        } else if (item.isIsMakeUp()) {
            holder.getView(R.id.btn_1).setVisibility(View.VISIBLE);
            holder.setText(R.id.btn_1, operationLabels[2]);
        } else if (item.isIsCancelVacate()) {
            holder.getView(R.id.btn_1).setVisibility(View.VISIBLE);
            holder.setText(R.id.btn_1, operationLabels[3]);
        } else if (item.isIsCancelMakeUp()) {
            holder.getView(R.id.btn_1).setVisibility(View.VISIBLE);
            holder.setText(R.id.btn_1, operationLabels[4]);
        } else if (item.isIsCancelChange()) {
            holder.getView(R.id.btn_1).setVisibility(View.VISIBLE);
            holder.setText(R.id.btn_1, operationLabels[5]);
        } else {
            // No action applies, so the divider above the buttons is hidden.
            holder.getView(R.id.v_line).setVisibility(View.GONE);
        }
        // Only visible action views are registered as child click targets for the adapter's item
        // child click listener.
        if (holder.getView(R.id.btn_1)
                .getVisibility() == View.VISIBLE)
            holder.addOnClickListener(R.id.btn_1);
        if (holder.getView(R.id.btn_2)
                .getVisibility() == View.VISIBLE)
            holder.addOnClickListener(R.id.btn_2);
        if (holder.getView(R.id.toClassRoom)
                .getVisibility() == View.VISIBLE)
            holder.addOnClickListener(R.id.toClassRoom);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getView(R.id.item_root)
                .getLayoutParams();
        // The margin is set back to 0 for other positions, because a recycled first-row view would
        // otherwise keep its 15dp margin.
        if (holder.getLayoutPosition() == 0)
            layoutParams.topMargin = firstItemTopMargin;
        else
            layoutParams.topMargin = 0;
        holder.getView(R.id.item_root)
              .setLayoutParams(layoutParams);
    }

    /**
     * Runs on every tick. Once the remaining time drops to the threshold, it swaps the countdown
     * for the join label and enables the entry unless the item is late; earlier ticks change
     * nothing.
     */
    private void onCountdownTick(BaseViewHolder holder,ConstraintLayout root, CourseScheduleCardsBean item, CountdownView cv, long remainTime) {
        if (remainTime <= classStartThresholdMs) {
            holder.getView(R.id.clCountDownTime).setVisibility(View.GONE);
            holder.getView(R.id.tvJumpClass).setVisibility(View.VISIBLE);
            root.setEnabled(!item.isLate());
        }
    }
    /**
     * Produces 上课时间：<start as yyyy.MM.dd HH:mm>开始, formatted in the device's default time zone.
     */
    String formatCourseTime(long startTime,long endTime){
        return String.format("上课时间：%s", DateFormat.format("yyyy.MM.dd HH:mm", startTime).toString() + "开始");
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder replaces the shared popup with one built from the RecyclerView's
        // context, so all rows use the most recently created popup.
        tipPopup = new BubblePopup(parent.getContext());
        return super.onCreateViewHolder(parent, viewType);
    }


    /**
     * 代课课程课次状态0503  代课老师
     */
    boolean isProxyCourseState(String oldCourseState) {
        // True only for the substitute code 0503; null or empty gives false.
        return !TextUtils.isEmpty(oldCourseState) && "0503".equals(oldCourseState);
    }

    /**
     * Returns 0 when the data list is null.
     */
    public int getDataSize() {
        return this.getData() != null ? this.getData()
                                            .size() : 0;
    }


    /**
     * An inner class, so its rows can use the outer avatarRadius; it shows each classmate head as
     * either an avatar image or the first character of the name.
     */
    public class ClassClassmateAdapter extends BaseQuickAdapter<MembersDtoListBean, BaseViewHolder> {
        public ClassClassmateAdapter(@Nullable List<MembersDtoListBean> data) {
            super(R.layout.recycler_course_table_class_classmate_head, data);

        }

        @Override
        public int getItemCount() {
            // Caps the row at five heads; a list of 8 members shows the first 5.
            return Math.min(super.getItemCount(), 5);
        }

        @Override
        protected void convert(BaseViewHolder helper, MembersDtoListBean item) {
            // Both head views start hidden on each bind, so a recycled view never shows a stale
            // avatar or letter.
            helper.getView(R.id.tv_head)
                  .setVisibility(View.GONE);
            helper.getView(R.id.iv_head)
                  .setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getAvatar())) {
                // Only avatar values starting with http are loaded as images, with a 9dp corner
                // radius and no placeholder. Any other non-empty value falls back to the first
                // character of the name; e.g. "Anna" shows "A".
                if (item.getAvatar()
                        .startsWith("http")) {
                    helper.getView(R.id.iv_head)
                          .setVisibility(View.VISIBLE);
                    ImageLoader2.loadRoundedWithPlaceholder(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_head), avatarRadius, 0);

                } else {
                    helper.getView(R.id.tv_head)
                          .setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_head, TextUtils.isEmpty(item.getStudentName()) ? "" : item.getStudentName()
                                                                                                      .substring(0, 1));
                }
            } else {
                // With no avatar and no name, both views stay hidden and the head is blank.
                if (!TextUtils.isEmpty(item.getStudentName())) {
                    helper.getView(R.id.tv_head)
                          .setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_head, item.getStudentName()
                                                     .substring(0, 1));
                }
            }

        }
    }
}
