/*
 * Injects a ShotRecordContainerFragment with a ShotRecordPresenter. initialize chains a
 * ServiceProvider over the AppComponent's service, ShotRecordInteractorFactory that builds a
 * ShotRecordInteractor from it, and ShotRecordPresenterFactory that builds the presenter from the
 * interactor, with DoubleCheck caching both. The Builder takes a ShotPreviewModule as well as an
 * AppComponent, but only the AppComponent is required. The component is exposed as
 * ShotReviewContainerComponent.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.ShotPreviewModule;
import com.cyvozo.children.parents.am.modules.videosquare.list.ShotRecordContainerFragment;
import com.cyvozo.children.parents.am.modules.videosquare.list.ShotRecordInteractor;
import com.cyvozo.children.parents.am.modules.videosquare.list.ShotRecordInteractorFactory;
import com.cyvozo.children.parents.am.modules.videosquare.list.ShotRecordPresenter;
import com.cyvozo.children.parents.am.modules.videosquare.list.ShotRecordPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShotRecordContainerComponent implements ShotReviewContainerComponent {
  private ServiceProvider serviceProvider;

  private Provider<ShotRecordInteractor> repositoryProvider;

  private Provider<ShotRecordPresenter> presenterProvider;

  private ShotRecordContainerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.serviceProvider = new ServiceProvider(builder.appComponent);

    // Depends on the serviceProvider set just above, and the presenter provider depends on this
    // one, so the three assignments must keep this order.
    this.repositoryProvider =
        DoubleCheck.provider(
            ShotRecordInteractorFactory.create(
                serviceProvider));

    this.presenterProvider =
        DoubleCheck.provider(
            ShotRecordPresenterFactory.create(
                repositoryProvider));
  }

  @SuppressWarnings("unchecked")
  private ShotRecordContainerFragment injectShotRecordContainerFragmentMembers(
      ShotRecordContainerFragment instance) {
    // The presenter is created on the first get() and reused, so all fragments injected by one
    // component share it.
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void inject(ShotRecordContainerFragment shotRecordContainerFragment) {
    injectShotRecordContainerFragmentMembers(shotRecordContainerFragment);
  }

  public static final class Builder {
    /**
     * Stays null until setAppComponent runs; build() refuses to proceed while it is null.
     */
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
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ShotReviewContainerComponent build() {
      // Example: builder().setShotPreviewModule(m).build() throws an IllegalStateException, since
      // the module alone does not satisfy this check.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }

      return new ShotRecordContainerComponent(this);
    }
  }

  /**
   * Wraps the AppComponent as a Provider of KidsApiService. Each get() calls getServiceProvider
   * and throws a NullPointerException with the message below on null.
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
