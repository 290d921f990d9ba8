/*
 * Dagger interface, scoped @FragmentScope, whose generated implementation takes an AppComponent
 * and fills the injected members of UserNameActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.my.ui.UserNameActivity;

import dagger.Component;

/**
 * @ClassName UserNameComponent
 * @package com.cyvozo.children.parents.am.di.component
 */
@FragmentScope
@Component(dependencies = AppComponent.class)
public interface UserNameComponent {

    void inject(UserNameActivity userNameActivity);
}
