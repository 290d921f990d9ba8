/*
 * Wires an AccompanyContainerFragment to its presenter using the service that an AppComponent
 * supplies. The Builder must receive an AppComponent before build(). Each inject call then makes a
 * fresh AccompanyContainerInteractor around that service, wraps it in a fresh
 * AccompanyContainerPresenter, and hands the presenter to the fragment through
 * BaseMvpLceFragmentMembersInjector. Nothing is cached, so every inject call yields its own
 * presenter and interactor.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.accompany.ui.AccompanyContainerFragment;
import com.cyvozo.children.parents.am.model.AccompanyContainerInteractor;
import com.cyvozo.children.parents.am.address.presenter.factory.AccompanyContainerPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.internal.Preconditions;

public final class AccompanyContainerFragmentComponent implements AccompanyContainerComponent {
  /**
   * Set once from the Builder and read on every inject call; build() ensures it is not null.
   */
  private AppComponent appComponent;

  private AccompanyContainerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks the AppComponent for the service on each call. A null result fails here with a
   * NullPointerException carrying the message below, rather than later inside the interactor.
   */
  @SuppressWarnings("unchecked")
  private AccompanyContainerInteractor provideAccompanyContainerApi() {
    return new AccompanyContainerInteractor(
        Preconditions.checkNotNull(
            appComponent.getServiceProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private AccompanyContainerPresenter provideAccompanyContainerPresenter() {
    return new AccompanyContainerPresenter(provideAccompanyContainerApi());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Copies the only dependency; the constructor does not keep the Builder itself.
    this.appComponent = builder.appComponent;
  }

  @SuppressWarnings("unchecked")
  private AccompanyContainerFragment injectAccompanyContainerFragmentMembers(
      AccompanyContainerFragment instance) {
    BaseMvpLceFragmentMembersInjector.injectPresenter(
        instance, provideAccompanyContainerPresenter());
    return instance;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void inject(AccompanyContainerFragment accompanyContainerFragment) {
    injectAccompanyContainerFragmentMembers(accompanyContainerFragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    @SuppressWarnings("unchecked")
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException when no AppComponent was set. appComponent rejects null.
     */
    @SuppressWarnings("unchecked")
    public AccompanyContainerComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AccompanyContainerFragmentComponent(this);
    }
  }
}
