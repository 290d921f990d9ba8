package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.router.RouterInteractorFactory;
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.router.RouterPresenterFactory;
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.router.ShortVideoRouterFragment;
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.router.ShortVideoRouterFragmentMembersInjector;
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoValidFragment;
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoValidFragmentMembersInjector;
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoValidInteractorFactory;
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoValidPresenterFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects the headless short-video fragments (the one that checks a video before the player opens, and the one
 * that loads a list before the list player opens): each gets a new presenter over a new interactor.
 */
public final class InjectorComponent implements ShortVideoValidComponent {
  private final Provider<KidsApiService> serviceProvider;

  private InjectorComponent(Builder builder) {
    this.serviceProvider = new ServiceProvider(builder.appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(ShortVideoValidFragment fragment) {
    ShortVideoValidFragmentMembersInjector.create(
        ShortVideoValidPresenterFactory.create(ShortVideoValidInteractorFactory.create(serviceProvider)))
        .injectMembers(fragment);
  }

  public void inject(ShortVideoRouterFragment fragment) {
    ShortVideoRouterFragmentMembersInjector.create(
        RouterPresenterFactory.create(RouterInteractorFactory.create(serviceProvider)))
        .injectMembers(fragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public InjectorComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new InjectorComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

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
