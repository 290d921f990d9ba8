package com.cyvozo.children.parents.am.presenter2;

import android.text.TextUtils;

import com.cyvozo.children.parents.aidl.api.bean.MeDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.TmallSignBen;
import com.cyvozo.children.parents.aidl.api.bean.UserDetailBean;
import com.cyvozo.children.parents.am.api.body.FindGrayBody;
import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.contract3.MeContract;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.am.util.MessageHelper;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.mvp.ActionLoadingView;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Presenter
 */
@AppScope
public class MePresenter extends BasePresenter<MeContract.View2, MeContract.Model> implements MeContract.Presenter {

    /**
     * 标志是否是下拉刷新
     */
    private int mode = 0;
    /**
     * Last detail bean from a successful load. It is null until then and is read by getMeDetail
     * and showInviteBanner.
     */
    private MeDetailBean bean;
    /**
     * The four unread counts are kept so showBadges can redraw later without a new request. All
     * stay 0 until the first successful load.
     */
    private int unReadLessonCount = 0;
    private int unEvaluateCount = 0;
    private int unReadMessageCount = 0;
    private int unReadExchangeCount = 0;
    /**
     * Set only by a successful loadTmallSign, so getTmallSign returns null before that.
     */
    private TmallSignBen tmallSignBen;

    @Inject
    public MePresenter(MeContract.Model mModel) {

        super(mModel);
    }

    @Override
    public void showInviteBanner() {
        ifViewAttached(view -> {
            // Nothing is shown until a detail bean has loaded and carries a non-empty invite link.
            if (bean != null && !TextUtils.isEmpty(bean.getInviteBanners().getLink())) {
                view.openWebPage(bean.getInviteBanners().getLink(), "");
            }
        });
    }

    @Override
    public TmallSignBen getTmallSign() {
        return tmallSignBen;
    }

    @Override
    public void loadTmallSign(String newMobil) {
        // newMobil is not sent with the request. It is only passed back to openLink once the
        // sign arrives.
        addDisposable(mInteractor.getTmallSign().doOnSubscribe(disposable -> showLoadingForTmall(disposable)).subscribeWith(new ResponseObserver<TmallSignBen>() {
            @Override
            protected void onSuccess(TmallSignBen bean) throws Exception {
                ifViewAttached(view -> {
                    // The sign is cached inside the attached-view block, so a reply handled while
                    // that block is skipped leaves tmallSignBen unchanged.
                    tmallSignBen = bean;
                    view.hideActionLoading();
                    view.openLink(newMobil);
                });

            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {

                ifViewAttached(view -> {
                    view.hideActionLoading();
                    view.toast(throwable.getMessage());
                });
            }
        }));
    }

    private void showLoadingForTmall(Disposable disposable) throws Exception {
        ifViewAttached(ActionLoadingView::showActionLoading);
    }

    @Override
    public MeDetailBean getMeDetail() {
        return bean;
    }

    @Override
    public void refreshMeDetail() {
        // Mode 0 means the action loading indicator is opened here and closed by loadMeDetail.
        mode = 0;
        ifViewAttached(ActionLoadingView::showActionLoading);
        loadMeDetail();
    }

    private void loadMeDetail() {
        addDisposable(mInteractor.getMeDetail().subscribeWith(new ResponseObserver<MeDetailBean>() {
            @Override
            protected void onSuccess(MeDetailBean bean) throws Exception {
                ifViewAttached(view -> {
                    // mode picks which indicator to close: 0 closes the action loading, 1 closes
                    // the pull-to-refresh spinner, and any other value closes neither.
                    switch (mode) {
                        case 0:
                            view.hideActionLoading();
                            break;
                        case 1:
                            view.finishRefresh();
                            break;
                        default:
                    }
                    unReadLessonCount = bean.getUnReadLesCount();
                    unEvaluateCount = bean.getUnEvaluateCount();
                    // The unread message count comes from MessageHelper, not from the server bean.
                    unReadMessageCount = MessageHelper.countUnchecked();
                    unReadExchangeCount = bean.getUnReadExchangeCount();

                    // The badge total is the sum of all four counts. For example, 2 lessons + 1
                    // evaluation + 3 messages + 0 exchanges gives 6.
                    view.updateMessageCount(unReadLessonCount + unEvaluateCount + unReadMessageCount + unReadExchangeCount);
                    // Stored before showMeDetail, so getMeDetail already returns the new bean
                    // during that call.
                    MePresenter.this.bean = bean;
                    view.showMeDetail(MePresenter.this.bean);
                });

            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {

                ifViewAttached(view -> {
                    switch (mode) {
                        case 0:
                            view.hideActionLoading();
                            break;
                        case 1:
                            view.finishRefresh();
                            break;
                        default:
                    }
                    view.toast(throwable.getMessage());
                    // On failure both gray flags are forced off, so neither the gray entry nor its
                    // popup stays visible after a failed load.
                    view.onUserNotLoggedIn();
                    view.setQrCodeVisible(false);
                    view.setPartnerGardenVisible(false);
                });

            }
        }));
    }

    @Override
    public void reloadMeDetail() {
        // Mode 1 opens no action loading. The result closes the refresh spinner instead.
        mode = 1;
        loadMeDetail();
    }

    @Override
    public void loadUserDetail() {
        addDisposable(mInteractor.getUserDetail().doOnSubscribe(disposable -> showLoadingForUser(disposable)).subscribeWith(new ResponseObserver<UserDetailBean>() {
            @Override
            protected void onSuccess(UserDetailBean user) throws Exception {
                ifViewAttached(view -> {
                    view.hideActionLoading();
                    view.openUserInfo(user);
                });
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {

                ifViewAttached(view -> {
                    view.hideActionLoading();
                    view.toast(throwable.getMessage());
                });
            }
        }));
    }

    private void showLoadingForUser(Disposable disposable) throws Exception {
        ifViewAttached(ActionLoadingView::showActionLoading);
    }

    @Override
    public void checkGrayVisibility(FindGrayBody body) {

        // Same checkGray request as checkGrayPopup, but this answer drives setQrCodeVisible. Any
        // failure hides it.
        addDisposable(mInteractor.checkGray(body).subscribeWith(new ResponseObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean response) throws Exception {
                ifViewAttached(view -> {
                    view.setQrCodeVisible(response);
                });
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {

                ifViewAttached(view -> {
                    view.toast(throwable.getMessage());
                    view.setQrCodeVisible(false);
                });

            }
        }));
    }

    @Override
    public void loadUrl() {
        // No loading indicator is used here. On failure only a toast appears and openUrl is not
        // called.
        addDisposable(mInteractor.getUserString().subscribeWith(new ResponseObserver<String>() {
            @Override
            protected void onSuccess(String url) throws Exception {
                ifViewAttached(view -> {
                    view.openUrl(url);
                });
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                ifViewAttached(view -> {
                    view.toast(throwable.getMessage());
                });
            }
        }));
    }

    @Override
    public void checkGrayPopup(FindGrayBody body) {

        // Same checkGray request as checkGrayVisibility, but this one drives the popup flag and
        // hides it on failure.
        addDisposable(mInteractor.checkGray(body).subscribeWith(new ResponseObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean response) throws Exception {
                ifViewAttached(view -> {
                    view.setPartnerGardenVisible(response);
                });
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {

                ifViewAttached(view -> {
                    view.toast(throwable.getMessage());
                    view.setPartnerGardenVisible(false);
                });

            }
        }));
    }

    @Override
    public void showBadges() {
        ifViewAttached(view -> {
            // Uses the counts from the last successful detail load, or zeros if none has succeeded
            // yet.
            view.openMessageCenter(unReadLessonCount, unEvaluateCount, unReadMessageCount, unReadExchangeCount);
        });
    }
}
