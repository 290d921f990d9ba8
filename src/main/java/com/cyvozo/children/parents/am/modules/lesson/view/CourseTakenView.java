package com.cyvozo.children.parents.am.modules.lesson.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenItem;
import com.cyvozo.children.parents.am.widget.view.MultiStyleText;
import com.cyvozo.children.parents.am.widget.view.RatingBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Card of a finished lesson: date, title, the lesson's steps (preview, class, practice, video,
 * consolidation) each with its done mark, the report and the parent's comment. Taps go to the listener
 * with the lesson shown.
 */
public class CourseTakenView extends FrameLayout {

    /** What a tap on the card asks for; the lesson shown is passed along. */
    public interface OnCourseTakenClickListener {
        default void onItemTitleClick(CourseTakenItem item) {
        }

        default void onIntroduceClick(CourseTakenItem item) {
        }

        void onReviewClick(CourseTakenItem item);

        void onPracticeClick(CourseTakenItem item);

        void onReportClick(CourseTakenItem item);

        void onCommentClick(CourseTakenItem item);

        void onPreviewClick(CourseTakenItem item);

        void onVideoClick(CourseTakenItem item);

        void onConsolidateClick(CourseTakenItem item);

        void onGuideMakeUpClick(CourseTakenItem item);
    }

    ConstraintLayout clCardView;
    TextView tvDate;
    ImageView ivImg;
    MultiStyleText mTvTitle;
    TextView tvIntroduce;
    ConstraintLayout clException;
    TextView tvExceptionTitle;
    TextView tvExceptionDesc;
    ConstraintLayout clCourseReport;
    TextView tvCoursePerformanceTitle;
    RatingBar rbPerformance;
    TextView tvEnergyTitle;
    TextView tvMagicFruitNum;
    CommentTextView tvTeacherComment;
    ConstraintLayout clTeacherCommentVoice;
    TextView tvReportProducing;
    TextView tvReportCheckDetail;
    TextView tvStudyPathTitle;
    ConstraintLayout clStudyPath;
    TextView tvCommentTitle;
    TextView tvGoComment;
    ConstraintLayout clPre;
    ImageView ivPreCheck;
    TextView tvPreDesc;
    ImageView ivPreRight;
    ConstraintLayout clClass;
    ImageView ivClassCheck;
    TextView tvClassStatus;
    TextView tvClassDesc;
    ImageView ivClassRight;
    ConstraintLayout clPractice;
    ImageView ivPracticeCheck;
    TextView tvPracticeDesc;
    ImageView ivPracticeRight;
    ConstraintLayout clVideo;
    ImageView ivVideoCheck;
    TextView tvVideoDesc;
    ImageView ivVideoRight;
    ConstraintLayout clConsolidate;
    ImageView ivConsolidateCheck;
    TextView tvConsolidateDesc;
    ImageView ivConsolidateRight;

    private CourseTakenItem item;
    private OnCourseTakenClickListener listener;
    private boolean expand;

    public CourseTakenView(Context context) {
        this(context, null);
    }

    public CourseTakenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_course_taken, this, true);
        new CourseTakenView_ViewBinding(this);
        mTvTitle.setOnClickListener(v -> call(l -> l.onItemTitleClick(item)));
        tvIntroduce.setOnClickListener(v -> call(l -> l.onIntroduceClick(item)));
        clPre.setOnClickListener(v -> call(l -> l.onPreviewClick(item)));
        clClass.setOnClickListener(v -> call(l -> l.onReviewClick(item)));
        clPractice.setOnClickListener(v -> call(l -> l.onPracticeClick(item)));
        clVideo.setOnClickListener(v -> call(l -> l.onVideoClick(item)));
        clConsolidate.setOnClickListener(v -> call(l -> l.onConsolidateClick(item)));
        tvReportCheckDetail.setOnClickListener(v -> call(l -> l.onReportClick(item)));
        tvGoComment.setOnClickListener(v -> call(l -> l.onCommentClick(item)));
        clException.setOnClickListener(v -> call(l -> l.onGuideMakeUpClick(item)));
        clCardView.setOnClickListener(v -> setExpand(!expand));
    }

    private interface Call {
        void run(OnCourseTakenClickListener l);
    }

    private void call(Call call) {
        if (listener != null && item != null) {
            call.run(listener);
        }
    }

    public void setOnCourseTakenClickListener(OnCourseTakenClickListener listener) {
        this.listener = listener;
    }

    /** Expanded, the card shows the report and the study path; shrunk, only its head. */
    public void setExpand(boolean expand) {
        this.expand = expand;
        int visibility = expand ? View.VISIBLE : View.GONE;
        clCourseReport.setVisibility(visibility);
        clStudyPath.setVisibility(visibility);
        tvStudyPathTitle.setVisibility(visibility);
    }

    /** Whether a tap on the card head expands or shrinks it. */
    public void setCardViewEnable(boolean enable) {
        clCardView.setEnabled(enable);
        clCardView.setClickable(enable);
    }

    public void setCourseTakenItem(CourseTakenItem item) {
        this.item = item;
        if (item == null) {
            return;
        }
        tvDate.setText(new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(item.getStartTime())));
        mTvTitle.setText(item.getName());
        tvIntroduce.setVisibility(TextUtils.isEmpty(item.getTeachGoal()) && TextUtils.isEmpty(item.getKeyPoint())
                && TextUtils.isEmpty(item.getHardPoint()) ? View.GONE : View.VISIBLE);
        boolean exception = item.classCancel() || item.isNotAttent();
        clException.setVisibility(exception ? View.VISIBLE : View.GONE);
        if (item.classCancel()) {
            tvExceptionTitle.setText(R.string.txt_course_cancel);
            tvExceptionDesc.setText(R.string.txt_course_cancel_desc);
        } else if (item.isNotAttent()) {
            tvExceptionTitle.setText(R.string.txt_course_not_present);
            tvExceptionDesc.setText(TextUtils.isEmpty(item.getMakeUpRemark()) ? getContext().getString(R.string.txt_course_cancel_desc) : item.getMakeUpRemark());
        }
        mark(ivPreCheck, item.getPreview() != null && item.getPreview().getCompleted());
        mark(ivClassCheck, item.getAttendClass() != null && item.getAttendClass().getCompleted());
        tvClassStatus.setText(item.getAttendClass() != null && item.getAttendClass().playBackProduced() ? "看回放" : "回放生成中");
        mark(ivPracticeCheck, item.getHomework() != null && item.getHomework().getCompleted());
        clPractice.setVisibility(item.getHomework() != null ? View.VISIBLE : View.GONE);
        mark(ivVideoCheck, item.getVideo() != null && item.getVideo().getCompleted());
        clVideo.setVisibility(item.getVideo() != null && !item.getVideo().notTask() ? View.VISIBLE : View.GONE);
        mark(ivConsolidateCheck, item.getConsolidate() != null && item.getConsolidate().getCompleted());
        clConsolidate.setVisibility(item.getConsolidate() != null ? View.VISIBLE : View.GONE);
        boolean produced = item.getReport() != null && item.getReport().hasProduced();
        tvReportProducing.setVisibility(produced ? View.GONE : View.VISIBLE);
        tvReportCheckDetail.setVisibility(produced ? View.VISIBLE : View.GONE);
        boolean commented = item.getEvaluate() == null || item.getEvaluate().hasComment();
        tvGoComment.setText(commented ? "查看评价" : "去评价");
    }

    private static void mark(ImageView check, boolean done) {
        check.setSelected(done);
    }
}
