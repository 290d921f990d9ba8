/*
 * Injects ShortVideoPlayerActivity with a ShortVideoPlayerViewModel rather than a presenter.
 * initialize builds ServiceProvider over AppComponent, then a ShortVideoInfoRepository from
 * PlayerInteractorFactory using the ShortVideoPlayerModule and that provider. Finally it builds
 * the view model from ShortVideoPlayerViewModelFactory using the same module and the repository
 * provider. DoubleCheck caches both per component, and both are built on the first injection. The
 * Builder needs the module and AppComponent, with no default for either.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.PlayerInteractorFactory;
import com.cyvozo.children.parents.am.di.module.ShortVideoPlayerModule;
import com.cyvozo.children.parents.am.di.module.ShortVideoPlayerViewModelFactory;
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoInfoRepository;
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoPlayerActivity;
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoPlayerActivityMembersInjector;
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoPlayerViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShortVideoPlayerComponentImpl implements ShortVideoPlayerComponent {
  private ServiceProvider serviceProvider;

  private Provider<ShortVideoInfoRepository> shortVideoInfoRepositoryProvider;

  private Provider<ShortVideoPlayerViewModel> shortVideoPlayerViewModelProvider;

  private ShortVideoPlayerComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.serviceProvider = new ServiceProvider(builder.appComponent);

    // The same module instance held by the Builder is passed both to this factory and to the view
    // model factory below.
    this.shortVideoInfoRepositoryProvider =
        DoubleCheck.provider(
            PlayerInteractorFactory.create(builder.shortVideoPlayerModule, serviceProvider));

    // Takes the repository provider rather than a repository, so the repository is only built when
    // the view model is first requested.
    this.shortVideoPlayerViewModelProvider =
        DoubleCheck.provider(
            ShortVideoPlayerViewModelFactory.create(
                builder.shortVideoPlayerModule, shortVideoInfoRepositoryProvider));
  }

  @Override
  public void inject(ShortVideoPlayerActivity activity) {
    injectShortVideoPlayerActivity(activity);
  }

  private ShortVideoPlayerActivity injectShortVideoPlayerActivity(ShortVideoPlayerActivity instance) {
    // The view model is the only member injected, and repeated calls on one component hand out the
    // same view model instance.
    ShortVideoPlayerActivityMembersInjector.injectViewModel(
        instance, shortVideoPlayerViewModelProvider.get());
    return instance;
  }

  public static final class Builder {
    private ShortVideoPlayerModule shortVideoPlayerModule;

    private AppComponent appComponent;

    private Builder() {}

    public ShortVideoPlayerComponent build() {
      // The module is checked before AppComponent, so when both are missing the error names
      // ShortVideoPlayerModule.
      if (shortVideoPlayerModule == null) {
        throw new IllegalStateException(ShortVideoPlayerModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ShortVideoPlayerComponentImpl(this);
    }

    public Builder shortVideoPlayerModule(ShortVideoPlayerModule shortVideoPlayerModule) {
      this.shortVideoPlayerModule = Preconditions.checkNotNull(shortVideoPlayerModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Bridges AppComponent to Provider<KidsApiService>, querying it on each get() and throwing
   * NullPointerException on a null result.
   */
  private static class ServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(
          appComponent.getServiceProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
