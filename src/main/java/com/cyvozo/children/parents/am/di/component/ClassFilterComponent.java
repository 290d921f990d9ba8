/*
 * Wires the class filter screen: the application's KidsApiService feeds a cached
 * ClassListRepository, which feeds a cached ClassListPresenterImpl, and inject gives that
 * presenter together with an adapter to a ClassFilterActivity. Builder takes only an AppComponent,
 * and build refuses to continue without one. The presenter is shared across every inject call on
 * one component, but the adapter is not cached, so each activity gets its own.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.ClassFilterAdapter;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.classchoose.ui.ClassFilterActivity;
import com.cyvozo.children.parents.am.modules.classchoose.ui.ClassFilterActivityMembersInjector;
import com.cyvozo.children.parents.am.o.e.repository.ClassListRepository;
import com.cyvozo.children.parents.am.o.e.repository.ClassListRepository_Factory;
import com.cyvozo.children.parents.am.o.e.presenter.ClassListPresenterImpl;
import com.cyvozo.children.parents.am.o.e.presenter.ClassListPresenterImpl_Factory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClassFilterComponent implements ClassFilterComponent2 {
    private Provider<ClassListRepository> classListRepositoryProvider;

    private Provider<ClassListPresenterImpl> classListPresenterProvider;

    /**
     * Wraps the AppComponent as a Provider of the service so the repository factory can depend on
     * it; initialize creates it before the repository provider that reads it.
     */
    private AppDependencyProvider appDependencyProvider;

    private ClassFilterComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.appDependencyProvider = new AppDependencyProvider(builder.appComponent);

        // The repository is assigned before the presenter because the presenter factory receives
        // this provider; swapping the two lines would pass null to it.
        this.classListRepositoryProvider =
                DoubleCheck.provider(ClassListRepository_Factory.create(appDependencyProvider));
        this.classListPresenterProvider =
                DoubleCheck.provider(ClassListPresenterImpl_Factory.create(classListRepositoryProvider));
    }

    private ClassFilterActivity injectActivity(ClassFilterActivity instance) {
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, classListPresenterProvider.get());
        // A new ClassFilterAdapter is constructed on each call rather than taken from a cached
        // provider, so two injected activities never share adapter state, even though they share
        // one presenter.
        ClassFilterActivityMembersInjector.injectAdapter(instance, new ClassFilterAdapter());
        return instance;
    }

    @Override
    public void inject(ClassFilterActivity activity) {
        injectActivity(activity);
    }


    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * There is no module to default, so the only check is the AppComponent; if it is missing,
         * build throws IllegalStateException.
         */
        public ClassFilterComponent2 build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ClassFilterComponent(this);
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
            // Queries the AppComponent each time and throws NullPointerException with this message
            // if it returns null.
            return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
