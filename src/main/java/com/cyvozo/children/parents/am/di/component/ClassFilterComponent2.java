/*
 * Dagger component with no modules of its own, so every binding for ClassFilterActivity must come
 * from AppComponent.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.classchoose.ui.ClassFilterActivity;

import dagger.Component;

@Component(dependencies = AppComponent.class)
@FragmentScope
public interface ClassFilterComponent2 {

    void inject(ClassFilterActivity classFilterActivity);
}
