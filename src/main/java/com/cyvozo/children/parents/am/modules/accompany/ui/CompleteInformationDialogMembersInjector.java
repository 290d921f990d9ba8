/*
 * Fills CompleteInformationDialog's apiService: injectMembers gets a KidsApiService from the
 * provider and passes it to the static injectApiService, which writes the field directly. Because
 * of that direct write, the field must stay non-private and the dialog must stay in this package.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class CompleteInformationDialogMembersInjector implements MembersInjector<CompleteInformationDialog> {
  private final Provider<KidsApiService> apiServiceProvider;

  public CompleteInformationDialogMembersInjector(Provider<KidsApiService> mApiServiceProvider) {
    this.apiServiceProvider = mApiServiceProvider;
  }

  public static MembersInjector<CompleteInformationDialog> create(
      Provider<KidsApiService> mApiServiceProvider) {
    return new CompleteInformationDialogMembersInjector(mApiServiceProvider);
  }

  public static void injectApiService(CompleteInformationDialog instance,
      KidsApiService mApiService) {
    instance.apiService = mApiService;
  }

  @Override
  public void injectMembers(CompleteInformationDialog instance) {
    injectApiService(instance, apiServiceProvider.get());
  }
}
