/*
 * Gives an ActivityVideoActivity its presenter and summary delegate. The builder must receive an
 * AppComponent before build. Each inject call builds an ActivityVideoInteractor from the app
 * component's service provider, wraps it in an ActivityVideoPresenter and sets it on the activity.
 * It also sets a new ActivitySummaryDelegate on the activity. No object is cached, so repeated
 * injections always produce new instances.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.activities.activtyvideo.ActivityVideoActivity;
import com.cyvozo.children.parents.am.modules.activities.activtyvideo.ActivityVideoActivityMembersInjector;
import com.cyvozo.children.parents.am.modules.activities.activtyvideo.ActivityVideoInteractor;
import com.cyvozo.children.parents.am.modules.activities.activtyvideo.ActivityVideoPresenter;
import com.cyvozo.children.parents.am.address.interactor.factory.ActivitySummaryDelegate;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.Preconditions;

public final class ActivityVideoComponentImpl implements ActivityVideoComponent {
    private AppComponent appComponent;

    private void initialize(final Builder builder) {
        this.appComponent = builder.appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    private ActivityVideoActivity injectActivityVideoActivity(
        ActivityVideoActivity instance) {
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, providePresenter());
        // The delegate is created per injection with no dependencies from the graph, and is set
        // after the presenter on the same instance.
        ActivityVideoActivityMembersInjector.injectActivitySummaryDelegate(instance, new ActivitySummaryDelegate());
        return instance;
    }

    private ActivityVideoPresenter providePresenter() {
        return new ActivityVideoPresenter(provideModule());
    }

    private ActivityVideoInteractor provideModule() {
        // A null service provider fails here with this message rather than being passed into the
        // interactor.
        return new ActivityVideoInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(ActivityVideoActivity activity) {
        injectActivityVideoActivity(activity);
    }

    private ActivityVideoComponentImpl(Builder builder) {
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

        public ActivityVideoComponent build() {
            // build refuses to run without an AppComponent; a null passed to appComponent(...)
            // throws earlier instead.
            if (appComponent == null) {
                throw new IllegalStateException(""
                    + AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ActivityVideoComponentImpl(this);
        }
    }
}
