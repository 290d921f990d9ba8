/*
 * Supplies ExchangeConfirmActivity with an ExchangeConfirmPresenter built from a chain of
 * DoubleCheck-memoized providers. The Builder requires an AppComponent and defaults the
 * ExchangeConfirmModule, and the private constructor runs initialize once. The KidsApiService from
 * AppComponent feeds ExchangeConfirmInteractor, InteractorPresenterFactory22 passes the module and
 * that interactor on as the contract Interactor, and a lambda builds the presenter from it. All
 * three are memoized per component, so repeated inject calls share one presenter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.ExchangeConfirmModule;
import com.cyvozo.children.parents.am.di.module.InteractorPresenterFactory22;
import com.cyvozo.children.parents.am.modules.my.ui.ExchangeConfirmActivity;
import com.cyvozo.children.parents.am.contract3.ExchangeConfirmContract;
import com.cyvozo.children.parents.am.interactor.ExchangeConfirmInteractor;
import com.cyvozo.children.parents.am.interactor.TeacherProfilePresenterFactory;
import com.cyvozo.children.parents.am.presenter2.ExchangeConfirmPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class ExchangeConfirmComponent implements ConfirmExchangeComponent {
    private Provider<ExchangeConfirmInteractor> interactorProvider;

    private Provider<ExchangeConfirmContract.Interactor> repositoryProvider;

    private Provider<ExchangeConfirmPresenter> presenterProvider;

    private AppComponentProvider appComponentProvider;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each factory receives the provider field as it stands, so the fields are assigned in
     * dependency order. No service lookup happens here.
     */
    private void initialize(final Builder builder) {
        this.appComponentProvider = new AppComponentProvider(builder.appComponent);

        this.interactorProvider = DoubleCheck.provider(TeacherProfilePresenterFactory.create(this.appComponentProvider));

        this.repositoryProvider =
                DoubleCheck.provider(
                        InteractorPresenterFactory22.create(
                                builder.exchangeConfirmModule, this.interactorProvider));

        // The cast gives the lambda a Provider target type for DoubleCheck.provider. The lambda
        // reads repositoryProvider when get runs, not when it is created, so it sees the field
        // assigned just above.
        this.presenterProvider =
                DoubleCheck.provider((Provider<ExchangeConfirmPresenter>) () -> new ExchangeConfirmPresenter(repositoryProvider.get()));
    }

    @Override
    public void inject(ExchangeConfirmActivity mActivity) {
        injectExchangeConfirmActivity(mActivity);
    }

    /**
     * Sets only the presenter, through the shared BaseMvpLceActivity injector; the first call here
     * triggers the whole provider chain.
     */
    private ExchangeConfirmActivity injectExchangeConfirmActivity(ExchangeConfirmActivity instance) {
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
        return instance;
    }

    private ExchangeConfirmComponent(Builder builder) {
        initialize(builder);
    }

    public static final class Builder {
        private ExchangeConfirmModule exchangeConfirmModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * A missing module is replaced by a new ExchangeConfirmModule, while a missing
         * AppComponent throws IllegalStateException.
         */
        public ConfirmExchangeComponent build() {

            if (this.exchangeConfirmModule == null) {
                this.exchangeConfirmModule = new ExchangeConfirmModule();
            }
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ExchangeConfirmComponent(this);
        }

        public Builder exchangeConfirmModule(ExchangeConfirmModule exchangeConfirmModule) {
            this.exchangeConfirmModule = Preconditions.checkNotNull(exchangeConfirmModule);
            return this;
        }
    }

    /**
     * Adapts AppComponent.getServiceProvider to a Provider; a null result throws
     * NullPointerException on each get.
     */
    private static class AppComponentProvider implements Provider<KidsApiService> {
        private final AppComponent appComponent;

        AppComponentProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public KidsApiService get() {
            return Preconditions.checkNotNull(this.appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
