/*
 * Declares a FragmentScope Dagger component for injecting ClassAfterConsolidationActivity, whose
 * bindings come from AppComponent as a dependency plus the installed
 * ClassAfterConsolidationModule.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.ClassAfterConsolidationModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.lesson.ui.ClassAfterConsolidationActivity;
import dagger.Component;

@Component(dependencies = AppComponent.class, modules = ClassAfterConsolidationModule.class)
@FragmentScope
public interface ClassAfterConsolidationComponent {
    void inject(ClassAfterConsolidationActivity classAfterConsolidationActivity);
}
