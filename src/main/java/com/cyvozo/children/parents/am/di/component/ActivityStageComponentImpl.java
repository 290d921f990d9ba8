/*
 * Gives an ActivityStageActivity its presenter. The builder must receive an AppComponent before
 * build. Each inject call then builds an ActivityStageInteractor around that component's service
 * provider, wraps it in an ActivityStagePresenter and stores it in the activity's presenter field.
 * Nothing is cached, so every injection gets a new presenter and interactor.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.activities.activitystage.ActivityStageActivity;
import com.cyvozo.children.parents.am.modules.activities.activitystage.ActivityStageInteractor;
import com.cyvozo.children.parents.am.modules.activities.activitystage.ActivityStagePresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.Preconditions;

public final class ActivityStageComponentImpl implements ActivityStageComponent {
    private AppComponent appComponent;

    private void initialize(final Builder builder) {
        // The app component is the only state kept; the service provider is read from it at each
        // injection, not here.
        this.appComponent = builder.appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    private ActivityStageActivity injectActivityStageActivity(
        ActivityStageActivity instance) {
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, provideActivityStagePresenter());
        return instance;
    }

    private ActivityStagePresenter provideActivityStagePresenter() {
        return new ActivityStagePresenter(provideActivityStageModule());
    }

    private ActivityStageInteractor provideActivityStageModule() {
        // checkNotNull makes a null service provider fail at once with this message instead of
        // reaching the interactor.
        return new ActivityStageInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(ActivityStageActivity activity) {
        injectActivityStageActivity(activity);
    }

    private ActivityStageComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public ActivityStageComponent build() {
            // build fails when appComponent(...) was never called; passing null to appComponent
            // already throws there through checkNotNull.
            if (appComponent == null) {
                throw new IllegalStateException(""
                    + AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ActivityStageComponentImpl(this);
        }
    }
}
