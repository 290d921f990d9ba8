/*
 * Hand-written component that gives CourseTakenDetailActivity its CourseTakenDetailPresenter. A
 * KidsApiService read from the AppComponent goes into CourseTakenDetailInteractorFactory to make a
 * CourseTakenDetailIteractor, and ExercisePresenterFactory builds the presenter from that
 * interactor provider. The sequence is newBuilder(), appComponent(...), build(), then
 * inject(activity). Objects are built lazily at the first inject and reused for this component's
 * lifetime.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.lesson.coursetaken.CourseTakenDetailActivity;
import com.cyvozo.children.parents.am.presenter.CourseTakenDetailInteractorFactory;
import com.cyvozo.children.parents.am.presenter.CourseTakenDetailIteractor;
import com.cyvozo.children.parents.am.lesson.presenter.CourseTakenDetailPresenter;
import com.cyvozo.children.parents.am.lesson.presenter.ExercisePresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseTakenDetailComponent implements CourseTakenDetailComponent2 {
    /**
     * Memoized: the first get() builds the presenter, and every later get() returns that same one.
     */
    private Provider<CourseTakenDetailPresenter> presenterProvider;
    private Provider<CourseTakenDetailIteractor> modelProvider;
    /**
     * Delegates to the AppComponent on each get() without caching.
     */
    private CoreComponentProvider componentProvider;

    private CourseTakenDetailComponent(Builder builder) {
        this.initialize(builder);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The order of assignment matters because each create(...) call captures the provider field as
     * it stands; swapping these lines would pass null.
     */
    private void initialize(final Builder builder) {
        this.componentProvider = new CoreComponentProvider(builder.appComponent);
        this.modelProvider = DoubleCheck.provider(CourseTakenDetailInteractorFactory.create(this.componentProvider));
        this.presenterProvider = DoubleCheck.provider(ExercisePresenterFactory.create(this.modelProvider));
    }

    @Override
    public void inject(CourseTakenDetailActivity courseTakenDetailActivity) {
        this.injectActivity(courseTakenDetailActivity);
    }

    private CourseTakenDetailActivity injectActivity(CourseTakenDetailActivity instance) {
        // Getting the presenter here is the first point at which the deferred DoubleCheck
        // providers create anything.
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
        return instance;
    }

    private static class CoreComponentProvider implements Provider<KidsApiService> {
        private final AppComponent appComponent;

        CoreComponentProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public KidsApiService get() {
            // A null service from AppComponent becomes a NullPointerException carrying this
            // message.
            return Preconditions.checkNotNull(this.appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            // Null is rejected here with NullPointerException.
            this.appComponent = (AppComponent)Preconditions.checkNotNull(appComponent);
            return this;
        }

        public CourseTakenDetailComponent2 build() {
            // Calling build() before appComponent(...) throws IllegalStateException.
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new CourseTakenDetailComponent(this);
            }
        }
    }
}
