/*
 * Wires the address list screen by chaining cached providers: the application's KidsApiService
 * feeds an AddressListModelImpl, the module turns that model into the contract's AddressListApi,
 * and the API feeds an AddressListPresenterImpl, while the module separately supplies an
 * AddressListAdapter. A component can only be made through Builder, which needs an AppComponent
 * and falls back to a default AdapterModule. Each DoubleCheck provider creates its object on the
 * first get and returns that same object afterwards. Calling inject more than once on one
 * component therefore gives every activity the same presenter and the same adapter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.AddressListAdapter;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.AdapterModule;
import com.cyvozo.children.parents.am.di.module.AddressListAdapterFactory;
import com.cyvozo.children.parents.am.di.module.ContractBindingFactory;
import com.cyvozo.children.parents.am.modules.address.ui.AddressManagerListActivity;
import com.cyvozo.children.parents.am.modules.address.ui.AddressManagerListActivityMembersInjector;
import com.cyvozo.children.parents.am.address.contract.AddressListContract;
import com.cyvozo.children.parents.am.address.model.AddressListModelImpl;
import com.cyvozo.children.parents.am.address.model.AddressListModelImpl_Factory;
import com.cyvozo.children.parents.address.presenter.AddressListPresenterFactory;
import com.cyvozo.children.parents.address.presenter.AddressListPresenterImpl;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddressManagerListComponent implements AddressManagerListComponent2 {
    private Provider<AddressListModelImpl> addressListModelImplProvider;

    private Provider<AddressListContract.AddressListApi> addressListApiProvider;

    private Provider<AddressListPresenterImpl> addressListPresenterImplProvider;

    private Provider<AddressListAdapter> addressManagerListAdapterProvider;

    /**
     * Exposes the AppComponent's API service as a Provider so the model factory can take it as an
     * input; the provider itself holds no cached value.
     */
    private AppDependencyProvider appDependencyProvider;

    private AddressManagerListComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here: each provider is assigned before the one that reads it (service, then
     * model, then API binding, then presenter), because a field read before its assignment is
     * still null and would be handed to the factory as a null provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.appDependencyProvider = new AppDependencyProvider(builder.appComponent);

        this.addressListModelImplProvider = DoubleCheck.provider(AddressListModelImpl_Factory.create(appDependencyProvider));
        // The module decides how the concrete model is exposed as AddressListApi; wrapping the
        // binding in DoubleCheck means the presenter and any later reader share one API object.
        this.addressListApiProvider =
                DoubleCheck.provider(ContractBindingFactory.create(builder.addressManagerListModule,
                                addressListModelImplProvider));

        this.addressListPresenterImplProvider =
                DoubleCheck.provider(AddressListPresenterFactory.create(addressListApiProvider));
        // The adapter depends only on the module and not on the service chain, so creating it
        // never touches the AppComponent.
        this.addressManagerListAdapterProvider =
                DoubleCheck.provider(AddressListAdapterFactory.create(builder.addressManagerListModule));
    }

    /**
     * The first call to this method creates the whole chain on demand, starting from the
     * presenter's get and going through the API, the model and the service, and then creates the
     * adapter; later calls reuse the cached objects.
     */
    private AddressManagerListActivity injectActivity(AddressManagerListActivity instance) {
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, addressListPresenterImplProvider.get());
        AddressManagerListActivityMembersInjector.injectMAdapter(instance,
                addressManagerListAdapterProvider.get());
        return instance;
    }

    @Override
    public void inject(AddressManagerListActivity mActivity) {
        injectActivity(mActivity);
    }


    public static final class Builder {
        private AdapterModule addressManagerListModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * An unset module is quietly replaced with a new AdapterModule, but a missing AppComponent
         * fails here with IllegalStateException rather than later, when the service is first
         * requested.
         */
        public AddressManagerListComponent2 build() {
            if (addressManagerListModule == null) {
                this.addressManagerListModule = new AdapterModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new AddressManagerListComponent(this);
        }

        public Builder appComponent(AppComponent appComponent) {
            // checkNotNull throws NullPointerException at once for a null argument, so the field
            // can never be reset to null after it has been set.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder addressManagerListModule(AdapterModule addressManagerListModule) {
            this.addressManagerListModule = Preconditions.checkNotNull(addressManagerListModule);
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
            // Asks the AppComponent again on every call rather than keeping the first answer; a
            // null service throws NullPointerException with this message instead of passing null
            // into the model.
            return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
