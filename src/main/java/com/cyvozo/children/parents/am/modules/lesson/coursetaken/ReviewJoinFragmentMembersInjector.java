/*
 * Gives ReviewJoinFragment its presenter through Dagger's MembersInjector contract. It uses the
 * plain MVP fragment helper instead of the LCE variant, and each injectMembers call takes one
 * presenter from the stored Provider.
 */
package com.cyvozo.children.parents.am.modules.lesson.coursetaken;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.lesson.presenter.ReviewJoinPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class ReviewJoinFragmentMembersInjector implements MembersInjector<ReviewJoinFragment> {
    private final Provider<ReviewJoinPresenter> presenterProvider;

    public ReviewJoinFragmentMembersInjector(Provider<ReviewJoinPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ReviewJoinFragment> create(Provider<ReviewJoinPresenter> presenterProvider) {
        return new ReviewJoinFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ReviewJoinFragment instance) {
        // The provider is queried on each injection, and the result is handed to the helper, which
        // stores it on the fragment.
        BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
