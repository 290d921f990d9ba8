/*
 * Supplies CourseExplicitActivity with its presenter through a chain of DoubleCheck-memoized
 * providers. The Builder needs an AppComponent and defaults the PracticeInteractorModule, and the
 * private constructor runs initialize once. In that chain the KidsApiService from AppComponent
 * feeds the interactor, PracticeInteractorFactory turns the module and interactor into the
 * contract Model, and the Model feeds the presenter. Memoization is per component instance, so
 * repeated inject calls on one component share a single presenter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.PracticeInteractorFactory;
import com.cyvozo.children.parents.am.di.module.PracticeInteractorModule;
import com.cyvozo.children.parents.am.modules.my.ui.CourseExplicitActivity;
import com.cyvozo.children.parents.am.contract3.ExplicitActivityContract2;
import com.cyvozo.children.parents.am.interactor.CourseExplicitActivityInteractor;
import com.cyvozo.children.parents.am.interactor.SettingsPresenterFactory;
import com.cyvozo.children.parents.am.presenter2.CourseActivityPresenter;
import com.cyvozo.children.parents.am.presenter2.CourseActivityPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class CourseExplicitComponent implements CourseExplicitActivityComponent {
    private Provider<CourseExplicitActivityInteractor> interactorProvider;

    private Provider<CourseActivityPresenter> presenterProvider;

    private Provider<ExplicitActivityContract2.Model> modelProvider;

    private AppComponentProvider appComponentProvider;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers are created in dependency order because each factory receives the field's current
     * value: interactor first, then model, then presenter. The service itself is requested only
     * when the presenter is first fetched.
     */
    private void initialize(final Builder builder) {
        this.appComponentProvider = new AppComponentProvider(builder.appComponent);

        this.interactorProvider = DoubleCheck.provider(SettingsPresenterFactory.create(this.appComponentProvider));

        this.modelProvider =
                DoubleCheck.provider(
                        PracticeInteractorFactory.create(
                                builder.courseExplicitActivityModule, this.interactorProvider));

        this.presenterProvider = DoubleCheck.provider(CourseActivityPresenterFactory.create(this.modelProvider));
    }

    @Override
    public void inject(CourseExplicitActivity activity) {
        injectCourseExplicitActivity(activity);
    }

    /**
     * Only the presenter is injected; the interactor and model reach the activity solely through
     * it.
     */
    private CourseExplicitActivity injectCourseExplicitActivity(CourseExplicitActivity instance) {
        BaseMvpActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
        return instance;
    }

    private CourseExplicitComponent(Builder builder) {
        initialize(builder);
    }

    public static final class Builder {
        private PracticeInteractorModule courseExplicitActivityModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * build fills in a new PracticeInteractorModule when none was set but throws
         * IllegalStateException without an AppComponent, so calling appComponent first is the one
         * required step.
         */
        public CourseExplicitActivityComponent build() {
            if (this.courseExplicitActivityModule == null) {
                this.courseExplicitActivityModule = new PracticeInteractorModule();
            }
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new CourseExplicitComponent(this);
        }

        /**
         * Lets a caller supply its own module before build; null is rejected at once.
         */
        public Builder courseExplicitActivityModule(PracticeInteractorModule courseExplicitActivityModule) {
            this.courseExplicitActivityModule = Preconditions.checkNotNull(courseExplicitActivityModule);
            return this;
        }
    }

    /**
     * Wraps AppComponent.getServiceProvider as a Provider; each get re-reads it, and a null result
     * throws NullPointerException.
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
