/*
 * Dagger component interface injecting RetrievePwdFirstActivity from AppComponent and
 * PresenterModule.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.PresenterModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdFirstActivity;

import dagger.Component;

@FragmentScope
@Component(dependencies = {AppComponent.class}, modules = {PresenterModule.class})
public interface RetrievePwdFirstActivityComponent {
    // Bindings scoped FragmentScope are created once per component instance and reused across
    // inject calls.
    void inject(RetrievePwdFirstActivity retrievePwdFirstActivity);
}
