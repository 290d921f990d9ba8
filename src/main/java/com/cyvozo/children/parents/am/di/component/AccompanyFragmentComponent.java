/*
 * Wires an AccompanyFragment to a presenter built on the AppComponent's service. setAppComponent
 * on the Builder must come before build(). Each inject call then creates a new AccompanyInteractor
 * around that service and a new AccompanyPresenter around it, and stores the presenter in the
 * fragment via BaseMvpLceFragmentMembersInjector.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.accompany.ui.AccompanyFragment;
import com.cyvozo.children.parents.am.model.AccompanyInteractor;
import com.cyvozo.children.parents.am.address.presenter.factory.AccompanyPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.internal.Preconditions;

public final class AccompanyFragmentComponent implements AccompanyComponent {
  private AppComponent appComponent;

  private AccompanyFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The service is fetched anew on each call and checked: a null from getServiceProvider throws a
   * NullPointerException with the message below.
   */
  @SuppressWarnings("unchecked")
  private AccompanyInteractor provideAccompanyApi() {
    return new AccompanyInteractor(
        Preconditions.checkNotNull(
            appComponent.getServiceProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private AccompanyPresenter provideAccompanyPresenter() {
    return new AccompanyPresenter(provideAccompanyApi());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  @SuppressWarnings("unchecked")
  private AccompanyFragment injectAccompanyFragmentMembers(AccompanyFragment instance) {
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, provideAccompanyPresenter());
    return instance;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void inject(AccompanyFragment accompanyFragment) {
    injectAccompanyFragmentMembers(accompanyFragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    @SuppressWarnings("unchecked")
    public Builder setAppComponent(AppComponent appComponent) {
      // Rejects null at once with a NullPointerException, so build() only has to catch the case
      // where this setter was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @SuppressWarnings("unchecked")
    public AccompanyComponent build() {
      // Example: builder().build() without setAppComponent throws an IllegalStateException naming
      // AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AccompanyFragmentComponent(this);
    }
  }
}
