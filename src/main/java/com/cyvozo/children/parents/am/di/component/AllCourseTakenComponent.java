/*
 * Hand-written component that wires AllCourseTakenActivity to its presenter through three linked
 * providers. CoreComponentProvider reads the KidsApiService from an AppComponent,
 * ApiInteractorFactory turns it into an AllCourseTakenIteractor, and ApiPresenterFactory builds
 * the AllCourseTakenPresenter from the interactor provider. It is obtained through
 * newBuilder().appComponent(...).build() and used through inject(activity). The interactor and
 * presenter are reused for the lifetime of this component object.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.lesson.coursetaken.AllCourseTakenActivity;
import com.cyvozo.children.parents.am.coursetaken.presenter.AllCourseTakenIteractor;
import com.cyvozo.children.parents.am.coursetaken.presenter.AllCourseTakenPresenter;
import com.cyvozo.children.parents.am.coursetaken.presenter.ApiInteractorFactory;
import com.cyvozo.children.parents.am.coursetaken.presenter.ApiPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AllCourseTakenComponent implements AllCourseTakenComponent2 {
    /**
     * Wrapped in DoubleCheck, so two inject calls on one component give both activities the same
     * presenter.
     */
    private Provider<AllCourseTakenPresenter> presenterProvider;
    private Provider<AllCourseTakenIteractor> modelProvider;
    /**
     * Holds only the AppComponent reference and does not cache the service.
     */
    private CoreComponentProvider componentProvider;

    private AllCourseTakenComponent(Builder builder) {
        this.initialize(builder);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * componentProvider must be set before modelProvider, and modelProvider before
     * presenterProvider, because each factory receives the current field value.
     */
    private void initialize(final Builder builder) {
        this.componentProvider = new CoreComponentProvider(builder.appComponent);
        this.modelProvider = DoubleCheck.provider(ApiInteractorFactory.create(this.componentProvider));
        this.presenterProvider = DoubleCheck.provider(ApiPresenterFactory.create(this.modelProvider));
    }

    @Override
    public void inject(AllCourseTakenActivity allCourseTakenActivity) {
        this.injectActivity(allCourseTakenActivity);
    }

    private AllCourseTakenActivity injectActivity(AllCourseTakenActivity instance) {
        // The presenter is created lazily, at the first get() here, and then handed to
        // BaseMvpLceActivityMembersInjector.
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
            // Throws NullPointerException with this message if AppComponent yields null.
            return Preconditions.checkNotNull(this.appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            // Null is refused immediately with NullPointerException.
            this.appComponent = (AppComponent)Preconditions.checkNotNull(appComponent);
            return this;
        }

        public AllCourseTakenComponent2 build() {
            // A missing AppComponent is reported as IllegalStateException.
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new AllCourseTakenComponent(this);
            }
        }
    }
}
