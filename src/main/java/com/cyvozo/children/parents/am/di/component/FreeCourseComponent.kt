/*
 * Dagger component under FragmentScope that depends on AppComponent, used to inject a
 * FreeCourseActivity.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.main.ui.FreeCourseActivity
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface FreeCourseComponent {
    fun inject(activity: FreeCourseActivity)
}
