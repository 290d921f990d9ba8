/*
 * Gives ShootRouterFragment its ShootRouterPresenter. One nested expression in initialize builds
 * three providers: an AppComponentProvider that fetches the API service, a cached
 * ShootRouterInteractor made by its factory from that provider, and a cached ShootRouterPresenter
 * made from the interactor provider. Injection uses BaseMvpFragmentMembersInjector. Since the
 * presenter is cached per component, all fragments injected by one component share one presenter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ShootRouterFragment;
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ShootRouterInteractor;
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ShootRouterInteractorFactory;
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ShootRouterPresenter;
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ShootRouterPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class ShootRouterComponent implements ShortRouterComponent {
  private Provider<ShootRouterInteractor> shootRouterModelProvider;

  private Provider<ShootRouterPresenter> shootRouterPresenterProvider;

  private AppComponentProvider appComponentProvider;

  private ShootRouterComponent(ShootRouterBuilder builder) {
    initialize(builder);
  }

  public static ShootRouterBuilder newBuilder() {
    return new ShootRouterBuilder();
  }

  private void initialize(final ShootRouterBuilder builder) {
    // Assignments inside the argument list run innermost first, so appComponentProvider and then
    // shootRouterModelProvider are set before being passed outward. DoubleCheck delays creation
    // until the first get().
    this.shootRouterPresenterProvider = DoubleCheck.provider(ShootRouterPresenterFactory.create((shootRouterModelProvider = DoubleCheck.provider(ShootRouterInteractorFactory.create((appComponentProvider = new AppComponentProvider(builder.appComponent))))) ));
  }

  private ShootRouterFragment bindShootRouterFragment(ShootRouterFragment instance) {
    // This get() builds the presenter on the first inject and returns the cached one afterwards.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, shootRouterPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(ShootRouterFragment fragment) {
    bindShootRouterFragment(fragment);
  }

  public static final class ShootRouterBuilder {
    private AppComponent appComponent;

    private ShootRouterBuilder() {
    }

    public ShootRouterBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Requires appComponent(...) beforehand, or it throws IllegalStateException.
     */
    public ShortRouterComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ShootRouterComponent(this);
    }
  }

  /**
   * Each get() asks the AppComponent again and rejects a null service with NullPointerException.
   */
  private static class AppComponentProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppComponentProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
