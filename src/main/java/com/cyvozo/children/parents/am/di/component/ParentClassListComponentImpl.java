/*
 * Gives a ParentClassListActivity its presenter. The builder must receive an AppComponent. Each
 * inject call builds a ParentClassListInteractor from that component's service provider, wraps it
 * in a ParentClassListPresenter and stores it on the activity. Nothing is cached, so each
 * injection creates new objects.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.parentclass.list.ParentClassListActivity;
import com.cyvozo.children.parents.am.modules.parentclass.list.ParentClassListInteractor;
import com.cyvozo.children.parents.am.modules.parentclass.list.ParentClassListPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.Preconditions;

public final class ParentClassListComponentImpl implements ParentClassListComponent {
    private AppComponent appComponent;

    private void initialize(final Builder builder) {
        this.appComponent = builder.appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    private ParentClassListActivity injectActivity(
        ParentClassListActivity instance) {
        // Unlike the LCE screens, this uses BaseMvpActivityMembersInjector, matching the
        // activity's plain MVP base type.
        BaseMvpActivityMembersInjector.injectPresenter(instance, providePresenter());
        return instance;
    }

    private ParentClassListPresenter providePresenter() {
        return new ParentClassListPresenter(provideModule());
    }

    private ParentClassListInteractor provideModule() {
        // A null service provider fails here with this message instead of entering the interactor.
        return new ParentClassListInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(ParentClassListActivity activity) {
        injectActivity(activity);
    }

    private ParentClassListComponentImpl(Builder builder) {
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

        public ParentClassListComponent build() {
            // build throws when appComponent(...) was never called.
            if (appComponent == null) {
                throw new IllegalStateException(""
                    + AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ParentClassListComponentImpl(this);
        }
    }
}
