/*
 * Declares a @FragmentScope Dagger component that injects ParentTestDetailActivity from bindings
 * AppComponent exposes.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.parentclass.test.ParentTestDetailActivity
import dagger.Component

@FragmentScope
@Component(dependencies = [AppComponent::class])
interface ParentTestDetailComponent2 {
    fun inject(activity: ParentTestDetailActivity)
}
