/*
 * Declares an AppScope Dagger component, dependent on AppComponent, that performs member injection
 * into GameFragment.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.app.modules.game.GameFragment;
import dagger.Component;

@Component(dependencies = {AppComponent.class})
@AppScope
public interface GameComponent {
    void inject(GameFragment gameFragment);
}
