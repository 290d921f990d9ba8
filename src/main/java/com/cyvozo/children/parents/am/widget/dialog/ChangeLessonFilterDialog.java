/*
 * Shows a bottom sheet where the user narrows a course list by date and time slot, then hands the
 * chosen courses to a listener. The caller passes a map from timestamp to that day's courses
 * through setCoursesByDate before the view is created. onCreateView then binds the views, builds
 * both adapters, wires the clicks and fills the lists from that map. Tapping a date swaps the time
 * list and clears every pick, and tapping a time toggles selection flags on the map's course
 * objects. Confirm collects those flags into the list passed to OnFilterListener, and position 0
 * of the date list stands for all dates.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.adapter.FilterDateAdapter;
import com.cyvozo.children.parents.am.adapter.FilterTimeAdapter;
import com.cyvozo.children.parents.aidl.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.aidl.api.bean.FilterDateInfo;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChangeLessonFilterDialog extends BottomSheetDialogFragment {
    private Unbinder unbinder;

    @BindView(R.id.dateRecyclerView)
    RecyclerView dateRecyclerView;
    @BindView(R.id.timeRecyclerView)
    RecyclerView timeRecyclerView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.clButton)
    View clButton;
    @BindView(R.id.clRoot)
    View clRoot;
    private Activity activity;
    private FilterDateAdapter dateAdapter;
    private FilterTimeAdapter timeAdapter;
    private BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
    /**
     * Last measured height of clRoot, written in the layout callback set up in onStart and
     * compared there against 70% of the screen height.
     */
    int clRootHeight;
    /**
     * Every course of every date, concatenated in map order by initData; a course listed on
     * several dates appears several times here, and duplicates are removed only when shown.
     */
    private List<FilterCourseInfo> allCourses = new ArrayList<>();
    /**
     * The list handed to the listener; applyFilter clears and refills this same instance on each
     * confirm, so a listener that keeps the reference sees it change.
     */
    private List<FilterCourseInfo> selectedCourses = new ArrayList<>();

    /**
     * Date entries split by FilterDateInfo.isThisWeek; this block also holds the all header and
     * any trailing placeholders, and it goes into the adapter before otherDates.
     */
    private List<FilterDateInfo> thisWeekDates = new ArrayList<>();
    private List<FilterDateInfo> otherDates = new ArrayList<>();
    private FilterDateInfo selectedDate;
    /**
     * Adapter position of the tapped date; 0 means the all header, which makes onTimeItemClick and
     * applyFilter work across every date.
     */
    private int selectedDatePosition;
    /**
     * Keyed by date timestamp; the course objects are the caller's, so flags set here stay visible
     * through the caller's map until clearSelection resets them.
     */
    private Map<Long, List<FilterCourseInfo>> coursesByDate = new HashMap<>();


    private OnFilterListener filterListener;

    /**
     * In the all view the time list holds deduplicated entries, so a tap flips the flag on every
     * course, in any date, whose getData equals the tapped one; for example, the same slot listed
     * on three dates flips all three. In a single-date view only the tapped object flips, and it
     * is the object stored in the map.
     */
    private void onTimeItemClick(BaseQuickAdapter adapter, View view, int position) {
        FilterCourseInfo courseInfo = timeAdapter.getItem(position);
        if (courseInfo == null) {
            return;
        }

        //点击全部
        if (selectedDatePosition == 0) {
            Set<Map.Entry<Long, List<FilterCourseInfo>>> entries = coursesByDate.entrySet();
            for (Map.Entry<Long, List<FilterCourseInfo>> entry : entries) {
                List<FilterCourseInfo> courses = entry.getValue();
                for (int i = 0; i < courses.size(); i++) {
                    FilterCourseInfo info = courses.get(i);
                    if (courseInfo.getData().equals(info.getData())) {
                        if (info.isSelected()) {
                            info.setSelected(false);
                        } else {
                            info.setSelected(true);
                        }
                    }
                }
            }
        } else {
            if (courseInfo.isSelected()) {
                courseInfo.setSelected(false);
            } else {
                courseInfo.setSelected(true);
            }
        }

        // Redraws every row, since in the all view the changed flags can belong to several
        // entries.
        timeAdapter.notifyDataSetChanged();
    }

    /**
     * Resets the flag on every course of every date, shown or not; it runs on each date change and
     * when the view is destroyed.
     */
    private void clearSelection() {
        Set<Map.Entry<Long, List<FilterCourseInfo>>> entries = coursesByDate.entrySet();
        for (Map.Entry<Long, List<FilterCourseInfo>> entry : entries) {
            List<FilterCourseInfo> courses = entry.getValue();
            for (int i = 0; i < courses.size(); i++) {
                FilterCourseInfo info = courses.get(i);
                info.setSelected(false);
            }
        }

    }

    /**
     * Gathers picked courses from all dates; when there is no pick, it falls back to the whole
     * list of the current view.
     */
    private void applyFilter() {
        selectedCourses.clear();

        List<FilterCourseInfo> courseInfos = new ArrayList<>();
        Set<Map.Entry<Long, List<FilterCourseInfo>>> entries = coursesByDate.entrySet();
        for (Map.Entry<Long, List<FilterCourseInfo>> entry : entries) {
            List<FilterCourseInfo> courses = entry.getValue();
            for (int i = 0; i < courses.size(); i++) {
                FilterCourseInfo info = courses.get(i);
                if (info.isSelected()) {
                    courseInfos.add(info);
                }
            }
        }


        // With no pick, the all view adds every date's list, so dates with 2 and 3 courses give 5
        // with duplicates kept. Otherwise only the list whose key equals selectedDate's timestamp
        // is added and the loop stops, and a null selectedDate leaves the result empty.
        if (courseInfos.size() <= 0) {
            for (Map.Entry<Long, List<FilterCourseInfo>> entry : entries) {
                Long timeStamp = entry.getKey();
                List<FilterCourseInfo> courses = entry.getValue();
                // 如果是全部，将全部列表里的数据加入最终结果
                if (selectedDatePosition == 0) {
                    selectedCourses.addAll(courses);
                } else {
                    // 如果不是全部，将对应的date日期的列表加入最终结果
                    if (selectedDate != null && timeStamp == selectedDate.getTimeStamp()) {
                        selectedCourses.addAll(courses);
                        break;
                    }
                }
            }
        } else {
            selectedCourses.addAll(courseInfos);
        }

        // Nothing is reported when no listener is set.
        if (filterListener != null) {
            filterListener.onFilterConfirmed(selectedCourses);
        }
    }


    /**
     * 设置RecyclerView的必要属性
     *
     * @param recyclerView 需要设置的RecyclerView
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        // Vertical and nested scrolling are turned off so the surrounding NestedScrollView scrolls
        // both lists as one page.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false; // 禁止垂直滚动
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
    }

    /**
     * 日期选择
     */
    private void selectDate(int position) {
        // Position 0 lists all courses, deduplicated and sorted by FilterCourseInfo's natural
        // order. Any other position shows that date's own list from the map, unsorted, so taps
        // toggle the stored objects directly.
        dateAdapter.setSelectedPosition(position);
        // Picks never survive a date switch.
        clearSelection();

        if (position == 0) {
            List<FilterCourseInfo> filterCourseInfos = ListUtils.removeDuplicates(allCourses);
            Collections.sort(filterCourseInfos);
            timeAdapter.setNewData(filterCourseInfos);
        } else {
            FilterDateInfo selectedDate = dateAdapter.getItem(position);
            List<FilterCourseInfo> courses = coursesByDate.get(selectedDate.getTimeStamp());
            timeAdapter.setNewData(courses); // 直接设置数据
        }
    }



    /**
     * 初始化数据
     */
    private void initData() {
        // Starts in the all view; with a null or empty map the method returns here and both lists
        // stay empty.
        selectedDatePosition = 0;
        if (coursesByDate == null || coursesByDate.size() <= 0) {
            return;
        }
        allCourses.clear();
        thisWeekDates.clear();
        otherDates.clear();
        // 本周特殊处理 添加Header
        thisWeekDates.add(new FilterDateInfo());

        Set<Map.Entry<Long, List<FilterCourseInfo>>> entrySet = coursesByDate.entrySet();
        for (Map.Entry<Long, List<FilterCourseInfo>> entry : entrySet) {
            Long timeStamp = entry.getKey();
            FilterDateInfo filterDateInfo = new FilterDateInfo(timeStamp);
            if (filterDateInfo.isThisWeek()) {
                thisWeekDates.add(filterDateInfo);
            } else {
                otherDates.add(filterDateInfo);
            }
            allCourses.addAll(entry.getValue());
        }
        // Both groups are sorted by FilterDateInfo's natural order before padding, so the
        // placeholders land after the sorted this-week entries.
        Collections.sort(thisWeekDates);
        Collections.sort(otherDates);


        // 数量不是3的倍数时添加空占位补满一行
        int footerSize = thisWeekDates.size() % 3;
        // Pads the this-week block to a multiple of three; a header plus four dates gives 5, and 5
        // % 3 = 2, so one placeholder is added to make 6, while a size of 6 adds none.
        if (footerSize != 0) {
            int addCount = 3 - footerSize;
            // 添加占位
            for (int i = 0; i < addCount; i++) {
                thisWeekDates.add(thisWeekDates.size(), new FilterDateInfo(true));
            }
        }
        // This-week entries come first and other dates follow, and adapter positions keep that
        // order.
        dateAdapter.addData(thisWeekDates);
        dateAdapter.addData(otherDates);
        // The time list starts with duplicates removed and sorted, as it does on a later tap on
        // "all".
        List<FilterCourseInfo> filterCourseInfos = ListUtils.removeDuplicates(allCourses);
        // 按时间段排序
        Collections.sort(filterCourseInfos);
        timeAdapter.setNewData(filterCourseInfos);

    }



    /**
     * 初始化监听器
     */
    private void initListener() {
        dateAdapter.setOnItemClickListener((adapter, view, position) -> {
            onDateItemClick(adapter, view, position);
        });
        timeAdapter.setOnItemClickListener((adapter, view, position) -> {
            onTimeItemClick(adapter, view, position);
        });


    }

    private void setupViews() {
        // 设置RecyclerView
        setupRecyclerView(dateRecyclerView);
        setupRecyclerView(timeRecyclerView);

        // 初始化适配器
        dateAdapter = new FilterDateAdapter(activity, R.layout.item_change_lesson_layout);
        timeAdapter = new FilterTimeAdapter(activity, R.layout.item_change_lesson_layout);

        // Both adapters are attached with 3 as the count, the same factor initData pads the
        // this-week block to.
        RecyclerViewHelper.setup(activity, dateRecyclerView, dateAdapter, 3);
        RecyclerViewHelper.setup(activity, timeRecyclerView, timeAdapter, 3);
        int horizontalPadding = DensityUtils.dpToPx(15.0F);

        // 按底部按钮高度设置滚动区域的内边距
        clButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the padding is set only once, after
                // clButton has a measured height; before layout, getHeight would be 0.
                clButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The bottom padding is the button height plus 30dp; a 150px button at a density
                // where 30dp is 90px gives 240px of room below the lists.
                scrollView.setPadding(horizontalPadding, 0, horizontalPadding, clButton.getHeight() + DensityUtils.dpToPx(30.0F));
            }
        });
    }


    /**
     * Records the position and the item before selectDate, so applyFilter later knows which date's
     * list to fall back to.
     */
    private void onDateItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedDatePosition = position;
        selectedDate = dateAdapter.getItem(position);
        selectDate(position);
    }

    /**
     * Must be called before the view is created, since initData reads the map only in
     * onCreateView; the map is kept by reference.
     */
    public void setCoursesByDate(Map<Long, List<FilterCourseInfo>> selectedCourses) {
        this.coursesByDate = selectedCourses;
    }


    // 定义回调接口
    public interface OnFilterListener {
        /**
         * Called once per confirm, after dismiss has been requested.
         */
        void onFilterConfirmed(List<FilterCourseInfo> selectedCourses);
    }

    public void setFilterListener(OnFilterListener listener) {
        this.filterListener = listener;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here: binding fills the view fields, setupViews creates the adapters, and
        // only then can initListener and initData use them.
        this.activity = getActivity();
        View rootView = inflater.inflate(R.layout.dialog_change_lesson_filter, null);
        unbinder = ButterKnife.bind(this, rootView);
        setupViews();
        initListener();
        initData();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Clears the flags on the shared course objects, so unconfirmed picks are not left in the
        // caller's map.
        if (coursesByDate != null) {
            clearSelection();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Expands the sheet fully each time the dialog starts.
        final FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        clRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs after layout, so clRoot has its real height. If the content is at least 70%
                // of the screen, the sheet is capped there: a 2000px screen gives a 1400px cap, so
                // a 1500px layout gets 1400 and a 900px one keeps its own height.
                ChangeLessonFilterDialog.this.clRootHeight = ChangeLessonFilterDialog.this.clRoot.getHeight();
                com.orhanobut.logger.Logger.e("clRoot.getHeight()" + ChangeLessonFilterDialog.this.clRootHeight);
                // 将布局控制在70%以内
                if (bottomSheet != null) {
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
                    int rootHeight = (int) (ScreenUtils.getScreenHeight() * 0.7f);
                    if (ChangeLessonFilterDialog.this.clRootHeight >= rootHeight) {
                        layoutParams.height = rootHeight;
                    }
                }
                // Removed after the first pass, so the cap is computed once for each start.
                ChangeLessonFilterDialog.this.clRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    @OnClick({R.id.ivClose, R.id.textViewConfirm, R.id.textViewReset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                // 关闭弹窗
                dismiss();
                break;
            case R.id.textViewReset:
                // Reset shows all courses, clears every pick and selects the "all" header.
                selectedDatePosition = 0;
                // selectedDate becomes the item at position 0, matching what a tap on it would
                // set.
                selectedDate = dateAdapter.getItem(0);
                selectDate(0);
                break;
            case R.id.textViewConfirm:
                // The dismiss is requested first; applyFilter then reads the selection flags and
                // calls the listener.
                dismiss();
                applyFilter();
                break;
        }
    }
}
