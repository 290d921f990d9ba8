/*
 * Dagger interface, scoped @AppScope, whose generated implementation takes an AppComponent and
 * fills the injected members of AiMyCourseListFragment.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.ailearning.mycourse.AiMyCourseListFragment;

import dagger.Component;

/**
 * @ClassName AiMyCourseListComponent
 * @package com.cyvozo.children.parents.am.di.component
 */
@AppScope
@Component(dependencies = AppComponent.class)
public interface AiMyCourseListComponent {

    void inject(AiMyCourseListFragment aiMyCourseListFragment);
}
