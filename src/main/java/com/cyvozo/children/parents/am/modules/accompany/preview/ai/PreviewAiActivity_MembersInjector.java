/*
 * Dagger members injector for PreviewAiActivity. It injects the same PreviewPresenter type used by
 * PreviewActivity, taking one instance from presenterProvider per injectMembers() call and passing
 * it to BaseMvpActivityMembersInjector.injectPresenter.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview.ai;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.modules.accompany.preview.PreviewPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class PreviewAiActivity_MembersInjector implements MembersInjector<PreviewAiActivity> {
  private final Provider<PreviewPresenter> presenterProvider;

  public PreviewAiActivity_MembersInjector(Provider<PreviewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PreviewAiActivity> create(
      Provider<PreviewPresenter> presenterProvider) {
    return new PreviewAiActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PreviewAiActivity instance) {
    // The presenter class lives in the parent preview package, so both activities are driven by
    // that presenter class.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
