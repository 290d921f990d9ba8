/*
 * Fills UploadPicActivity's two @Inject fields, mAdapter and mIApiService, from Dagger Providers.
 * create wraps the two providers in a new injector. injectMembers asks each provider for one value
 * per call and assigns it through the static helpers. Those helpers write the package-private
 * fields directly, so the injector must sit in the activity's package.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.video.uploadpic.adapter.UploadPicAdapter;

import javax.inject.Provider;

public final class UploadPicActivity_MembersInjector implements MembersInjector<UploadPicActivity> {
  private final Provider<UploadPicAdapter> mAdapterProvider;
  private final Provider<KidsApiService> mIApiServiceProvider;

  public UploadPicActivity_MembersInjector(Provider<UploadPicAdapter> mAdapterProvider,
      Provider<KidsApiService> mIApiServiceProvider) {
    this.mAdapterProvider = mAdapterProvider;
    this.mIApiServiceProvider = mIApiServiceProvider;
  }

  public static MembersInjector<UploadPicActivity> create(
      Provider<UploadPicAdapter> mAdapterProvider, Provider<KidsApiService> mIApiServiceProvider) {
    return new UploadPicActivity_MembersInjector(mAdapterProvider, mIApiServiceProvider);
  }

  @Override
  public void injectMembers(UploadPicActivity instance) {
    // Each get may return a new or a shared instance, depending on how the binding is scoped.
    injectMAdapter(instance, mAdapterProvider.get());
    injectMIApiService(instance, mIApiServiceProvider.get());
  }

  public static void injectMAdapter(UploadPicActivity instance, UploadPicAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }

  public static void injectMIApiService(UploadPicActivity instance, KidsApiService mIApiService) {
    instance.mIApiService = mIApiService;
  }
}
