/*
 * Dagger factory that builds a GameInteractor from a KidsApiService provider.
 */
package com.cyvozo.children.parents.app.modules.game;

import com.cyvozo.children.parents.am.modules.game.GamePresenter;
import com.cyvozo.children.parents.am.modules.game.GameInteractor;
import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GameInteractorFactory implements Factory<GameInteractor> {
    private final Provider<KidsApiService> apiServiceProvider;

    public GameInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static GameInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new GameInteractorFactory(apiServiceProvider);
    }

    @Override
    public GameInteractor get() {
        // Builds a new interactor on every get, each with whatever service the provider returns at
        // that moment.
        return new GameInteractor(apiServiceProvider.get());
    }
}
