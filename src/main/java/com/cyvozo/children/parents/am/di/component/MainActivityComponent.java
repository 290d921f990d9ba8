package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.ProvidesModule2;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;

import dagger.Component;

/**
 * Injects MainActivity from AppComponent plus ProvidesModule2; FragmentScope bindings are shared per
 * component instance.
 */
@FragmentScope
@Component(dependencies = {AppComponent.class}, modules = {ProvidesModule2.class})
public interface MainActivityComponent {
    void inject(MainActivity mainActivity);
}
