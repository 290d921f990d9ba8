/*
 * Dagger component declaration that injects TestReportActivity from AppComponent's bindings plus
 * InteractorModule3, scoped with FragmentScope; Dagger generates its implementation.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.InteractorModule3;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.testcenter.ui.TestReportActivity;

import dagger.Component;

@Component(
        dependencies = AppComponent.class,
        modules = InteractorModule3.class
)

@FragmentScope
public interface TestReportComponent2 {

    void inject(TestReportActivity activity);
}
