/*
 * Dagger component under FragmentScope that injects a ClassCenterActivity. AppComponent is its
 * only declared dependency, and it has no modules of its own.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.classchoose.ui.ClassCenterActivity;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class)
public interface ClassCenterComponent {
    void inject(ClassCenterActivity activity);
}
