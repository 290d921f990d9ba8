/*
 * Shows upcoming lessons as ViewPager pages, with one page inflated and filled per list entry.
 * Each page takes one of three paths: AI lessons, paid lessons, or all other lessons. On the same
 * day as the lesson, a countdown drives the enter-class button, which switches on once the
 * remaining time falls under a threshold. Self-debug prompting is shared across pages through one
 * dialog field and one runnable. The runnable polls once a minute while the lesson start is still
 * more than the configured self-debug duration away. Taps on the enter-class and self-debug views
 * both go to the single listener set by setOnClassClickListener.
 */
package com.cyvozo.children.parents.am.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.am.modules.autodetect.adcheck.AdCheckFragment;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.util.AppConfigStore;
import com.cyvozo.children.parents.am.util.CountdownAttachListener;
import com.cyvozo.children.parents.am.util.FormatHelper;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.image.ImageLoader2;
import com.cyvozo.children.parents.am.widget.bubblelayout.BubblePopup;
import com.cyvozo.children.parents.am.widget.countdown.CountdownView;
import com.cyvozo.children.parents.am.widget.dialog.AutoDebugCourseDialog;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.lib_common.util.StringUtils2;

import java.util.List;

public class HomeLatelyCourseAdapter extends PagerAdapter {
    private OnLessonItemClickListener listener;
    private List<LessonBean> lessons;
    private Context context;
    /**
     * 20 minutes plus 1 second, which is 1,201,000 ms. This is the enter threshold for ordinary
     * lessons, and half of it (600,500 ms) is the threshold for AI lessons.
     */
    private long lessonDurationMs = 1000 * (60 * 20 + 1); //课程持续时间20min

    private BubblePopup bubblePopup;
    /**
     * This starting value is replaced from app config before every comparison that uses it.
     */
    private long selfDebugLessonDuration = 1000 * (3 * 60 + 1); //自助调试课持续时间只有3min
    private long tickIntervalMs = 1000;
    private AutoDebugCourseDialog autoDebugDialog;
    private boolean enabled;

    public HomeLatelyCourseAdapter(Context context, @Nullable List<LessonBean> data) {
        this.context = context;
        this.lessons = data;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Pages are never reused; each call inflates a new view. The view itself is the page key
        // that isViewFromObject compares against.
        View view = View.inflate(context, R.layout.item_home_lately_course, null);
        HomeLatelyCourseHolder helper = new HomeLatelyCourseHolder(view);
        // The popup field is replaced each time a page is built.
        bubblePopup = new BubblePopup(context);
        bindItem(helper, lessons.get(position), position);
        view.setId(position);
        container.addView(view);
        return view;
    }

    public void prepare(Context context) {
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }


    private void bindItem(HomeLatelyCourseHolder helper, LessonBean item, int position) {
        String subjectName = "";

        helper.ivArrow.setVisibility(item.isLesLegalSwitch() ? View.VISIBLE : View.GONE);
        // The detail area opens the legal popup. showLegalPopup checks the switch again when
        // tapped.
        helper.viewDetail.setOnClickListener(v -> showLegalPopup(item, helper, v));
        if (item.isAiLesson()) {
            helper.textViewSubjectTag.setText(item.getIconWord());
            // mutate() gives this page's background its own state, so recoloring it does not tint
            // other views that share the drawable.
            GradientDrawable drawable = (GradientDrawable) helper.textViewSubjectTag.getBackground().mutate();
            String iconColor = item.getIconColor();
            helper.textViewSubjectTag.setVisibility(StringUtils2.isEmpty(iconColor) || StringUtils2.isEmpty(item.getIconWord()) ? View.GONE : View.VISIBLE);
            try {
                // A null or malformed color string throws here. The empty catch keeps the layout's
                // default background color.
                drawable.setColor(Color.parseColor(iconColor));
            } catch (Exception e) {
                //色值错误：取默认值。如图标显示。
            }

            if (!TextUtils.isEmpty(item.getSubjectName())) {
                // Example: a 15-character name keeps its first 11 characters plus "...". A name of
                // 11 characters or fewer is kept whole.
                subjectName = item.getSubjectName().substring(0, Math.min(item.getSubjectName().length(), 11));

                if (subjectName.length() < item.getSubjectName().length()) {
                    subjectName = subjectName + "...";
                }
            } else {
                subjectName = item.getSubjectName();
            }

            helper.latestCourseName.setText(item.getContentName());
            helper.ivLessonType.setVisibility(View.VISIBLE);
            helper.ivLessonType.setImageResource(R.drawable.icon_tag_ai);

            helper.latestCourseTime.setText(FormatHelper.formatTimeLabel(item.getLessonStartTime(), item.getCountdownDays()));
            // A positive day count means the lesson is not today, so no enter button is shown.
            helper.clClass.setVisibility(item.getCountdownDays() > 0 ? View.GONE : View.VISIBLE);
            helper.tvAutoDebugCourse.setVisibility(View.GONE);
            int initialDelaySeconds;
            // The countdown logic only runs on the lesson day. The button starts in its waiting
            // state, showing the countdown.
            if (item.getCountdownDays() == 0) {
                initialDelaySeconds = item.getCountdownSeconds();
                updateEnterButton(helper, false, false);
                helper.countDownTime.addOnAttachStateChangeListener(new CountdownAttachListener(initialDelaySeconds, helper.countDownTime));
                // AI lessons enable entry at half the duration. Example: 700 s gives 700,000 >
                // 600,500, so a per-second listener waits for the threshold. 500 s enables the
                // button at once.
                if (initialDelaySeconds * 1000 > lessonDurationMs / 2L) {
                    helper.countDownTime.setOnCountdownIntervalListener(tickIntervalMs, (cv, newTime) -> onCountdownHalfTick(helper, item, cv, newTime));
                } else {
                    updateEnterButton(helper, true, item.isLate());
                }
            }
        } else if (item.isPaid()) {
            helper.clClass.setVisibility(View.GONE);
            helper.tvAutoDebugCourse.setVisibility(View.GONE);
            helper.textViewSubjectTag.setText(item.getIconWord());
            if (StringUtils2.isEmpty(item.getIconColor()) || StringUtils2.isEmpty(item.getIconWord())) {
                helper.textViewSubjectTag.setVisibility(View.GONE);
            } else {
                helper.textViewSubjectTag.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(item.getIconColor())) {
                GradientDrawable drawable = (GradientDrawable) helper.textViewSubjectTag.getBackground().mutate();
                try {
                    drawable.setColor(Color.parseColor(item.getIconColor())); //新的标签图标背景色。
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only lesson type 1 shows the test tag on paid lessons.
            helper.ivLessonType.setVisibility(item.getLessonType() == 1 ? View.VISIBLE : View.GONE);
            helper.ivLessonType.setImageResource(R.drawable.icon_tag_test);

            helper.latestCourseTime.setText(FormatHelper.formatTimeRangeLabel(item.getLessonStartTime(), item.getLessonEndTime(), item.getCountdownDays()));
            if (item.getCountdownDays() == 0) {
                //先取自助调试课时长。
                selfDebugLessonDuration = AppConfigStore.loadAppConfig().getSelfDebugLessonDuration();
                // Times are compared in System.currentTimeMillis() units. Example: with start =
                // now + 10 min and a 3-minute duration, start minus duration is still in the
                // future, so the dialog is requested. At now + 2 min it is dismissed instead.
                if ((item.getLessonStartTime() - selfDebugLessonDuration) > System.currentTimeMillis()) {
                    showAutoDebugDialog(context, true);
                    updateTimerState(true);
                } else {
                    showAutoDebugDialog(context, false);
                    updateTimerState(false);
                }
            }
        } else {
            int countdownDays = item.getCountdownDays();
            //右边进教室等隐藏开关。
            if (AppConfigStore.loadAppConfig().isHomeLessonEntranceHidden()) {
                helper.clClass.setVisibility(View.GONE);
                helper.tvAutoDebugCourse.setVisibility(View.GONE);
            } else {
                helper.clClass.setVisibility(View.GONE);
                if (SpHelper.getInstance().getInt("autodetect", 0) == 2) {
                    //已调试过，不再显示链接。
                    helper.tvAutoDebugCourse.setVisibility(View.GONE);
                } else {
                    helper.tvAutoDebugCourse.setVisibility(View.GONE);
                }
            }
            helper.textViewSubjectTag.setText(item.getIconWord());
            GradientDrawable drawable = (GradientDrawable) helper.textViewSubjectTag.getBackground().mutate();
            String iconColor = item.getIconColor();
            helper.textViewSubjectTag.setVisibility(StringUtils2.isEmpty(iconColor) || StringUtils2.isEmpty(item.getIconWord()) ? View.GONE : View.VISIBLE);
            try {
                drawable.setColor(Color.parseColor(iconColor));
            } catch (Exception e) {
                //色值错误：取默认值。如图标显示。
            }

            int lessonType = item.getLessonType();
            // Type 2 hides the tag, 1 shows the test icon, and 3 shows the debug icon. Any other
            // type shows whatever image the layout supplies.
            helper.ivLessonType.setVisibility(lessonType == 2 ? View.GONE : View.VISIBLE);
            if (lessonType == 1) {
                helper.ivLessonType.setImageResource(R.drawable.icon_tag_test);
            } else if (lessonType == 3) {
                helper.ivLessonType.setImageResource(R.drawable.icon_tag_debug);
            }

            helper.latestCourseTime.setText(FormatHelper.formatTimeRangeLabel(item.getLessonStartTime(), item.getLessonEndTime(), countdownDays));
            int initialDelaySeconds;
            if (countdownDays == 0) {
                // Returns at once unless the link view is currently VISIBLE.
                updateAutoDebugButton(helper.tvAutoDebugCourse, item.getLessonStartTime());
                initialDelaySeconds = item.getCountdownSeconds();
                updateEnterButton(helper, false, false);
                helper.countDownTime.addOnAttachStateChangeListener(new CountdownAttachListener(initialDelaySeconds, helper.countDownTime));
                // Ordinary lessons use the full 1,201,000 ms, so the countdown must exceed 1,201 s
                // for the listener to be needed.
                if (initialDelaySeconds * 1000 > lessonDurationMs) {
                    helper.countDownTime.setOnCountdownIntervalListener(tickIntervalMs, (cv, newTime) -> onCountdownTick(helper, item, cv, newTime));
                } else {
                    updateEnterButton(helper, true, item.isLate());
                }
            }
        }
        // These run for every branch. The ratio must be set before loading so the image is sized
        // for it.
        setImageRatio(helper.ivImg, item.isAiLesson()); //AI课4:3，普通课16:9
        // Loads with corner radius 8 and shows the app logo until the image arrives or if it
        // fails.
        ImageLoader2.loadRoundedWithPlaceholder(context, item.getContentImage(), helper.ivImg, 8, R.drawable.img_parents_logo);
        helper.latestCourseName.setText(item.getContentName());

        helper.tvTeacherName.setText(item.getTeacherName());
        // Both listeners are set on every page, even where the views are hidden.
        helper.clClass.setOnClickListener(v -> onClassClick(position, item, v));
        helper.tvAutoDebugCourse.setOnClickListener(v -> onAutoDebugClick(position, item, v));
    }

    private void showLegalPopup(LessonBean item, HomeLatelyCourseHolder helper, View v) {
        if (!item.isLesLegalSwitch()) return;
        bubblePopup.setContent(item.getLesLegalContent());
        bubblePopup.showAt(helper.ivArrow, 0, 0);
    }

    private void onCountdownHalfTick(HomeLatelyCourseHolder helper, LessonBean item, CountdownView cv, long newTimeMilliseconds) {
        // Called once per tick. It switches to the enter state on the first tick at or below
        // 600,500 ms and again on each later tick.
        if (newTimeMilliseconds <= lessonDurationMs / 2L) {
            updateEnterButton(helper, true, item.isLate());
        }
    }

    private void onCountdownTick(HomeLatelyCourseHolder helper, LessonBean item, CountdownView countdownView, long newTimeMilliseconds) {
        if (newTimeMilliseconds <= lessonDurationMs) {
            updateEnterButton(helper, true, item.isLate());
        }
    }

    /**
     * enter swaps the countdown for the jump text. A late lesson keeps the grey, unselected style
     * even when entry is open.
     */
    private void updateEnterButton(HomeLatelyCourseHolder helper, boolean enter, boolean isLate) {
        helper.clCountDownTime.setVisibility(enter ? View.GONE : View.VISIBLE);
        helper.tvJumpClass.setVisibility(enter ? View.VISIBLE : View.GONE);
        helper.tvJumpClass.setTextColor(context.getResources().getColor((enter && !isLate) ? R.color.white : R.color.color_B9B9B9));
        helper.clClass.setSelected(enter && !isLate);
        helper.clClass.setBackgroundResource((enter && !isLate) ? R.drawable.shape_home_enter_class_selected : R.drawable.shape_home_enter_class_unselected);
    }

    @Override
    public int getCount() {
        return lessons.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Works because instantiateItem returns the inflated view itself as the page object.
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager destroy and rebuild every page on notifyDataSetChanged.
        // That is how changes to the lesson list reach the screen.
        return POSITION_NONE;
    }

    private void setImageRatio(ImageView ivImg, boolean isAiLesson) {
        // The cast requires the image to sit directly in a ConstraintLayout; otherwise it throws
        // ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivImg.getLayoutParams();
        String ratio = "16:9";
        if (isAiLesson) {
            ratio = "4:3";
        }
        params.dimensionRatio = ratio;
        ivImg.setLayoutParams(params);
    }


    /**
     * 展示自助调试课弹窗
     */
    public void showAutoDebugDialog(Context context, boolean show) {
        // The hide path only dismisses a dialog that is showing. The field is cleared so the next
        // show builds a fresh dialog.
        if (!show) {
            if (autoDebugDialog != null && autoDebugDialog.isShowing()) {
                autoDebugDialog.dismiss();
                autoDebugDialog = null;
            }
            return;
        }
        // The dialog is shown only if all of these hold: the context is MainActivity on its home
        // tab, a user is logged in, and the "autodetect" value is 0. If the key is absent, the
        // default 2 blocks the dialog.
        if (!(context instanceof MainActivity) || !((MainActivity) context).isHomeTabSelected()) return; //非首页，不弹窗。
        if (!UserInfoHelper.isLoggedIn()) return; //未登录，不弹窗。
        if (SpHelper.getInstance().getInt("autodetect", 2) != 0) return; //已调试过不再弹窗
        if (autoDebugDialog == null && show) {
            autoDebugDialog = new AutoDebugCourseDialog(context);
            autoDebugDialog.setClickListener(v -> onAutoDebugDialogConfirm(context, v));
        }
        // The isFinishing check avoids showing the dialog on an activity that is closing.
        if (autoDebugDialog != null && show && !autoDebugDialog.isShowing() && !((FragmentActivity) context).isFinishing()) {
            autoDebugDialog.show();
        } else if (autoDebugDialog != null && !show && autoDebugDialog.isShowing()) {
            autoDebugDialog.dismiss();
            autoDebugDialog = null;
        }
    }

    private void updateTimerState(boolean start) {
    }

    private void onAutoDebugDialogConfirm(Context context, View view) {
        //进入自助调试。
        AdCheckFragment.Companion.start((FragmentActivity) context, "self_setpage_entry", 1);
        // The dialog is dismissed and dropped after starting self-debug, so a later prompt creates
        // a new one.
        autoDebugDialog.dismiss();
        autoDebugDialog = null;
    }

    private void onAutoDebugClick(int position, LessonBean bean, View view) {
        if (listener != null)
            listener.onItemClick(view, position, bean);
    }

    private void onClassClick(int position, LessonBean bean, View view) {
        if (listener != null)
            listener.onItemClick(view, position, bean);
    }

    public void setOnClassClickListener(OnLessonItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public void updateAutoDebugButton(TextView tvAutoDebugCourse, long startAttendClassTime) {
        // A null or not-visible view stops both the update and any further polling.
        if (tvAutoDebugCourse == null || tvAutoDebugCourse.getVisibility() != View.VISIBLE) return;
        // A single runnable is shared by all pages. bind() redirects it to the view and start time
        // of the most recent call.
        if (autoDebugRunnable == null)
            autoDebugRunnable = new AutoDebugRunnable();
        selfDebugLessonDuration = AppConfigStore.loadAppConfig().getSelfDebugLessonDuration();
        autoDebugRunnable.bind(tvAutoDebugCourse, startAttendClassTime);
        if ((startAttendClassTime - selfDebugLessonDuration) > System.currentTimeMillis()) {
            showAutoDebugDialog(tvAutoDebugCourse.getContext(), true);
            updateTimerState(true);
            tvAutoDebugCourse.setEnabled(true);
            tvAutoDebugCourse.removeCallbacks(autoDebugRunnable);
            // removeCallbacks first keeps at most one pending check queued on this view. Example:
            // with start = now + 5 min and a 3-minute duration, the link stays blue and rechecks
            // every 60 s. About 2 minutes later the else branch greys it out and no further check
            // is posted.
            tvAutoDebugCourse.postDelayed(autoDebugRunnable, 60000L); //每分钟检查一次。
            tvAutoDebugCourse.setTextColor(tvAutoDebugCourse.getResources().getColor(R.color.color_5C79FF));
            tvAutoDebugCourse.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_home_more_blue), null);
        } else {
            showAutoDebugDialog(tvAutoDebugCourse.getContext(), false);
            updateTimerState(false);
            tvAutoDebugCourse.setEnabled(false);
            tvAutoDebugCourse.setTextColor(tvAutoDebugCourse.getResources().getColor(R.color.color_999999));
            tvAutoDebugCourse.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_home_more_gray), null);
        }
    }

    private AutoDebugRunnable autoDebugRunnable;

    /**
     * run() calls back into updateAutoDebugButton, which reposts this runnable while the
     * self-debug window is still open. That repost is what makes it repeat.
     */
    class AutoDebugRunnable implements Runnable {

        TextView textView;
        long startTime;

        public void bind(TextView tvAutoDebugCourse, long startAttendClassTime) {
            textView = tvAutoDebugCourse;
            startTime = startAttendClassTime;
        }

        @Override
        public void run() {
            updateAutoDebugButton(textView, startTime);
        }
    }

    public interface OnLessonItemClickListener {
        void onItemClick(View view, int position, LessonBean bean);
    }

    static class HomeLatelyCourseHolder {
        @BindView(R.id.latestCourseName)
        TextView latestCourseName;
        @BindView(R.id.latestCourseTime)
        TextView latestCourseTime;
        @BindView(com.airclass.children.parents.am.R.id.ivImg)
        ImageView ivImg;
        @BindView(R.id.textViewSubjectTag)
        TextView textViewSubjectTag;
        @BindView(R.id.ivLessonType)
        ImageView ivLessonType;
        @BindView(R.id.tvTeacherName)
        TextView tvTeacherName;
        @BindView(R.id.clClass)
        View clClass;
        @BindView(R.id.tvJumpClass)
        TextView tvJumpClass;
        @BindView(R.id.countDownTime)
        CountdownView countDownTime;
        @BindView(R.id.clCountDownTime)
        View clCountDownTime;
        @BindView(R.id.tv_auto_debug_course)
        TextView tvAutoDebugCourse;
        @BindView(R.id.iv_arrow) //箭头
        ImageView ivArrow;
        @BindView(R.id.view_detail)
        View viewDetail;

        public HomeLatelyCourseHolder(View view) {
            // ButterKnife.bind finds the generated binding for this holder and fills every
            // @BindView field from the page view.
            ButterKnife.bind(this, view);
        }
    }
}
