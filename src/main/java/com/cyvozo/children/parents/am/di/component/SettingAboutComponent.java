/*
 * Declares a FragmentScope Dagger component that depends on AppComponent, includes AccompanyModule
 * and has one inject method for SettingAboutCyvozoChildActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.AccompanyModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.my.ui.SettingAboutCyvozoChildActivity;

import dagger.Component;

/**
 * 关于界面
 *
 */
@Component(dependencies = AppComponent.class, modules = AccompanyModule.class)
@FragmentScope
public interface SettingAboutComponent {
    void inject(SettingAboutCyvozoChildActivity activity);
}
