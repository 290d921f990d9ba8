/*
 * Dagger component under FragmentScope that injects SettingSwitchActivity. It combines bindings
 * from InteractorBindingModule with those exposed by its AppComponent dependency.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.InteractorBindingModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.my.ui.SettingSwitchActivity;

import dagger.Component;

@Component(modules = InteractorBindingModule.class, dependencies = AppComponent.class)
@FragmentScope
public interface SettingSwitchComponent2 {
    void inject(SettingSwitchActivity activity);
}
