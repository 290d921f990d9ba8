/*
 * Loads a list of poetry entries and shows one when the user taps it. loadMorePoetries only stores
 * the kind flag, which loadPoetries then uses: it clears the held list, shows loading, and
 * requests entries for that flag. The reply is appended to the list and the whole list set on the
 * view, and clicks index into that same list.
 */
package com.cyvozo.children.parents.am.home.presenter;

import com.cyvozo.children.parents.aidl.api.bean.BrainPoetryBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.main.contract.BrainPoetryContract;
import com.cyvozo.children.parents.am.modules.main.model.BrainPoetryModel;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.lib_common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class PoetryListPresenter extends BasePresenter<BrainPoetryContract.BrainPoetryView, BrainPoetryContract.BrainPoetryDataSource> implements BrainPoetryContract.BrainPoetryPresenter {

    /**
     * Entries shown on the view; clicks are resolved against this list, so it must match what the
     * view displays.
     */
    private List<BrainPoetryBean> poems = new ArrayList<>();
    /**
     * Kind flag sent with each request; false until loadMorePoetries sets it.
     */
    private boolean poetry;

    @Inject
    public PoetryListPresenter(BrainPoetryModel interactor) {
        super(interactor);
    }

    private void loadPoems(boolean pullToRefresh) {
        addDisposable(mInteractor.getBrainPoetries(poetry).subscribeWith(new ResponseObserver<List<BrainPoetryBean>>() {
            @Override
            protected void onSuccess(List<BrainPoetryBean> beans) throws Exception {
                ifViewAttached(view -> appendPoems(beans, view));
            }

            private void appendPoems(List<BrainPoetryBean> beans, BrainPoetryContract.BrainPoetryView v) {
                // Appending rather than replacing keeps earlier entries, but loadPoetries clears
                // the list first, so one load shows only the latest reply.
                poems.addAll(beans);
                v.setData(poems);
                v.showContent();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                ifViewAttached(v -> v.showError(e, pullToRefresh));
            }
        }));
    }

    private void showPoem(int pos, BrainPoetryContract.BrainPoetryView view) {
        // Positions outside the list are ignored, so a stale click after a reload cannot read past
        // its end.
        if (pos >= 0 && pos < poems.size()) {
            view.showPoetry(poems.get(pos));
        }
    }

    public boolean isPoetry() {
        return poetry;
    }

    @Override
    public void loadPoetries(boolean pullToRefresh) {
        poems.clear();
        ifViewAttached(view -> view.showLoading(pullToRefresh));
        loadPoems(pullToRefresh);
    }

    @Override
    public void refreshPoetries(boolean pullToRefresh) {
        // No request is made; the view always gets a fixed toast and the empty state.
        ifViewAttached(v -> {
            v.toast("没有更多数据！");
            v.showEmpty();
        });
    }

    @Override
    public void loadMorePoetries(boolean isPoetry) {
        // Stores the flag only; it takes effect on the next loadPoetries call.
        this.poetry = isPoetry;
    }

    @Override
    public void onPoetryClicked(int pos) {
        ifViewAttached(view -> showPoem(pos, view));
    }
}
