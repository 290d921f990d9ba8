/*
 * Dagger component interface that injects CourseExplicitActivity from AppComponent plus
 * PracticeInteractorModule.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.PracticeInteractorModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.my.ui.CourseExplicitActivity;

import dagger.Component;

@FragmentScope
@Component(dependencies = {AppComponent.class},modules = PracticeInteractorModule.class)

public interface CourseExplicitActivityComponent {
    // Populates the activity's injectable members; the component must be built with an
    // AppComponent first.
    void inject (CourseExplicitActivity courseExplicitActivity);
}
