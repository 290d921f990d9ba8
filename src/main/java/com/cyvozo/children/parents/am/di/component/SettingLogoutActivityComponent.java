/*
 * Dagger component interface that injects SettingLogoutActivity from AppComponent and ViewModule.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.ViewModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.my.ui.SettingLogoutActivity;

import dagger.Component;

@FragmentScope
@Component(dependencies = {AppComponent.class}, modules = {ViewModule.class})
public interface SettingLogoutActivityComponent {

    // Bindings scoped FragmentScope are shared across calls on one component instance.
    void inject(SettingLogoutActivity settingLogoutActivity);
}
