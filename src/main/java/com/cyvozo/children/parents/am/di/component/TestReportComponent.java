/*
 * Injects TestReportActivity with a TestReportPresenter built from a chain of DoubleCheck-memoized
 * providers. The Builder requires an AppComponent and defaults InteractorModule3, and the private
 * constructor runs initialize once. The KidsApiService from AppComponent feeds
 * TestReportInteractor, InteractorCallbackFactory4 passes the module and that interactor on as the
 * contract Interactor, and that Interactor feeds the presenter. Because each link is memoized per
 * component instance, every inject on one component sets the same presenter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.InteractorCallbackFactory4;
import com.cyvozo.children.parents.am.di.module.InteractorModule3;
import com.cyvozo.children.parents.am.modules.testcenter.ui.TestReportActivity;
import com.cyvozo.children.parents.am.testcenter.contract.TestReportContract;
import com.cyvozo.children.parents.am.testcenter.interactor.TestReportInteractor;
import com.cyvozo.children.parents.am.testcenter.interactor.TestReportInteractorFactory;
import com.cyvozo.children.parents.am.testcenter.presenter.TestReportPresenter;
import com.cyvozo.children.parents.am.testcenter.presenter.TestReportPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class TestReportComponent implements TestReportComponent2 {
    private Provider<TestReportInteractor> interactorProvider;

    private Provider<TestReportPresenter> presenterProvider;

    private Provider<TestReportContract.Interactor> repositoryProvider;

    private AppComponentProvider appComponentProvider;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers are assigned in dependency order because each factory is handed the current field
     * value: interactor, then contract Interactor, then presenter. The service is first requested
     * when inject fetches the presenter.
     */
    private void initialize(final Builder builder) {
        this.appComponentProvider = new AppComponentProvider(builder.appComponent);

        this.interactorProvider = DoubleCheck.provider(TestReportInteractorFactory.create(this.appComponentProvider));

        this.repositoryProvider =
                DoubleCheck.provider(
                        InteractorCallbackFactory4.create(
                                builder.testReportModule, this.interactorProvider));

        this.presenterProvider = DoubleCheck.provider(TestReportPresenterFactory.create(this.repositoryProvider));
    }

    @Override
    public void inject(TestReportActivity activity) {
        injectTestReportActivity(activity);
    }

    /**
     * Only the presenter is injected, through the shared BaseMvpLceActivity injector.
     */
    private TestReportActivity injectTestReportActivity(TestReportActivity instance) {
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
        return instance;
    }

    private TestReportComponent(Builder builder) {
        initialize(builder);
    }

    public static final class Builder {
        private InteractorModule3 testReportModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * An unset module is replaced with a new InteractorModule3, and an unset AppComponent
         * throws IllegalStateException, so appComponent is the only required call.
         */
        public TestReportComponent2 build() {
            if (this.testReportModule == null) {
                this.testReportModule = new InteractorModule3();
            }
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new TestReportComponent(this);
        }

        /**
         * Overrides the default module; null is rejected at once.
         */
        public Builder testReportModule(InteractorModule3 testReportModule) {
            this.testReportModule = Preconditions.checkNotNull(testReportModule);
            return this;
        }
    }

    /**
     * Each get re-reads AppComponent.getServiceProvider and throws NullPointerException if it is
     * null.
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
