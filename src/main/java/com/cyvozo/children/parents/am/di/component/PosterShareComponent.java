/*
 * Wires a PosterShareFragment with a presenter. The application's KidsApiService feeds a cached
 * PosterShareInteractor, which feeds a cached PosterSharePresenter, and inject puts that presenter
 * into the fragment. Builder needs only an AppComponent to build. The presenter is shared by every
 * fragment injected through one component.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.PosterShareModule;
import com.cyvozo.children.parents.am.modules.videosquare.list.PosterShareFragment;
import com.cyvozo.children.parents.am.modules.videosquare.list.PosterShareInteractor;
import com.cyvozo.children.parents.am.modules.videosquare.list.PosterShareInteractor_Factory;
import com.cyvozo.children.parents.am.modules.videosquare.list.PosterSharePresenter;
import com.cyvozo.children.parents.am.modules.videosquare.list.PosterSharePresenter_Factory;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PosterShareComponent implements PosterShareComponent2 {
    private Provider<PosterShareInteractor> posterShareInteractorProvider;

    private Provider<PosterSharePresenter> posterSharePresenterProvider;

    /**
     * Presents the AppComponent's service as a Provider for the interactor factory; initialize
     * assigns it before the interactor provider that reads it.
     */
    private AppDependencyProvider appDependencyProvider;

    private PosterShareComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.appDependencyProvider = new AppDependencyProvider(builder.appComponent);

        // The interactor is assigned before the presenter because the presenter factory receives
        // this provider; the other order would hand it a null field.
        this.posterShareInteractorProvider = DoubleCheck.provider(PosterShareInteractor_Factory.create(appDependencyProvider));

        this.posterSharePresenterProvider =
                DoubleCheck.provider(PosterSharePresenter_Factory.create(posterShareInteractorProvider));
    }

    /**
     * The first call creates the interactor and then the presenter, and later calls reuse both.
     */
    private PosterShareFragment injectFragment(PosterShareFragment instance) {
        BaseMvpFragmentMembersInjector.injectPresenter(instance, posterSharePresenterProvider.get());
        return instance;
    }

    @Override
    public void inject(PosterShareFragment fragment) {
        injectFragment(fragment);
    }


    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        @Deprecated
        public Builder posterShareModule(PosterShareModule posterShareModule) {
            Preconditions.checkNotNull(posterShareModule);
            return this;
        }

        /**
         * The only required input is the AppComponent; without it, build throws
         * IllegalStateException.
         */
        public PosterShareComponent2 build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new PosterShareComponent(this);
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
            // Checks the service on each request and throws NullPointerException with this message
            // if the AppComponent returns null.
            return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
