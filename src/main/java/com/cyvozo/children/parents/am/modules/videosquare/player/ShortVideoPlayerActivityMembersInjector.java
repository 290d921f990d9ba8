/*
 * Supplies the view model of a ShortVideoPlayerActivity. injectMembers fetches one from the
 * provider and passes it to injectViewModel. The static method also lets callers assign an already
 * built view model without a provider.
 */
package com.cyvozo.children.parents.am.modules.videosquare.player;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShortVideoPlayerActivityMembersInjector implements MembersInjector<ShortVideoPlayerActivity> {
  private final Provider<ShortVideoPlayerViewModel> viewModelProvider;

  public ShortVideoPlayerActivityMembersInjector(
      Provider<ShortVideoPlayerViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ShortVideoPlayerActivity> create(
      Provider<ShortVideoPlayerViewModel> viewModelProvider) {
    return new ShortVideoPlayerActivityMembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ShortVideoPlayerActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(ShortVideoPlayerActivity instance,
      ShortVideoPlayerViewModel viewModel) {
    // This is a direct field write, so viewModel must remain accessible from this package. Making
    // it private or renaming it breaks this line.
    instance.viewModel = viewModel;
  }
}
