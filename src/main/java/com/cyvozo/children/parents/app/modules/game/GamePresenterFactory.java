/*
 * Dagger factory that builds a GamePresenter from a GameInteractor provider.
 */
package com.cyvozo.children.parents.app.modules.game;

import com.cyvozo.children.parents.am.modules.game.GamePresenter;
import com.cyvozo.children.parents.am.modules.game.GameInteractor;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class GamePresenterFactory implements Factory<GamePresenter> {
    private final Provider<GameInteractor> interactorProvider;

    public GamePresenterFactory(Provider<GameInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static GamePresenterFactory create(Provider<GameInteractor> interactorProvider) {
        return new GamePresenterFactory(interactorProvider);
    }

    @Override
    public GamePresenter get() {
        // Every get returns a new presenter wrapped around a newly provided interactor.
        return new GamePresenter(interactorProvider.get());
    }
}
