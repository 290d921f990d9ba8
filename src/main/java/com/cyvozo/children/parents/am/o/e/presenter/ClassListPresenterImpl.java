/*
 * Presents a paged, filterable list of classes for one subject and submits the chosen class.
 * setBanner supplies the subject code used by every later request, then loads the filter options
 * and the teacher's phone. refresh, the gender and schedule filters, and loadMore fetch pages into
 * a shared list, with pageNo naming the next page to request. The single selection lives in
 * selectedPosition and in each item's checked flag, and selectClass sends that item together with
 * the subject code. The teacher's number is fetched once and cached.
 */
package com.cyvozo.children.parents.am.o.e.presenter;

import android.text.TextUtils;

import com.cyvozo.children.parents.aidl.api.bean.ClassBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassFilterBean;
import com.cyvozo.children.parents.aidl.api.bean.CommonList;
import com.cyvozo.children.parents.aidl.api.bean.FeedbackBean;
import com.cyvozo.children.parents.aidl.api.bean.FeedbackInfo;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.o.e.contract.ClassListContract;
import com.cyvozo.children.parents.am.o.e.repository.ClassListRepository;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.mvp.ActionLoadingView;
import com.cyvozo.lib_common.util.StringUtils2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class ClassListPresenterImpl extends BasePresenter<ClassListContract.ClassListView, ClassListRepository> implements ClassListContract.ClassListPresenterApi {

    /**
     * Index of the checked item in classes, or -1 for none; both filters reset it, but refresh
     * alone does not.
     */
    private int selectedPosition = -1;
    /**
     * Item to uncheck on the next new selection; toggleClass keeps it equal to selectedPosition.
     */
    private int previousPosition = -1;

    /**
     * Loaded pages in request order; the list is cleared when page 1 either succeeds or fails.
     */
    private List<ClassBean> classes = new ArrayList<>();
    /**
     * Server-reported count of matching classes, compared with pageNo and pageSize to decide
     * whether more pages exist.
     */
    private int total = 0;
    private String subjectCode;
    private String gender = null;
    private String time = null;
    /**
     * Next page to request; it is set to 1 by refresh and incremented after each successful page.
     */
    private int pageNo = 1;
    /**
     * Replaced by the server's page size on every successful load.
     */
    private int pageSize = 10;
    private String planId = null;
    /**
     * Cached after the first feedback load; while it is null or empty, contactTeacher fetches it
     * first.
     */
    private String teacherMobile;
    /**
     * Copied from the banner and passed back to the view after a successful selection.
     */
    private int isFrom = 0;

    @Inject
    public ClassListPresenterImpl(ClassListRepository mInteractor) {
        super(mInteractor);
    }

    /**
     * Passes the checked state to setRefreshing, then rebinds the whole list so the new checked
     * flags appear.
     */
    private void updateCheckState(boolean isChecked, ClassListContract.ClassListView view) {
        view.setRefreshing(isChecked);
        view.setData(classes);
    }

    private void callTeacher(String mobile) {
        ifViewAttached(view -> view.showCallDialog(mobile));
    }

    /**
     * Requests page pageNo with the current filters. The callbacks read pageNo again, before
     * incrementing it.
     */
    private void loadClasses(boolean showLoading) {
        addDisposable(mInteractor.getClassList(gender, pageNo, subjectCode, time, planId)
                .doOnSubscribe(disposable -> setLoadingVisible(showLoading, disposable))
                .subscribeWith(new ResponseObserver<CommonList<ClassBean>>() {
                    @Override
                    protected void onSuccess(CommonList<ClassBean> beans) throws Exception {
                        ifViewAttached(view -> handleSuccess(beans, showLoading, view));
                    }

                    private void handleSuccess(CommonList<ClassBean> beans, boolean showLoading, ClassListContract.ClassListView view) {
                        // Page 1 replaces the list, and later pages append to it.
                        if (pageNo == 1) {
                            classes.clear();
                        }
                        total = beans.getTotal();
                        pageSize = beans.getPageSize();
                        classes.addAll(beans.getList());
                        // For an empty result, state 4 means page 1 came back empty with no filter
                        // set, and state 0 means some filter or page matched nothing.
                        if (total == 0) {

                            if (pageNo == 1 && TextUtils.isEmpty(gender) && TextUtils.isEmpty(planId) && TextUtils.isEmpty(time)) {
                                view.showEmptyState(4);
                            } else {
                                view.showEmptyState(0);
                            }
                        } else if (total == classes.size()) {
                            view.setLoadMoreEnabled(true);
                        }
                        // Only a visible first-page load stops the refresh indicator.
                        if (pageNo == 1 && showLoading) {
                            view.setRefreshing(false);
                        }
                        // Advanced only on success, so a failed page is requested again on the
                        // next loadMore. For example, after page 1 succeeds, pageNo becomes 2.
                        pageNo++;
                        view.setData(classes);
                        view.showContent();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> handleFailure(e, showLoading, view));
                    }

                    private void handleFailure(Throwable e, boolean showLoading, ClassListContract.ClassListView view) {
                        // A failed first page empties the list, while a failed later page keeps
                        // what was already loaded.
                        if (pageNo == 1) {
                            classes.clear();
                        }
                        view.showError(e, showLoading);
                    }
                }));
    }

    private void loadTeacherContact(boolean callAfterLoad) {
        addDisposable(mInteractor.getFeedback()
                .subscribeWith(new ResponseObserver<FeedbackBean>() {
                    @Override
                    protected void onSuccess(FeedbackBean bean) throws Exception {
                        FeedbackInfo info = bean.getFeedbackInfo();
                        // Prefers the main mobile number and falls back to the free number when
                        // the main one is null or empty.
                        teacherMobile = !StringUtils2.isEmpty(info.getMobile()) ? info.getMobile() : info.getFreeMobile();
                        // Only contactTeacher asks to dial after loading; setBanner just
                        // prefetches the number.
                        if (callAfterLoad) {
                            callTeacher(teacherMobile);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // teacherMobile stays unset, so the next contactTeacher tries the request
                        // again.
                        ifViewAttached(view -> view.toast("获取老师手机号码失败"));
                    }
                }));
    }

    private void openSelected(ClassListContract.ClassListView view) {
        // -1 prompts the user to choose, and any other out-of-range index is ignored without a
        // message.
        if (selectedPosition == -1) {
            view.toast("请选择班级");
        } else if (selectedPosition >= 0 && selectedPosition < classes.size()) {
            view.openClassDetail(classes.get(selectedPosition));
        }
    }


    private void showLoadingAction(Disposable disposable) throws Exception {
        ifViewAttached(ActionLoadingView::showActionLoading);
    }

    private void setLoadingVisible(boolean showLoading, Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showLoading(showLoading));
    }

    private void loadMoreClasses(boolean showLoading, ClassListContract.ClassListView view) {

        // Because pageNo has already moved past the last loaded page, (pageNo - 1) * pageSize
        // counts the items requested so far. For example, with total 25 and pageSize 10, pageNo is
        // 4 after three pages, and 30 >= 25 means there is no more data.
        if ((pageNo - 1) * pageSize >= total) {
            view.toast("没有更多数据！");
            view.showNoMoreData();
        } else {
            loadClasses(showLoading);
        }
    }


    @Override
    public void setBanner(ClassCenterBean.UnSelectedBannersBean item) {
        // The title is replaced only when the banner has one.
        if (!TextUtils.isEmpty(item.getTitle())) {
            ifViewAttached(view -> view.setTitle(item.getTitle()));
        }
        this.subjectCode = item.getSubjectCode();
        this.isFrom = item.getIsFrom();
        // Filter options and teacher contact are both requested here, but no page of classes is
        // fetched.
        loadFilters(subjectCode);
        loadTeacherContact(false);
    }

    @Override
    public void openSelectedClass() {
        ifViewAttached(this::openSelected);
    }

    @Override
    public void selectClass() {
        // Guards against having no selection and against an index left over from a longer list.
        if (selectedPosition < 0 || selectedPosition >= classes.size()) {
            ifViewAttached(view -> view.toast("请选择班级"));
            return;
        }
        ClassBean item =  classes.get(selectedPosition);
        // The item supplies the class id, package type and type, while the subject code comes from
        // the banner.
        addDisposable(mInteractor.selectClass(item.getClassId(), item.getPkgType(), subjectCode,item.getType())
                .doOnSubscribe(disposable -> showLoadingAction(disposable))
                .subscribeWith(new ResponseObserver<ClassBean>() {
                    @Override
                    protected void onSuccess(ClassBean bean) throws Exception {
                        ifViewAttached(view -> handleSelected(bean, view));
                    }

                    private void handleSelected(ClassBean bean, ClassListContract.ClassListView view) {
                        view.hideActionLoading();
                        view.onClassSelected(bean, isFrom);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.showError(e.getMessage());
                        });
                    }

                    @Override
                    public void onFailureWithCode(int code, String errMsg) {
                        ifViewAttached(view -> handleSelectError(code, errMsg, view));
                    }

                    private void handleSelectError(int code, String errMsg, ClassListContract.ClassListView view) {
                        view.hideActionLoading();
                        // 10001 shows the server's plan-expired message, 10002 reports the subject
                        // as not enrolled, and any other code shows the message as an error.
                        if (code == 10001) {
                            view.showPlanExpired(errMsg);
                        } else if (code == 10002) {
                            view.showNotEnrolled(subjectCode);
                        } else {
                            view.showError(errMsg);
                        }
                    }
                }));
    }

    @Override
    public void filterBySchedule(String key, String value) {
        // key is stored as the plan id and value as the time; when both are null or empty, the
        // empty-state check treats the schedule filter as unset.
        this.planId = key;
        this.time = value;
        // The selection index is dropped because the list is about to be reloaded.
        this.selectedPosition = -1;
        ifViewAttached(view -> view.setRefreshing(false));
        refresh(false);
    }

    @Override
    public void toggleClass(int newPos) {
        if (newPos < 0 || newPos >= classes.size()) return;
        boolean isChecked = true;
        // Tapping the selected item again unchecks it and clears both positions.
        if (newPos == selectedPosition) {
            classes.get(newPos).setChecked(false);
            previousPosition = selectedPosition = -1;
            isChecked = false;
        } else {
            // The previous item is unchecked only if its index still exists in the list.
            if (previousPosition >= 0 && previousPosition < classes.size()) {
                classes.get(previousPosition).setChecked(false);
            }
            previousPosition = selectedPosition = newPos;
            classes.get(newPos).setChecked(true);
        }
        // Copied into an effectively final local so the lambda can capture it.
        boolean finalIsChecked = isChecked;
        ifViewAttached(view -> updateCheckState(finalIsChecked, view));
    }


    @Override
    public void refresh(boolean showLoading) {
        // Restarts at page 1 and turns load-more off before the request is made.
        pageNo = 1;
        ifViewAttached(view -> view.setLoadMoreEnabled(false));
        loadClasses(showLoading);
    }

    @Override
    public void contactTeacher() {
        if (TextUtils.isEmpty(teacherMobile)) {
            loadTeacherContact(true);
        } else {
            callTeacher(teacherMobile);
        }
    }

    @Override
    public void filterByGender(int position) {
        // 0 clears the filter and 1 and 2 pick the two gender values; any other position keeps the
        // previous gender but still reloads.
        if (position == 0) {
            gender = null;
        } else if (position == 1) {
            gender = "男";
        } else if (position == 2) {
            gender = "女";
        }
        selectedPosition = -1;
        ifViewAttached(view -> view.setRefreshing(false));
        refresh(false);
    }

    @Override
    public void loadMore(boolean showLoading) {
        // Both the remaining-data check and the request run only while a view is attached.
        ifViewAttached(view -> loadMoreClasses(showLoading, view));
    }

    @Override
    public void loadFilters(String code) {
        // Filter options come back as a list that the view shows whole; a failure is toasted.
        addDisposable(mInteractor.getFilters(code)
                .subscribeWith(new ResponseObserver<List<ClassFilterBean>>() {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> handleFailure(e, view));
                    }

                    private void handleFailure(Throwable e, ClassListContract.ClassListView view) {
                        view.hideActionLoading();
                        view.toast(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(List<ClassFilterBean> bean) throws Exception {

                        ifViewAttached(view -> handleSuccess(bean, view));
                    }

                    private void handleSuccess(List<ClassFilterBean> bean, ClassListContract.ClassListView view) {
                        view.hideActionLoading();
                        view.showFilters(bean);
                    }
                }));
    }
}
