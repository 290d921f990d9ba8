/*
 * Dagger component in FragmentScope that injects a TestCenterActivity from AppComponent and
 * TestCenterModule bindings.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.TestCenterModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.testcenter.ui.TestCenterActivity;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = TestCenterModule.class)
@FragmentScope
public interface TestCenterComponent {
    /**
     * Call before any injected field of the activity is read.
     */
    void inject(TestCenterActivity activity);
}
