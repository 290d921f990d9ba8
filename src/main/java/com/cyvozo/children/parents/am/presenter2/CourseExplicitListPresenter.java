/*
 * Drives a paged course list. refresh resets the page counter and the list it builds up, and
 * loadMore asks for the next page only while fewer items than the server total have been loaded.
 * Each successful page is added to one shared list, and the whole list goes to the view. The first
 * course of each new year-month is marked so the view can show a header there. The type and
 * tabType set beforehand are sent with every page request.
 */
package com.cyvozo.children.parents.am.presenter2;

import com.cyvozo.children.parents.aidl.api.bean.CommonList;
import com.cyvozo.children.parents.aidl.api.bean.CourseExplicitBean;
import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.contract3.CourseExplicitContract;
import com.cyvozo.children.parents.am.interactor.CourseExplicitPresenter;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Presenter
 */

@AppScope
public class CourseExplicitListPresenter extends BasePresenter<CourseExplicitContract.View2, CourseExplicitContract.Model> implements CourseExplicitContract.Presenter {

    /**
     * Sent as the first argument of every getCourseExplicit request; set through setInputType.
     */
    private int type = 0;

    private int tabType = 1;

    /**
     * 默认为1
     */
    private int currentPage = 1;

    /**
     * 默认为10
     */
    private int pageSize = 10;

    /**
     * 课程列表
     */
    private List<CourseExplicitBean> courses = new ArrayList<>();

    /**
     * 总条数
     */
    private int totalCount = 0;

    /**
     * 显示年份
     */
    private String showYear = "";

    @Inject
    public CourseExplicitListPresenter(CourseExplicitPresenter interactor) {
        super(interactor);
    }


    @Override
    public void setInputType(int inputType) {
        this.type = inputType;
    }

    @Override
    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    @Override
    public void refresh(boolean pullToRefresh) {
        currentPage = 1;
        courses.clear();
        ifViewAttached(view -> view.showLoading(pullToRefresh));
        // Clearing showYear makes the first course of the new list get a month header again.
        showYear = "";
        getCourseExplicit(pullToRefresh);
    }

    @Override
    public void loadMore(boolean pullToRefresh) {

        // currentPage points one past the last page loaded. With pageSize 10 and two pages loaded,
        // currentPage is 3 and maxCount is 20, so a totalCount of 20 skips the request. The check
        // runs only while a view is attached.
        ifViewAttached(view -> {
            //已加载的最大条数
            int maxCount = (currentPage - 1) * pageSize;

            //已经在拿取最后的数据
            if (maxCount >= totalCount) {
                view.toast("没有更多数据！");
                view.hideLoading();
            } else {
                getCourseExplicit(pullToRefresh);
            }
        });
    }

    private void getCourseExplicit(boolean pullToRefresh) {

        addDisposable(mInteractor.getCourseExplicit(type, currentPage, pageSize, tabType).subscribeWith(new ResponseObserver<CommonList<CourseExplicitBean>>() {

            @Override
            protected void onSuccess(CommonList<CourseExplicitBean> explicitBeans) throws Exception {

                ifViewAttached(view -> {
                    // A null or empty page leaves currentPage and totalCount unchanged, but the
                    // view still gets the list and the content state.
                    if (explicitBeans != null && explicitBeans.getList() != null && explicitBeans.getList().size() > 0) {

                        //在线拿到数据了，pageIndex要改变++了
                        currentPage++;
                        totalCount = explicitBeans.getTotal();

                        for (CourseExplicitBean bean : explicitBeans.getList()) {

                            // A course whose time is 0 falls back to its start time for grouping.
                            long time = bean.getTime() == 0 ? bean.getStartTime() : bean.getTime();

                            //是否加载过此年份数据
                            if (!DateUtils.formatWithGmt8(time, DateUtils.chineseYearMonthFormat).equals(showYear)) {
                                bean.setShowMonth(true);
                                // showYear carries across pages, so a page that starts in the same
                                // year-month as the last course already shown adds no extra
                                // header.
                                showYear = DateUtils.formatWithGmt8(time, DateUtils.chineseYearMonthFormat);
                            }
                        }
                        courses.addAll(explicitBeans.getList());
                    }
                    view.setData(courses);
                    view.showContent();
                });
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {

                ifViewAttached(view -> {
                    // currentPage does not advance on failure, so the next loadMore asks for the
                    // same page again.
                    view.showError(throwable, pullToRefresh);
                });

            }
        }));
    }
}
