/*
 * Dagger component under FragmentScope that injects AllCourseTakenActivity. It depends on
 * AppComponent for the objects that component exposes.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.lesson.coursetaken.AllCourseTakenActivity;

import dagger.Component;

@Component(dependencies = {AppComponent.class})
@FragmentScope
public interface AllCourseTakenComponent2 {
    void inject(AllCourseTakenActivity activity);
}
