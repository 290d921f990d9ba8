/*
 * Loads course filters grouped under Long keys, keeps the latest grouped map, and shows it to the
 * view as one flat list; it also sends a lesson swap request. Each request comes from the
 * interactor, starts a loading state in doOnSubscribe and is registered with addDisposable. View
 * updates go through ifViewAttached. A successful load stores the map in cachedFilterMap before
 * touching the view, and getFilterCourses returns whatever was stored last.
 */
package com.cyvozo.children.parents.schedule.presenter;

import com.cyvozo.children.parents.aidl.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.aidl.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.course.contract.FilterListContract;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.mvp.ActionLoadingView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class CachedCourseFilterPresenter extends BasePresenter<FilterListContract.FilterListView, FilterListContract.FilterListApi>
        implements FilterListContract.FilterListPresenter {

    /**
     * Map from the last successful loadFilters, kept as the same reference rather than a copy. It
     * is null until the first success and is left unchanged when a load fails.
     */
    Map<Long, List<FilterCourseInfo>> cachedFilterMap;

    @Inject
    public CachedCourseFilterPresenter(FilterListContract.FilterListApi interactor) {
        super(interactor);
    }

    @Override
    public void loadFilters(final boolean goodFiltersFlag, int lessonId, int level, String subject) {
        // goodFiltersFlag goes both to showLoading at subscribe time and to showError on failure,
        // so one flag drives the loading state and the error display.
        addDisposable(mInteractor.fetchFilterCourses(lessonId, level, subject)
                .doOnSubscribe(disposable -> toggleFilterLoading(goodFiltersFlag, disposable))
                .subscribeWith(new ResponseObserver<Map<Long, List<FilterCourseInfo>>>() {
                    @Override
                    protected void onSuccess(final Map<Long, List<FilterCourseInfo>> result) throws Exception {
                        ifViewAttached(view -> applyFilters(result, view));
                    }

                    @Override
                    protected void onFailure(final Throwable e, boolean isNetWorkError) throws Exception {
                        // The failure path only shows a toast and the error state; cachedFilterMap
                        // is not touched, so getFilterCourses still returns the previous result.
                        ifViewAttached(view -> {
                            view.toast(e.getMessage());
                            view.showError(e, goodFiltersFlag);
                        });
                    }
                }));
    }

    @Override
    public Map<Long, List<FilterCourseInfo>> getFilterCourses() {
        return cachedFilterMap;
    }

    /**
     * Concatenates the groups in the map's iteration order. A null map yields an empty list, null
     * or empty groups are skipped, and null items inside a group are kept. Example: {1: [a, b], 2:
     * null, 3: [c]}, iterated in that order, gives [a, b, c].
     */
    public List<FilterCourseInfo> flattenCourses(Map<Long, List<FilterCourseInfo>> filterCourses) {
        List<FilterCourseInfo> result = new ArrayList<>();
        if(filterCourses != null) {
            Iterator<Map.Entry<Long, List<FilterCourseInfo>>> it = filterCourses.entrySet().iterator();
            while(it.hasNext()) {
                Map.Entry<Long, List<FilterCourseInfo>> unit = it.next();
                List<FilterCourseInfo> courseList = unit.getValue();
                if(courseList != null && courseList.size() > 0) {
                    for(FilterCourseInfo info : courseList) {
                        result.add(info);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void requestSwapFilter(int lessonId, int oldLessonId) {
        // Action loading is shown when the swap subscribes, and both the success and failure
        // branches hide it again.
        addDisposable(mInteractor.swapFilterLesson(lessonId, oldLessonId)
                .doOnSubscribe(disposable -> showLoadingOnSubscribe(disposable))
                .subscribeWith(new ResponseObserver<CourseTableActionBean>() {

                    @Override
                    protected void onSuccess(final CourseTableActionBean data) throws Exception {
                        ifViewAttached(view -> {
                            view.showFilterSwapResult(data);
                            view.hideActionLoading();
                        });
                    }

                    @Override
                    protected void onFailure(final Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.toast(e.getMessage());
                            view.hideActionLoading();
                        });
                    }
                }));
    }

    // Caches the grouped result and shows it as one flat list
    private void applyFilters(Map<Long, List<FilterCourseInfo>> result, FilterListContract.FilterListView view) {
        // The cache is assigned before the view is updated, so a getFilterCourses call made during
        // setData would already see this result.
        cachedFilterMap = result;
        view.showContent();
        view.setData(flattenCourses(result));
        view.hideActionLoading();
    }

    /**
     * The disposable parameter only fits the doOnSubscribe lambda; just the flag reaches
     * showLoading.
     */
    private void toggleFilterLoading(final boolean showLoading, Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showLoading(showLoading));
    }

    private void showLoadingOnSubscribe(Disposable disposable) throws Exception {
        ifViewAttached(ActionLoadingView::showActionLoading);
    }
}
