/*
 * Injects a ShotPreviewFragment with a ShotPreviewPresenter. initialize connects a ServiceProvider
 * that reads the service from the AppComponent, ShotPreviewInteractorFactory that builds a
 * ShotPreviewInteractor from it, and ShotPreviewPresenterFactory that builds the presenter from
 * the interactor. The last two are cached with DoubleCheck. The component is exposed as
 * ShotReviewComponent and serves one presenter to every fragment it injects.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.ShotPreviewModule;
import com.cyvozo.children.parents.am.modules.videosquare.list.ShotPreviewFragment;
import com.cyvozo.children.parents.am.modules.videosquare.list.ShotPreviewInteractor;
import com.cyvozo.children.parents.am.modules.videosquare.list.ShotPreviewInteractorFactory;
import com.cyvozo.children.parents.am.modules.videosquare.list.ShotPreviewPresenter;
import com.cyvozo.children.parents.am.modules.videosquare.list.ShotPreviewPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShotPreviewComponent implements ShotReviewComponent {
  private ServiceProvider serviceProvider;

  private Provider<ShotPreviewInteractor> repositoryProvider;

  private Provider<ShotPreviewPresenter> presenterProvider;

  private ShotPreviewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Assigned first because the interactor factory below takes it, and the presenter factory in
    // turn takes the interactor provider; reordering would pass a null field.
    this.serviceProvider = new ServiceProvider(builder.appComponent);

    this.repositoryProvider =
        DoubleCheck.provider(
            ShotPreviewInteractorFactory.create(
                serviceProvider));

    this.presenterProvider =
        DoubleCheck.provider(
            ShotPreviewPresenterFactory.create(
                repositoryProvider));
  }

  @SuppressWarnings("unchecked")
  private ShotPreviewFragment injectShotPreviewFragmentMembers(ShotPreviewFragment instance) {
    // Returns the cached presenter, so every fragment injected by this component receives the same
    // one.
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void inject(ShotPreviewFragment shotPreviewFragment) {
    injectShotPreviewFragmentMembers(shotPreviewFragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    // The module is not used; it is only checked for null.
    @Deprecated
    @SuppressWarnings("unchecked")
    public Builder setShotPreviewModule(ShotPreviewModule shotPreviewModule) {
      Preconditions.checkNotNull(shotPreviewModule);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Builder setAppComponent(AppComponent appComponent) {
      // Throws a NullPointerException on null right away, so build() only detects a setter that
      // was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ShotReviewComponent build() {
      // Example: builder().setShotPreviewModule(m).build() still throws an IllegalStateException
      // here, because the module does not count as the AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }

      return new ShotPreviewComponent(this);
    }
  }

  /**
   * Turns the AppComponent into a Provider of KidsApiService. Each get() asks getServiceProvider
   * again, and a null answer throws a NullPointerException with the message below.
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
