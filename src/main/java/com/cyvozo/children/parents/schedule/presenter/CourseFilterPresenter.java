/*
 * Loads course filters grouped under Long keys and hands the grouped map straight to the view, and
 * sends a lesson change request whose result goes to onFilterAction. Both requests start a loading
 * state in doOnSubscribe, are registered with addDisposable, and update the view through
 * ifViewAttached. The presenter keeps no copy of the loaded data. flattenCourses is not called
 * inside this class; callers can use it to turn the grouped map into one list.
 */
package com.cyvozo.children.parents.schedule.presenter;

import com.cyvozo.children.parents.aidl.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.aidl.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.course.contract.CourseFilterContract;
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
public class CourseFilterPresenter extends BasePresenter<CourseFilterContract.FilterCallback, CourseFilterContract.FilterApi>
        implements CourseFilterContract.FilterView {

    @Inject
    public CourseFilterPresenter(CourseFilterContract.FilterApi interactor) {
        super(interactor);
    }

    @Override
    public void showFilterResult(final boolean showLoading, int lessonId, int level, String subject) {
        // showLoading drives both the loading state at subscribe time and the error display on
        // failure.
        addDisposable(mInteractor.loadFilterCourses(lessonId, level, subject)
        .doOnSubscribe(disposable -> toggleFilterLoading(showLoading, disposable))
                .subscribeWith(new ResponseObserver<Map<Long, List<FilterCourseInfo>>>() {
                    @Override
                    protected void onSuccess(final Map<Long, List<FilterCourseInfo>> result) throws Exception {
                        // On success the grouped map is passed unchanged to setData. After that
                        // the content state is shown and the action loading is hidden.
                        ifViewAttached(view -> {
                            view.setData(result);
                            view.showContent();
                            view.hideActionLoading();
                        });
                    }

                    @Override
                    protected void onFailure(final Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.toast(e.getMessage());
                            view.showError(e, showLoading);
                        });
                    }
                }));
    }


    /**
     * Null map gives an empty list, and null or empty groups are skipped. Items keep their order
     * within each group, and groups follow the map's iteration order. Example: {5: [x], 7: [], 9:
     * [y, z]} gives [x, y, z].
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
    public void showLessonChanged(int lessonId, int oldLessonId) {
        // Action loading is shown on subscribe and hidden in both outcomes; on success the result
        // bean reaches onFilterAction before the loading is hidden.
        addDisposable(mInteractor.changeLesson(lessonId, oldLessonId)
                .doOnSubscribe(disposable -> showLoadingOnSubscribe(disposable))
                .subscribeWith(new ResponseObserver<CourseTableActionBean>() {

                    @Override
                    protected void onSuccess(final CourseTableActionBean data) throws Exception {
                        ifViewAttached(view -> {
                            view.onFilterAction(data);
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
