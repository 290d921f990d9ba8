/*
 * Injects AutoDetectActivity with an AutoDetectPresenter whose AutoDetectInteractor draws its
 * KidsApiService from AppComponent. initialize wires three providers in dependency order:
 * ServiceProvider adapts AppComponent, the interactor factory reads ServiceProvider, and the
 * presenter factory reads the interactor provider. Both factory providers are wrapped in
 * DoubleCheck, so nothing is built until the first injection. After that, one component instance
 * hands out the same interactor and presenter every time. The Builder requires an AppComponent and
 * throws without one.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.SocketModule;
import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectActivity;
import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectInteractor;
import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectInteractor_Factory;
import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectPresenter;
import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectPresenter_Factory;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AutoDetectComponentImpl implements AutoDetectActivityComponent {
  private ServiceProvider serviceProvider;

  private Provider<AutoDetectInteractor> autoDetectInteractorProvider;

  private Provider<AutoDetectPresenter> autoDetectPresenterProvider;

  private AutoDetectComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Must be assigned first, because the interactor factory below receives this provider when it
    // is created.
    this.serviceProvider = new ServiceProvider(builder.appComponent);

    this.autoDetectInteractorProvider =
        DoubleCheck.provider(AutoDetectInteractor_Factory.create(serviceProvider));

    this.autoDetectPresenterProvider =
        DoubleCheck.provider(AutoDetectPresenter_Factory.create(autoDetectInteractorProvider));
  }

  @Override
  public void injectAutoDetectActivity(AutoDetectActivity activity) {
    injectMembers(activity);
  }

  private AutoDetectActivity injectMembers(AutoDetectActivity instance) {
    // The first get() here constructs the interactor and then the presenter; later calls on this
    // component reuse both.
    BaseMvpActivityMembersInjector.injectPresenter(instance, autoDetectPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public AutoDetectActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AutoDetectComponentImpl(this);
    }

    /**
     * @deprecated The module instance is not used by this component; the argument is only checked for null.
     */
    @Deprecated
    public Builder autoDetectModule(SocketModule autoDetectModule) {
      Preconditions.checkNotNull(autoDetectModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent to a Provider so factories can ask for KidsApiService lazily. Each get()
   * queries AppComponent again and throws NullPointerException on a null result.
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
