/*
 * Dagger factory for MessageSwitchInteractor. Each get() builds a new instance with the
 * KidsApiService the provider returns at that moment. create() is a static shorthand for the
 * constructor.
 */
package com.cyvozo.children.parents.am.interactor;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class MessageSwitchInteractor_Factory implements Factory<MessageSwitchInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public MessageSwitchInteractor_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MessageSwitchInteractor get() {
    // No caching: two get() calls give two separate interactors.
    return new MessageSwitchInteractor(apiServiceProvider.get());
  }

  public static MessageSwitchInteractor_Factory create(Provider<KidsApiService> apiServiceProvider) {
    return new MessageSwitchInteractor_Factory(apiServiceProvider);
  }
}
