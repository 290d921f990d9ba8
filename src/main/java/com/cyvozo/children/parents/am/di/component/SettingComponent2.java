package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.contract3.ExplicitActivityContract;
import com.cyvozo.children.parents.am.di.module.AccompanyModule;
import com.cyvozo.children.parents.am.di.module.AccompanyPresenterFactory;
import com.cyvozo.children.parents.am.interactor.ProfilePresenterFactory;
import com.cyvozo.children.parents.am.modules.my.ui.SettingAboutCyvozoChildActivity;
import com.cyvozo.children.parents.am.modules.my.ui.SettingAboutCyvozoChildActivityMembersInjector;
import com.cyvozo.children.parents.am.presenter2.ParentPresenter;
import com.cyvozo.children.parents.am.presenter2.ParentPresenterFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Object graph of the about page: the service from AppComponent, the model from AccompanyModule
 * and the presenter, each cached per component.
 */
public final class SettingComponent2 implements SettingAboutComponent {
  private Provider<ExplicitActivityContract.Model> modelProvider;

  private Provider<ParentPresenter> presenterProvider;

  private SettingComponent2(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    AppComponentServiceProvider serviceProvider = new AppComponentServiceProvider(builder.appComponent);
    this.modelProvider = DoubleCheck.provider(AccompanyPresenterFactory.create(builder.accompanyModule,
        ProfilePresenterFactory.create(serviceProvider)));
    this.presenterProvider = DoubleCheck.provider(ParentPresenterFactory.create(modelProvider));
  }

  @Override
  public void inject(SettingAboutCyvozoChildActivity activity) {
    SettingAboutCyvozoChildActivityMembersInjector.create(presenterProvider).injectMembers(activity);
  }

  public static final class Builder {
    private AccompanyModule accompanyModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder accompanyModule(AccompanyModule accompanyModule) {
      this.accompanyModule = Preconditions.checkNotNull(accompanyModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module defaults to a new AccompanyModule. A missing appComponent throws
     * IllegalStateException.
     */
    public SettingAboutComponent build() {
      if (accompanyModule == null) {
        this.accompanyModule = new AccompanyModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SettingComponent2(this);
    }
  }

  /**
   * Re-reads the service on every get() and throws NullPointerException on null.
   */
  private static class AppComponentServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppComponentServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
