/*
 * Dagger interface whose generated implementation uses an AppComponent dependency and
 * InteractorModule2 bindings to fill the injected members of SettingActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.InteractorModule2;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.my.ui.SettingActivity;

import dagger.Component;

/**
 * @ClassName SettingComponent
 * @package com.cyvozo.children.parents.am.di.component
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = InteractorModule2.class)
public interface SettingComponent {

    void inject(SettingActivity settingActivity);

}
