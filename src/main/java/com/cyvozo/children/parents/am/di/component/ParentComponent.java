/*
 * Declares a FragmentScope Dagger component, built on AppComponent, that injects a ParentActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.my.ui.ParentActivity;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class)
public interface ParentComponent {
    void inject(ParentActivity activity);
}
