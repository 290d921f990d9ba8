/*
 * Assembles the presenter and adapter for AiHasBoughtListActivity by wiring Dagger providers
 * directly. The Builder takes a required AppComponent and an optional AiHasBoughtModule, and build
 * hands itself to the private constructor, which runs initialize once. initialize links
 * DoubleCheck-memoized providers in a chain: the app's KidsApiService feeds the repository, the
 * repository feeds the interactor, and the interactor feeds the presenter, while the adapter comes
 * from the module alone. inject then pulls the presenter and adapter, so every inject on one
 * component instance receives the same two objects.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.AiHasBoughtVAdapter;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.AiHasBoughtModule;
import com.cyvozo.children.parents.am.di.module.AiHasBoughtVAdapterFactory;
import com.cyvozo.children.parents.am.di.module.ProvideInteractorFactory;
import com.cyvozo.children.parents.am.modules.aiclass.ui.AiHasBoughtListActivity;
import com.cyvozo.children.parents.am.modules.aiclass.ui.AiHasBoughtListActivityInjector;
import com.cyvozo.children.parents.aiclass.contract.CourseListContract;
import com.cyvozo.children.parents.am.repository.AiCourseListRepository;
import com.cyvozo.children.parents.am.repository.AiCourseListRepositoryFactory;
import com.cyvozo.children.parents.ai.courseware.presenter.AiCourseListPresenter;
import com.cyvozo.children.parents.ai.courseware.presenter.AiCourseListPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class AiHasBoughtListComponent implements AiHasBoughtListActivityComponent {
    private Provider<AiCourseListPresenter> presenterProvider;

    private Provider<AiHasBoughtVAdapter> adapterProvider;

    private Provider<CourseListContract.CourseListInteractor> interactorProvider;

    private Provider<AiCourseListRepository> repositoryProvider;

    private AppComponentProvider appComponentProvider;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters because each factory is handed the provider field as it stands, so a provider
     * must be assigned before any line that passes it on: repository, then interactor, then
     * presenter. Nothing is fetched here; KidsApiService is first requested from AppComponent when
     * the presenter's get runs during inject.
     */
    private void initialize(final Builder builder) {
        this.appComponentProvider = new AppComponentProvider(builder.appComponent);

        this.repositoryProvider = DoubleCheck.provider(AiCourseListRepositoryFactory.create(this.appComponentProvider));

        this.interactorProvider =
                DoubleCheck.provider(
                        ProvideInteractorFactory.create(
                                builder.aiHasBoughtListModule, this.repositoryProvider));

        this.presenterProvider =
                DoubleCheck.provider(AiCourseListPresenterFactory.create(this.interactorProvider));

        this.adapterProvider =
                DoubleCheck.provider(AiHasBoughtVAdapterFactory.create(builder.aiHasBoughtListModule));
    }

    @Override
    public void inject(AiHasBoughtListActivity aiHasBoughtListActivity) {
        injectAiHasBoughtListActivity(aiHasBoughtListActivity);
    }

    /**
     * The presenter is set through the shared BaseMvpLceActivity injector and the adapter through
     * the activity's own injector. Both come from memoized providers, so a second activity
     * injected by the same component shares them.
     */
    private AiHasBoughtListActivity injectAiHasBoughtListActivity(AiHasBoughtListActivity instance) {
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
        AiHasBoughtListActivityInjector.injectAdapter(instance, this.adapterProvider.get());
        return instance;
    }

    private AiHasBoughtListComponent(Builder builder) {
        initialize(builder);
    }

    public static final class Builder {
        private AiHasBoughtModule aiHasBoughtListModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder aiHasBoughtListModule(AiHasBoughtModule aiHasBoughtListModule) {
            this.aiHasBoughtListModule = Preconditions.checkNotNull(aiHasBoughtListModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * aiHasBoughtListModule falls back to a new AiHasBoughtModule when it was not set, while a
         * missing AppComponent fails here with IllegalStateException rather than later during
         * inject.
         */
        public AiHasBoughtListActivityComponent build() {
            if (this.aiHasBoughtListModule == null) {
                this.aiHasBoughtListModule = new AiHasBoughtModule();
            }
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new AiHasBoughtListComponent(this);
        }
    }

    /**
     * Exposes AppComponent.getServiceProvider as a Provider for the repository factory. Each get
     * asks AppComponent again and throws NullPointerException with the given message if the result
     * is null.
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
