/*
 * Declares a FragmentScope Dagger component that depends only on AppComponent, with no modules,
 * and injects members into TestLessonDetailActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.testlesson.history.TestLessonDetailActivity;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class)
public interface TestLessonDetailComponent {

    void inject(TestLessonDetailActivity activity);


}
