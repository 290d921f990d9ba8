/*
 * Injects LoginJudgeFragment with a presenter and a request-header store. The Builder's only input
 * is a required AppComponent. initialize builds a DoubleCheck-memoized chain from the app's
 * KidsApiService through LoginJudgeInteractorImpl to LoginJudgePresenterImpl. inject delegates to
 * injectLoginJudgeFragment, which sets the shared presenter and then the header store read from
 * AppComponent on that call. One component can inject several fragments, and all of them receive
 * the same presenter instance.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.welcome.loginJudge.LoginJudgeFragment;
import com.cyvozo.children.parents.am.modules.welcome.loginJudge.LoginJudgeFragmentMembersInjector;
import com.cyvozo.children.parents.am.modules.welcome.loginJudge.LoginJudgeInteractorImpl;
import com.cyvozo.children.parents.am.modules.welcome.loginJudge.LoginJudgeInteractorImpl_Factory;
import com.cyvozo.children.parents.am.modules.welcome.loginJudge.LoginJudgePresenterImpl;
import com.cyvozo.children.parents.am.modules.welcome.loginJudge.LoginJudgePresenterImpl_Factory;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class LoginJudgeComponent implements LoginJudgeFragmentComponent {
    private Provider<LoginJudgeInteractorImpl> interactorProvider;

    private Provider<LoginJudgePresenterImpl> presenterProvider;

    private AppComponentProvider appComponentProvider;
    private AppComponent appComponent;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * appComponent is stored for inject, which reads getHeaderStore() each time. Only the presenter
     * chain is memoized.
     */
    private void initialize(final Builder builder) {
        this.appComponentProvider = new AppComponentProvider(builder.appComponent);

        // The interactor provider is assigned before the presenter provider because the presenter
        // factory is handed the field's value at this point.
        this.interactorProvider = DoubleCheck.provider(LoginJudgeInteractorImpl_Factory.create(this.appComponentProvider));

        this.presenterProvider = DoubleCheck.provider(LoginJudgePresenterImpl_Factory.create(this.interactorProvider));
        this.appComponent = builder.appComponent;
    }

    /**
     * The presenter is set first and the header store second; a fragment injected twice gets the
     * same presenter both times.
     */
    private LoginJudgeFragment injectLoginJudgeFragment(LoginJudgeFragment instance) {
        BaseMvpFragmentMembersInjector.injectPresenter(instance, this.presenterProvider.get());
        // A null getHeaderStore() throws NullPointerException after the presenter has been set.
        LoginJudgeFragmentMembersInjector.injectRequestHeaderHelper(instance, Preconditions.checkNotNull(this.appComponent.getHeaderStore(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private LoginJudgeComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Public entry point from LoginJudgeFragmentComponent; the value returned by the private
     * helper is discarded.
     */
    @Override
    public void inject(LoginJudgeFragment loginJudgeFragment) {
        injectLoginJudgeFragment(loginJudgeFragment);
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * There is no module to default; a missing AppComponent throws IllegalStateException here.
         */
        public LoginJudgeFragmentComponent build() {
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new LoginJudgeComponent(this);
        }
    }

    /**
     * Lets the interactor factory reach AppComponent.getServiceProvider lazily. The service is
     * requested when the presenter is first built, and a null result throws NullPointerException.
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
