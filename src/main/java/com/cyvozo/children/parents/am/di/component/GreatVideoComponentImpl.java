/*
 * Supplies GreatVideoActivity with a GreatVideoPresenter built through a memoized chain. An
 * adapter reads the KidsApiService from the AppComponent given to the builder.
 * GreatVideoInteractorFactory builds the interactor from that service, and
 * GreatVideoPresenterFactory builds the presenter from the interactor. Both are wrapped in
 * DoubleCheck, so one component instance creates each at most once and shares the presenter across
 * inject calls.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.videosquare.greatvideo.GreatVideoActivity;
import com.cyvozo.children.parents.am.modules.videosquare.greatvideo.GreatVideoInteractor;
import com.cyvozo.children.parents.am.modules.videosquare.greatvideo.GreatVideoInteractorFactory;
import com.cyvozo.children.parents.am.modules.videosquare.greatvideo.GreatVideoPresenter;
import com.cyvozo.children.parents.am.modules.videosquare.greatvideo.GreatVideoPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class GreatVideoComponentImpl implements GreatVideoComponent {
    private Provider<GreatVideoInteractor> interactorProvider;
    private Provider<GreatVideoPresenter> presenterProvider;
    private AppComponentProvider appComponentProvider;

    private void initialize(final Builder builder) {
        // The three assignments depend on each other in this order; the presenter provider needs
        // the interactor provider, which needs the adapter.
        this.appComponentProvider = new AppComponentProvider(builder.appComponent);
        this.interactorProvider = DoubleCheck.provider(GreatVideoInteractorFactory.create(appComponentProvider));
        // Wrapping in DoubleCheck means the first get() creates the presenter and every later
        // get() returns it.
        this.presenterProvider = DoubleCheck.provider(GreatVideoPresenterFactory.create(interactorProvider));
    }

    public static Builder builder() {
        return new Builder();
    }

    private GreatVideoActivity injectGreatVideoActivity(GreatVideoActivity instance) {
        // Presenter injection goes through the LCE activity base injector, so the activity must
        // extend that base type.
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(GreatVideoActivity greatVideoActivity) {
        injectGreatVideoActivity(greatVideoActivity);
    }

    private GreatVideoComponentImpl(Builder builder) {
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

        public GreatVideoComponent build() {
            if (appComponent == null) {
                // An AppComponent is required; a null passed to appComponent(...) already throws
                // inside checkNotNull.
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new GreatVideoComponentImpl(this);
        }
    }

    /**
     * Exposes AppComponent's service provider as a Provider<KidsApiService>, the form the
     * interactor factory takes.
     */
    private static class AppComponentProvider implements Provider<KidsApiService> {
        private final AppComponent appComponent;

        AppComponentProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public KidsApiService get() {
            // Each call asks the AppComponent again; a null result fails here with this message.
            return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
