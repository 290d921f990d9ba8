/*
 * Injects LoginActivity with a presenter, a request-header store and a GeetestManager. The Builder
 * requires both an AppComponent and a FragmentApiModule. initialize wires a memoized chain from
 * KidsApiService to LoginModel to LoginPresenter, and it also keeps the raw AppComponent and
 * module. injectLoginActivity then sets the memoized presenter, reads the header store directly
 * from AppComponent, and builds a new GeetestManager from the module and the service. The
 * presenter is therefore shared across inject calls on one component, while the header store is
 * re-read and a new GeetestManager is created on every call.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.FragmentApiModule;
import com.cyvozo.children.parents.am.di.module.ApiPresenterFactory;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivity;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivityMembersInjector;
import com.cyvozo.children.parents.am.user.model.LoginModel;
import com.cyvozo.children.parents.am.user.model.LoginModelFactory;
import com.cyvozo.children.parents.am.user.presenter.LoginPresenter;
import com.cyvozo.children.parents.am.user.presenter.LoginPresenterFactory;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Implements LoginComponent2; instances come only from Builder.build because the constructor is
 * private.
 */
public final class LoginComponent implements LoginComponent2 {
    private Provider<LoginModel> loginModelProvider;

    private Provider<LoginPresenter> loginPresenterProvider;
    private AppComponentProvider appComponentProvider;
    /**
     * Kept beyond initialize because inject reads getHeaderStore and getServiceProvider from it
     * directly, outside the provider chain.
     */
    private AppComponent appComponent;
    private FragmentApiModule fragmentApiModule;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Not memoized: every call passes the module and a freshly read KidsApiService to
     * ApiPresenterFactory, and a null service throws NullPointerException before the factory is
     * reached.
     */
    private GeetestManager getGeetestManager() {
        return ApiPresenterFactory.proxyProvideApiPresenter(this.fragmentApiModule, Preconditions.checkNotNull(this.appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * loginModelProvider must exist before loginPresenterProvider captures it. appComponent and
     * fragmentApiModule are read only during inject, so assigning them last is enough.
     */
    private void initialize(final Builder builder) {
        this.appComponentProvider = new AppComponentProvider(builder.appComponent);

        this.loginModelProvider = DoubleCheck.provider(LoginModelFactory.create(this.appComponentProvider));

        this.loginPresenterProvider = DoubleCheck.provider(LoginPresenterFactory.create(this.loginModelProvider));
        this.appComponent = builder.appComponent;
        this.fragmentApiModule = builder.fragmentApiModule;
    }

    @Override
    public void inject(LoginActivity loginActivity) {
        injectLoginActivity(loginActivity);
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
        BaseMvpActivityMembersInjector.injectPresenter(instance, this.loginPresenterProvider.get());
        // getHeaderStore() is read at inject time. A null result throws NullPointerException after
        // the presenter has already been set.
        LoginActivityMembersInjector.injectRequestHeaderHelper(instance, Preconditions.checkNotNull(this.appComponent.getHeaderStore(), "Cannot return null from a non-@Nullable component method"));
        // Runs last, so a failure here leaves the presenter and header store already set on the
        // activity.
        LoginActivityMembersInjector.injectBehaviorValidateHelper(instance, getGeetestManager());
        return instance;
    }

    private LoginComponent(Builder builder) {
        initialize(builder);
    }

    public static final class Builder {
        private FragmentApiModule fragmentApiModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Unlike the modules in the other components, FragmentApiModule has no default. Omitting
         * it throws IllegalStateException, and it is checked before AppComponent.
         */
        public LoginComponent2 build() {
            if (this.fragmentApiModule == null) {
                throw new IllegalStateException(FragmentApiModule.class.getCanonicalName() + " must be set");
            }
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new LoginComponent(this);
        }

        /**
         * Stores the module for getGeetestManager; null is rejected immediately.
         */
        public Builder fragmentApiModule(FragmentApiModule fragmentApiModule) {
            this.fragmentApiModule = Preconditions.checkNotNull(fragmentApiModule);
            return this;
        }
    }

    /**
     * Feeds LoginModelFactory; each get re-reads getServiceProvider and throws
     * NullPointerException on null.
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
