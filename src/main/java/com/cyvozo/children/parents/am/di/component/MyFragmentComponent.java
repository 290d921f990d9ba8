package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.ServiceModule;
import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.my.ui.MyFragment;

import dagger.Component;

/**
 * Injects MyFragment from ServiceModule and what AppComponent exposes; MyFragmentComponentImpl
 * implements it.
 */
@AppScope
@Component(dependencies = AppComponent.class, modules = ServiceModule.class)
public interface MyFragmentComponent {

    void inject(MyFragment myFragment);
}
