/*
 * Dagger component in AppScope that injects a HomeFragment, combining the bindings from the
 * AppComponent dependency with those declared in HomeAdapterModule.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.HomeAdapterModule;
import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.main.ui.HomeFragment;

import dagger.Component;

@AppScope
@Component(dependencies = AppComponent.class, modules = HomeAdapterModule.class)
public interface HomeFragmentComponent {

    void inject(HomeFragment fragment);

}
