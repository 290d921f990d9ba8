/*
 * Dagger component in AppScope with no modules, so JoinClassFragment is injected solely from
 * AppComponent's bindings.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.testlesson.joinclass.JoinClassFragment;

import dagger.Component;

@Component(dependencies = AppComponent.class)
@AppScope
public interface JoinClassComponent2 {

    void inject(JoinClassFragment joinClassFragment);
}
