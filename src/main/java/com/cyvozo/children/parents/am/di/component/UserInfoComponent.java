/*
 * Hand-written component that gives UserInfoActivity its UserInfoEditPresenter. The API service
 * from AppComponent feeds a DictPresenter, which feeds the edit presenter, and DoubleCheck caches
 * both per component instance, so repeated inject calls share one presenter. Only AppComponent has
 * to be set before build.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.my.ui.UserInfoActivity;
import com.cyvozo.children.parents.am.interactor.DictPresenter;
import com.cyvozo.children.parents.am.interactor.DictPresenterProviderFactory;
import com.cyvozo.children.parents.am.presenter2.UserInfoEditPresenter;
import com.cyvozo.children.parents.am.presenter2.UserInfoEditPresenter_Factory;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserInfoComponent implements UserInfoActivityComponent {
  private ServiceProvider dependencyProvider;

  private Provider<DictPresenter> dictPresenterProvider;

  private Provider<UserInfoEditPresenter> userInfoEditPresenterProvider;

  private UserInfoComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {


    this.dependencyProvider = new ServiceProvider(builder.appComponent);

    // DoubleCheck defers creating the DictPresenter until its first get, and then keeps that
    // single instance.
    this.dictPresenterProvider =
        DoubleCheck.provider(
            DictPresenterProviderFactory.create(dependencyProvider));

    // Placed after dictPresenterProvider because the factory keeps the provider reference passed
    // to it.
    this.userInfoEditPresenterProvider =
        DoubleCheck.provider(
            UserInfoEditPresenter_Factory.create(dictPresenterProvider));
  }

  @Override
  public void inject(UserInfoActivity activity) {
    injectUserInfoActivity(activity);
  }

  private UserInfoActivity injectUserInfoActivity(UserInfoActivity instance) {
    // The presenter is the only member set; it goes in through the base MVP activity injector.
    BaseMvpActivityMembersInjector.injectPresenter(instance, userInfoEditPresenterProvider.get());
    return instance;
  }

  private static class ServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      // A null service is turned into a NullPointerException with this message instead of being
      // handed to DictPresenter.
      return Preconditions.checkNotNull(
          appComponent.getServiceProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public UserInfoActivityComponent build() {
      // IllegalStateException when setAppComponent was skipped; a null argument to that setter
      // fails earlier.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UserInfoComponent(this);
    }
  }
}
