/*
 * Performs member injection on a SplashViewModel, setting its API service and header store
 * straight from AppComponent on every call, with no intermediate objects or caching. The builder
 * requires an AppComponent, which initialize stores for these lookups.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.welcome.SplashViewModel;
import com.cyvozo.children.parents.am.modules.welcome.SplashViewModelInjector;
import dagger.internal.Preconditions;

public final class SplashComponentImpl implements SplashViewModelComponent {
  private AppComponent appComponent;

  private SplashComponentImpl(SplashComponentBuilder builder) {
    initialize(builder);
  }

  public static SplashComponentBuilder builder() {
    return new SplashComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final SplashComponentBuilder builder) {
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(SplashViewModel splashViewModel) {
    injectSplashViewModel(splashViewModel);
  }

  private SplashViewModel injectSplashViewModel(SplashViewModel instance) {
    // The service is fetched and checked before the header store. If it is null, the call throws
    // before either field is set, while a null header store throws after the service has already
    // been injected.
    SplashViewModelInjector.injectApiService(instance, Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
    SplashViewModelInjector.injectRequestHeaderHelper(instance, Preconditions.checkNotNull(appComponent.getHeaderStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class SplashComponentBuilder {
    private AppComponent appComponent;

    private SplashComponentBuilder() {
    }

    public SplashComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SplashViewModelComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SplashComponentImpl(this);
    }
  }
}
