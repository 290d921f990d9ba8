package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.my.ui.CourseOtherActivity;

import dagger.Component;

/**
 * @ClassName CourseOtherComponent2
 * @package com.cyvozo.children.parents.am.di.component
 */
@FragmentScope
@Component(dependencies = AppComponent.class)
public interface CourseOtherComponent2 {

    void inject(CourseOtherActivity courseOtherActivity);
}
