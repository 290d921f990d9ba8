/*
 * Custom row view that shows one ClassBean. The constructor inflates the item layout into itself
 * and binds a ViewHolder. bindClassBean then fills the teacher avatar and gender icon, the
 * optional selection flag, the title, the latest lesson time and one row per schedule entry. It
 * can be called again on the same view, because it resets the schedule rows each time.
 */
package com.cyvozo.children.parents.am.modules.classchoose.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.ClassBean;
import com.cyvozo.children.parents.am.image.ImageLoader2;
import com.cyvozo.lib_common.util.DensityUtils;

public class ClassBeanLayout extends ConstraintLayout {
	private Context context;
	/**
	 * These pixel sizes are computed once, at construction, from dp values; the helper methods use
	 * them to size and space the rows they build.
	 */
	private int leftMargin = DensityUtils.dpToPx(3.0F);
	private int bottomMargin = DensityUtils.dpToPx(10.0F);
	private int headSize = DensityUtils.dpToPx(18.0F);
	private int timeHeight = DensityUtils.dpToPx(20.0F);
	private ViewHolder viewHolder;

	public ClassBeanLayout(Context context) {
		this(context, null);
	}

	public ClassBeanLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClassBeanLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		// attachToRoot is true, so the layout's views become children of this ConstraintLayout,
		// and view is this layout itself.
		View view = LayoutInflater.from(context).inflate(R.layout.item_class_selected, this, true);
		viewHolder = new ViewHolder(view);
	}

	public void bindClassBean(ClassBean classBean, boolean showIcon) {
		// Only an exact "男" counts as male. An empty gender, a null gender or any other value
		// falls to the female icon and avatar.
		boolean male = !TextUtils.isEmpty(classBean.getTeacherGender()) && classBean.getTeacherGender().equals("男");
		boolean defaultTeacherAvatar = true;
		// A remote avatar loads only when the string starts with "http", with the gender default
		// as its error image. Otherwise the default image is set directly below.
		if (!TextUtils.isEmpty(classBean.getTeacherAvatar()) && classBean.getTeacherAvatar().startsWith("http")) {
			defaultTeacherAvatar = false;
			ImageLoader2.loadCircleWithError(context, classBean.getTeacherAvatar(), viewHolder.teacherAvatar,
					male ? R.drawable.img_maleteacher : R.drawable.img_femaleteache);
		}
		if (male) {
			viewHolder.teacherGender.setImageResource(R.drawable.icon_male);
			if (defaultTeacherAvatar)
				viewHolder.teacherAvatar.setImageResource(R.drawable.img_maleteacher);
		} else {
			viewHolder.teacherGender.setImageResource(R.drawable.icon_female);
			if (defaultTeacherAvatar)
				viewHolder.teacherAvatar.setImageResource(R.drawable.img_femaleteache);
		}

		// When showIcon is false the flag image is left untouched, so a reused view keeps its
		// previous flag.
		if (showIcon) {
			viewHolder.flagSelected.setImageResource(classBean.isChecked() ? R.drawable.icon_class_selected : R.drawable.icon_class_select);
		}
		viewHolder.classTitle.setText(classBean.getTitle());
		viewHolder.latestCourseTime.setText(classBean.getRecentLesTime());
		// Old time rows are cleared first so rebinding does not pile them up. A schedule of "a,b"
		// adds two rows, "a,,b" adds an empty middle row, and trailing commas add none.
		viewHolder.classTimeContainer.removeAllViews();
		if (!TextUtils.isEmpty(classBean.getSchedule())) {
			String[] split = classBean.getSchedule().split(",");
			for (String time : split) {
				viewHolder.classTimeContainer.addView(createTimeView(time));
			}
		}
	}

	static class ViewHolder {
		@BindView(R.id.teacherAvatar)
		ImageView teacherAvatar;
		@BindView(R.id.teacherGender)
		ImageView teacherGender;
		@BindView(R.id.classTitle)
		TextView classTitle;
		@BindView(R.id.classTimeContainer)
		LinearLayout classTimeContainer;
		@BindView(R.id.latestCourseTime)
		TextView latestCourseTime;
		@BindView(R.id.flagSelected)
		ImageView flagSelected;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Builds a square head headSize wide with a left gap. An http image shows as a circle;
	 * otherwise it shows the first character of textStr, or nothing when that text is empty.
	 */
	private View createClassmateHead(String img, String textStr) {
		View view = LayoutInflater.from(context).inflate(R.layout.recycler_course_table_class_classmate_head, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(headSize, headSize);
		layoutParams.setMargins(leftMargin, 0, 0, 0);
		view.setLayoutParams(layoutParams);
		ImageView ivHead = view.findViewById(com.airclass.children.parents.am.R.id.iv_head);
		TextView tvHead = view.findViewById(R.id.tv_head);
		if (!TextUtils.isEmpty(img) && img.startsWith("http")) {
			tvHead.setVisibility(GONE);
			ivHead.setVisibility(VISIBLE);
			ImageLoader2.loadCircle(context, img, ivHead);
		} else {
			ivHead.setVisibility(GONE);
			tvHead.setVisibility(VISIBLE);
			tvHead.setText(TextUtils.isEmpty(textStr) ? "" : textStr.substring(0, 1));
		}
		return view;
	}

	private View createTimeView(String time) {
		// The row is inflated with no parent, so its layout params are set here: content width,
		// fixed timeHeight and a bottomMargin gap below.
		TextView timeTV = (TextView) LayoutInflater.from(context).inflate(R.layout.item_class_selected_time, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, timeHeight);
		layoutParams.setMargins(0, 0, 0, bottomMargin);
		timeTV.setLayoutParams(layoutParams);
		timeTV.setText(time);
		return timeTV;
	}

	private View getClassStudentNull() {
		TextView timeTV = (TextView) LayoutInflater.from(context).inflate(R.layout.item_class_selected_time, null);
		timeTV.setPadding(leftMargin, 0, 0, 0);  //修改背景
		timeTV.setBackground(null);
		timeTV.setText("暂无");
		return timeTV;
	}
}
