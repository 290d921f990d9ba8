/*
 * Dagger component under FragmentScope that injects SettingModifyPwdActivity. It combines bindings
 * from ContractBindingModule with those exposed by its AppComponent dependency.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.ContractBindingModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.my.ui.SettingModifyPwdActivity;

import dagger.Component;

@Component(modules = ContractBindingModule.class, dependencies = AppComponent.class)
@FragmentScope
public interface SettingModifyPwdComponent2 {
    void inject(SettingModifyPwdActivity activity);
}
