/*
 * Gives a ParentClassRecordActivity its presenter. The builder must receive an AppComponent. Each
 * inject call builds a ParentClassRecordInteractor from the app component's service provider,
 * wraps it in a ParentClassRecordPresenter and sets it through the LCE activity injector. No
 * instance is reused between injections.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.parentclass.record.ParentClassRecordActivity;
import com.cyvozo.children.parents.am.modules.parentclass.record.ParentClassRecordInteractor;
import com.cyvozo.children.parents.am.modules.parentclass.record.ParentClassRecordPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.Preconditions;

public final class ParentClassRecordComponentImpl implements ParentClassRecordComponent {
    private AppComponent appComponent;

    private void initialize(final Builder builder) {
        this.appComponent = builder.appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    private ParentClassRecordActivity injectActivity(
        ParentClassRecordActivity instance) {
        // The presenter is built fresh here, so injecting the same activity twice replaces its
        // presenter with a new one.
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, providePresenter());
        return instance;
    }

    private ParentClassRecordPresenter providePresenter() {
        return new ParentClassRecordPresenter(provideModule());
    }

    private ParentClassRecordInteractor provideModule() {
        // checkNotNull rejects a null service provider with this message before the interactor is
        // created.
        return new ParentClassRecordInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(ParentClassRecordActivity activity) {
        injectActivity(activity);
    }

    private ParentClassRecordComponentImpl(Builder builder) {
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

        public ParentClassRecordComponent build() {
            // build requires an AppComponent; without one it throws with the type's canonical
            // name.
            if (appComponent == null) {
                throw new IllegalStateException(""
                    + AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ParentClassRecordComponentImpl(this);
        }
    }
}
