/*
 * Gives a ZmKidContainerFragment its presenter. Each injectMembers call asks the wrapped provider
 * for a presenter and passes it to the shared base-fragment injector, so injection must happen
 * before the fragment uses its presenter.
 */
package com.cyvozo.children.parents.am.modules.testlesson.zmkid;

import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import javax.inject.Provider;

public final class ZmKidContainerFragment_MembersInjector implements dagger.MembersInjector<ZmKidContainerFragment> {
  private final Provider<ZmKidContainerPresenter> presenterProvider;

  public ZmKidContainerFragment_MembersInjector(Provider<ZmKidContainerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<ZmKidContainerFragment> create(
      Provider<ZmKidContainerPresenter> presenterProvider) {
    return new ZmKidContainerFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ZmKidContainerFragment instance) {
    // A presenter is pulled from the provider on every call, so injecting the same fragment twice
    // hands it whatever the provider returns the second time.
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
