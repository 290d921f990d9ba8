/*
 * Presents the class-center screen. It loads the center data into the view, checks whether a
 * subject already has a class chosen, and handles a tapped banner by checking that banner's
 * subject first. A banner check ends one of three ways: it reloads the center when the subject is
 * already placed, offers a pre-test whose URL is stored, or shows the banner. proceedWithBanner
 * and openPreTest read the banner and URL stored by an earlier selectBanner. Each request is kept
 * as a disposable, and view updates run only while a view is attached.
 */
package com.cyvozo.children.parents.am.o.e.presenter;

import android.text.TextUtils;

import com.cyvozo.children.parents.aidl.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassCheckBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.o.e.contract.ClassCenterContract;
import com.cyvozo.children.parents.am.o.e.repository.ClassCenterRepository;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * There is one instance per fragment scope, and the injected repository serves as the interactor.
 */
@FragmentScope
public class ClassCenterPresenterImpl extends BasePresenter<ClassCenterContract.ClassCenterView, ClassCenterContract.ClassCenterInteractor> implements ClassCenterContract.ClassCenterPresenterApi {

    /**
     * Holds the last successful center response; it is written before being shown.
     */
    private ClassCenterBean classCenter;
    /**
     * Pre-test link from the last banner check that needed a test; it stays null until such a
     * check succeeds.
     */
    private String preTestUrl;
    /**
     * Banner passed to the latest selectBanner; proceedWithBanner and the final check branch both
     * show it.
     */
    private ClassCenterBean.UnSelectedBannersBean selectedBanner;

    @Inject
    public ClassCenterPresenterImpl(ClassCenterRepository mInteractor) {
        super(mInteractor);
    }

    /**
     * Runs on subscribe and forwards the caller's flag straight to showLoading; the disposable
     * argument is not read.
     */
    private void setLoadingVisible(boolean showLoading, Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showLoading(showLoading));
    }


    /**
     * Runs on subscribe for checkSubject and always passes false to showLoading.
     */
    private void hideLoadingAction(Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showLoading(false));
    }


    private void showSelectedBanner(ClassCenterContract.ClassCenterView view) {
        view.showBanner(selectedBanner);
    }

    @Override
    public void proceedWithBanner() {
        ifViewAttached(this::showSelectedBanner);
    }

    @Override
    public void openPreTest() {
        ifViewAttached(this::openPreTestPage);
    }

    private void showLoadingAction(Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showActionLoading());
    }

    private void openPreTestPage(ClassCenterContract.ClassCenterView view) {
        view.showPreTestUrl(this.preTestUrl);
    }

    @Override
    public void loadClassCenter(boolean showLoading) {

        // The loading state is set when the request is subscribed, and ResponseObserver routes the
        // outcome to onSuccess or onFailure.
        addDisposable(mInteractor.getClassCenter()
                .doOnSubscribe(disposable -> setLoadingVisible(showLoading, disposable))
                .subscribeWith(new ResponseObserver<ClassCenterBean>() {
                    @Override
                    protected void onSuccess(ClassCenterBean beans) throws Exception {
                        ifViewAttached(view -> applyClassCenter(showLoading, beans, view));
                    }

                    // hideLoading runs only when this load showed the loader, so the silent reload
                    // triggered from selectBanner leaves it alone.
                    private void applyClassCenter(boolean showLoading, ClassCenterBean beans, ClassCenterContract.ClassCenterView view) {
                        if (showLoading) {
                            view.hideLoading();
                        }
                        // The result is cached before it is shown.
                        classCenter = beans;
                        //常规流程，显示classCenter,
                        view.showClassCenter(classCenter);
                        view.showContent();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> handleFailure(showLoading, e, view));
                    }

                    private void handleFailure(boolean showLoading, Throwable e, ClassCenterContract.ClassCenterView view) {
                        if (showLoading) {
                            view.hideLoading();
                        }
                        // The same flag goes to showError, so the view knows whether this was a
                        // visible or a silent load.
                        view.showError(e, showLoading);
                    }


                }));
    }


    @Override
    public void checkSubject(String code) {
        addDisposable(mInteractor.checkSubject(code)
                .doOnSubscribe(disposable -> hideLoadingAction(disposable))
                .subscribeWith(new ResponseObserver<ClassCheckBean>() {
                    @Override
                    protected void onSuccess(ClassCheckBean bean) throws Exception {
                        ifViewAttached(view -> {
                            // Only a subject that already has a class chosen updates the view; an
                            // unselected result changes nothing.
                            if (bean.isSelected()) {
                                view.showSubjectSelected(bean);
                                view.showContent();
                            }
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {


                        // On failure the view both toasts the message and switches to the error
                        // state, with the loading flag set to false.
                        ifViewAttached(view -> {
                            view.toast(e.getMessage());
                            view.showError(e, false);
                        });
                    }
                }));

    }



    @Override
    public void selectBanner(ClassCenterBean.UnSelectedBannersBean bean) {
        // Stored before the request so that the result branches and a later proceedWithBanner see
        // this banner.
        this.selectedBanner = bean;
        // The check uses the banner's own subject code, and the action loader is shown on
        // subscribe.
        addDisposable(mInteractor.checkSubject(bean.getSubjectCode())
                .doOnSubscribe(disposable -> showLoadingAction(disposable))
                .subscribeWith(new ResponseObserver<ClassCheckBean>() {
                    @Override
                    protected void onSuccess(ClassCheckBean bean) throws Exception {
                        ifViewAttached(view -> handleCheckResult(bean, view));
                    }

                    private void handleCheckResult(ClassCheckBean bean, ClassCenterContract.ClassCenterView view) {
                        view.hideActionLoading();
                        // Order matters: an already placed subject wins even when a pre-test is
                        // pending. For example, isSelected true with isTested false still toasts
                        // and reloads the center without the loader.
                        if (bean.isSelected()) {
                            view.toast("抱歉，当前科目已完成选班!");
                            loadClassCenter(false);
                        } else if (!bean.isTested() && !TextUtils.isEmpty(bean.getPreTestUrl())) {
                            preTestUrl = bean.getPreTestUrl();
                            view.showPreTest();
                        } else {
                            view.showBanner(selectedBanner);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> handleFailure(e, view));
                    }

                    // A failure hides the action loader and toasts the message, leaving the stored
                    // banner and the screen as they were.
                    private void handleFailure(Throwable e, ClassCenterContract.ClassCenterView view) {
                        view.hideActionLoading();
                        view.toast(e.getMessage());
                    }
                }));
    }

}
