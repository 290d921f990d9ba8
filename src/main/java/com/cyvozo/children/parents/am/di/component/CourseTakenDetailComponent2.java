/*
 * Dagger component under FragmentScope that injects CourseTakenDetailActivity. It depends on
 * AppComponent for the objects that component exposes.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.lesson.coursetaken.CourseTakenDetailActivity;

import dagger.Component;

@Component(dependencies = {AppComponent.class})
@FragmentScope
public interface CourseTakenDetailComponent2 {
    void inject(CourseTakenDetailActivity activity);
}
