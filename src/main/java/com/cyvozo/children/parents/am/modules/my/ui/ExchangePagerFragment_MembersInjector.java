/*
 * Injects an ExchangePagerFragment: injectMembers pulls an ExchangeManagerPresenter from the
 * provider stored at construction and passes it, with the fragment, to the base LCE fragment
 * injector's static injectPresenter; no other member is set here.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.presenter2.ExchangeManagerPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import javax.inject.Provider;

public final class ExchangePagerFragment_MembersInjector
        implements MembersInjector<ExchangePagerFragment> {

    private final Provider<ExchangeManagerPresenter> presenterProvider;

    public ExchangePagerFragment_MembersInjector(
            Provider<ExchangeManagerPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    /**
     * Static factory that only wraps the constructor; nothing is resolved until injectMembers
     * runs.
     */
    public static MembersInjector<ExchangePagerFragment> create(
            Provider<ExchangeManagerPresenter> mPresenterProvider) {
        return new ExchangePagerFragment_MembersInjector(
                mPresenterProvider);
    }

    @Override
    public void injectMembers(ExchangePagerFragment instance) {
        BaseMvpLceFragmentMembersInjector.injectPresenter(
                instance, presenterProvider.get());
    }

}
