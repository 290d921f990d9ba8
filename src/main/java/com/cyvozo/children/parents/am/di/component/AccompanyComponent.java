/*
 * Declares a Dagger component in AppScope that draws bindings from AppComponent and injects
 * members into an AccompanyFragment.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.accompany.ui.AccompanyFragment;
import dagger.Component;

@Component(dependencies = AppComponent.class)
@AppScope
public interface AccompanyComponent {
    void inject(AccompanyFragment accompanyFragment);
}
