/*
 * Builds the object graph that gives AddAndEditAddressActivity its presenter. The builder accepts
 * an optional ProvidesModule3, filling in a new one when none is given, and a mandatory
 * AppComponent. Initialize then links four providers in dependency order, and inject pulls the
 * presenter, which creates the whole chain on the first call. The address API binding is a
 * hand-written lambda that asks the module to turn the cached model into an
 * AddressContract.AddressApi.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.ProvidesModule3;
import com.cyvozo.children.parents.am.modules.address.ui.AddAndEditAddressActivity;
import com.cyvozo.children.parents.am.address.contract.AddressContract;
import com.cyvozo.children.parents.am.address.model.AddressModelImpl;
import com.cyvozo.children.parents.am.address.model.AddressModelImpl_Factory;
import com.cyvozo.children.parents.address.presenter.AddressEditPresenter;
import com.cyvozo.children.parents.address.presenter.AddressEditPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Object graph for AddAndEditAddressActivity: service, AddressModelImpl, the
 * AddressContract.AddressApi from ProvidesModule3, then AddressEditPresenter. All are cached per
 * component.
 */
public final class AddAndEditAddressComponentImpl implements AddAndEditAddressComponent {
  private Provider<AddressModelImpl> modelProvider;

  private AppComponentContextProvider contextProvider;

  private Provider<AddressContract.AddressApi> apiProvider;

  private Provider<AddressEditPresenter> presenterProvider;

  private AddAndEditAddressComponentImpl(AddAndEditAddressComponentBuilder builder) {
    initialize(builder);
  }

  public static AddAndEditAddressComponentBuilder builder() {
    return new AddAndEditAddressComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AddAndEditAddressComponentBuilder builder) {
    this.contextProvider = new AppComponentContextProvider(builder.appComponent);
    // AddressModelImpl gets the API service through contextProvider, which is why that wrapper is
    // built on the line before.
    this.modelProvider = DoubleCheck.provider(AddressModelImpl_Factory.create(contextProvider));
    // The lambda reads builder.addAddressModule and modelProvider when it is first invoked, not
    // now, so it keeps a reference to the builder. build() has already replaced a missing module
    // with a default, so the field is non-null on that path. DoubleCheck caches the result of the
    // first successful provideInteractor call.
    this.apiProvider = DoubleCheck.provider((Provider<AddressContract.AddressApi>) () -> builder.addAddressModule.provideInteractor(modelProvider.get()));
    this.presenterProvider = DoubleCheck.provider(AddressEditPresenterFactory.create(apiProvider));
  }

  @Override
  public void inject(AddAndEditAddressActivity addAndEditAddressActivity) {
    injectAddAndEditAddressActivity(addAndEditAddressActivity);
  }

  private AddAndEditAddressActivity injectAddAndEditAddressActivity(AddAndEditAddressActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class AddAndEditAddressComponentBuilder {
    private ProvidesModule3 addAddressModule;

    private AppComponent appComponent;

    private AddAndEditAddressComponentBuilder() {
    }

    public AddAndEditAddressComponentBuilder addAddressModule(ProvidesModule3 addAddressModule) {
      this.addAddressModule = Preconditions.checkNotNull(addAddressModule);
      return this;
    }

    public AddAndEditAddressComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public AddAndEditAddressComponent build() {
      // The default module is created before the AppComponent check, so leaving out the module
      // never causes a failure; only the AppComponent is required.
      if (addAddressModule == null) {
        this.addAddressModule = new ProvidesModule3();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AddAndEditAddressComponentImpl(this);
    }
  }

  private static class AppComponentContextProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppComponentContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      // Re-reads getServiceProvider() on each call and throws NullPointerException with this
      // message if it returns null.
      return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
