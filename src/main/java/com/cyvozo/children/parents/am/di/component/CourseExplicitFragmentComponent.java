/*
 * Dagger component interface that injects CourseExplicitFragment with bindings AppComponent
 * exposes; it adds no modules of its own.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.my.ui.CourseExplicitFragment;

import dagger.Component;

@AppScope
@Component(dependencies = {AppComponent.class})
public interface CourseExplicitFragmentComponent {
    void inject(CourseExplicitFragment courseExplicitFragment);
}
