/*
 * Gives an ImageBrowseActivity its InteractorPresenter and ImageBrowseAdapter from two Dagger
 * providers. injectMembers sets the presenter through the MVP activity base helper and then
 * assigns the adapter field through injectAdapter. Each provider is read once per call.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.adapter.ImageBrowseAdapter;
import com.cyvozo.children.parents.am.home.presenter.InteractorPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class ImageBrowseActivity_MembersInjector implements MembersInjector<ImageBrowseActivity> {
  private final Provider<InteractorPresenter> presenterProvider;

  private final Provider<ImageBrowseAdapter> adapterProvider;

  public ImageBrowseActivity_MembersInjector(
      Provider<InteractorPresenter> mPresenterProvider,
      Provider<ImageBrowseAdapter> adapterProvider) {
    this.presenterProvider = mPresenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ImageBrowseActivity> create(
      Provider<InteractorPresenter> mPresenterProvider,
      Provider<ImageBrowseAdapter> adapterProvider) {
    return new ImageBrowseActivity_MembersInjector(mPresenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ImageBrowseActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    // The adapter is written straight to the activity's field, so that field must be visible from
    // this package.
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Being static, it can set only the adapter, without the presenter, and a null argument is
   * stored unchanged.
   */
  public static void injectAdapter(ImageBrowseActivity instance, ImageBrowseAdapter adapter) {
    instance.adapter = adapter;
  }
}
