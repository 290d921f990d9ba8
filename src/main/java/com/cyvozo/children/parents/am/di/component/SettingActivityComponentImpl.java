/*
 * Dagger-style component implementation for SettingActivity. initialize links four providers in
 * order: KidsApiService from AppComponent, a DeviceTokenPresenter built from it, a
 * SimpleActionContract.Model produced by the module from that presenter, and a SettingPresenter
 * built from the model; each is wrapped in DoubleCheck so one component instance reuses them. The
 * same AppComponent is also kept directly, because the header helper is fetched from it at
 * injection time rather than through a provider.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.InteractorCallbackFactory3;
import com.cyvozo.children.parents.am.di.module.InteractorModule2;
import com.cyvozo.children.parents.am.modules.my.ui.SettingActivity;
import com.cyvozo.children.parents.am.modules.my.ui.SettingActivityMembersInjector;
import com.cyvozo.children.parents.am.contract3.SimpleActionContract;
import com.cyvozo.children.parents.am.interactor.DeviceTokenPresenter;
import com.cyvozo.children.parents.am.interactor.DeviceTokenPresenterFactory;
import com.cyvozo.children.parents.am.presenter2.SettingPresenter;
import com.cyvozo.children.parents.am.presenter2.SettingPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Injects SettingActivity with a presenter built on a device-token presenter via InteractorModule2,
 * plus a request-header helper taken from AppComponent.getHeaderStore.
 */
public final class SettingActivityComponentImpl implements SettingComponent {
  /**
   * Read only in injectSettingActivity; it is the same object that AppComponentProvider wraps.
   */
  private AppComponent appComponent;

  private AppComponentProvider appComponentProvider;

  private Provider<DeviceTokenPresenter> deviceTokenPresenterProvider;

  private Provider<SimpleActionContract.Model> modelProvider;

  private Provider<SettingPresenter> presenterProvider;

  private SettingActivityComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appComponentProvider = new AppComponentProvider(builder.appComponent);
    // Must be assigned before modelProvider, which is created from it.
    this.deviceTokenPresenterProvider =
        DoubleCheck.provider(DeviceTokenPresenterFactory.create(appComponentProvider));
    // builder.module is never null here, because build falls back to a default InteractorModule2.
    this.modelProvider =
        DoubleCheck.provider(InteractorCallbackFactory3.create(builder.module, deviceTokenPresenterProvider));
    // Created from modelProvider, so it must come after that line.
    this.presenterProvider =
        DoubleCheck.provider(SettingPresenterFactory.create(modelProvider));
    // Set after the provider chain; the chain does not read this field, so its position inside
    // initialize does not matter.
    this.appComponent = builder.appComponent;
  }

  /**
   * presenterProvider.get() builds the whole chain on the first call; a later null header store
   * fails after the presenter has already been injected.
   */
  private SettingActivity injectSettingActivity(SettingActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    // getHeaderStore is read on every inject, not cached. A null result throws NullPointerException
    // before the helper is set.
    SettingActivityMembersInjector.setRequestHeaderHelper(instance, Preconditions.checkNotNull(appComponent.getHeaderStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public void inject(SettingActivity settingActivity) {
    injectSettingActivity(settingActivity);
  }

  public static final class Builder {
    private InteractorModule2 module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Optional; without it build creates a default InteractorModule2.
     */
    public Builder settingModule(InteractorModule2 settingModule) {
      this.module = Preconditions.checkNotNull(settingModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SettingComponent build() {
      // Defaults the module before checking AppComponent, which has no default and must be set.
      if (module == null) {
        this.module = new InteractorModule2();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new SettingActivityComponentImpl(this);
    }
  }

  /**
   * Used only by the DeviceTokenPresenter factory; a null service from AppComponent throws
   * NullPointerException with the message shown.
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
