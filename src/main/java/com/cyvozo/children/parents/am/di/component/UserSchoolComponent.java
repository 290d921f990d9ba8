/*
 * Dagger interface, scoped @FragmentScope, whose generated implementation takes an AppComponent
 * and fills the injected members of UserSchoolActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.my.ui.UserSchoolActivity;

import dagger.Component;

/**
 * @ClassName UserSchoolComponent
 * @package com.cyvozo.children.parents.am.di.component
 */
@FragmentScope
@Component(dependencies = AppComponent.class)
public interface UserSchoolComponent {

    void inject(UserSchoolActivity userSchoolActivity);
}
