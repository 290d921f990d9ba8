/*
 * Dagger members injector for PreviewJoinFragment. Each injectMembers() call takes a
 * PreviewJoinPresenter from its provider and passes it, with the fragment, to
 * BaseMvpFragmentMembersInjector.injectPresenter.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview.join;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class PreviewJoinFragment_MembersInjector implements MembersInjector<PreviewJoinFragment> {
  private final Provider<PreviewJoinPresenter> presenterProvider;

  public PreviewJoinFragment_MembersInjector(Provider<PreviewJoinPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PreviewJoinFragment> create(
      Provider<PreviewJoinPresenter> presenterProvider) {
    return new PreviewJoinFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PreviewJoinFragment instance) {
    // A second injection queries the provider again instead of reusing the earlier presenter.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
