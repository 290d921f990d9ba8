/*
 * Dagger members injector that fills the presenter field of a BaseMvpFragment. injectMembers takes
 * one presenter from the provider per call and passes it to the static setter, which writes the
 * instance's mPresenter field directly; this works because both classes share a package.
 * injectPresenter is a second entry point that forwards to the same setter.
 */
package com.cyvozo.lib_common.base.ui;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

import javax.inject.Provider;

public final class BaseMvpFragmentMembersInjector<V extends MvpView, P extends MvpPresenter<V>>
    implements MembersInjector<BaseMvpFragment<V, P>> {
  private final Provider<P> presenterProvider;

  public BaseMvpFragmentMembersInjector(Provider<P> mPresenterProvider) {
    this.presenterProvider = mPresenterProvider;
  }

  public static <V extends MvpView, P extends MvpPresenter<V>> MembersInjector<BaseMvpFragment<V, P>> create(Provider<P> mPresenterProvider) {
    return new BaseMvpFragmentMembersInjector<V, P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseMvpFragment<V, P> instance) {
    // Calls get() on each injection, so whether fragments share a presenter depends on the
    // provider's scope.
    injectMPresenter(instance, presenterProvider.get());
  }

  public static <V extends MvpView, P extends MvpPresenter<V>> void injectMPresenter(
      BaseMvpFragment<V, P> instance, P mPresenter) {
    instance.mPresenter = mPresenter;
  }

  /** The name the hand-written components call. */
  public static <V extends MvpView, P extends MvpPresenter<V>> void injectPresenter(
      BaseMvpFragment<V, P> instance, P mPresenter) {
    injectMPresenter(instance, mPresenter);
  }
}
