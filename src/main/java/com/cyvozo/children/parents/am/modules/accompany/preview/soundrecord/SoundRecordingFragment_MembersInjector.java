/*
 * Dagger members injector for SoundRecordingFragment. Each injectMembers() call takes a
 * SoundRecordPresenter from its provider and passes it, with the fragment, to
 * BaseMvpFragmentMembersInjector.injectPresenter, which is how the fragment gets the presenter
 * that runs its save and upload requests.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class SoundRecordingFragment_MembersInjector implements MembersInjector<SoundRecordingFragment> {
  private final Provider<SoundRecordPresenter> presenterProvider;

  public SoundRecordingFragment_MembersInjector(Provider<SoundRecordPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SoundRecordingFragment> create(
      Provider<SoundRecordPresenter> presenterProvider) {
    return new SoundRecordingFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SoundRecordingFragment instance) {
    // Injecting again queries the provider again; only a provider that returns one shared instance
    // gives back the same presenter.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
