/*
 * Dagger component interface injecting RetrievePwdSecondActivity from AppComponent and
 * PresenterModule2.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.PresenterModule2;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdSecondActivity;

import dagger.Component;

@FragmentScope
@Component(dependencies = {AppComponent.class}, modules = {PresenterModule2.class})
public interface RetrievePwdSecondActivityComponent {
    // Bindings scoped FragmentScope are created once per component instance and reused across
    // inject calls.
    void inject(RetrievePwdSecondActivity retrievePwdSecondActivity);
}
