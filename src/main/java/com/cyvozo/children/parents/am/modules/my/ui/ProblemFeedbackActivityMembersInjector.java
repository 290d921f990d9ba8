/*
 * Fills in the ProblemFeedbackPresenter of a ProblemFeedbackActivity. The presenter is fetched
 * from a stored provider at injection time and handed to the base MVP activity injector, which
 * does the assignment.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.presenter2.ProblemFeedbackPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class ProblemFeedbackActivityMembersInjector implements MembersInjector<ProblemFeedbackActivity> {
    private final Provider<ProblemFeedbackPresenter> presenterProvider;

    public ProblemFeedbackActivityMembersInjector(Provider<ProblemFeedbackPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ProblemFeedbackActivity> create(Provider<ProblemFeedbackPresenter> mPresenterProvider) {
        return new ProblemFeedbackActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ProblemFeedbackActivity instance) {
        // The provider is queried on every call, so injecting two activities makes two get()
        // requests.
        BaseMvpActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
    }
}
