/*
 * Dagger members injector for PreviewActivity. It pulls one PreviewPresenter from its provider for
 * each injectMembers() call and gives it to BaseMvpActivityMembersInjector.injectPresenter along
 * with the activity.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class PreviewActivity_MembersInjector implements MembersInjector<PreviewActivity> {
  private final Provider<PreviewPresenter> presenterProvider;

  public PreviewActivity_MembersInjector(Provider<PreviewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PreviewActivity> create(
      Provider<PreviewPresenter> presenterProvider) {
    return new PreviewActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PreviewActivity instance) {
    // Because the provider is queried here, each injection can receive a different presenter
    // unless the provider returns a shared one.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
