/*
 * Fills a FeedbackActivity's members from two providers stored at construction. injectMembers
 * obtains a FeedbackPresenter and a FeedbackAdapter and passes the presenter, with the activity,
 * to the base LCE activity injector's static injectPresenter. It then assigns the adapter through
 * injectAdapter.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.adapter.FeedbackAdapter;
import com.cyvozo.children.parents.am.presenter2.FeedbackPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
    private final Provider<FeedbackPresenter> presenterProvider;
    private final Provider<FeedbackAdapter> adapterProvider;

    public FeedbackActivity_MembersInjector(Provider<FeedbackPresenter> mPresenterProvider,
                                            Provider<FeedbackAdapter> adapterProvider
    ) {
        this.presenterProvider = mPresenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<FeedbackActivity> create(Provider<FeedbackPresenter> mPresenterProvider,
                                               Provider<FeedbackAdapter> adapterProvider
    ) {
        return new FeedbackActivity_MembersInjector(mPresenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(FeedbackActivity instance) {
        // Both providers are queried on every call, presenter first, so a repeated injection sets
        // the values again from whatever the providers return.
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
        injectAdapter(instance, adapterProvider.get());
    }

    /**
     * Direct assignment, so FeedbackActivity.adapter must be accessible from this package.
     */
    public static void injectAdapter(FeedbackActivity instance, FeedbackAdapter adapter) {
        instance.adapter = adapter;
    }
}
