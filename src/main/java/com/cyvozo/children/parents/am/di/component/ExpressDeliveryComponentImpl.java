/*
 * Injects ExpressDeliveryFragment with an ExpressDeliveryPresenter and an ExpressDeliveryAdapter.
 * initialize chains three providers: ServiceProvider pulls KidsApiService from AppComponent,
 * ClassPresenterFactory turns it into an ExpressDeliveryInteractor, and
 * ExpressDeliveryPresenter_Factory builds the presenter from that interactor provider. DoubleCheck
 * caches the interactor and presenter per component, and both are created at the first injection.
 * The adapter is not cached.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.ExpressDeliveryAdapter;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.my.ui.ExpressDeliveryFragment;
import com.cyvozo.children.parents.am.modules.my.ui.ExpressDeliveryFragment_MembersInjector;
import com.cyvozo.children.parents.am.interactor.ClassPresenterFactory;
import com.cyvozo.children.parents.am.interactor.ExpressDeliveryInteractor;
import com.cyvozo.children.parents.am.presenter2.ExpressDeliveryPresenter;
import com.cyvozo.children.parents.am.presenter2.ExpressDeliveryPresenter_Factory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExpressDeliveryComponentImpl implements ExpressDeliveryComponent {
  private Provider<ExpressDeliveryPresenter> expressDeliveryPresenterProvider;

  private Provider<ExpressDeliveryInteractor> expressDeliveryInteractorProvider;

  private ServiceProvider serviceProvider;

  private ExpressDeliveryComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Created before the interactor provider because ClassPresenterFactory.create receives it.
    // Assigning it later would pass the factory a null field.
    this.serviceProvider = new ServiceProvider(builder.appComponent);

    this.expressDeliveryInteractorProvider =
        DoubleCheck.provider(ClassPresenterFactory.create(serviceProvider));

    this.expressDeliveryPresenterProvider =
        DoubleCheck.provider(
            ExpressDeliveryPresenter_Factory.create(expressDeliveryInteractorProvider));
  }

  @Override
  public void inject(ExpressDeliveryFragment fragment) {
    injectExpressDeliveryFragment(fragment);
  }

  private ExpressDeliveryFragment injectExpressDeliveryFragment(ExpressDeliveryFragment instance) {
    // The presenter is injected before the adapter. Across repeated inject calls on one component,
    // the presenter is shared.
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, expressDeliveryPresenterProvider.get());
    // A new adapter is constructed on every inject, unlike the presenter. Two fragments injected
    // by the same component therefore get separate adapters but one presenter.
    ExpressDeliveryFragment_MembersInjector.injectAdapter(
        instance, new ExpressDeliveryAdapter());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public ExpressDeliveryComponent build() {
      // Build fails with IllegalStateException unless an AppComponent was supplied; no default
      // exists for it.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ExpressDeliveryComponentImpl(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Lazy bridge from AppComponent to Provider<KidsApiService>. get() asks AppComponent each time
   * and rejects a null service with NullPointerException.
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
