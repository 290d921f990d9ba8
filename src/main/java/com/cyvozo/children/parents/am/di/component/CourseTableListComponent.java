/*
 * Declares a FragmentScope Dagger component that draws on AppComponent and CourseTableModule to
 * inject a CourseTableListActivity through injectCourseTableListActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.CourseTableModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.coursetable.ui.CourseTableListActivity;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = CourseTableModule.class)
@FragmentScope
public interface CourseTableListComponent {
    
    void injectCourseTableListActivity(CourseTableListActivity activity);
}
