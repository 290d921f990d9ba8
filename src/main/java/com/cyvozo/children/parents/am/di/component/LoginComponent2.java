/*
 * Dagger component declaration that injects LoginActivity, combining AppComponent's bindings with
 * FragmentApiModule under FragmentScope; Dagger generates the implementation.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.FragmentApiModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivity;

import dagger.Component;

@Component(
    dependencies = AppComponent.class,
    modules = FragmentApiModule.class
)


@FragmentScope
public interface LoginComponent2 {

  void inject(LoginActivity loginActivity);

}
