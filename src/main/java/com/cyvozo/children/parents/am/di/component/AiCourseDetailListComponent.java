/*
 * Dagger component declaration that injects AiCourseDetailListFragment using the bindings exposed
 * by AppComponent, scoped with AppScope rather than FragmentScope.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.item.AiCourseDetailListFragment;

import dagger.Component;

@Component(
        dependencies = AppComponent.class
)

@AppScope
public interface AiCourseDetailListComponent {

    void inject(AiCourseDetailListFragment fragment);
}
