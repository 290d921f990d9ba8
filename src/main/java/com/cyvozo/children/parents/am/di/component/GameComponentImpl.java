/*
 * Supplies GameFragment with a GamePresenter. An adapter reads the KidsApiService from the
 * AppComponent given to the builder. GameInteractorFactory builds the interactor from it, and
 * GamePresenterFactory builds the presenter from the interactor. Both are memoized with
 * DoubleCheck, so every inject call on one component instance hands out the same presenter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.app.modules.game.GameFragment;
import com.cyvozo.children.parents.am.modules.game.GameInteractor;
import com.cyvozo.children.parents.app.modules.game.GameInteractorFactory;
import com.cyvozo.children.parents.am.modules.game.GamePresenter;
import com.cyvozo.children.parents.app.modules.game.GamePresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class GameComponentImpl implements GameComponent {
    private Provider<GameInteractor> interactorProvider;
    private Provider<GamePresenter> presenterProvider;
    private AppComponentProvider appComponentProvider;

    private void initialize(final Builder builder) {
        this.appComponentProvider = new AppComponentProvider(builder.appComponent);
        // Must run after appComponentProvider is set and before presenterProvider, which is built
        // from this provider.
        this.interactorProvider = DoubleCheck.provider(GameInteractorFactory.create(appComponentProvider));
        // DoubleCheck makes the presenter, and through it the interactor, a single instance per
        // component.
        this.presenterProvider = DoubleCheck.provider(GamePresenterFactory.create(interactorProvider));
    }

    public static Builder builder() {
        return new Builder();
    }

    private GameFragment injectGameFragment(GameFragment instance) {
        // The first get() builds interactor and presenter; a second fragment injected by this
        // component receives the same presenter.
        BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(GameFragment gameFragment) {
        injectGameFragment(gameFragment);
    }

    private GameComponentImpl(Builder builder) {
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

        public GameComponent build() {
            if (appComponent == null) {
                // An AppComponent is mandatory; without it the providers above would have nothing
                // to draw the service from.
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new GameComponentImpl(this);
        }
    }

    /**
     * Wraps AppComponent as Provider<KidsApiService> for the generated interactor factory.
     */
    private static class AppComponentProvider implements Provider<KidsApiService> {
        private final AppComponent appComponent;

        AppComponentProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public KidsApiService get() {
            // Reads the service provider on each call and fails with this message if it is null.
            return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
