/*
 * Dagger interface whose generated implementation combines an AppComponent dependency with
 * ProvidesModule4 bindings to fill the injected members of MakeUpCourseActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.ProvidesModule4;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.coursetable.ui.MakeUpCourseActivity;

import dagger.Component;

/**
 * @ClassName MakeUpCourseComponent
 * @package com.cyvozo.children.parents.am.di.component
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = {ProvidesModule4.class})
public interface MakeUpCourseComponent {
    // Bindings reachable here come from AppComponent's exposed methods, ProvidesModule4 and
    // @Inject constructors.
    void inject(MakeUpCourseActivity mMakeUpCourseActivity);
}
