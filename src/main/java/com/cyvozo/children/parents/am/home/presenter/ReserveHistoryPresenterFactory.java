/*
 * Constructs a ReserveHistoryPresenter around a ReserveHistoryModel drawn from its provider,
 * following the Dagger Factory shape of a held provider, a static create and get.
 */
package com.cyvozo.children.parents.am.home.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.modules.main.model.ReserveHistoryModel;

import javax.inject.Provider;

/*
 *     文件描述:预约记录
 */
public final class ReserveHistoryPresenterFactory implements Factory<ReserveHistoryPresenter> {

    private final Provider<ReserveHistoryModel> interactorProvider;

    public ReserveHistoryPresenterFactory(Provider<ReserveHistoryModel> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static ReserveHistoryPresenterFactory create(Provider<ReserveHistoryModel> interactorProvider) {
        return new ReserveHistoryPresenterFactory(interactorProvider);
    }

    /**
     * Builds a new presenter per call, with no caching in this class.
     */
    @Override
    public ReserveHistoryPresenter get() {
        return new ReserveHistoryPresenter(interactorProvider.get());
    }
}
