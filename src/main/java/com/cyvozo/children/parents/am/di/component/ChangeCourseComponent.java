/*
 * Declares a FragmentScope Dagger component that injects ChangeCourseActivity, combining bindings
 * exposed by AppComponent with those provided by ContractModule.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.ContractModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.coursetable.ui.ChangeCourseActivity;
import dagger.Component;

@Component(dependencies = AppComponent.class, modules = ContractModule.class)
@FragmentScope
public interface ChangeCourseComponent {
    void inject(ChangeCourseActivity changeCourseActivity);
}
