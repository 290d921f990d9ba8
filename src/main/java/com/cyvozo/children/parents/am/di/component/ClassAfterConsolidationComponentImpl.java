/*
 * Builds the presenter graph for ClassAfterConsolidationActivity once per component instance. An
 * adapter exposes the AppComponent's KidsApiService as a Provider, and
 * ClassAfterListRepositoryImplFactory builds the repository implementation from it.
 * InteractorGroupFactory combines the module with that implementation to supply the
 * ClassAfterListRepository, and LessonDetailPresenterImplFactory builds the presenter from the
 * repository. Every step is wrapped in DoubleCheck, so repeated inject calls on the same component
 * share one presenter. The module is optional and defaults to a new instance; AppComponent is
 * required.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.ClassAfterConsolidationModule;
import com.cyvozo.children.parents.am.di.module.InteractorGroupFactory;
import com.cyvozo.children.parents.am.modules.lesson.ui.ClassAfterConsolidationActivity;
import com.cyvozo.children.parents.am.contract2.ClassAfterListContract.ClassAfterListRepository;
import com.cyvozo.children.parents.am.presenter.ClassAfterListRepositoryImpl;
import com.cyvozo.children.parents.am.presenter.ClassAfterListRepositoryImplFactory;
import com.cyvozo.children.parents.am.lesson.presenter.LessonDetailPresenterImpl;
import com.cyvozo.children.parents.am.lesson.presenter.LessonDetailPresenterImplFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class ClassAfterConsolidationComponentImpl implements ClassAfterConsolidationComponent {
    private Provider<ClassAfterListRepositoryImpl> repositoryImplProvider;
    private Provider<ClassAfterListRepository> repositoryProvider;
    private Provider<LessonDetailPresenterImpl> presenterProvider;
    private AppComponentProvider appComponentProvider;

    private void initialize(final Builder builder) {
        // The order is required: each provider below is built from the one created just before it,
        // so moving a line would hand a null provider to a factory.
        this.appComponentProvider = new AppComponentProvider(builder.appComponent);
        // DoubleCheck memoizes: the first get() builds the object and later calls return that same
        // object.
        this.repositoryImplProvider = DoubleCheck.provider(ClassAfterListRepositoryImplFactory.create(appComponentProvider));
        // The module and the memoized implementation provider together yield the repository under
        // its interface type.
        this.repositoryProvider = DoubleCheck.provider(InteractorGroupFactory.create(builder.classAfterConsolidationModule, this.repositoryImplProvider));
        this.presenterProvider = DoubleCheck.provider(LessonDetailPresenterImplFactory.create(repositoryProvider));
    }

    public static Builder builder() {
        return new Builder();
    }

    private ClassAfterConsolidationActivity injectActivity(
        ClassAfterConsolidationActivity instance) {
        // The first get() builds the whole chain from the service provider up; later injections
        // from this component reuse the same presenter.
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(ClassAfterConsolidationActivity activity) {
        injectActivity(activity);
    }

    private ClassAfterConsolidationComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static final class Builder {
        private ClassAfterConsolidationModule classAfterConsolidationModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder classAfterConsolidationModule(
            ClassAfterConsolidationModule classAfterConsolidationModule) {
            this.classAfterConsolidationModule = Preconditions.checkNotNull(classAfterConsolidationModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public ClassAfterConsolidationComponent build() {
            // A missing module is not an error; a default one is created so build can still
            // succeed.
            if (classAfterConsolidationModule == null) {
                this.classAfterConsolidationModule = new ClassAfterConsolidationModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ClassAfterConsolidationComponentImpl(this);
        }
    }

    /**
     * Adapts AppComponent to Provider<KidsApiService> so the generated factories can take it as a
     * dependency.
     */
    private static class AppComponentProvider implements Provider<KidsApiService> {
        private final AppComponent appComponent;

        AppComponentProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public KidsApiService get() {
            // Re-reads the service provider on each get and rejects null with this message.
            return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
