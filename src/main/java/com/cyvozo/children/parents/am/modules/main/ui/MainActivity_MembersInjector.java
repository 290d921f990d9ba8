/*
 * Supplies MainActivity with an AppConfigPresenter and a HeaderStore from Dagger providers.
 * injectMembers fetches each one once. It sets the presenter through the MVP activity base helper
 * before writing the HeaderStore into the requestHeaderHelper field.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.home.presenter.AppConfigPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import com.cyvozo.lib_common.net.HeaderStore;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AppConfigPresenter> presenterProvider;

  /**
   * Provider of the HeaderStore that ends up in MainActivity.requestHeaderHelper; the field name
   * differs from the type name.
   */
  private final Provider<HeaderStore> requestHeaderHelperProvider;

  public MainActivity_MembersInjector(
      Provider<AppConfigPresenter> mPresenterProvider,
      Provider<HeaderStore> requestHeaderHelperProvider) {
    this.presenterProvider = mPresenterProvider;
    this.requestHeaderHelperProvider = requestHeaderHelperProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<AppConfigPresenter> mPresenterProvider,
      Provider<HeaderStore> requestHeaderHelperProvider) {
    return new MainActivity_MembersInjector(mPresenterProvider, requestHeaderHelperProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectRequestHeaderHelper(instance, requestHeaderHelperProvider.get());
  }

  /**
   * A direct field assignment that can be called on its own to replace the HeaderStore without
   * injecting the presenter again.
   */
  public static void injectRequestHeaderHelper(MainActivity instance,
      HeaderStore requestHeaderHelper) {
    instance.requestHeaderHelper = requestHeaderHelper;
  }
}
