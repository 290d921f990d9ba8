/*
 * Injects a ParentClassFragment with a ParentClassPresenter through a chain of providers set up
 * once in initialize. A ServiceProvider reads the service from the AppComponent,
 * ParentClassFragmentInteractorFactory builds a ParentClassInteractor from it, and
 * ParentClassFragmentPresenterFactory builds the presenter from that interactor. Both factories
 * are wrapped in DoubleCheck, so every inject call on the same component hands out the same
 * presenter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.parentclass.list.fragment.ParentClassFragment;
import com.cyvozo.children.parents.am.modules.parentclass.list.fragment.ParentClassFragmentInteractorFactory;
import com.cyvozo.children.parents.am.modules.parentclass.list.fragment.ParentClassFragmentPresenterFactory;
import com.cyvozo.children.parents.am.modules.parentclass.list.fragment.ParentClassInteractor;
import com.cyvozo.children.parents.am.modules.parentclass.list.fragment.ParentClassPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParentClassComponent implements ParentClassComponent2 {
  private ServiceProvider serviceProvider;

  private Provider<ParentClassInteractor> repositoryProvider;

  private Provider<ParentClassPresenter> presenterProvider;

  private ParentClassComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.serviceProvider = new ServiceProvider(builder.appComponent);
    // Needs serviceProvider already assigned, and the presenter provider below needs this one, so
    // the order of these assignments matters.
    this.repositoryProvider =
        DoubleCheck.provider(
            ParentClassFragmentInteractorFactory.create(
                serviceProvider));

    this.presenterProvider =
        DoubleCheck.provider(
            ParentClassFragmentPresenterFactory.create(
                repositoryProvider));
  }

  @SuppressWarnings("unchecked")
  private ParentClassFragment injectParentClassFragmentMembers(
      ParentClassFragment instance) {
    // The first get() creates and caches the presenter; later calls on this component return that
    // same instance.
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void inject(ParentClassFragment parentClassFragment) {
    injectParentClassFragmentMembers(parentClassFragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    @SuppressWarnings("unchecked")
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Returns the interface type ParentClassComponent2, while the concrete class is
     * ParentClassComponent. A missing AppComponent throws an IllegalStateException first.
     */
    @SuppressWarnings("unchecked")
    public ParentClassComponent2 build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ParentClassComponent(this);
    }
  }

  /**
   * Reads the service from the AppComponent on every get() without caching it; a null result
   * throws a NullPointerException with the message below.
   */
  private static class ServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @SuppressWarnings("unchecked")
    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(
          appComponent.getServiceProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
