/*
 * Injects FractionTaskViewPagerFragment: each injectMembers call takes a
 * FractionTaskViewPagerPresenter from the stored provider and passes the fragment and presenter to
 * BaseMvpLceFragmentMembersInjector.injectPresenter, the same LCE base injector the accompany
 * fragments use. The presenter class is imported from the address.presenter.factory package, and
 * create is a static alias for the constructor.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.address.presenter.factory.FractionTaskViewPagerPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import javax.inject.Provider;

public final class FractionTaskViewPagerFragmentMembersInjector implements MembersInjector<FractionTaskViewPagerFragment> {
    private final Provider<FractionTaskViewPagerPresenter> mPresenterProvider;

    public FractionTaskViewPagerFragmentMembersInjector(Provider<FractionTaskViewPagerPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<FractionTaskViewPagerFragment> create(Provider<FractionTaskViewPagerPresenter> mPresenterProvider) {
        return new FractionTaskViewPagerFragmentMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(FractionTaskViewPagerFragment instance) {
        BaseMvpLceFragmentMembersInjector.injectPresenter(instance, mPresenterProvider.get());
    }
}
