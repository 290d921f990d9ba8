/*
 * Dagger component declaration that injects ReserveCourseHistoryActivity using only AppComponent's
 * bindings, under FragmentScope.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.main.ui.ReserveCourseHistoryActivity;

import dagger.Component;

@Component(
        dependencies = AppComponent.class
)

@FragmentScope
public interface ReserveCourseHistoryComponent2 {

    void inject(ReserveCourseHistoryActivity activity);

}
