/*
 * Dagger component interface that injects AiCourseListActivity, with bindings drawn from
 * AppComponent and AiAdapterModule.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.AiAdapterModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.aiclass.ui.AiCourseListActivity;

import dagger.Component;

@FragmentScope
@Component(dependencies = {AppComponent.class},modules = AiAdapterModule.class)
public interface AiCourseListActivityComponent {

    // Fills the activity's injectable members from this component's graph.
    void inject(AiCourseListActivity activity);
}
