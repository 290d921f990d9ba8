/*
 * Wires the address order screen by building a cached chain that runs from the application's
 * KidsApiService to an OrderModelImpl, from there through the module's binding to
 * OrderContract.OrderApi, and finally to an AddressOrderPresenterImpl. inject places that
 * presenter into an AddressOrderActivity. Builder requires an AppComponent and creates a default
 * InteractorBindingModule2 when none is given. Because each step is wrapped in DoubleCheck, one
 * component creates at most one model, one API and one presenter, no matter how many activities it
 * injects.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.address.contract.OrderContract;
import com.cyvozo.children.parents.am.address.model.OrderModelImpl;
import com.cyvozo.children.parents.am.address.model.OrderModelImpl_Factory;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.InteractorBindingModule2;
import com.cyvozo.children.parents.am.di.module.InteractorViewFactory;
import com.cyvozo.children.parents.am.modules.address.ui.AddressOrderActivity;
import com.cyvozo.children.parents.address.presenter.AddressOrderPresenterFactory;
import com.cyvozo.children.parents.address.presenter.AddressOrderPresenterImpl;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddressOrderComponent implements AddressOrderComponent2 {
    private Provider<OrderModelImpl> orderModelImplProvider;

    private Provider<OrderContract.OrderApi> orderApiProvider;

    private Provider<AddressOrderPresenterImpl> addressOrderPresenterProvider;

    /**
     * Adapts the AppComponent to a Provider of the API service; it must exist before the model
     * provider is built, which is why initialize assigns it first.
     */
    private AppDependencyProvider appDependencyProvider;

    private AddressOrderComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.appDependencyProvider = new AppDependencyProvider(builder.appComponent);

        this.orderModelImplProvider = DoubleCheck.provider(OrderModelImpl_Factory.create(appDependencyProvider));
        // The module turns the model into the OrderApi the presenter expects; if a caller passes a
        // different InteractorBindingModule2 to the builder, that module decides the binding.
        this.orderApiProvider =
                DoubleCheck.provider(InteractorViewFactory.create(builder.addressOrderModule,
                                orderModelImplProvider));

        this.addressOrderPresenterProvider =
                DoubleCheck.provider(AddressOrderPresenterFactory.create(orderApiProvider));
    }

    /**
     * Only the presenter is injected; the first call creates the model, the API and the presenter
     * in one go, and later calls reuse them.
     */
    private AddressOrderActivity injectActivity(AddressOrderActivity instance) {
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, addressOrderPresenterProvider.get());
        return instance;
    }

    @Override
    public void inject(AddressOrderActivity mActivity) {
        injectActivity(mActivity);
    }


    public static final class Builder {
        private InteractorBindingModule2 addressOrderModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * A missing module gets a default instance, whereas a missing AppComponent throws
         * IllegalStateException, so every built component is guaranteed to have a service source.
         */
        public AddressOrderComponent2 build() {
            if (addressOrderModule == null) {
                this.addressOrderModule = new InteractorBindingModule2();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new AddressOrderComponent(this);
        }

        public Builder addressOrderModule(InteractorBindingModule2 addressOrderModule) {
            // A null argument throws NullPointerException here instead of being treated as unset
            // and later replaced with the default module.
            this.addressOrderModule = Preconditions.checkNotNull(addressOrderModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    private static class AppDependencyProvider implements Provider<KidsApiService> {
        private final AppComponent appComponent;

        AppDependencyProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public KidsApiService get() {
            // Fetches the service from the AppComponent each time it is asked and turns a null
            // result into a NullPointerException with this message.
            return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
