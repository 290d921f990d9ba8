/*
 * Injects MyFragment with a MePresenter and a ServiceAdapter. initialize wires a chain:
 * ServiceProvider reads KidsApiService from AppComponent, UserInfoPresenterFactory builds a
 * UserInfoPresenter from it, and ServicePresenterFactory combines the ServiceModule with that
 * presenter to give a MeContract.Model. MePresenterFactory then builds the presenter over the
 * model, and the ServiceAdapter comes from the same ServiceModule. Every provider except
 * ServiceProvider is wrapped in DoubleCheck, so one component creates each object once, at the
 * first injection.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.ServiceAdapterFactory;
import com.cyvozo.children.parents.am.di.module.ServiceModule;
import com.cyvozo.children.parents.am.di.module.ServicePresenterFactory;
import com.cyvozo.children.parents.am.modules.my.adapter.ServiceAdapter;
import com.cyvozo.children.parents.am.modules.my.ui.MyFragment;
import com.cyvozo.children.parents.am.modules.my.ui.MyFragment_MembersInjector;
import com.cyvozo.children.parents.am.contract3.MeContract;
import com.cyvozo.children.parents.am.interactor.UserInfoPresenter;
import com.cyvozo.children.parents.am.interactor.UserInfoPresenterFactory;
import com.cyvozo.children.parents.am.presenter2.MePresenter;
import com.cyvozo.children.parents.am.presenter2.MePresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyFragmentComponentImpl implements MyFragmentComponent {
  private Provider<ServiceAdapter> serviceAdapterProvider;

  private Provider<MeContract.Model> meModelProvider;

  private Provider<MePresenter> mePresenterProvider;

  private ServiceProvider serviceProvider;

  private Provider<UserInfoPresenter> userInfoPresenterProvider;

  private MyFragmentComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Assignments run in dependency order: each factory call below receives the provider made just
    // above it, so that provider must already be set.
    this.serviceProvider = new ServiceProvider(builder.appComponent);

    this.userInfoPresenterProvider =
        DoubleCheck.provider(UserInfoPresenterFactory.create(serviceProvider));

    // The module passed here is the one held by the Builder, which is a default ServiceModule if
    // the caller gave none.
    this.meModelProvider =
        DoubleCheck.provider(ServicePresenterFactory.create(builder.myModule, userInfoPresenterProvider));

    this.mePresenterProvider = DoubleCheck.provider(MePresenterFactory.create(meModelProvider));

    this.serviceAdapterProvider =
        DoubleCheck.provider(ServiceAdapterFactory.create(builder.myModule));
  }

  @Override
  public void inject(MyFragment myFragment) {
    injectMyFragment(myFragment);
  }

  /**
   * The presenter is injected first, then the adapter. Getting the presenter is what first
   * triggers the whole chain down to the API service.
   */
  private MyFragment injectMyFragment(MyFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, mePresenterProvider.get());
    MyFragment_MembersInjector.injectServiceAdapter(instance, serviceAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ServiceModule myModule;

    private AppComponent appComponent;

    private Builder() {}

    public MyFragmentComponent build() {
      // A missing module is not an error: build substitutes a new ServiceModule, while a missing
      // AppComponent still throws IllegalStateException.
      if (myModule == null) {
        this.myModule = new ServiceModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MyFragmentComponentImpl(this);
    }

    public Builder myModule(ServiceModule myModule) {
      this.myModule = Preconditions.checkNotNull(myModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Lazy Provider over AppComponent that throws NullPointerException if AppComponent returns a
   * null KidsApiService.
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
