/*
 * Dagger interface whose generated implementation takes an AppComponent dependency and fills the
 * injected members of AiMyCourseDetailActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.AiMyCourseDetailActivity;

import dagger.Component;

/**
 * @ClassName AiMyCourseDetailComponent2
 * @package com.cyvozo.children.parents.am.di.component
 */
@FragmentScope
@Component(dependencies = AppComponent.class)
public interface AiMyCourseDetailComponent2 {

    void inject(AiMyCourseDetailActivity aiMyCourseActivity);
}
