/*
 * Dagger members injector that fills the presenter field of a BaseMvpLceFragment. injectMembers
 * takes one presenter from the provider per call and passes it to injectPresenter, which writes
 * the instance's protected presenter field directly; this is allowed because both classes share a
 * package.
 */
package com.cyvozo.lib_common.base.ui;

import android.view.View;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.mvp.LceView;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

import javax.inject.Provider;

public final class BaseMvpLceFragmentMembersInjector<CV extends View, M, V extends LceView<M>, P extends MvpPresenter<V>>
    implements MembersInjector<BaseMvpLceFragment<CV, M, V, P>> {
  private final Provider<P> presenterProvider;

  public BaseMvpLceFragmentMembersInjector(Provider<P> mPresenterProvider) {
    this.presenterProvider = mPresenterProvider;
  }

  public static <CV extends View, M, V extends LceView<M>, P extends MvpPresenter<V>> MembersInjector<BaseMvpLceFragment<CV, M, V, P>> create(Provider<P> mPresenterProvider) {
    return new BaseMvpLceFragmentMembersInjector<CV, M, V, P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseMvpLceFragment<CV, M, V, P> instance) {
    // Calls get() on each injection, so whether fragments share a presenter depends on the
    // provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static <CV extends View, M, V extends LceView<M>, P extends MvpPresenter<V>> void injectPresenter(
      BaseMvpLceFragment<CV, M, V, P> instance, P presenter) {
    instance.presenter = presenter;
  }
}
