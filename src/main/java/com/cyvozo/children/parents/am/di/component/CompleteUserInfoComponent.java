package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.user.ui.CompleteUserInfoActivity;

import dagger.Component;

/**
 * Has no module of its own, so every binding comes from AppComponent.
 */
@Component(dependencies = AppComponent.class)


@FragmentScope
public interface CompleteUserInfoComponent {

  void inject(CompleteUserInfoActivity completeUserInfoActivity);

}
