/*
 * Wires the stage evaluation screen. The application's KidsApiService feeds a
 * StageEvaluationRepositoryImpl, the module exposes that object as the contract's
 * StageEvaluationRepository, and the repository feeds a StageEvaluationPresenterImpl. The same
 * module also supplies a StageEvaluationAdapterImp, and inject places the presenter and the
 * adapter into a StageEvaluationActivity. Builder creates a default StageEvaluationModule when
 * none is given but requires an AppComponent. Every provider is a DoubleCheck, so one component
 * yields exactly one repository, one presenter and one adapter, however many times inject runs.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.StageEvaluationAdapterImp;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.contract2.StageEvaluationContract;
import com.cyvozo.children.parents.am.di.module.ActionPresenterFactory;
import com.cyvozo.children.parents.am.di.module.StageEvaluationAdapterFactory;
import com.cyvozo.children.parents.am.di.module.StageEvaluationModule;
import com.cyvozo.children.parents.am.lesson.presenter.StageEvaluationPresenterImpl;
import com.cyvozo.children.parents.am.lesson.presenter.StageEvaluationPresenterImplFactory;
import com.cyvozo.children.parents.am.modules.lesson.ui.StageEvaluationActivity;
import com.cyvozo.children.parents.am.modules.lesson.ui.StageEvaluationActivity_MembersInjector;
import com.cyvozo.children.parents.am.presenter.StageEvaluationRepositoryImpl;
import com.cyvozo.children.parents.am.presenter.StageEvaluationRepositoryImplFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StageEvaluationComponent implements StageEvaluationComponent2 {
    private Provider<StageEvaluationRepositoryImpl> stageEvaluationRepositoryImplProvider;
    /**
     * The contract-typed view of the repository; the presenter depends on this interface, not on
     * the concrete implementation held in the field above.
     */
    private Provider<StageEvaluationContract.StageEvaluationRepository> stageEvaluationRepositoryProvider;
    private Provider<StageEvaluationPresenterImpl> stageEvaluationPresenterProvider;
    private Provider<StageEvaluationAdapterImp> stageEvaluationAdapterProvider;
    /**
     * Lets factories ask for the service as a Provider; it is the root of the repository chain and
     * is therefore built first.
     */
    private AppDependencyProvider appDependencyProvider;

    private StageEvaluationComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.appDependencyProvider = new AppDependencyProvider(builder.appComponent);

        // Provider order follows the dependencies: concrete repository, then contract binding,
        // then presenter. Assigning a later provider first would pass it a field that is still
        // null.
        this.stageEvaluationRepositoryImplProvider = DoubleCheck.provider(StageEvaluationRepositoryImplFactory.create(appDependencyProvider));
        this.stageEvaluationRepositoryProvider =
                DoubleCheck.provider(ActionPresenterFactory.create(builder.stageEvaluationModule,
                        stageEvaluationRepositoryImplProvider));

        this.stageEvaluationPresenterProvider =
                DoubleCheck.provider(StageEvaluationPresenterImplFactory.create(stageEvaluationRepositoryProvider));
        // The adapter comes from the module alone, so it is independent of the service chain and
        // can be created without the AppComponent's service.
        this.stageEvaluationAdapterProvider =
                DoubleCheck.provider(StageEvaluationAdapterFactory.create(builder.stageEvaluationModule));
    }

    /**
     * The presenter is fetched before the adapter, so the first call builds the repository chain
     * first; later calls return the cached presenter and adapter.
     */
    private StageEvaluationActivity injectActivity(StageEvaluationActivity instance) {
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, stageEvaluationPresenterProvider.get());
        StageEvaluationActivity_MembersInjector.injectAdapter(instance,
                stageEvaluationAdapterProvider.get());
        return instance;
    }

    @Override
    public void inject(StageEvaluationActivity stageEvaluationActivity) {
        injectActivity(stageEvaluationActivity);
    }


    public static final class Builder {
        private StageEvaluationModule stageEvaluationModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * A missing module is replaced with a default StageEvaluationModule, while a missing
         * AppComponent throws IllegalStateException, so each built component always has both
         * inputs.
         */
        public StageEvaluationComponent2 build() {
            if (stageEvaluationModule == null) {
                this.stageEvaluationModule = new StageEvaluationModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new StageEvaluationComponent(this);
        }

        /**
         * A null argument throws NullPointerException right away instead of being left null and
         * then silently replaced with the default module in build.
         */
        public Builder stageEvaluationModule(StageEvaluationModule stageEvaluationModule) {
            this.stageEvaluationModule = Preconditions.checkNotNull(stageEvaluationModule);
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
            // Re-reads the service from the AppComponent on every call and throws
            // NullPointerException with this message rather than returning null.
            return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
