/*
 * Gives GameFragment its presenter through Dagger's MembersInjector contract. Each injectMembers
 * call takes one GamePresenter from the stored Provider and passes it to the plain MVP fragment
 * helper.
 */
package com.cyvozo.children.parents.app.modules.game;

import com.cyvozo.children.parents.am.modules.game.GamePresenter;
import com.cyvozo.children.parents.am.modules.game.GameInteractor;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class GameFragmentMembersInjector implements MembersInjector<GameFragment> {
    private final Provider<GamePresenter> presenterProvider;

    public GameFragmentMembersInjector(Provider<GamePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<GameFragment> create(Provider<GamePresenter> presenterProvider) {
        return new GameFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(GameFragment instance) {
        // The provider is queried on every injection, so its scope decides whether fragments share
        // one presenter.
        BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
