package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.MainModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;

import dagger.Component;

/**
 * Injects MainActivity from AppComponent plus MainModule; FragmentScope bindings are shared per
 * component instance.
 */
@FragmentScope
@Component(dependencies = {AppComponent.class}, modules = {MainModule.class})
public interface MainActivityComponent {
    void inject(MainActivity mainActivity);
}
