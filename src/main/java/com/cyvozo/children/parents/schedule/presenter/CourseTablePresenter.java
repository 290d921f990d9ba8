/*
 * Drives a course calendar screen. It loads the marked days for a time range, the course entry for
 * a tapped day and a title. It also sends leave, cancel-leave, cancel-exchange and cancel-make-up
 * requests and an action lookup for a lesson. Each request comes from the interactor, starts a
 * loading state in doOnSubscribe, is registered with addDisposable and reaches the view through
 * ifViewAttached. requestCalendar uses the full-screen loading, error and content states. The
 * seven other requests show action loading at subscribe time and hide it in both branches.
 * getDateRange computes start and end times of the kind requestCalendar takes.
 */
package com.cyvozo.children.parents.schedule.presenter;

import android.text.TextUtils;

import com.cyvozo.children.parents.aidl.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseTableCalendarBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseTableItemBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.course.contract.CourseTableContract;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class CourseTablePresenter extends BasePresenter<CourseTableContract.CourseTableView, CourseTableContract.CourseTableApi> implements CourseTableContract.CourseTablePresenter {

    @Inject
    public CourseTablePresenter(CourseTableContract.CourseTableApi interactor) {
        super(interactor);
    }

    @Override
    public void requestCalendar(final boolean showLoading, long startTime, long endTime) {
        // showLoading is used both for the loading state at subscribe time and for showError on
        // failure.
        addDisposable(mInteractor.fetchCalendar(startTime, endTime)
                .doOnSubscribe(disposable -> toggleCalendarLoading(showLoading, disposable))
                .subscribeWith(new ResponseObserver<List<CourseTableCalendarBean>>() {
                    @Override
                    protected void onFailure(final Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.toast(e.getMessage());
                            view.showError(e, showLoading);
                        });
                    }

                    @Override
                    protected void onSuccess(final List<CourseTableCalendarBean> result) throws Exception {
                        ifViewAttached(view -> {
                            // Schemes are keyed by each scheme calendar's toString, so two beans
                            // whose schemes print the same collapse to one entry, and the later
                            // one wins. A null or empty result skips setData but still calls
                            // showContent, so the view gets no new scheme data.
                            if(result != null && result.size() > 0) {
                                Map<String, com.haibin.calendarview.Calendar> schemes = new HashMap<>();
                                for(CourseTableCalendarBean bean : result) {
                                    com.haibin.calendarview.Calendar scheme = bean.getSchemeCalendar();
                                    schemes.put(scheme.toString(), scheme);
                                }
                                view.setData(schemes);
                            }
                            view.showContent();
                        });
                    }
                }));
    }

    @Override
    public void requestCourseItem(final long clickTime, long startTime) {
        // Only startTime is sent to the interactor; clickTime is not sent and is only handed back
        // to the view with the result.
        addDisposable(mInteractor.fetchCourseItem(startTime)
                .doOnSubscribe(disposable -> showLoadingBeforeCourseItem(disposable))
                .subscribeWith(new ResponseObserver<CourseTableItemBean>() {
                    @Override
                    protected void onSuccess(final CourseTableItemBean data) throws Exception {
                        ifViewAttached(view -> {
                            view.showCourseItem(clickTime, data);
                            view.hideActionLoading();
                        });
                    }

                    @Override
                    protected void onFailure(final Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.toast(e.getMessage());
                            // On failure the view still gets showCourseItem for the same
                            // clickTime, with null data, so showCourseItem must accept a null
                            // bean.
                            view.showCourseItem(clickTime, null);
                            view.hideActionLoading();
                        });
                    }
                }));
    }

    /**
     * 获取上个月20号到下个月15号的时间范围（会修改传入的calendar）
     */
    public long[] getDateRange(Calendar calendar){
        long[] params = new long[2];
        // Steps back one month, then pins the day to 20. Because the day is set after each add,
        // any clamping the add does for a short month has no effect. Example: a calendar on day 10
        // of month 3 gives day 20 of month 2 here. Month 1 rolls back to month 12 of the previous
        // year.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 20);
        params[0] = calendar.getTime().getTime();
        // Two months forward from the start lands one month after the original month, and day 15
        // is then set, so the same input ends on day 15 of month 4. The hour, minute, second and
        // millisecond of the input stay unchanged in both values.
        calendar.add(Calendar.MONTH, 2);
        calendar.set(Calendar.DAY_OF_MONTH, 15);
        params[1] = calendar.getTime().getTime();
        // Index 0 holds the start and index 1 the end, both in epoch milliseconds; the calendar is
        // left on the end date.
        return params;
    }

    @Override
    public void requestTitle() {
        addDisposable(mInteractor.fetchTitle()
                .doOnSubscribe(disposable -> showLoadingBeforeRules(disposable))
                .subscribeWith(new ResponseObserver<String>() {
                    @Override
                    protected void onSuccess(final String result) throws Exception {
                        ifViewAttached(view -> {
                            // TextUtils.isEmpty is true for null and for a zero-length string, so
                            // neither replaces the shown title, but the loading is still hidden.
                            if(!TextUtils.isEmpty(result)) {
                                view.showTitle(result);
                            }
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

    @Override
    public void requestCancelLeave(final int lessonId) {
        // The cancel-leave result goes to showCancelLeaveResult, then the action loading is
        // hidden; a failure only shows a toast and hides the loading.
        addDisposable(mInteractor.cancelVacate(lessonId)
                .doOnSubscribe(disposable -> showLoadingBeforeLessonDetail(disposable))
                .subscribeWith(new ResponseObserver<CourseTableActionBean>() {
                    @Override
                    protected void onSuccess(final CourseTableActionBean data) throws Exception {
                        ifViewAttached(view -> {
                            view.showCancelLeaveResult(data);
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

    @Override
    public void requestLeave(final int lessonId) {
        // This request and the two cancel requests below differ only in the interactor call, the
        // loading helper and the view callback that receives the result bean.
        addDisposable(mInteractor.vacateLesson(lessonId)
                .doOnSubscribe(disposable -> showLoadingBeforeLessonInfo(disposable))
                .subscribeWith(new ResponseObserver<CourseTableActionBean>() {
                    @Override
                    protected void onSuccess(final CourseTableActionBean data) throws Exception {
                        ifViewAttached(view -> {
                            view.showLeaveResult(data);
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

    @Override
    public void requestActions(final int lessonId) {
        addDisposable(mInteractor.fetchActions(lessonId)
                .doOnSubscribe(disposable -> showLoadingBeforeLessonUpdate(disposable))
                .subscribeWith(new ResponseObserver<CourseTableActionBean>() {
                    @Override
                    protected void onSuccess(final CourseTableActionBean data) throws Exception {
                        ifViewAttached(view -> {
                            // Here the action loading is hidden before the result is shown, and
                            // lessonId is handed back together with the data.
                            view.hideActionLoading();
                            view.showActionResult(lessonId, data);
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

    @Override
    public void requestCancelExchange(int lessonId, int oldLessonId) {
        addDisposable(mInteractor.cancelExchange(lessonId, oldLessonId)
                .doOnSubscribe(disposable -> showLoadingBeforeNextLesson(disposable))
                .subscribeWith(new ResponseObserver<CourseTableActionBean>() {
                    @Override
                    protected void onSuccess(final CourseTableActionBean data) throws Exception {
                        ifViewAttached(view -> {
                            view.showCancelExchangeResult(data);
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

    @Override
    public void requestCancelMakeUp(int lessonId, int oldLessonId) {
        addDisposable(mInteractor.cancelMakeUp(lessonId, oldLessonId)
                .doOnSubscribe(disposable -> showLoadingBeforePrevLesson(disposable))
                .subscribeWith(new ResponseObserver<CourseTableActionBean>() {

                    @Override
                    protected void onSuccess(final CourseTableActionBean data) throws Exception {
                        ifViewAttached(view -> {
                            view.showCancelMakeUpResult(data);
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
     * Each of these helpers takes the disposable only to fit the doOnSubscribe lambda.
     * toggleCalendarLoading forwards its flag to showLoading, while every helper after it calls
     * showActionLoading.
     */
    private void toggleCalendarLoading(final boolean showLoading, Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showLoading(showLoading));
    }

    private void showLoadingBeforeCourseItem(Disposable disposable)  throws Exception{
        ifViewAttached(view -> view.showActionLoading());
    }

    private void showLoadingBeforeRules(Disposable disposable)  throws Exception{
        ifViewAttached(view -> view.showActionLoading());
    }

    private void showLoadingBeforeLessonDetail(Disposable disposable)  throws Exception{
        ifViewAttached(view -> view.showActionLoading());
    }

    private void showLoadingBeforePrevLesson(Disposable disposable)  throws Exception{
        ifViewAttached(view -> view.showActionLoading());
    }

    private void showLoadingBeforeNextLesson(Disposable disposable)  throws Exception{
        ifViewAttached(view -> view.showActionLoading());
    }

    private void showLoadingBeforeLessonUpdate(Disposable disposable)  throws Exception{
        ifViewAttached(view -> view.showActionLoading());
    }

    private void showLoadingBeforeLessonInfo(Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showActionLoading());
    }
}
