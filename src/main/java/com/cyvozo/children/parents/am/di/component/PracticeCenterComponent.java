/*
 * Declares a FragmentScope Dagger component that depends on AppComponent, takes bindings from
 * PracticeCenterModule and injects members into PracticeCenterActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.PracticeCenterModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.lesson.ui.PracticeCenterActivity;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = PracticeCenterModule.class)
@FragmentScope
public interface PracticeCenterComponent {
    void inject(PracticeCenterActivity activity);
}
