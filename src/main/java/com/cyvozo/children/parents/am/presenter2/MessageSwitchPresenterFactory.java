/*
 * Dagger factory that holds a provider for the message-switch model and builds a new
 * MessageSwitchPresenter with it on each get().
 */
package com.cyvozo.children.parents.am.presenter2;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.contract3.MessageSwitchContract;

import javax.inject.Provider;

public final class MessageSwitchPresenterFactory
  implements Factory<MessageSwitchPresenter> {
  private final Provider<MessageSwitchContract.Model> interactorProvider;

  public MessageSwitchPresenterFactory(Provider<MessageSwitchContract.Model> provider) {
    this.interactorProvider = provider;
  }

  /**
   * Static helper that wraps the provider in a new factory.
   */
  public static MessageSwitchPresenterFactory create(Provider<MessageSwitchContract.Model> provider) {
    return new MessageSwitchPresenterFactory(provider);
  }

  @Override
  public MessageSwitchPresenter get() {
    return new MessageSwitchPresenter(this.interactorProvider.get());
  }
}
