/*
 * Dagger factory for FeedbackPresenter. Each get() builds a new presenter with the
 * FeedbackContract.Model the provider supplies at that moment. create() is a static shorthand for
 * the constructor.
 */
package com.cyvozo.children.parents.am.presenter2;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.contract3.FeedbackContract;

import javax.inject.Provider;

public final class FeedbackPresenter_Factory implements Factory<FeedbackPresenter> {
  private final Provider<FeedbackContract.Model> interactorProvider;

  public FeedbackPresenter_Factory(Provider<FeedbackContract.Model> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public FeedbackPresenter get() {
    // A new presenter on every call; the factory keeps no instance between calls.
    return new FeedbackPresenter(interactorProvider.get());
  }

  public static FeedbackPresenter_Factory create(
      Provider<FeedbackContract.Model> interactorProvider) {
    return new FeedbackPresenter_Factory(interactorProvider);
  }
}
