package com.cyvozo.lib_common.base;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's presenters: holds the interactor (model) and the requests started for the view,
 * which are disposed when the presenter is destroyed.
 */
public abstract class BasePresenter<V extends MvpView, I> extends CoroutinePresenter<V> {

    protected I mInteractor;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public BasePresenter() {
    }

    public BasePresenter(I interactor) {
        this.mInteractor = interactor;
    }

    public I getInteractor() {
        return mInteractor;
    }

    /**
     * Keeps a request so that destroy() can cancel it. A null disposable is ignored.
     */
    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            mDisposables.add(disposable);
        }
    }

    @Override
    public void destroy() {
        mDisposables.clear();
        super.destroy();
    }
}
