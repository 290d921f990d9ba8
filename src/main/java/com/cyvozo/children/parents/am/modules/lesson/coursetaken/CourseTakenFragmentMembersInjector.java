/*
 * Gives CourseTakenFragment its presenter through Dagger's MembersInjector contract. Each
 * injectMembers call takes one presenter from the stored Provider and passes it to the LCE
 * fragment helper, which sets it on the fragment.
 */
package com.cyvozo.children.parents.am.modules.lesson.coursetaken;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.lesson.presenter.CourseTakenPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import javax.inject.Provider;

public final class CourseTakenFragmentMembersInjector implements MembersInjector<CourseTakenFragment> {
    private final Provider<CourseTakenPresenter> presenterProvider;

    public CourseTakenFragmentMembersInjector(Provider<CourseTakenPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CourseTakenFragment> create(Provider<CourseTakenPresenter> presenterProvider) {
        return new CourseTakenFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CourseTakenFragment instance) {
        // Each call gets the presenter from the provider again, so its scope decides whether
        // fragments share one.
        BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
