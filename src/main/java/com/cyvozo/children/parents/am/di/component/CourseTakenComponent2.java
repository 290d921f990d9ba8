/*
 * Dagger component under AppScope that injects CourseTakenFragment. It depends on AppComponent for
 * the bindings it exposes.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.lesson.coursetaken.CourseTakenFragment;

import dagger.Component;

@Component(dependencies = {AppComponent.class})
@AppScope
public interface CourseTakenComponent2 {
    void inject(CourseTakenFragment fragment);
}
