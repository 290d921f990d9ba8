/*
 * Shows a three-tab filter bar (video type, subject, sort) whose tabs each open one shared
 * FilterPopupWindow. The popup holds a RadioGroup of options and, for the subject tab only, a
 * RecyclerView of the chosen grade's subjects. The current choices are kept in the tab views'
 * tags, with selectedGradeIndex for the grade: videoTypeView holds a category string, subjectView
 * a subject code ("" for all), and sortView a sort value. A tab click runs showPopup, which fills
 * the options, collapses the AppBarLayout and shows the popup from offsetListener once the bar is
 * fully collapsed. A final pick calls notifyFilterChanged, which reports every current value to
 * the listener and dismisses; onPopupDismissed then resets the tabs.
 */
package com.cyvozo.children.parents.am.widget.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.VideoSquareGradeSubjectDict;
import com.cyvozo.lib_common.util.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 视频广场列表的过滤器
 */
public class VideoSquareFilterLayout extends ConstraintLayout implements View.OnClickListener {

    /**
     * Grades with their subject lists as passed to setSelectClassDatas; each subject list already
     * starts with the "全部科目" entry.
     */
    List<VideoSquareGradeSubjectDict> gradeDicts;

    private static Map<String, String> labelLookup;
    /**
     * Maps full grade and subject labels to short forms used to build the subject tab text; labels
     * without an entry are shown in full.
     */
    private static Map<String, String> subjectAbbreviations = new ArrayMap<>(15);

    private TextView videoTypeView;
    private TextView subjectView;
    private TextView sortView;
    private List<String> videoCategories;

    /**
     * Each entry is {label, sort value}; populateOptions relies on the value equalling position +
     * 1.
     */
    List<Object[]> sortOptions = new ArrayList<>(2);

    private Context context;

    /*弹出窗口中的布局*/

    RadioGroup optionGroup;
    private FilterPopupWindow popupWindow;
    private RecyclerView subjectList;
    private View leftLayout;
    private ListAdapter<VideoSquareGradeSubjectDict.SubjectEntity, RecyclerView.ViewHolder> subjectAdapter;
    private OnFilterChangeListener popWindowListener;
    private AppBarLayout appBarLayout;
    private Map<String, String> tagCache = new ArrayMap<>();

    public interface OnFilterChangeListener {

        /**
         * 切换了不同的Tab过滤项操作
         *
         * @param tab       当前点击的过滤项 , 类型 : videoType , subject , sort
         * @param videoType 视频类型在分类列表中的下标
         * @param grade     当前选择的年级
         * @param subject   当前选择的科目
         * @param sort      当前的排序方式
         */
        void onFilterChanged(String tab, int videoType, String grade, String subject, int sort);
    }

    public VideoSquareFilterLayout(Context context) {
        this(context, null);
    }

    public VideoSquareFilterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoSquareFilterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        sortOptions.add(new Object[]{"最新排序", 1});
        sortOptions.add(new Object[]{"最热排序", 2});
        videoCategories = Arrays.asList(context.getResources().getStringArray(R.array.video_category));
        this.context = context;
        // attachToRoot is true, so the returned view is this layout itself and the lookups search
        // its inflated children.
        View parent = LayoutInflater.from(context).inflate(R.layout.layout_video_square_filter, this, true);
        videoTypeView = parent.findViewById(com.airclass.children.parents.am.R.id.videoTypeSelector);
        subjectView = parent.findViewById(R.id.subjectSelector);
        sortView = parent.findViewById(R.id.sortSelector);
        videoTypeView.setOnClickListener(this);
        subjectView.setOnClickListener(this);
        sortView.setOnClickListener(this);
        // 默认选择
        videoTypeView.setTag(videoCategories.get(0));
        subjectView.setTag("");
        // Stored as an Integer here but as a String after an option click; notifyFilterChanged
        // parses toString(), so both forms work.
        sortView.setTag((Integer) sortOptions.get(0)[1]);

    }

    public List<VideoSquareGradeSubjectDict> getDatas() {
        return gradeDicts;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sortSelector:
                sortView.setSelected(true);
                showPopup(v, 2);
                break;
            case com.airclass.children.parents.am.R.id.videoTypeSelector:
                videoTypeView.setSelected(true);
                showPopup(v, 0);

                break;
            case R.id.subjectSelector:
                subjectView.setSelected(true);
                showPopup(v, 1);
                break;
            // Clicks on the popup's content view land here because showPopup registers this
            // listener on it, so tapping outside the options closes the popup.
            default:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    public void setAppBarLayout(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    private ListAdapter<VideoSquareGradeSubjectDict.SubjectEntity, RecyclerView.ViewHolder> getAdapter() {
        if (subjectAdapter == null) {
            // Identity includes the selected flag as well as the code, so toggling selection is
            // treated as a replaced item rather than a content change.
            subjectAdapter = new ListAdapter<VideoSquareGradeSubjectDict.SubjectEntity, RecyclerView.ViewHolder>(new DiffUtil.ItemCallback<VideoSquareGradeSubjectDict.SubjectEntity>() {
                @Override
                public boolean areItemsTheSame(@NonNull VideoSquareGradeSubjectDict.SubjectEntity oldItem, @NonNull VideoSquareGradeSubjectDict.SubjectEntity newItem) {
                    return oldItem.getCode().equals(newItem.getCode())
                            && oldItem.isSelected() == newItem.isSelected();
                }

                @Override
                public boolean areContentsTheSame(@NonNull VideoSquareGradeSubjectDict.SubjectEntity oldItem, @NonNull VideoSquareGradeSubjectDict.SubjectEntity newItem) {
                    return oldItem.getCode().equals(newItem.getCode())
                            && oldItem.isSelected() == newItem.isSelected()
                            && oldItem.getLabel().equals(newItem.getLabel());
                }
            }) {

                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // 创建 TextView
                    TextView itemView = new TextView(context);
                    itemView.setTextSize(15);
                    itemView.setGravity(Gravity.CENTER_VERTICAL);
                    itemView.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_gray_red));
                    // 设置 layout param
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                            itemHeight);
                    params.leftMargin = DensityUtils.dpToPx(20.0F);
                    itemView.setLayoutParams(params);
                    // 返回viewHolder
                    return new RecyclerView.ViewHolder(itemView) {
                    };
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    VideoSquareGradeSubjectDict.SubjectEntity subjectEntity = getItem(position);
                    TextView itemView = (TextView) holder.itemView;
                    itemView.setText(subjectEntity.getLabel());
                    // The tag carries the subject code that later becomes subjectView's tag; ""
                    // stands for all subjects.
                    itemView.setTag(subjectEntity.getCode());
                    itemView.setSelected(subjectEntity.isSelected());
                    // 点击事件，在代码中直接添加，未使用选项容器动态添加options
                    holder.itemView.setOnClickListener(view -> {

                        // Nothing happens on a subject click until a listener is set.
                        if (popWindowListener != null) {
                            // 添加选中项目时刷新
                            selectedGradeIndex = pendingGradeIndex;
                            String selectedSubject = subjectAbbreviations.get(gradeDicts.get(selectedGradeIndex).getLabel());
                            if (null == selectedSubject) {
                                selectedSubject = gradeDicts.get(selectedGradeIndex).getLabel();
                            }
                            String label = subjectAbbreviations.get(subjectEntity.getLabel());
                            if (label == null) {
                                label = subjectEntity.getLabel();
                            }
                            // Text is grade short form plus subject short form: "幼儿园中班" with
                            // "逻辑思维" gives "幼中逻辑"; "不限" maps to "" so only the other part shows.
                            subjectView.setText(selectedSubject + label);
                            subjectView.setTag(subjectEntity.getCode());
                            notifyFilterChanged("subject");
                        }
                    });
                }
            };
        }
        return subjectAdapter;
    }

    private void setPopWindowStyle(int tabIndex) {
        // Only the subject tab (1) shows the right-hand list and gives the left column its drawn
        // background.
        if (tabIndex == 1) {
            subjectList.setVisibility(VISIBLE);
            setLeftLayoutBackground(leftLayout, false);
        } else {
            subjectList.setVisibility(GONE);
            setLeftLayoutBackground(leftLayout, true);
        }
    }

    private void setLeftLayoutBackground(View leftLayout, boolean isTransparent) {
        if (isTransparent) {
            leftLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            leftLayout.setBackgroundResource(R.drawable.shape_video_square_filter_bottom);
        }
    }

    /**
     * 初始化过滤菜单项目
     *
     * @param sweepTarget 当前页触发的过滤项
     *                    取值有 : 0 , 1 , 2 ; 依次表示视频类型 , 科目 , 排序方式
     */
    public void populateOptions(View anchorView, final int sweepTarget) {

        // Runs for every tab, so no options are built, even for video type or sort, until
        // setSelectClassDatas has been called.
        if (gradeDicts == null) {
            return;
        }

        // 只有科目过滤项显示右侧的科目列表
        setPopWindowStyle(sweepTarget);

        // Tab 0 uses the category array, tab 1 the grades, tab 2 the two sort options; any other
        // value yields no buttons.
        int optionCount = 0;
        switch (sweepTarget) {
            case 0:
                optionCount = videoCategories.size(); // video categories

                break;
            case 1:
                optionCount = gradeDicts.size();
                break;

            case 2:
                optionCount = sortOptions.size();
                break;
        }
        optionGroup.removeAllViews();
        for (int col = 0; col < optionCount; col++) {
            final RadioButton btn = (RadioButton) LayoutInflater.from(context).inflate(R.layout.popup_subject_item, null);
            // The last button is 10 dp taller with 15 dp bottom padding, giving the list extra
            // space at its end.
            if (col == optionCount - 1) {
                btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        itemHeight + DensityUtils.dpToPx(10.0F)));
                btn.setPadding(btn.getPaddingLeft(), btn.getPaddingTop(), btn.getPaddingRight(), DensityUtils.dpToPx(15.0F));
            } else {
                btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        itemHeight));
            }
            // Ids run 0..count-1 and are only unique within this RadioGroup.
            btn.setId(col);
            switch (sweepTarget) {
                case 0: // 视频类型
                    setOptionBackground(btn, false);
                    btn.setText(videoCategories.get(col));
                    btn.setTag(videoCategories.get(col));
                    // Checked when the category string equals the one stored on the video type
                    // tab.
                    btn.setChecked(btn.getTag().toString().equals(videoTypeView.getTag().toString()));
                    break;
                case 1: //筛选课程
                    setOptionBackground(btn, true);
                    btn.setText(gradeDicts.get(col).getLabel());
                    btn.setTag(String.valueOf(col));
                    // Shows the committed grade as checked, not the one last browsed.
                    btn.setChecked(selectedGradeIndex == col);
                    break;
                case 2: // 排序
                    setOptionBackground(btn, false);
                    btn.setText(sortOptions.get(col)[0].toString());
                    // Tag is position + 1, so position 0 yields "1" and matches the first sort
                    // value; the check compares string forms because sortView's tag may be an
                    // Integer or a String.
                    btn.setTag((col + 1));
                    btn.setChecked(btn.getTag().toString().equals(sortView.getTag().toString()));
                    break;
            }
            optionGroup.addView(btn);
            bindOptionClick(btn, sweepTarget);
            // Opening the subject tab reloads the right list for the committed grade and resets
            // pendingGradeIndex to it.
            if (sweepTarget == 1 && btn.isChecked()) {
                pendingGradeIndex = col;
                getAdapter().submitList(subjectsForTag(btn.getTag().toString()));
            }
        }
    }

    private List<VideoSquareGradeSubjectDict.SubjectEntity> subjectsForTag(String tag) {
        // A non-numeric tag stays 0; index 0 returns a fresh empty list, which clears the subject
        // list.
        int idx = 0;
        try {
            idx = Integer.parseInt(tag);
        } catch (NumberFormatException ignored) {
        }
        if (idx == 0) {
            return new ArrayList<>();
        }
        return gradeDicts.get(idx).getSubjects();
    }

    private void onPopupDismissed(View anchorView) {
        videoTypeView.setSelected(false);
        subjectView.setSelected(false);
        sortView.setSelected(false);
        updateArrow((TextView) anchorView, 0);
        // Dropping the list ensures the next open of the subject tab starts empty until
        // populateOptions submits again.
        subjectAdapter.submitList(null);
    }

    private void onOptionSelected(int tabIndex, String tag, View clickedView) {
        // Ignores clicks that arrive while the popup is not showing.
        if (popupWindow == null || !popupWindow.isShowing()) {
            return;
        }

        final CharSequence label = ((RadioButton) clickedView).getText();
        switch (tabIndex) {
            case 0: // 视频类型
                videoTypeView.setText(label);
                videoTypeView.setTag(tag);
                notifyFilterChanged("videoType");
                break;
            case 1: //筛选课程
                List<VideoSquareGradeSubjectDict.SubjectEntity> subjectEntities = subjectsForTag(tag);
                // Grade tags are the option's position as a string, so this parse succeeds for any
                // grade button.
                pendingGradeIndex = Integer.parseInt(tag);
                // Grade 0 commits immediately with an empty subject code; any other grade only
                // shows its subjects and waits for a subject click.
                if ("0".equals(tag)) // 点击所有科目的时候
                {
                    selectedGradeIndex = pendingGradeIndex;
                    subjectView.setTag("");
                    subjectView.setText("全部科目");
                    notifyFilterChanged("subject");
                } else {
                    getAdapter().submitList(subjectEntities);
                }
                break;
            case 2: // 排序
                sortView.setText(label);
                sortView.setTag(tag);
                notifyFilterChanged("sort");
                break;
        }
    }

    /**
     * Sends all current values, not just the changed tab; the video type is sent as its index in
     * the category array, for example 0 for the first category.
     */
    private void notifyFilterChanged(String tab) {
        if (popWindowListener != null) {
            popWindowListener.onFilterChanged(tab, videoCategories.indexOf(videoTypeView.getTag().toString())
                    , gradeDicts.get(selectedGradeIndex).getCode(),
                    subjectView.getTag().toString(),
                    Integer.parseInt(sortView.getTag().toString()));
        }
        // Dismissing triggers onPopupDismissed, which resets tab selection and the arrow.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void setArrowDrawable(TextView anchorView, @DrawableRes final int resId) {
        Drawable topArrow = getResources().getDrawable(resId);
        anchorView.setCompoundDrawablesWithIntrinsicBounds(null, null, topArrow, null);
    }

    private void bindOptionClick(final RadioButton btn, final int formIndex) {
        // The tag is fixed as a String when bound, which is why onOptionSelected stores strings in
        // the tab tags.
        final String tag = btn.getTag().toString();
        btn.setOnClickListener(view -> onOptionSelected(formIndex, tag, view));
    }

    private void setOptionBackground(RadioButton btn, boolean show) {
        // Only grade buttons get the selector background; other tabs clear it.
        if (show) {
            btn.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_white_transparent));
        } else {
            btn.setBackground(null);
        }
    }

    private void updateArrow(TextView anchorView, int v) {
        int drawableId = R.drawable.icon_bottom_arrow;
        // 0 shows the down arrow; any other value shows the up arrow.
        if (v != 0) {
            drawableId = R.drawable.icon_top_arrow;
        }
        setArrowDrawable(anchorView, drawableId);
    }


    public void setPopWindowListener(OnFilterChangeListener popWindowListener) {
        this.popWindowListener = popWindowListener;
    }

    /**
     * Tab that opened the current popup; offsetListener flips its arrow when the popup appears.
     */
    private View anchorView;

    private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Acts only when the bar is fully collapsed, i.e. the offset's magnitude equals the
            // total scroll range; the popup is then dropped below this whole filter bar.
            if (appBarLayout.getTotalScrollRange() == Math.abs(verticalOffset)) {
                if (anchorView != null) {
                    updateArrow((TextView) anchorView, 1);
                }
                popupWindow.showAsDropDown(VideoSquareFilterLayout.this);
                // Removed after firing, so each showPopup call shows the popup at most once.
                appBarLayout.removeOnOffsetChangedListener(this);
            }
        }
    };

    /**
     * Height of one option row in pixels, from 40 dp; shared by radio buttons and subject rows.
     */
    int itemHeight = DensityUtils.dpToPx(40.0F);

    private void showPopup(View anchorView, int sweepTarget) {
        this.anchorView = anchorView;
        // The popup and its views are built once and reused for every tab; only the options
        // change.
        if (popupWindow == null) {

            View contentView = LayoutInflater.from(context).inflate(R.layout.popup_video_square_select, null);
            contentView.setOnClickListener(this);
            optionGroup = contentView.findViewById(R.id.radioGroup);
            leftLayout = contentView.findViewById(R.id.left_layout);
            subjectList = contentView.findViewById(R.id.right_layout);
            subjectList.setLayoutManager(new LinearLayoutManager(context));
            subjectList.setAdapter(getAdapter());
            popupWindow = new FilterPopupWindow.Builder(context)
                    .setContentView(contentView)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setTouchable(true)
                    .create();
        }
        // Re-registered on each call so the dismiss handler resets the arrow of the tab that
        // opened this popup.
        popupWindow.setOnDismissListener(() -> {
            onPopupDismissed(anchorView);
        });
        populateOptions(anchorView, sweepTarget);
        // The popup itself is only shown from offsetListener, so it appears only when an
        // AppBarLayout has been set and reaches full collapse.
        if (appBarLayout != null) {
            appBarLayout.setExpanded(false, true);
            appBarLayout.addOnOffsetChangedListener(offsetListener);
        }
    }

    public void setSelectClassDatas(List<VideoSquareGradeSubjectDict> datas) {
        // 在每个年级的科目列表最前面添加“全部科目”选项
        VideoSquareGradeSubjectDict.SubjectEntity gradeSubjectEntity = new VideoSquareGradeSubjectDict.SubjectEntity();
        gradeSubjectEntity.setCode("");
        gradeSubjectEntity.setLabel("全部科目");
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).getSubjects().add(0, gradeSubjectEntity);
        }
        gradeDicts = datas;
    }

    private int selectedGradeIndex = 0;

    /**
     * Grade whose subjects the subject list currently shows; it becomes selectedGradeIndex once
     * a subject is picked.
     */
    private int pendingGradeIndex = 0;

    public void setVideoType(int videoType) {
        // Sets text and tag without notifying the listener; videoType must be a valid index into
        // the category array.
        if (videoTypeView != null) {
            videoTypeView.setText(videoCategories.get(videoType));
            videoTypeView.setTag(videoCategories.get(videoType));
        }
    }

    static {
        subjectAbbreviations.put("幼儿园小班", "幼小");
        subjectAbbreviations.put("幼儿园中班", "幼中");
        subjectAbbreviations.put("幼儿园大班", "幼大");
        subjectAbbreviations.put("不限", "");
        subjectAbbreviations.put("国学素养", "国学");
        subjectAbbreviations.put("逻辑思维", "逻辑");
        subjectAbbreviations.put("数理逻辑训练", "数理");
        subjectAbbreviations.put("语文思维训练", "语文");
        subjectAbbreviations.put("学习力训练", "学习力");
        subjectAbbreviations.put("全部科目", "全科");
    }

}
