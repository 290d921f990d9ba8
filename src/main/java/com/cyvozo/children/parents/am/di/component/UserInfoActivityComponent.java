/*
 * Dagger component interface that injects UserInfoActivity from AppComponent's bindings, under
 * FragmentScope and without modules.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.my.ui.UserInfoActivity;

import dagger.Component;

@FragmentScope
@Component(dependencies = {AppComponent.class})
public interface UserInfoActivityComponent {

    void inject(UserInfoActivity userInfoActivity);

}
